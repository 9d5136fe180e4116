/*
 * Feeds an expandable history list with bookmark entries grouped by the day they were visited.
 * setBookmarks rebuilds the groups with buildGroups and then notifies the list, which reads groups
 * and children back through the adapter callbacks by position. Group and child positions index the
 * shared groups list, so they stay valid only until the next rebuild. Delete taps on a child row
 * go to the ChildClickListener with that row's group and child positions.
 */
package app.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bookmark.db.BookmarkGroup;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.DrawableResources;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;

import com.braranor.commontools.glide.ImageLoader;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {
  public Context context;
  public LayoutInflater inflater;
  /**
   * Holds no groups when the last input was null or empty. Otherwise it holds exactly three, in
   * today, yesterday, older order, matching groupTitles.
   */
  public ArrayList<BookmarkGroup> groups = new ArrayList<>();
  public ChildClickListener clickListener;
  public boolean activated;
  public boolean showIcons;

  /**
   * Indexed in step with the three bucket lists in buildGroups, so the order here decides which
   * title each bucket receives.
   */
  public static int[] groupTitles = {
      StringIds.history_group_today,
      StringIds.history_group_yesterday,
      StringIds.history_group_twodaysago
  };

  public HistoryExpandableAdapter(Context context, boolean activated, boolean showIcons) {
    this.context = context;
    this.activated = activated;
    this.showIcons = showIcons;
    inflater = LayoutInflater.from(context);
  }

  // Splits the entries into today, yesterday and older groups
  public final void buildGroups(ArrayList<Bookmark> bookmarks) {
    // Cleared first so that a null or empty input leaves no groups and getGroupCount reports zero.
    groups.clear();
    if (bookmarks == null || bookmarks.isEmpty()) {
      return;
    }

    ArrayList<Bookmark> groupDatas[] = new ArrayList[3];
    for (int i = 0; i < 3; i++) {
      groupDatas[i] = new ArrayList<>();
    }

    for (Bookmark bookmark : bookmarks) {
      // An entry counts as today only if its date is strictly after local midnight, so one at
      // exactly midnight falls to yesterday. With midnight at M, a date of M minus one hour is not
      // above M but is above M minus 24 hours, so it lands in group 1. Anything at or before M
      // minus 24 hours goes to group 2.
      if (bookmark.getDate() > getStartOfToday()) {
        groupDatas[0].add(bookmark);
      } else if (bookmark.getDate() > getStartOfToday() - 24L * 3600000) {
        groupDatas[1].add(bookmark);
      } else {
        groupDatas[2].add(bookmark);
      }
    }

    // All three groups are added even when a bucket is empty, so a group can show with no
    // children.
    for (int i = 0; i < 3; i++) {
      BookmarkGroup bookmarkGroup = new BookmarkGroup(context.getString(groupTitles[i]), groupDatas[i]);
      groups.add(bookmarkGroup);
    }
  }

  /**
   * Takes the current time in the default time zone and zeroes the hour, minute, second and
   * millisecond, giving local midnight in epoch milliseconds.
   */
  public long getStartOfToday() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  public boolean isDataEmpty() {
    return groups == null || groups.isEmpty();
  }

  /**
   * Use this rather than buildGroups alone, since only this tells the list to redraw.
   */
  public void setBookmarks(ArrayList<Bookmark> bookmarks) {
    buildGroups(bookmarks);
    notifyDataSetChanged();
  }

  public void setClickListener(ChildClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getGroupCount() {
    if (groups == null || groups.isEmpty()) {
      return 0;
    }
    return groups.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // groupPosition must be a valid group index, since groups.get throws for any other value.
    if (groups == null || groups.get(groupPosition).getBookmarks() == null) {
      return 0;
    }
    return groups.get(groupPosition).getBookmarks().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    if (groups != null) {
      return groups.get(groupPosition);
    }
    return null;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    if (groups != null) {
      ArrayList<Bookmark> bookmarks = groups.get(groupPosition).getBookmarks();
      if (bookmarks != null && !bookmarks.isEmpty()) {
        return bookmarks.get(childPosition);
      }
    }
    return null;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  /**
   * The ids are plain positions, which shift whenever the groups are rebuilt, so they are declared
   * unstable.
   */
  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    GroupHolder gh;
    if (convertView == null) {
      gh = new GroupHolder();
      convertView = inflater.inflate(BookmarkLayoutIds.history_group_least, parent, false);
      gh.title = (TextView) convertView.findViewById(ViewIds.history_group_content);
      convertView.setTag(gh);
    } else {
      gh = (GroupHolder) convertView.getTag();
    }

    gh.title.setText(groups.get(groupPosition).getTitle());
    Drawable drawable;
    if (isExpanded) {
      drawable = ContextCompat.getDrawable(context, DrawableResources.common_arrow_top_gray);
    } else {
      drawable = ContextCompat.getDrawable(context, DrawableResources.common_arrow_btm_gray);
    }
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
    // size first. Without this step the arrow would have zero-size bounds and would not show.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    gh.title.setCompoundDrawables(null, null, drawable, null);
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    ChildHolder ch;
    if (convertView == null) {
      convertView = inflater.inflate(BookmarkLayoutIds.history_item_least, parent, false);
      ch = new ChildHolder();
      ch.faviconView = (ImageView) convertView.findViewById(ViewIds.favicon);
      ch.visitsView = (TextView) convertView.findViewById(ViewIds.visits);
      View viewWrapper = convertView.findViewById(ViewIds.innerWrapper);
      ch.titleView = (TextView) viewWrapper.findViewById(ViewIds.title);
      ch.urlView = (TextView) viewWrapper.findViewById(ViewIds.url);
      ch.deleteView = (ImageView) convertView.findViewById(ViewIds.history_item_delete);

      convertView.setTag(ch);
    } else {
      ch = (ChildHolder) convertView.getTag();
    }
    // The delete listener is set on every bind, not only at inflation, because a recycled row must
    // report the positions it now shows rather than those from its earlier use.
    final View itemView = convertView;
    ch.deleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onChildDelete(itemView, groupPosition, childPosition);
        }
      }
    });

    Bookmark bookmark = groups.get(groupPosition).getBookmarks().get(childPosition);
    byte[] image = bookmark.getFavicon();
    // Fetched on each bind. It is shown directly when there are no favicon bytes, and it is handed
    // to ImageLoader as the fallback when there are.
    final Drawable defaultIcon = ContextCompat.getDrawable(context, DrawableResources.ic_default_earth);
    if (image == null) {
      ch.faviconView.setImageDrawable(defaultIcon);
    } else {
      ImageLoader.loadCircleImage(context, ch.faviconView, image, defaultIcon);
    }
    ch.titleView.setText(bookmark.getTitle());
    ch.urlView.setText(bookmark.getUrl());

    // Only the title reflects the activated flag; the other child views keep their inflated state.
    ch.titleView.setActivated(activated);
    return convertView;
  }

  public interface ChildClickListener {
    void onChildDelete(View view, int groupPos, int childPos);
  }

  public class ChildHolder {

    public ImageView faviconView;
    public TextView urlView;
    public TextView titleView;
    public ImageView deleteView;
    public TextView visitsView;
  }

  public class GroupHolder {
    public TextView title;
  }
}
