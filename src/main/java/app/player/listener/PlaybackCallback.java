/*
 * Declares four playback commands: pause, stop, play and seekTo with an int position.
 */
package app.player.listener;

/**
 * @Description: 播放器事件回调
 */
public interface PlaybackCallback {
    void pause();

    void stop();

    void play();
    void seekTo(int sec);
}
