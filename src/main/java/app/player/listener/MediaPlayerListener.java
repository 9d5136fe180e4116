/*
 * Declares the callbacks a player raises for start, buffering progress, preparation, seeking,
 * errors, completion, video size changes and loading state changes.
 */
package app.player.listener;

import android.media.MediaPlayer;

/**
 * 播放器相关回调
 */
public interface MediaPlayerListener {
    void onStart();
    void onBufferingUpdate(MediaPlayer mp, int percent);
    void onPrepared(MediaPlayer mp);
    void onSeek(int sec);
    void onError(MediaPlayer mp, int error, int extra);
    void onCompletion(MediaPlayer mp);
    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    void onLoadingChanged(boolean isBuffering);
}
