package com.braranor.bookmark.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.resource.color.ColorRes2;

import com.braranor.sumebrowser.core.db.Bookmark;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wordly.translate.browser.R;

import java.util.List;

/**
 * The folder path after the root: one "› name" step per open folder, the last one highlighted.
 * It shows the caller's list itself, so the caller changes that list and notifies.
 */
public class FolderAdapter extends BaseQuickAdapter<Bookmark, BaseViewHolder> {
    private final boolean nightMode;

    public FolderAdapter(Context context, List<Bookmark> data, boolean nightMode) {
        super(R.layout.item_bookmark_folder, data);
        this.mContext = context;
        this.nightMode = nightMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bookmark item) {
        boolean last = helper.getAdapterPosition() == getItemCount() - 1;
        helper.setText(R.id.item_title, "\u203A " + item.getTitle());
        helper.setTextColor(R.id.item_title, ContextCompat.getColor(mContext, last ? ColorRes2.tab_selected
                : (nightMode ? ColorRes2.dark_DCDCDC : ColorRes2.dark_212121)));
    }
}
