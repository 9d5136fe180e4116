/*
 * Binds download records to list rows, one EDownloadInfo per row, and redraws each row from the
 * record's current state. convert fills the title, tag and selection parts, then calls
 * updateStatus. updateStatus asks the DownloadManager singleton to map the raw status code onto a
 * case, then sets the progress text, speed line, status icons, progress bar and file icon to
 * match. loadFileIcon picks the icon from the mime type and the file extension. Night mode, edit
 * mode and the search keyword are shared adapter state read on every bind, and a CompleteListener
 * is told whenever a finished row is bound.
 */
package com.braranor.browser.downloadprovider.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.download.mime.DownloadUtils;
import app.resource.DrawableIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StringRes2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.ui.FlikerProgressBar;
import com.braranor.browser.downloadprovider.ui.RotateImageView;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.glide.apk.ApkCover;
import com.braranor.commontools.utils.DateUtils;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.HighlightUtil;

import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<EDownloadInfo, DownloadAdapter.DownloadHolder> {

    public Context context;
    public DownloadManager downloadManager;
    /**
     * Fixed at construction: the constructor picks the icons from it once, so later writes only
     * affect the row's selected state and the progress bar's night flag.
     */
    public boolean nightMode;
    @DrawableRes
    public int pauseAudioIcon;
    @DrawableRes
    public int pauseIcon;
    @DrawableRes
    public int startIcon;
    @DrawableRes
    public int editIcon;
    @DrawableRes
    public int tagBackground;
    public int cornerRadius;
    /**
     * Zero means normal mode, with the edit button shown and the selection box hidden; any
     * non-zero value swaps the two. Change it through setEditMode so that rows redraw.
     */
    public int editMode = 0;
    /**
     * Null or empty turns highlighting off in highlightName.
     */
    public String keyword;
    public int highlightColor;
    /**
     * May be null; updateStatus checks it before calling.
     */
    public CompleteListener listener;

    /**
     * Resolves every night-or-day drawable once here, so binding only reads the stored resource
     * ids.
     */
    public DownloadAdapter(Context context, @Nullable List<EDownloadInfo> data, boolean nightMode) {
        super(LayoutResources.layout_download_list_item, data);
        this.context = context;
        this.nightMode = nightMode;
        downloadManager = DownloadManager.getInstance();
        cornerRadius = DensityUtils.dip2px(this.context, 10.0F);
        pauseAudioIcon = DrawableIds2.ic_download_pause_audio;
        tagBackground = nightMode ? DrawableIds.tag_night_bg : DrawableIds.tag_bg;
        editIcon = nightMode ? DrawableIds2.download_item_edit_night : DrawableIds2.download_item_edit;
        startIcon = DrawableIds2.start_download;
        pauseIcon = nightMode ? DrawableIds2.ic_download_pause_night : DrawableIds2.ic_download_pause;
        // Parsed once here rather than on every bind; highlightName passes it to HighlightUtil.
        highlightColor = Color.parseColor("#007AFF");
    }

    /**
     * Returns early on a null holder or info, which leaves the row showing whatever it held
     * before.
     */
    @Override
    public void convert(DownloadHolder holder, EDownloadInfo info) {
        if (holder == null || info == null) {
            return;
        }
        // The item view's selected state carries the night mode flag, not a user selection, so the
        // row background can follow it.
        holder.itemView.setSelected(nightMode);
        DownloadHolder.getTitle(holder).setText(highlightName(info.getFile_name()));
        DownloadHolder.getSelected(holder).setActivated(info.isActionSelected());
        ImageView videoPlayer = DownloadHolder.getVideoPlayer(holder);
        // Hidden before updateStatus runs, so a recycled row never keeps an old overlay. Only
        // loadFileIcon's video branch, called with isSuccess true, shows it again.
        videoPlayer.setVisibility(View.GONE);
        // A null or empty tag hides the label.
        if (TextUtils.isEmpty(info.getTag())) {
            DownloadHolder.getTag(holder).setVisibility(View.GONE);
        } else {
            DownloadHolder.getTag(holder).setVisibility(View.VISIBLE);
            DownloadHolder.getTag(holder).setText(info.getTag());
            DownloadHolder.getTag(holder).setBackgroundResource(tagBackground);
        }
        updateStatus(holder, info);
        // These two lines run after updateStatus and overwrite the edit visibility it set. A row
        // bound through convert therefore shows the edit button purely by editMode.
        DownloadHolder.getSelected(holder).setVisibility(editMode != 0 ? View.VISIBLE : View.GONE);
        DownloadHolder.getEdit(holder).setVisibility(editMode == 0 ? View.VISIBLE : View.GONE);
        // Taps on the edit button go to the adapter's child click listener, not the row listener.
        holder.addOnClickListener(ResourceIds.item_edit);
    }

    /**
     * An empty keyword returns the name as is. Otherwise HighlightUtil receives the colour, the
     * name and the keyword, e.g. keyword "mp" with name "map.mp4".
     */
    public final CharSequence highlightName(String fileName) {
        if (TextUtils.isEmpty(keyword)) {
            return fileName;
        } else {
            return HighlightUtil.highlight(highlightColor, fileName, keyword);
        }
    }

    /**
     * A zero or negative total returns 0 instead of dividing by zero. The product is computed in
     * long and truncated by integer division: 512 of 2048 gives 51200 / 2048 = 25, and 1 of 3
     * gives 33.
     */
    public int calculatePercent(long currentBytes, long totalBytes) {
        if (totalBytes <= 0) {
            return 0;
        }
        return (int) (currentBytes * 100 / totalBytes);
    }

    /**
     * A null mime type gets the generic icon and skips the extension lookup. isSuccess only
     * decides whether the video overlay is shown.
     */
    public final void loadFileIcon(ImageView imageView, ImageView videoPlayer, boolean isSuccess, String mimeType, String saveFilePath) {
        if (mimeType == null) {
            ImageLoader.loadImage(context, imageView, DrawableIds2.ic_file_other);
            return;
        }
        // Holds the extension with its dot, e.g. "/dl/clip.MP4" gives ".MP4". It stays empty when
        // the path is empty or has no dot; the comparisons ignore case.
        String path = "";
        if (!TextUtils.isEmpty(saveFilePath)) {
            int last = saveFilePath.lastIndexOf(".");
            if (last >= 0) {
                path = saveFilePath.substring(last);
            }
        }
        // The first matching branch wins, tested in order: audio, video, image, document, archive,
        // APK. An "audio/mp4" type on a ".mp4" file therefore gets the audio icon. Extensions
        // count only in the video and document tests. Archives need an exact mime match, ignoring
        // case, and APKs a matching suffix.
        if (mimeType.startsWith("audio/")) {
            // audio
            ImageLoader.loadImage(context, imageView, DrawableIds2.ic_file_audio);
        } else if (mimeType.startsWith("video/") || ".mp4".equalsIgnoreCase(path)) {
            // video
            ImageLoader.loadImage(context, imageView, saveFilePath, DrawableIds2.ic_file_video, cornerRadius);
            // Only a finished video shows the play overlay; running and paused rows pass false and
            // keep it hidden.
            videoPlayer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        } else if (mimeType.startsWith("image/")) {
            // picture
            ImageLoader.loadImage(context, imageView, saveFilePath, DrawableIds2.ic_file_picture, cornerRadius);
        } else if (mimeType.startsWith("text/") || ".txt".equalsIgnoreCase(path)
                || mimeType.startsWith("application/pdf") || ".pdf".equalsIgnoreCase(path)
                || mimeType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                || mimeType.startsWith("application/msword") || ".docx".equalsIgnoreCase(path)
                || mimeType.startsWith("application/vnd.ms-excel") || ".xlsx".equalsIgnoreCase(path)) {
            // document
            ImageLoader.loadImage(context, imageView, saveFilePath, DrawableIds2.ic_file_document, cornerRadius);
        } else if ("application/zip".equalsIgnoreCase(mimeType)
                || "application/x-gzip".equalsIgnoreCase(mimeType)
                || "application/x-compressed".equalsIgnoreCase(mimeType)) {
            // compress
            ImageLoader.loadImage(context, imageView, saveFilePath, DrawableIds2.ic_file_zip, cornerRadius);
        } else if (mimeType.endsWith("application/vnd.android.package-archive")) {
            // apk
            ApkCover apkCover = new ApkCover(saveFilePath);
            // An ApkCover built from the file path is handed to the loader in place of a path,
            // with ic_file_apk as the fallback drawable.
            ImageLoader.loadImage(context, imageView, apkCover, DrawableIds2.ic_file_apk, cornerRadius);
        } else {
            // Any type not matched above, e.g. "application/octet-stream" on a ".bin" file, gets
            // the generic icon.
            ImageLoader.loadImage(context, imageView, DrawableIds2.ic_file_other);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setStatusListener(CompleteListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so convert applies the new selection box and edit
     * button visibility at once.
     */
    public void setEditMode(int mode) {
        this.editMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Triggers no refresh; rows use the new keyword the next time they are bound.
     */
    public void setKeyword(String key) {
        this.keyword = key;
    }

    /**
     * Returns on a null info, but holder is dereferenced at once, so it must not be null.
     */
    public final void updateStatus(DownloadHolder holder, EDownloadInfo info) {
        if (info == null) {
            return;
        }
        int status = info.getCurrent_status();
        long totalBytes = info.getTotal_bytes();
        long currentBytes = info.getCurrentProgress();
        boolean downloadVideo2Audio = info.getIsVideoToAudio();
        String mimeType = info.getMime_type();
        // The two parts are joined without adding a separator, so the result names the file only
        // when the save path already ends with one.
        String filePath = info.getSave_path() + info.getFile_name();
        // Set before the switch for every status; the SUCCESSFUL case replaces it with the total
        // size.
        DownloadHolder.getProgress(holder).setText(DownloadUtils.formatProgress(context, currentBytes, totalBytes));
        DownloadHolder.getProgressBar(holder).setNightMode(nightMode);
        // Video-to-audio rows hide both the bar and the progress text; SUCCESSFUL shows the text
        // again.
        DownloadHolder.getProgressBar(holder).setVisibility(downloadVideo2Audio ? View.GONE : View.VISIBLE);
        DownloadHolder.getProgress(holder).setVisibility(downloadVideo2Audio ? View.GONE : View.VISIBLE);
        // The switch runs on the case returned by toStatus, while the RUNNING and PAUSED branches
        // still read the raw code for finer choices.
        switch (downloadManager.toStatus(status)) {
            case PENDING:
                // The PENDING case changes only the edit button; every other view keeps what it
                // last showed.
                DownloadHolder.getEdit(holder).setVisibility(View.GONE);
                break;
            case RUNNING:
                // Passing false keeps the video overlay hidden while the download runs.
                loadFileIcon(DownloadHolder.getIcon(holder), DownloadHolder.getVideoPlayer(holder), false, mimeType, filePath);
                // only status 130 shows the speed, other running states are shown as queued
                if (status == 130) {
                    // Video-to-audio rows show the creation time here instead of a speed.
                    DownloadHolder.getSpeed(holder).setText(downloadVideo2Audio ? DateUtils.formatDownloadTime(info.getCreation_time()) : DownloadUtils.formatSpeed(info.getSpeed_bytes()));
                } else {
                    DownloadHolder.getSpeed(holder).setText(StringRes2.download_queued);
                }
                DownloadHolder.getStatus(holder).setVisibility(View.VISIBLE);
                DownloadHolder.getStatus(holder).setImageResource(downloadVideo2Audio ? pauseAudioIcon : pauseIcon);
                // isRotating is checked first, so the toggle is applied only to a view that is not
                // already rotating.
                if (!DownloadHolder.getStatusTurn(holder).isRotating()) {
                    DownloadHolder.getStatusTurn(holder).toggleRotation();
                }
                // Rotation is started for every running row, but the spinning view is visible only
                // for video-to-audio.
                DownloadHolder.getStatusTurn(holder).setVisibility(downloadVideo2Audio ? View.VISIBLE : View.GONE);
                DownloadHolder.getProgressBar(holder).setProgress(calculatePercent(currentBytes, totalBytes));
                // RUNNING passes false and PAUSED passes true, so the bar's stop flag follows the
                // state.
                DownloadHolder.getProgressBar(holder).setStop(false);
                DownloadHolder.getEdit(holder).setVisibility(View.GONE);
                break;
            case PAUSED:
                loadFileIcon(DownloadHolder.getIcon(holder), DownloadHolder.getVideoPlayer(holder), false, mimeType, filePath);
                DownloadHolder.getProgressBar(holder).setProgress(calculatePercent(currentBytes, totalBytes));
                DownloadHolder.getProgressBar(holder).setStop(true);
                DownloadHolder.getStatus(holder).setVisibility(View.VISIBLE);
                DownloadHolder.getStatus(holder).setImageResource(startIcon);
                DownloadHolder.getStatusTurn(holder).stopRotation();
                DownloadHolder.getStatusTurn(holder).setVisibility(View.GONE);
                DownloadHolder.getSpeed(holder).setVisibility(View.VISIBLE);
                // Raw codes 121, 122 and 123 each get their own notice text. Any other paused code
                // shows the creation time for video-to-audio, or else a speed of zero.
                switch (status) {
                    case 121:
                        DownloadHolder.getSpeed(holder).setText(StringRes2.storage_insufficient_notice);
                        break;
                    case 122:
                        DownloadHolder.getSpeed(holder).setText(StringRes2.device_not_found_notice);
                        break;
                    case 123:
                        DownloadHolder.getSpeed(holder).setText(StringRes2.file_copy_error_notice);
                        break;
                    default:
                        if (downloadVideo2Audio) {
                            DownloadHolder.getSpeed(holder).setText(DateUtils.formatDownloadTime(info.getCreation_time()));
                        } else {
                            DownloadHolder.getSpeed(holder).setText(DownloadUtils.formatSpeed(0L));
                        }
                        break;
                }
                DownloadHolder.getEdit(holder).setVisibility(View.GONE);
                break;
            case SUCCESSFUL:
                loadFileIcon(DownloadHolder.getIcon(holder), DownloadHolder.getVideoPlayer(holder), true, mimeType, filePath);
                DownloadHolder.getProgress(holder).setVisibility(View.VISIBLE);
                // Once finished, the total size replaces the current-of-total progress text.
                DownloadHolder.getProgress(holder).setText(Formatter.formatFileSize(context, totalBytes));
                DownloadHolder.getSpeed(holder).setText(DateUtils.formatDownloadTime(info.getCreation_time()));
                DownloadHolder.getStatus(holder).setVisibility(View.GONE);
                DownloadHolder.getStatusTurn(holder).stopRotation();
                DownloadHolder.getStatusTurn(holder).setVisibility(View.GONE);
                DownloadHolder.getProgressBar(holder).complete();
                // Fires each time a successful row is bound, including rebinds of the same item on
                // scroll or after notifyDataSetChanged, so the receiver must tolerate repeated
                // calls.
                if (listener != null) {
                    listener.onComplete();
                }
                DownloadHolder.getEdit(holder).setVisibility(View.VISIBLE);
                break;
            // Failure skips loadFileIcon and always shows the retry drawable. It leaves the edit
            // button as it was.
            case FAILURE:
                DownloadHolder.getSpeed(holder).setVisibility(View.VISIBLE);
                DownloadHolder.getSpeed(holder).setText(StringRes2.notification_download_failure);
                DownloadHolder.getStatus(holder).setVisibility(View.GONE);
                DownloadHolder.getStatusTurn(holder).stopRotation();
                DownloadHolder.getStatusTurn(holder).setVisibility(View.GONE);
                ImageLoader.loadImage(context, DownloadHolder.getIcon(holder), DrawableIds2.ic_file_retry);
                DownloadHolder.getProgressBar(holder).complete();
                break;
            // Any status case not handled above shows the edit button.
            default:
                DownloadHolder.getEdit(holder).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binding needs no further
     * searches; the static getters just return those fields. A view missing from the layout leaves
     * its field null.
     */
    public static class DownloadHolder extends BaseViewHolder {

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
        public RotateImageView statusTurn;

        public DownloadHolder(View view) {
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
            statusTurn = view.findViewById(ResourceIds.item_status_turn);
        }

        public static TextView getTitle(DownloadHolder holder) {
            return holder.title;
        }

        public static ImageView getSelected(DownloadHolder holder) {
            return holder.selectedView;
        }

        public static RotateImageView getStatusTurn(DownloadHolder holder) {
            return holder.statusTurn;
        }

        public static ImageView getVideoPlayer(DownloadHolder holder) {
            return holder.videoPlayer;
        }

        public static TextView getTag(DownloadHolder holder) {
            return holder.tag;
        }

        public static ImageView getEdit(DownloadHolder holder) {
            return holder.edit;
        }

        public static TextView getProgress(DownloadHolder holder) {
            return holder.progress;
        }

        public static FlikerProgressBar getProgressBar(DownloadHolder holder) {
            return holder.progressBar;
        }

        public static ImageView getIcon(DownloadHolder holder) {
            return holder.icon;
        }

        public static TextView getSpeed(DownloadHolder holder) {
            return holder.speed;
        }

        public static ImageView getStatus(DownloadHolder holder) {
            return holder.status;
        }

    }

    /**
     * Called from updateStatus whenever a row in the SUCCESSFUL state is bound.
     */
    public interface CompleteListener {
        void onComplete();
    }
}
