/*
 * Shows each CheckedBookmark as one row with its favicon, title and URL, plus a check box that is
 * visible only in edit mode. The adapter keeps two flags: the night-mode flag picks the title
 * colour, and the edit flag decides whether the check box shows. Every bind sets the icon, the
 * title colour, the check box visibility and the checked state again. A row recycled from another
 * item therefore never keeps that item's look.
 */
package com.braranor.bookmark.homesetting.history;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.bookmark.db.CheckedBookmark;
import app.resource.color.ColorRes2;
import app.resource.color.DrawableResources;

import com.braranor.commontools.glide.ImageLoader;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wordly.translate.browser.R;

import java.util.List;

/**
 * Recent history on the home-page settings: favicon, title and URL; in edit mode each row shows
 * its check box.
 */
public class HomeHistoryAdapter extends BaseQuickAdapter<CheckedBookmark, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime; a theme change needs a new adapter.
     */
    private final boolean nightMode;
    /**
     * Read only in convert, so it reaches the rows only when they are bound again.
     */
    private boolean editMode;

    public HomeHistoryAdapter(Context context, List<CheckedBookmark> data, boolean nightMode) {
        super(R.layout.item_home_history, data);
        // convert reads mContext for the image loader and for resource lookups.
        this.mContext = context;
        this.nightMode = nightMode;
    }

    /** The caller redraws the rows. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckedBookmark item) {
        Bookmark bookmark = item.getBookmark();
        ImageView icon = helper.getView(R.id.item_homeHistoryIcon);
        // A null favicon takes the bundled earth icon at once; otherwise the loader draws a circle
        // and uses the same icon as its placeholder.
        if (bookmark.getFavicon() == null) {
            icon.setImageResource(DrawableResources.ic_default_earth);
        } else {
            ImageLoader.loadCircleImage(mContext, icon, bookmark.getFavicon(),
                    ContextCompat.getDrawable(mContext, DrawableResources.ic_default_earth));
        }
        helper.setText(R.id.item_homeHistoryTitle, bookmark.getTitle());
        // Only the title is recoloured; the URL keeps the layout's colour in both modes.
        helper.setTextColor(R.id.item_homeHistoryTitle, ContextCompat.getColor(mContext, nightMode ? ColorRes2.dark_DCDCDC : ColorRes2.dark_212121));
        helper.setText(R.id.item_homeHistoryUrl, bookmark.getUrl());
        CheckBox check = helper.getView(R.id.item_homeHistoryEdit);
        // GONE rather than INVISIBLE, so the row takes no space for the box outside edit mode.
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind, even when the box is hidden, so the state shown always follows the
        // item and not an earlier row.
        check.setChecked(item.isChecked());
    }
}
