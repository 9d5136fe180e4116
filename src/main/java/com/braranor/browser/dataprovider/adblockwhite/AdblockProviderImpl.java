/*
 * Downloads a whitelist rules file for ad blocking into the adblock cache directory and installs
 * it only if its MD5 matches the expected value. The `open` flag is first published on the app
 * bus, before any download starts. The body is fetched asynchronously to a temporary file name. On
 * success the temporary file is hashed: a mismatch deletes it, and a match replaces the stored
 * rules file.
 */
package com.braranor.browser.dataprovider.adblockwhite;

import android.content.Context;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.SdCardUtils;

import java.io.File;

public class AdblockProviderImpl implements IAdblockWhiteProvider {
    private Context mContext;

    public AdblockProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public void saveAdblockWhiteFile(final String md5, String httpurl,boolean open) {
        // Posted before the download begins, so it goes out whether or not the download later
        // succeeds.
        AppBus.getInstance().post(new BusEvent(262, open));
        final String filePath = SdCardUtils.getAdblockCachePath(mContext);
        final String fileName = "adwhitedomainrules.dat";
        // Downloading under a separate name means a partial or mismatching body never overwrites
        // the rules file already in place.
        final String subFileName = "adwhitedomainrulesTemp.dat";
        HttpRequest.getInstance().downloadFileAsyn(
                httpurl,
                filePath,
                subFileName, new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            File oldFile = new File(filePath, subFileName);
                            if (!oldFile.isFile() || !oldFile.exists()) {
                                return;
                            }
                            String md5_downloaded = Md5.md5_file(oldFile.getAbsolutePath());
                            // A null hash counts as a mismatch, so the temporary file is deleted
                            // instead of installed.
                            boolean is_same = md5_downloaded != null && md5_downloaded.equals(md5);
                            if (!is_same) {
                                oldFile.delete();
                            } else {
                                File file = new File(filePath, fileName);
                                // The existing target is removed first because File.renameTo onto
                                // an existing file is platform-dependent and may fail.
                                if (file.exists()) {
                                    file.delete();
                                }
                                oldFile.renameTo(file);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                    }
                });
    }
}
