/*
 * Leaves pause and stop as no-ops, so subclasses implement only play and seekTo.
 */
package app.player.listener;

/**
 * @Description: 播放器事件空回调
 */

public abstract class EmptyPlaybackCallback implements PlaybackCallback {
    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }
}
