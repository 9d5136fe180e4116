/*
 * Keeps search-page background settings in a private SharedPreferences file and caches the listed
 * background images on disk. The icon and MD5 preferences are parallel comma-separated lists, and
 * position i in them maps to the file "<i>homeTopBg.webp". updateBitmap wipes the cache directory
 * and starts one asynchronous, checksum-verified download per pair. getBackgroundFile then picks a
 * random position. It returns that file if it exists, or else the last path that existed.
 */
package com.braranor.browser.dataprovider.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.SdCardUtils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

public class SearchBgImpl implements ISearchBgProvider {

    private Context mContext;
    private static final String FILE_NAME = "search_background";
    private final SharedPreferences mPrefs;
    /**
     * One editor is shared by all setters, and each setter calls apply(), which writes to disk
     * asynchronously.
     */
    private final SharedPreferences.Editor mEditor;
    private static final String TOGGLE = "toggle";
    private static final String MD5_KEY = "md5";
    private static final String ICON_KEY = "icon";
    private static final String LAST_FILE_PATH = "last_file_path";

    public SearchBgImpl(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has children. The
     * directory itself is removed last.
     */
    private void deleteAllFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteAllFile(files[i]);
                }
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Pairs URLs with MD5s by position and drains both queues in step. The running index becomes
     * the file-name prefix, so URL number 2 is saved as "2homeTopBg.webp". The loop ends when the
     * URL queue is empty.
     */
    private void downloadFile(final LinkedList<String> iconUrls, final LinkedList<String> md5s) {
        try {
            if (iconUrls == null || md5s == null || iconUrls.isEmpty() || md5s.isEmpty()) {
                return;
            }
            int index = 0;
            while (!iconUrls.isEmpty()) {
                String url = iconUrls.poll();
                String md5 = md5s.poll();
                startDownloadFile(url, md5, index);
                index++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Math.random() is in [0,1), so for length 3 a draw of 0.7 gives 2.1 and truncates to 2. The
     * result always falls in 0..length-1 when length > 0.
     */
    private int randomIndex(int length) {
        return (int) (Math.random() * length);
    }

    /**
     * The download lands in "<index>homeTopBgTemp.webp" and is renamed to "<index>homeTopBg.webp"
     * only when its MD5 equals the expected one.
     */
    private void startDownloadFile(String icon, final String md5, final int index) {
        final String fileName = index + "homeTopBg.webp";
        final String subFileName = index + "homeTopBgTemp.webp";
        final String filePath = SdCardUtils.getHomeTopBitmapPath(mContext);
        HttpRequest.getInstance().downloadFileAsyn(
                icon,
                filePath,
                subFileName, new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        File oldFile = new File(filePath, subFileName);
                        if (!oldFile.isFile() || !oldFile.exists())
                            return;
                        String md5_downloaded = Md5.md5_file(oldFile.getAbsolutePath());
                        boolean is_same = md5_downloaded.equals(md5);
                        if (!is_same) {
                            oldFile.delete();
                        } else {
                            File file = new File(filePath, fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                            oldFile.renameTo(file);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        // A failed download is only logged and leaves no file at that position.
                        UmeLogger.i("homeTopBg.jpg download failed because of %s, errorCode is %d", errMsg, statusCode);
                    }
                });
    }

    /**
     * Returns null when the toggle is off or either list is empty. Otherwise it picks a random
     * position, so repeated calls can return different images.
     */
    @Override
    public String getBackgroundFile() {
        if (!isToggle()) {
            return null;
        }
        String icon = getIcon();
        String md5 = getMd5();
        if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(md5)) {
            String[] iconStarts = icon.split(",");
            int index = randomIndex(iconStarts.length);
            String filePath = SdCardUtils.getHomeTopBitmapPath(mContext);
            // The index is appended directly to the directory path. For example, index 1 yields
            // "...1homeTopBg.webp".
            filePath = filePath + index + "homeTopBg.webp";
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    // Remembered as the fallback for later calls whose randomly chosen image has
                    // not been downloaded.
                    saveLastExistImagePath(filePath);
                    return filePath;
                } else {
                    String lastFilePath = getLastExistImagePath();
                    // A download for just the chosen position is started only when no earlier
                    // image path has been recorded. The null returned now may become an image on a
                    // later call.
                    if (TextUtils.isEmpty(lastFilePath)) {
                        String[] md5s = md5.split(",");
                        // The MD5 list can be shorter than the icon list, so the random index is
                        // bounds-checked against it.
                        if (index < 0 || index >= md5s.length) {
                            return null;
                        }
                        startDownloadFile(iconStarts[index], md5s[index], index);
                        return null;
                    }
                    return lastFilePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public String getIcon() {
        return mPrefs.getString(ICON_KEY, "");
    }

    @Override
    public String getLastExistImagePath() {
        return mPrefs.getString(LAST_FILE_PATH, "");
    }

    @Override
    public String getMd5() {
        return mPrefs.getString(MD5_KEY, "");
    }

    @Override
    public boolean isToggle() {
        return mPrefs.getBoolean(TOGGLE, false);
    }

    @Override
    public void saveLastExistImagePath(String lastSuccessPath) {
        // Called from getBackgroundFile each time an existing file is returned.
        mEditor.putString(LAST_FILE_PATH, lastSuccessPath).apply();
    }

    @Override
    public void setIcon(String icon) {
        mEditor.putString(ICON_KEY, icon).apply();
    }

    @Override
    public void setMd5(String md5) {
        mEditor.putString(MD5_KEY, md5).apply();
    }

    @Override
    public void setToggle(boolean isToggle) {
        mEditor.putBoolean(TOGGLE, isToggle).apply();
    }

    /**
     * Deletes the whole image directory first, so images from a previous list cannot stay under
     * reused position numbers. It then re-downloads every URL/MD5 pair.
     */
    @Override
    public void updateBitmap() {
        try {
            String filePath = SdCardUtils.getHomeTopBitmapPath(mContext);
            File file = new File(filePath);
            deleteAllFile(file);
            String icon = getIcon();
            String md5 = getMd5();
            if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(md5)) {
                return;
            }
            String[] iconStarts = icon.split(",");
            String[] md5s = md5.split(",");
            downloadFile(new LinkedList<String>(Arrays.asList(iconStarts)), new LinkedList<String>(Arrays.asList(md5s)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
