package com.braranor.browser.downloadprovider;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

/**
 * Worker of a video-to-audio request (isVideoToAudio). There is no codec on board to take the audio
 * track out of a video, so the source is fetched like any other download and saved under the
 * request's audio name.
 */
public class AudioWorker extends DownloadWorker {

    public AudioWorker(EDownloadInfo info) {
        super(info);
    }
}
