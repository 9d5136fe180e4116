package com.braranor.bookmark.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.bookmark.db.CheckedBookmark;
import app.resource.color.ColorRes2;
import app.resource.color.DrawableResources;

import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.HighlightUtil;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wordly.translate.browser.R;

import java.util.List;

/**
 * Rows of one bookmark folder (or of a search): folder or favicon, title, and the URL of a
 * bookmark. Mode 1 is edit mode, where each row shows its check box. A filter text is highlighted
 * in titles and URLs. A long press on a row goes to the item-child long-click listener.
 */
public class BookmarkAdapter extends BaseQuickAdapter<CheckedBookmark, BaseViewHolder> {
    private final boolean nightMode;
    private final int highlightColor;
    private int mode;
    private String filter;

    public BookmarkAdapter(Context context, List<CheckedBookmark> data, boolean nightMode) {
        super(R.layout.item_bookmark, data);
        this.mContext = context;
        this.nightMode = nightMode;
        this.highlightColor = ContextCompat.getColor(context, ColorRes2.blue_14A8EE);
    }

    /** 0 shows the rows, 1 adds their check boxes. The caller redraws the list. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataSetChanged();
    }

    private CharSequence highlight(String text) {
        if (TextUtils.isEmpty(filter) || TextUtils.isEmpty(text)) {
            return text;
        }
        return HighlightUtil.highlight(highlightColor, text, filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckedBookmark item) {
        Bookmark bookmark = item.getBookmark();
        boolean folder = bookmark.getType() != null && bookmark.getType().intValue() == 1;
        ImageView icon = helper.getView(R.id.icFolder);
        if (folder) {
            icon.setImageResource(nightMode ? DrawableResources.ic_folder_night : DrawableResources.ic_folder_day);
        } else if (bookmark.getFavicon() == null) {
            icon.setImageResource(DrawableResources.ic_default_earth);
        } else {
            ImageLoader.loadCircleImage(mContext, icon, bookmark.getFavicon(),
                    ContextCompat.getDrawable(mContext, DrawableResources.ic_default_earth));
        }
        helper.setText(R.id.item_title, highlight(bookmark.getTitle()));
        helper.setTextColor(R.id.item_title, ContextCompat.getColor(mContext, nightMode ? ColorRes2.dark_DCDCDC : ColorRes2.dark_212121));
        helper.setText(R.id.item_url, highlight(bookmark.getUrl()));
        helper.getView(R.id.item_url).setVisibility(folder ? View.GONE : View.VISIBLE);
        CheckBox check = helper.getView(R.id.item_selected);
        check.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        check.setChecked(item.isChecked());
        helper.addOnLongClickListener(R.id.item_root);
    }
}
