package com.braranor.browser.dataprovider.video;

/**
 * Where each played video stopped, so playback can resume there.
 */
public interface IVideoProvider {
    void addVideoPlayer(String url, long position);

    void deleteVideoPlayer(String url);

    long getPlayPosition(String url);

    boolean isExistVideoPlayer(String url);
}
