package app.player.listener;

/**
 * @Description: 视频播放源
 */

public interface VideoSource {

    /**
     * 视频路径
     */
    public abstract String getVideoPath();

    /**
     * 视频标题
     */
    public abstract String getVideoTitle();
    
    /**
     * 是否是原生资源
     */
    boolean isNativeResource();
}
