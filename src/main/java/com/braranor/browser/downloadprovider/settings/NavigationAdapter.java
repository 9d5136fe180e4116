/*
 * Shows each path segment as one item in the horizontal path row, in a colour chosen once from
 * nightMode.
 */
package com.braranor.browser.downloadprovider.settings;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resource.ColorIds;
import app.resource.LayoutResources;
import app.resource.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 导航.
 */
public class NavigationAdapter extends BaseQuickAdapter<String, NavigationAdapter.NavigationViewHolder> {
    @ColorInt
    public int textColor;

    public NavigationAdapter(Context context, @Nullable List<String> data, boolean nightMode) {
        super(LayoutResources.layout_file_navigation_item, data);
        textColor = ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 : ColorIds.dark_333333);
    }

    @Override
    public void convert(NavigationViewHolder helper, String item) {
        helper.setText(ResourceIds.item_title, item).setTextColor(ResourceIds.item_title, textColor);
        // The tapped position is the segment index that DownloadPathActivity uses to work out how
        // many levels to go up.
        helper.addOnClickListener(ResourceIds.item_root);
    }

    public class NavigationViewHolder extends BaseViewHolder {

        public NavigationViewHolder(View view) {
            super(view);
        }
    }
}
