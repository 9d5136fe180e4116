package com.braranor.browser.video.bean;

import app.player.listener.VideoSource;

/**
 * A video for the player: its title, its path (a web URL or a local file/content URI) and whether
 * it is a local file.
 */
public class VideoInfo implements VideoSource {
    private final String title;
    private final String path;
    private final boolean local;

    public VideoInfo(String title, String path, boolean local) {
        this.title = title;
        this.path = path;
        this.local = local;
    }

    @Override
    public String getVideoPath() {
        return path;
    }

    @Override
    public String getVideoTitle() {
        return title;
    }

    @Override
    public boolean isNativeResource() {
        return local;
    }
}
