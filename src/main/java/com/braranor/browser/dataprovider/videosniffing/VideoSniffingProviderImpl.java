/*
 * Downloads a file asynchronously to the video sniffing cache path as get_video.dat. On success it
 * computes the file's MD5, and only when that equals sign does it copy the file to the video
 * sniffing path under the same name. The cached download is deleted after the check whether or not
 * it matched. Download failures and any exception during the check are ignored, so the caller gets
 * no result either way.
 */
package com.braranor.browser.dataprovider.videosniffing;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.FileUtils;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.SdCardUtils;

import java.io.File;

public class VideoSniffingProviderImpl implements IVideoSniffingProvider {

    private Context mContext;

    public VideoSniffingProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public void saveVideoSniffingFile(final String sign, final String downloadUrl) {
        final String cachePath = SdCardUtils.getVideoSniffingCachePath(mContext);
        // The name is fixed, so every call uses the same cache file and the same result file.
        final String filename = "get_video.dat";

        HttpRequest.getInstance().downloadFileAsyn(downloadUrl, cachePath, filename, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    File file = new File(cachePath, filename);
                    if (!file.exists()) {
                        return;
                    }

                    String md5 = Md5.md5_file(file.getAbsolutePath());
                    // The hash must equal sign exactly as strings; an empty or null hash never
                    // matches.
                    if (!TextUtils.isEmpty(md5) && md5.equals(sign)) {

                        File resultFile = new File(SdCardUtils.getVideoSniffingPath(mContext), filename);
                        if (!resultFile.exists()) {
                            resultFile.createNewFile();
                        }

                        FileUtils.copyFile(file, resultFile);
                    }
                    // Reached after a match and a mismatch alike, so the cache keeps no copy.
                    file.delete();
                } catch (Exception e) {
                }
            }

            // Failed downloads are dropped silently and leave any earlier result file as it was.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
