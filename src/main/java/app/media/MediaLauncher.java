/*
 * Opens media URLs in an external player or offers a choice between playing and downloading them.
 * download routes audio and video MIME types to a dialog whose two buttons call play or pass all
 * download parameters to DownloadStarter. Any other type goes to DownloadStarter directly. Playing
 * builds an ACTION_VIEW intent with a generic audio or video type so the system can choose a
 * matching app.
 */
package app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.browser.core.LayoutIds;
import app.browser.core.StringIds;
import app.browser.core.ViewIds;
import app.resource.DownloadStarter;

import com.braranor.dialog.GravityEnum;
import com.braranor.dialog.MaterialDialog;

public class MediaLauncher {

    public static void play(Context context, String videoUrl, String mime) {
        startPlayer(context, videoUrl, mime);
    }

    /**
     * Checks only the prefix, so video/mp4 and audio/mpeg qualify while null, empty or
     * application/pdf do not.
     */
    public static boolean isMediaType(String mime) {
        return !TextUtils.isEmpty(mime) && (mime.startsWith("video") || mime.startsWith("audio"));
    }

    public static void download(Activity activity, String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength, String cookies, String referer) {
        if(isMediaType(mimetype)) {
            showDownloadChoice(activity, url, userAgent, contentDisposition, mimetype, contentLength, cookies, referer);
        }else{
            DownloadStarter.downloadWithPermissionCheck(activity, url, userAgent, contentDisposition, mimetype, contentLength, cookies, referer);
        }
    }

    /**
     * The dialog is built, not shown, first so its custom layout exists and both buttons can be
     * wired before show is called.
     */
    public static void showDownloadChoice(final Activity activity, final String url, final String userAgent, final String contentDisposition,
                                          final String mimetype, final long contentLength, final String cookies, final String referer) {
        MaterialDialog dlg = new MaterialDialog.Builder(activity).title(StringIds.web_download_titile)
                .titleGravity(GravityEnum.CENTER)
                .customView(LayoutIds.dlg_download_choice, false)
                .negativeText(StringIds.cancel)
                .build();

        View dlgView = dlg.getCustomView();
        final TextView btVideoPlay = dlgView.findViewById(ViewIds.video_play);
        final TextView btVideoDownload = dlgView.findViewById(ViewIds.video_download);
        // One listener tells the two buttons apart by identity, and each branch dismisses the
        // dialog after acting.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btVideoPlay) {
                    play(activity, url, mimetype);
                    dlg.dismiss();
                } else if (v == btVideoDownload) {
                    DownloadStarter.downloadWithPermissionCheck(activity, url, userAgent, contentDisposition,
                            mimetype, contentLength, cookies, referer);
                    dlg.dismiss();
                }
            }
        };
        btVideoPlay.setOnClickListener(clickListener);
        btVideoDownload.setOnClickListener(clickListener);

        dlg.show();
    }

    public static void startPlayer(Context context, String videoUrl, String mime) {
        String type = "video/*";
        if (!TextUtils.isEmpty(mime) && mime.startsWith("audio")) {
            type = "audio/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(videoUrl);
        intent.setDataAndType(uri, type);
        // If no installed app handles the URI and type, ActivityNotFoundException is printed and
        // nothing opens; other exceptions are not caught here.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
