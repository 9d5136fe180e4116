/*
 * Binds saved offline pages to list rows. Each row shows the file size and creation time on one
 * line and the file name without ".mht" as the title. The row root reports both taps and long
 * presses to the adapter's listeners, and the selection mode flag given at construction sets every
 * row's selected state.
 */
package com.braranor.browser.downloadprovider.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import app.download.mime.DownloadUtils;
import app.resource.LayoutResources;
import app.resource.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.browser.dataprovider.database.OfflinePage;
import com.braranor.commontools.utils.DateUtils;

import java.util.List;

public class OfflineAdapter extends BaseQuickAdapter<OfflinePage, OfflineAdapter.OfflineHolder> {

    public boolean selectionMode;

    public OfflineAdapter(Context context, @Nullable List<OfflinePage> data, boolean selectionMode) {
        super(LayoutResources.layout_offline_list_item, data);
        this.selectionMode = selectionMode;
    }

    @Override
    public void convert(OfflineHolder holder, OfflinePage page) {
        if (holder == null) {
            return;
        }
        // Four spaces separate the formatted size from the formatted date.
        holder.setText(ResourceIds.item_description, DownloadUtils.formatFileSize(page.getFileSize()) + "    " + DateUtils.longToString(page.getCreated()));
        // replace removes every ".mht" in the name, not only a trailing one, e.g. "news.mht"
        // becomes "news".
        holder.setText(ResourceIds.item_title, page.getFileName().replace(".mht", ""));
        holder.addOnClickListener(ResourceIds.item_root);
        holder.addOnLongClickListener(ResourceIds.item_root);
        holder.itemView.setSelected(selectionMode);
    }

    public class OfflineHolder extends BaseViewHolder {

        public OfflineHolder(View view) {
            super(view);
        }
    }
}
