package com.braranor.browser.downloadprovider;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.commontools.logger.UmeLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.resource.KeyCodes;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Worker of an HLS playlist (.m3u/.m3u8): it reads the playlist (the first stream of a master
 * playlist), fetches the media segments in order and joins them in the cache file, which the
 * DownloadWorker finish path then saves under the name with ".ts" in place of the playlist
 * extension. A paused download starts over when resumed.
 */
public class DownloadM3U8Worker extends DownloadWorker {

    public DownloadM3U8Worker(EDownloadInfo info) {
        super(info);
    }

    /** A playlist has no length to probe. */
    @Override
    public void pingServer() {
    }

    @Override
    public void downloadInThreads(int threadNum) {
        File cache = cacheFile();
        cache.delete();
        EDownloadInfo row = loadInfo();
        row.setThread_no1(0);
        row.setThread_no2(0);
        row.setThread_no3(0);
        row.setTotal_bytes(0);
        storeInfo(row);
        try (OutputStream out = new FileOutputStream(cache)) {
            List<HttpUrl> segments = readPlaylist(HttpUrl.get(info.getLink_url()));
            byte[] buffer = new byte[16384];
            for (HttpUrl segment : segments) {
                checkState();
                try (Response response = httpClient.newCall(request(segment)).execute()) {
                    if (response.code() >= 400) {
                        throw new StopException(144, "error with status code " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        row.setThread_no1(row.getThread_no1() + n);
                    }
                }
                storeInfo(row);
                listener.showProgressNotification(context, info.getDownloadId());
            }
        } catch (IOException | IllegalArgumentException e) {
            UmeLogger.i("m3u8 download io exception %s ", e.getMessage());
            checkRetry(true);
            return;
        }
        row.syncTotalBytes();
        String name = row.getFile_name().replaceAll("\\.m3u8?$", ".ts");
        row.setFile_name(name);
        info.setFile_name(name);
        storeInfo(row);
    }

    /** The segment urls of a media playlist; a master playlist is followed to its first stream. */
    public final List<HttpUrl> readPlaylist(HttpUrl url) throws IOException {
        String body;
        try (Response response = httpClient.newCall(request(url)).execute()) {
            if (response.code() >= 400) {
                throw new StopException(144, "error with status code " + response.code());
            }
            body = response.body().string();
        }
        List<HttpUrl> segments = new ArrayList<>();
        boolean streamInfo = false;
        for (String line : body.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInfo = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                HttpUrl target = url.resolve(line);
                if (target == null) {
                    continue;
                }
                if (streamInfo) {
                    return readPlaylist(target);
                }
                segments.add(target);
            }
        }
        return segments;
    }

    public final Request request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (info.getCookie_data() != null) {
            builder.addHeader("cookie", info.getCookie_data());
        }
        if (info.getUser_agent() != null) {
            builder.addHeader("User-Agent", info.getUser_agent());
        }
        if (info.getReferer() != null) {
            builder.addHeader("Referer", info.getReferer());
        }
        return builder.build();
    }

    /** Pause, cancel and delete, as seen in the stored row, stop the download between segments. */
    public final void checkState() {
        EDownloadInfo row = loadInfo();
        if (row == null || row.isDeleted()) {
            stopped = true;
            throw new StopException(0, "delete by user action");
        }
        if (KeyCodes.isCancelled(row.getCurrent_status())) {
            stopped = true;
            throw new StopException(143, "cancel by user action");
        }
        if (KeyCodes.isKey120(row.getCurrent_status())) {
            stopped = true;
            throw new StopException(120, "pause by user action");
        }
    }
}
