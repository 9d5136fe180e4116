package app.player.listener;

/**
 * View宽高监听回调
 */

public interface ViewSizeListener {
    /**
     * 宽高发生变化时的回调
     * @param width width
     * @param height height
     */
    void onSizeChanged(int width, int height);
}
