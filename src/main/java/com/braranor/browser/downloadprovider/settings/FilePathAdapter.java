/*
 * Binds each folder in the picker's list to a row showing its name and its last-modified time. The
 * icon is dimmed and the text colour changed in night mode. Taps on the row root go to the
 * child-click listener that DownloadPathActivity sets.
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 文件列表适配器.
 */
public class FilePathAdapter extends BaseQuickAdapter<File, FilePathAdapter.FileViewHolder> {
    @ColorInt
    public int textColor;
    /**
     * Icon opacity: 0.4 in night mode and 1.0 otherwise, applied to every row.
     */
    public float alpha;

    public FilePathAdapter(Context context, @Nullable List<File> data, boolean nightMode) {
        super(LayoutResources.layout_file_item, data);
        alpha = nightMode ? 0.4f : 1.0f;
        @ColorInt int mainTextColor = ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 :
                ColorIds.dark_333333);
        textColor = mainTextColor;
    }

    @Override
    public void convert(FileViewHolder helper, File item) {
        // A null entry leaves the recycled row as it is, with no text or listener update.
        if (item == null) {
            return;
        }
        helper.setAlpha(ResourceIds.file_item_icon, alpha);
        helper.setText(ResourceIds.item_title, item.getName()).setTextColor(ResourceIds.item_title, textColor);
        helper.setText(ResourceIds.item_time, formatTime(item.lastModified()));
        // Registers the row root for child clicks, which is how DownloadPathActivity gets the
        // tapped position.
        helper.addOnClickListener(ResourceIds.item_root);
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" with Locale.US digits, using a new
     * formatter on each call.
     */
    public final String formatTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(timestamp);
    }

    public class FileViewHolder extends BaseViewHolder {
        public FileViewHolder(View view) {
            super(view);
        }
    }
}
