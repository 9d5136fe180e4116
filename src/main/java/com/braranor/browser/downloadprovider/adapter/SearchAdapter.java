/*
 * Binds download records to search result rows with a fixed, read-only look: there is no status
 * switch, the selection box and status icon are always hidden, and the edit button is always
 * shown. convert fills the title, creation time, progress text, tag and file icon, and
 * loadFileIcon picks the icon from the mime type and extension. setNightMode swaps the tag
 * background and title colour, then redraws all rows. Everything reads the context through the
 * base class's mContext field.
 */
package com.braranor.browser.downloadprovider.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.download.mime.DownloadUtils;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.ui.FlikerProgressBar;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.glide.apk.ApkCover;
import com.braranor.commontools.utils.DateUtils;
import com.braranor.commontools.utils.DensityUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<EDownloadInfo, SearchAdapter.SearchHolder> {

    /**
     * The result of converting 10 dp to pixels, passed as the last argument to ImageLoader for
     * every thumbnail.
     */
    public int padding;
    @DrawableRes
    public int tagBackground;
    @ColorInt
    public int textColor;

    public SearchAdapter(Context mContext, @Nullable List<EDownloadInfo> data) {
        super(LayoutResources.layout_download_list_item, data);
        // Stores into the base class's mContext field, which the colour lookup, progress
        // formatting and image loading all read later.
        this.mContext = mContext;
        padding = DensityUtils.dip2px(mContext, 10.0F);
        tagBackground = DrawableIds.tag_bg;
        // Day defaults; setNightMode replaces both values.
        textColor = ContextCompat.getColor(this.mContext, ColorIds.dark_333333);
    }

    @Override
    public void convert(SearchHolder holder, EDownloadInfo info) {
        if (holder == null || info == null) {
            return;
        }
        // The selection box is always hidden here, yet its image is still set from
        // isActionSelected.
        SearchHolder.getSelected(holder).setVisibility(View.GONE);
        SearchHolder.getSelected(holder).setImageResource(info.isActionSelected() ? DrawableIds2.icon_edit_selected : DrawableIds2.icon_edit_unselected);
        SearchHolder.getEdit(holder).setVisibility(View.VISIBLE);
        SearchHolder.getStatus(holder).setVisibility(View.GONE);
        SearchHolder.getTitle(holder).setText(info.getFile_name());
        SearchHolder.getTitle(holder).setTextColor(textColor);
        // Reset before loadFileIcon, so a recycled row loses any old overlay; only the video
        // branch shows it again.
        SearchHolder.getVideoPlayer(holder).setVisibility(View.GONE);
        // The speed line shows the creation time, never a transfer rate.
        SearchHolder.getSpeed(holder).setText(DateUtils.formatDownloadTime(info.getCreation_time()));
        SearchHolder.getProgress(holder).setText(DownloadUtils.formatProgress(mContext, info.getCurrentProgress(), info.getTotal_bytes()));
        // Save path and file name are joined without a separator, so the path is right only when
        // the save path ends with one.
        loadFileIcon(SearchHolder.getIcon(holder), SearchHolder.getVideoPlayer(holder), info.getMime_type(), info.getSave_path() + info.getFile_name());
        if (TextUtils.isEmpty(info.getTag())) {
            SearchHolder.getTag(holder).setVisibility(View.GONE);
        } else {
            SearchHolder.getTag(holder).setVisibility(View.VISIBLE);
            SearchHolder.getTag(holder).setText(info.getTag());
            SearchHolder.getTag(holder).setBackgroundResource(tagBackground);
        }
        // Taps on the edit button reach the adapter's child click listener.
        holder.addOnClickListener(ResourceIds.item_edit);
    }

    /**
     * Tests the same branches in the same order as DownloadAdapter.loadFileIcon, but shows the
     * video overlay for any video whatever its download state. A null mime type gets the generic
     * icon.
     */
    public final void loadFileIcon(ImageView imageView, ImageView videoPlayer, String mimeType, String saveFilePath) {
        if (mimeType == null) {
            ImageLoader.loadImage(mContext, imageView, DrawableIds2.ic_file_other);
            return;
        }
        // Holds the extension with its dot, e.g. "/dl/report.PDF" gives ".PDF", which matches the
        // document test because the comparisons ignore case.
        String path = "";
        if (!TextUtils.isEmpty(saveFilePath)) {
            int last = saveFilePath.lastIndexOf(".");
            if (last >= 0) {
                path = saveFilePath.substring(last);
            }
        }
        if (mimeType.startsWith("audio/")) {
            // audio
            ImageLoader.loadImage(mContext, imageView, DrawableIds2.ic_file_audio);
        } else if (mimeType.startsWith("video/") || ".mp4".equalsIgnoreCase(path)) {
            // video
            ImageLoader.loadImage(mContext, imageView, saveFilePath, DrawableIds2.ic_file_video, padding);
            // Shown for every video row here, with no success check.
            videoPlayer.setVisibility(View.VISIBLE);
        } else if (mimeType.startsWith("image/")) {
            // picture
            ImageLoader.loadImage(mContext, imageView, saveFilePath, DrawableIds2.ic_file_picture, padding);
        } else if (mimeType.startsWith("text/") || ".txt".equalsIgnoreCase(path)
                || mimeType.startsWith("application/pdf") || ".pdf".equalsIgnoreCase(path)
                || mimeType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                || mimeType.startsWith("application/msword") || ".docx".equalsIgnoreCase(path)
                || mimeType.startsWith("application/vnd.ms-excel") || ".xlsx".equalsIgnoreCase(path)) {
            // document
            ImageLoader.loadImage(mContext, imageView, saveFilePath, DrawableIds2.ic_file_document, padding);
        } else if ("application/zip".equalsIgnoreCase(mimeType)
                || "application/x-gzip".equalsIgnoreCase(mimeType)
                || "application/x-compressed".equalsIgnoreCase(mimeType)) {
            // compress
            ImageLoader.loadImage(mContext, imageView, saveFilePath, DrawableIds2.ic_file_zip, padding);
        } else if (mimeType.endsWith("application/vnd.android.package-archive")) {
            // apk
            ApkCover apkCover = new ApkCover(saveFilePath);
            // Loads the APK cover from the saved file, with ic_file_apk as the fallback.
            ImageLoader.loadImage(mContext, imageView, apkCover, DrawableIds2.ic_file_apk, padding);
        } else {
            ImageLoader.loadImage(mContext, imageView, DrawableIds2.ic_file_other);
        }
    }

    /**
     * true selects the night tag background and the 888888 grey text; false returns to the day
     * values. notifyDataSetChanged then rebinds every row so convert applies them.
     */
    public void setNightMode(boolean nightMode) {
        tagBackground = nightMode ? DrawableIds.tag_night_bg : DrawableIds.tag_bg;
        textColor = ContextCompat.getColor(mContext, nightMode ? ColorIds.gray_888888 : ColorIds.dark_333333);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once when the holder is created; the static getters return those
     * fields.
     */
    public class SearchHolder extends BaseViewHolder {

        public ImageView selectedView;
        public FlikerProgressBar progressBar;
        public ImageView icon;
        public ImageView videoPlayer;
        public TextView title;
        public TextView progress;
        public TextView speed;
        public TextView tag;
        public ImageView status;
        public ImageView edit;

        public SearchHolder(View view) {
            super(view);
            selectedView = view.findViewById(ResourceIds.item_selected);
            progressBar = view.findViewById(ResourceIds.item_gradient);
            icon = view.findViewById(ResourceIds.item_icon);
            videoPlayer = view.findViewById(ResourceIds.item_video_player);
            title = view.findViewById(ResourceIds.item_title);
            progress = view.findViewById(ResourceIds.item_progress);
            speed = view.findViewById(ResourceIds.item_speed);
            tag = view.findViewById(ResourceIds.item_tag);
            status = view.findViewById(ResourceIds.item_status);
            edit = view.findViewById(ResourceIds.item_edit);
        }

        public static ImageView getSelected(SearchHolder holder) {
            return holder.selectedView;
        }

        public static ImageView getEdit(SearchHolder holder) {
            return holder.edit;
        }

        public static ImageView getStatus(SearchHolder holder) {
            return holder.status;
        }

        public static TextView getTitle(SearchHolder holder) {
            return holder.title;
        }

        public static ImageView getVideoPlayer(SearchHolder holder) {
            return holder.videoPlayer;
        }

        public static TextView getSpeed(SearchHolder holder) {
            return holder.speed;
        }

        public static TextView getProgress(SearchHolder holder) {
            return holder.progress;
        }

        public static ImageView getIcon(SearchHolder holder) {
            return holder.icon;
        }

        public static TextView getTag(SearchHolder holder) {
            return holder.tag;
        }

    }

}
