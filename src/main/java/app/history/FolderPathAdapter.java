/*
 * Renders each folder row of a folder path list, reusing row views through a holder kept in the
 * view tag. The constructor passes the list, folder data and current folder id to the base adapter
 * and fixes the title colour from the activated flag. getItemView then fills the icon, arrow and
 * title of each recycled or freshly inflated row from a FolderItem.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.bookmark.folder.BaseFolderAdapter;
import app.bookmark.folder.FolderItem;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.ViewIds;

import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.List;

public class FolderPathAdapter extends BaseFolderAdapter {

  /**
   * Chosen once in the constructor from activated. Changing activated later updates only the arrow
   * state, not this colour.
   */
  public final @ColorInt int textColor;
  public boolean activated;

  public FolderPathAdapter(ListView listView, Context context, List<Bookmark> folders,
      int currentFolderId, boolean activated) {
    super(listView, context, folders, currentFolderId);
    this.textColor = ContextCompat.getColor(context,activated ? ColorRes2.dark_DCDCDC : ColorRes2.dark_212121);
    this.activated = activated;
  }

  @Override
  public View getItemView(final FolderItem item, final int position,
      View convertView, ViewGroup parent) {

    // A new row is inflated only when there is no view to recycle, and its holder is stored as the
    // tag so later binds skip the findViewById lookups.
    FolderHolder dh;
    if (convertView == null) {
      dh = new FolderHolder();
      convertView = inflater.inflate(BookmarkLayoutIds.layout_folder_path, parent, false);
      dh.iconView = (ImageView) convertView.findViewById(ViewIds.bm_choose_folder_icon);
      dh.openCloseView = (ImageView) convertView.findViewById(ViewIds.bm_choose_folder_openorclose);
      dh.titleView = (TextView) convertView.findViewById(ViewIds.bm_choose_folder_icon_title);
      convertView.setTag(dh);
    } else {
      dh = (FolderHolder) convertView.getTag();
    }

    // An icon resource of -1 means the row has no icon, so the view is hidden with GONE and takes
    // no space in the row.
    if (item.getIconRes() == -1) {
      dh.iconView.setVisibility(View.GONE);
    } else {
      dh.iconView.setVisibility(View.VISIBLE);
      dh.iconView.setImageResource(item.getIconRes());
    }
    dh.openCloseView.setImageResource(item.getArrowRes());
    dh.openCloseView.setActivated(activated);
    dh.titleView.setText(item.getTitle());
    dh.titleView.setTextColor(textColor);

    return convertView;
  }

  public final class FolderHolder {

    public ImageView iconView;
    public ImageView openCloseView;
    public TextView titleView;
  }
}
