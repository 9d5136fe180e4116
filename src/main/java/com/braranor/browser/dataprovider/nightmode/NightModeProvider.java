/*
 * Downloads the night mode data file asynchronously and installs it only if its MD5 matches the
 * expected value. The file is fetched under a temporary name into the night mode cache directory.
 * On success the callback hashes it, replaces nightmode.dat with it on a match, and deletes it
 * otherwise. Failures are only logged.
 */
package com.braranor.browser.dataprovider.nightmode;

import android.content.Context;

import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.SdCardUtils;

import java.io.File;

public class NightModeProvider implements INightModeProvider {
    private Context mContext;

    public NightModeProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public void saveNightModeFile(final String md5, final String url) {
        try {
            final String parentFile = SdCardUtils.getNightModeCachePath(mContext);
            // downloadFileAsyn returns before the download ends. The callback runs later with
            // parentFile captured, so the temporary name it rebuilds must match the one passed
            // here.
            HttpRequest.getInstance().downloadFileAsyn(url, parentFile, "nightModeTemp.dat", new StringCallback() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    UmeLogger.i("nightMode.dat download failed because of %s, errorCode is %d", errorMessage, errorCode);
                }

                @Override
                public void onSuccess(String response) {
                    File tempFile = new File(parentFile, "nightModeTemp.dat");
                    if (tempFile.isFile() && tempFile.exists()) {
                        String addon_md5 = Md5.md5_file(tempFile.getAbsolutePath());
                        // The computed hash is compared to md5 with String.equals, so the case of
                        // the hex digits must agree.
                        if (addon_md5.equals(md5)) {
                            File file = new File(parentFile, "nightmode.dat");
                            // The old file is deleted first so that the rename target is free. The
                            // results of delete and renameTo are not checked.
                            if (file.exists()) {
                                file.delete();
                            }

                            tempFile.renameTo(file);
                        } else {
                            tempFile.delete();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
