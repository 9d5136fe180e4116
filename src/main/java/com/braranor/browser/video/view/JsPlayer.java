/*
 * Plays one VideoSource at a time on a fresh MediaPlayer. setPathAndPlay releases any old player
 * and prepares the new one asynchronously, and the prepared callback seeks and starts it. The
 * prepared flag guards most calls into the player, so taps and position reads before preparation
 * do nothing or return the saved seek position. onActivityStop and onActivityResume pause and
 * later restart playback, and the stopped flag makes a player that finishes preparing while
 * stopped wait for resume. The surface callbacks attach and detach the display as the
 * SurfaceView's surface comes and goes.
 */
package com.braranor.browser.video.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.listener.PlaybackCallback;
import app.player.listener.ViewSizeListener;
import app.player.listener.VideoSource;

import com.braranor.commontools.logger.UmeLogger;

/**
 * The video page's player: a surface the MediaPlayer draws on, a top bar with back, title,
 * download and rotate buttons (reported to the PlaybackCallback as play, pause and stop in the
 * page's own meaning) and a play/pause button. Tapping the surface toggles playback.
 */
public class JsPlayer extends FrameLayout implements SurfaceHolder.Callback {
    public final SurfaceView surfaceView;
    public final TextView titleView;
    public final ImageButton playButton;
    public MediaPlayer player;
    public VideoSource source;
    public PlaybackCallback controlListener;
    public ViewSizeListener sizeListener;
    /**
     * Milliseconds used as the start point and as the position reported before preparation; set it
     * before setPathAndPlay to begin mid-video.
     */
    public int seekPosition;
    public boolean prepared;
    /**
     * Set on stop when playback must restart on resume, or by the prepared callback while the
     * activity is stopped.
     */
    public boolean playWhenResumed;
    private boolean stopped;

    public JsPlayer(Context context) {
        this(context, null);
    }

    public JsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(v -> togglePlay());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(android.R.drawable.ic_menu_revert, () -> controlListener.play()));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(android.R.drawable.ic_menu_save, () -> controlListener.pause()));
        bar.addView(button(android.R.drawable.ic_menu_rotate, () -> controlListener.stop()));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> togglePlay());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The null check drops clicks made before setOnVideoControlListener.
     */
    private ImageButton button(int icon, Runnable action) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageResource(icon);
        button.setOnClickListener(v -> {
            if (controlListener != null) {
                action.run();
            }
        });
        return button;
    }

    public void setSeekPosition(long position) {
        seekPosition = (int) position;
    }

    /** Plays the video from the seek position; a previous video is released first. */
    public void setPathAndPlay(VideoSource video) {
        // Releasing resets prepared to false, so state from the old video cannot make the new
        // player look ready.
        release();
        source = video;
        titleView.setText(video.getVideoTitle());
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (seekPosition > 0) {
                mp.seekTo(seekPosition);
            }
            // For example, if the activity stops during preparation, playWhenResumed becomes true
            // here and onActivityResume starts playback later.
            if (stopped) {
                playWhenResumed = true;
            } else {
                start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (sizeListener != null && width > 0 && height > 0) {
                sizeListener.onSizeChanged(width, height);
            }
        });
        player.setOnCompletionListener(mp -> playButton.setImageResource(android.R.drawable.ic_media_play));
        try {
            player.setDataSource(getContext(), Uri.parse(video.getVideoPath()));
            // The surface may not exist yet; surfaceCreated attaches it once it does.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            UmeLogger.e("JsPlayer cannot play %s: %s", video.getVideoPath(), e.toString());
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    private void start() {
        player.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void togglePlay() {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            playButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            start();
        }
    }

    public int getPlayPosition() {
        // Before preparation this returns the pending seekPosition, so a position that was set is
        // reported unchanged until the video is ready.
        return prepared ? player.getCurrentPosition() : seekPosition;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /** The player keeps no layer of its own that back would close. */
    public boolean handleBackPressed() {
        return false;
    }

    public void onActivityStop() {
        stopped = true;
        // Records whether it was playing, then pauses through togglePlay so the play icon updates
        // too.
        playWhenResumed = isPlaying();
        if (playWhenResumed) {
            togglePlay();
        }
    }

    public void onActivityResume() {
        stopped = false;
        // Restarts only what onActivityStop paused or what finished preparing while stopped; the
        // flag is cleared either way.
        if (playWhenResumed && prepared && !player.isPlaying()) {
            start();
        }
        playWhenResumed = false;
    }

    public void onOrientationChanged() {
        requestLayout();
    }

    /** The page starts the local file itself once storage may be read. */
    public void onStoragePermissionGranted() {
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void setJsPlayerListener(ViewSizeListener listener) {
        sizeListener = listener;
    }

    public void setOnVideoControlListener(PlaybackCallback listener) {
        controlListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface that is going away; surfaceCreated reattaches the holder if the
        // surface returns.
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
