package com.braranor.browser.dataprovider.video;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.AppDatabaseService;

/**
 * Play positions in the app database, keyed by the video's URL or file path. The database is
 * looked up on each call, since DataProvider builds this before it is ready.
 */
public class VideoProviderImpl implements IVideoProvider {

    private AppDatabaseService db() {
        return DataProvider.getInstance().getAppDatabase();
    }

    @Override
    public void addVideoPlayer(String url, long position) {
        db().saveVideoPosition(url, position);
    }

    @Override
    public void deleteVideoPlayer(String url) {
        db().deleteVideoPosition(url);
    }

    @Override
    public long getPlayPosition(String url) {
        Long position = db().getVideoPosition(url);
        return position == null ? 0 : position;
    }

    @Override
    public boolean isExistVideoPlayer(String url) {
        return db().getVideoPosition(url) != null;
    }
}
