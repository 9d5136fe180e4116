/*
 * Plays one video in a full-screen JsPlayer, taking its address and request details either from
 * the app's own VIDEO_PLAY action or from the data URI of any other intent. onCreate reads the
 * intent, finds the player view, sets the brightness and then starts playback. initPlayer
 * registers the control and size callbacks that drive closing, downloading, rotation and surface
 * resizing. Shared fields carry state between steps: videoWidth and videoHeight persist the last
 * reported size for later rotations, and canSave with fromExternalIntent decides whether onDestroy
 * stores the playback position for the next visit.
 */
package com.braranor.browser.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.resource.DownloadStarter;
import app.browser.core.video.R;
import app.player.listener.PlaybackCallback;
import app.player.listener.ViewSizeListener;
import app.util.device.OrientationUtils;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.video.bean.VideoInfo;
import com.braranor.browser.video.view.JsPlayer;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.permisssion.PermissionsChecker;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.SPUtils;
import com.braranor.commontools.utils.URLUtils;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity {

    private JsPlayer jsPlayer;
    private String tag;
    private String url;
    private String title;
    private String userAgent;
    private String cookie;
    private String referer;
    private String mimeType;
    private long seekPosition;
    /**
     * Set for any intent whose action is not VIDEO_PLAY; such videos never look up or store a
     * saved position.
     */
    private boolean fromExternalIntent;
    /**
     * True only for non-URL paths that reach playVideo, which gates saving the position in
     * onDestroy.
     */
    private boolean canSave;
    /**
     * Last size reported by the player; both stay 0 until the first onSizeChanged call.
     */
    private int videoWidth;
    private int videoHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // initIntent must come first because initPlayer reads url and title, and initView must
        // precede initPlayer so jsPlayer is not null.
        initIntent();
        initView();
        initScreenBrightness();
        initPlayer();
        logShow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (jsPlayer != null) {
            jsPlayer.onOrientationChanged();
        }
        // Re-applies the stored video size so the surface is fitted to the new screen dimensions.
        resizeSurfaceViewSize(videoWidth, videoHeight);
    }

    @Override
    public void onBackPressed() {
        // In landscape the player may consume Back itself; otherwise Back rotates to portrait
        // instead of closing, so only a portrait Back finishes the activity.
        if (!OrientationUtils.isPortrait(this)) {
            if (!jsPlayer.handleBackPressed()) {
                OrientationUtils.toggleOrientation(this);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initPlayer() {
        // With an empty url nothing plays and neither callback is registered, so size changes and
        // control events are never handled.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (URLUtils.isValidUrl(url)) {
            // Network videos start at 0 and, with canSave false, their position is never stored.
            canSave = false;
            jsPlayer.setSeekPosition(0);
            jsPlayer.setPathAndPlay(new VideoInfo(title, url, false));
        } else {
            if (PermissionsChecker.checkStoragePermission(this)) {
                // When the check returns true playback is deferred: the dialog uses request code
                // 18, and onRequestPermissionsResult calls playVideo once all permissions are
                // granted.
                PermissionsChecker.showStorageDialog(this, 18);
            } else {
                canSave = true;
                playVideo();
            }
        }
        jsPlayer.setOnVideoControlListener(new PlaybackCallback() {

            @Override
            public void play() {
                // play() closes the page, pause() starts a download and stop() rotates the screen;
                // seekTo is ignored.
                UmeAnalytics.logEvent(VideoPlayActivity.this, "video_page_back");
                closeActivity();
            }

            @Override
            public void pause() {
                startDownload();
            }

            @Override
            public void stop() {
                OrientationUtils.toggleOrientation(VideoPlayActivity.this);
            }

            @Override
            public void seekTo(int currentPosition) {

            }
        });

        jsPlayer.setJsPlayerListener(new ViewSizeListener() {

            @Override
            public void onSizeChanged(int W, int H) {
                videoWidth = W;
                videoHeight = H;
                resizeSurfaceViewSize(W, H);
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.braranor.browser.mini.action.intent.VIDEO_PLAY".equals(action)) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            tag = intent.getStringExtra("tag");
            userAgent = intent.getStringExtra("userAgent");
            cookie = intent.getStringExtra("cookie");
            referer = intent.getStringExtra("referer");
            mimeType = intent.getStringExtra("mimeType");
        } else {
            fromExternalIntent = true;
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            url = data.toString();
            // Takes the last path segment as the title, so a URI ending in "/movies/clip.mp4"
            // gives "clip.mp4"; a URI without a separator leaves title null.
            if (!TextUtils.isEmpty(url) && url.contains(File.separator)) {
                String[] split = url.split(File.separator);
                title = split[split.length - 1];
            }
        }
    }

    private void initView() {
        jsPlayer = findViewById(R.id.js_player);
    }

    private void initScreenBrightness() {
        try {
            int systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Window localWindow = getWindow();
            if (localWindow == null) {
                return;
            }
            WindowManager.LayoutParams layout = localWindow.getAttributes();
            // System brightness runs from 0 to 255 while screenBrightness expects 0 to 1, so 128
            // becomes about 0.502; a missing setting leaves the window brightness unchanged.
            layout.screenBrightness = systemBrightness / 255.0f;
            localWindow.setAttributes(layout);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void resizeSurfaceViewSize(int videoWidth, int videoHeight) {
        if (jsPlayer == null || jsPlayer.getSurfaceView() == null) {
            return;
        }
        SurfaceView surfaceView = jsPlayer.getSurfaceView();
        // Fits the video inside the screen while keeping its aspect ratio, filling the short
        // screen side first and capping the other side at the screen size.
        float videoRatio = videoWidth * 1.0f / videoHeight;
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        if (!OrientationUtils.isPortrait(this)) {
            // L
            layoutParams.height = DensityUtils.screenHeight(this);
            // E.g. a 1280x720 video (ratio about 1.778) on a 2340x1080 landscape screen gives 1080
            // * 1.778 = 1920, under 2340, so the surface is 1920x1080.
            float scaleWidth = DensityUtils.screenHeight(this) * 1.0f * videoRatio;
            if (scaleWidth >= DensityUtils.screenWidth(this)) {
                // reach the limit of screen width
                layoutParams.width = DensityUtils.screenWidth(this);
            } else {
                // video's ratio is smaller than screen's
                layoutParams.width = (int) scaleWidth;
            }
        } else {
            layoutParams.width = DensityUtils.screenWidth(this);
            // E.g. the same video on a 1080-wide portrait screen gives 1080 / 1.778 = 607.5,
            // truncated to a height of 607.
            float scaleHeight = DensityUtils.screenWidth(this) * 1.0f / videoRatio;
            if (scaleHeight >= DensityUtils.screenHeight(this)) {
                // reach the limit of screen height
                layoutParams.height = DensityUtils.screenHeight(this);
            } else {
                layoutParams.height = (int) scaleHeight;
            }
        }
        surfaceView.setLayoutParams(layoutParams);
    }

    private void logShow() {
        UmeAnalytics.logEvent(this, "video_player_show");
    }

    private void playVideo() {
        // If the video was played before, get the previous position of playing, then play
        if (!fromExternalIntent && DataProvider.getInstance().getIVideoProvider().isExistVideoPlayer(url)) {
            seekPosition = DataProvider.getInstance().getIVideoProvider().getPlayPosition(url);
        }
        jsPlayer.setSeekPosition(seekPosition);
        jsPlayer.setPathAndPlay(new VideoInfo(title, url, true));
    }

    private void startDownload() {
        // Media file name defaults to mp4 when doing download
        if (!TextUtils.isEmpty(title)) {
            if (!title.endsWith(".mp4")) {
                title += ".mp4";
            }
        }

        DownloadStarter.downloadToCurrentSpace(
                VideoPlayActivity.this,
                title,
                url,
                userAgent,
                "",
                mimeType,
                0L,
                cookie,
                referer,
                tag, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clears the stored dialog flag for every request code, before any branch is taken.
        SPUtils.getInstance(this).setDialogShow(false);
        // Request code 1793 restarts a download from the launching intent's extras; code 18
        // resumes the local playback deferred in initPlayer.
        if (requestCode == 1793) {
            if (PermissionsChecker.hasAllPermissionsGranted(grantResults)) {
                Intent intent = getIntent();
                if (intent == null) {
                    return;
                }
                DownloadStarter.start(this, intent.getExtras());
            }
        } else if (requestCode == 18) {
            if (PermissionsChecker.hasAllPermissionsGranted(grantResults)) {
                canSave = true;
                playVideo();
                jsPlayer.onStoragePermissionGranted();
            }
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jsPlayer != null) {
            // The position is read before release(), because it is taken from the live player.
            if (!fromExternalIntent && canSave && !TextUtils.isEmpty(url)) {
                int currentPosition = jsPlayer.getPlayPosition();
                DataProvider.getInstance().getIVideoProvider().addVideoPlayer(url, currentPosition);
            }
            jsPlayer.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (jsPlayer != null) {
            jsPlayer.onActivityStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsPlayer != null) {
            jsPlayer.onActivityResume();
        }
    }
}
