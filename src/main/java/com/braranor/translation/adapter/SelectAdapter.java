/*
 * Displays AlbumItem names in a list that supports dragging to reorder, built on the
 * BaseItemDraggableAdapter base class. Each row's background comes from a selector chosen by night
 * mode, and is activated when the item is enabled. The text color depends on both the mode and the
 * enabled state.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.browser.db.AlbumItem;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.translation.R;

import java.util.List;

public class SelectAdapter extends BaseItemDraggableAdapter<AlbumItem, SelectAdapter.MyViewHolder> {

    private boolean mNightMode;

    /**
     * The base class's mContext field is set here because convert uses it to resolve colors.
     */
    public SelectAdapter(Context mContext, List<AlbumItem> data, boolean night) {
        super(R.layout.layout_history_select, data);
        this.mNightMode = night;
        this.mContext = mContext;
    }

    @Override
    public void convert(MyViewHolder helper, AlbumItem item) {
        helper.text_title.setText(item.getAlbum());
        // The drawable is picked by mode. The activated flag set below then chooses the selector
        // state shown.
        helper.linear_setting_bg.setBackgroundResource(mNightMode ? R.drawable.selector_setting_button_night : R.drawable.selector_setting_dialog);
        // In night mode both states use the same gray text. In day mode enabled rows get white
        // text and disabled rows get dark text.
        if (item.isEnabled()) {
            helper.linear_setting_bg.setActivated(true);
            if (mNightMode) {
                helper.text_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            } else {
                helper.text_title.setTextColor(ContextCompat.getColor(mContext, R.color.white_ffffff));
            }
        } else {
            helper.linear_setting_bg.setActivated(false);
            if (mNightMode) {
                helper.text_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            } else {
                helper.text_title.setTextColor(ContextCompat.getColor(mContext, R.color.black_212121));
            }
        }
    }

    public class MyViewHolder extends BaseViewHolder {
        public TextView text_title;
        public LinearLayout linear_setting_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            linear_setting_bg = itemView.findViewById(R.id.linear_setting_bg);
        }
    }
}
