/*
 * Builds the folders the app stores files in and returns each as a path string ending in a slash.
 * Most getters join a fixed subfolder onto one of three roots: the app-private "update" or
 * "fileCache" dir from getDir, an app-specific external folder from getExternalFilesDir, or a
 * shared root that getBasePath resolves and caches in BASE_PATH. Every path getter calls
 * createIfNotExist before returning, so the folder normally exists on return, but a failed mkdirs
 * is not reported to the caller.
 */
package com.braranor.commontools.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/*
 * 所有目录前/都有
 */
public class SdCardUtils {

    /**
     * Shared root, set at most once by getBasePath while external storage is mounted; it stays
     * null otherwise, and nothing here clears it.
     */
    private static String BASE_PATH;

    /**
     * Returns true when the path already exists or mkdirs created it along with any missing
     * parents; every caller here ignores the result.
     */
    private static boolean createIfNotExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    public static String getAdConfigPath(Context context) {
        // Concatenating the File returned by getDir yields its path followed by adconfig/; folders
        // under getDir are private to the app.
        String adConfigPath = context.getDir("update", Context.MODE_PRIVATE) + "/adconfig/";
        createIfNotExist(adConfigPath);
        return adConfigPath;
    }

    public static String getAdblockCachePath(Context context) {
        String adblockPath = context.getDir("update", Context.MODE_PRIVATE) + "/adblock/";
        createIfNotExist(adblockPath);
        return adblockPath;
    }

    public static String getBackupBookmarkPath(Context context) {
        String backupPath = context.getDir("update", Context.MODE_PRIVATE) + "/bookmark/";
        createIfNotExist(backupPath);
        return backupPath;
    }

    /**
     * When QuicheUtils.isAndroidQ() is true the root is the app-specific external files folder,
     * otherwise a folder on the shared external storage root; a null getExternalFilesDir result
     * leaves BASE_PATH unset so the next call tries again.
     */
    private static String getBasePath(Context context) {
        if (BASE_PATH == null && isExternalStorageAvailable()) {
            if (QuicheUtils.isAndroidQ()) {
                File fileRoot = context.getExternalFilesDir("");
                if (fileRoot != null) BASE_PATH = fileRoot.getPath();
            } else {
                // This value already ends in a slash, so adding "/download/" gives a double slash,
                // which the filesystem reads as one separator.
                BASE_PATH = Environment.getExternalStorageDirectory() + "/UBrowser/";
            }

        }
        // Without external storage the app's own files folder stands in, uncached.
        return BASE_PATH != null ? BASE_PATH : context.getFilesDir().getPath();
    }

    public static String getDefEngineConfigPath(Context context) {
        String defEnginePath = context.getDir("update", Context.MODE_PRIVATE) + "/defaultengine/";
        createIfNotExist(defEnginePath);
        return defEnginePath;
    }

    public static String getDefaultDownloadPath(Context context) {
        // Folders on the shared root follow getBasePath, so they land in internal storage whenever
        // external storage is unmounted at the first successful lookup.
        String downloadPath = getBasePath(context) + "/download/";
        createIfNotExist(downloadPath);
        return downloadPath;
    }

    public static String getForYouConfigPath(Context context) {
        // getExternalFilesDir returns the named for_you subfolder of the app-specific external
        // area, and config/ is nested inside it; that area is removed with the app.
        String forYouPath = context.getExternalFilesDir("for_you") + "/config/";
        createIfNotExist(forYouPath);
        return forYouPath;
    }

    public static String getHomeCoverPath(Context context) {
        String path = context.getExternalFilesDir("home_cover") + "/server/";
        createIfNotExist(path);
        return path;
    }

    public static String getHomeTopBitmapPath(Context context) {
        String path = context.getExternalFilesDir("homeFile") + "/homeBg/";
        createIfNotExist(path);
        return path;
    }

    public static String getHomeWrapperCachePath(Context context) {
        String path = context.getExternalFilesDir("home_wrapper") + "/wrapper/";
        createIfNotExist(path);
        return path;
    }

    public static String getHomeWrapperLocalPath(Context context) {
        String localPath = context.getExternalFilesDir("home_cover") + "/local/";
        createIfNotExist(localPath);
        return localPath;
    }

    public static String getMSNLocalCachePath(Context context) {
        String localPath = context.getExternalFilesDir("news") + "/msn/";
        createIfNotExist(localPath);
        return localPath;
    }

    public static String getNewsCachePath(Context context) {
        // Unlike the other getDir folders here, this one sits under fileCache rather than update.
        String newsCachePath = context.getDir("fileCache", Context.MODE_PRIVATE) + "/newscache/";
        createIfNotExist(newsCachePath);
        return newsCachePath;
    }

    public static String getNightModeCachePath(Context context) {
        String downloadPath = context.getDir("update", Context.MODE_PRIVATE) + "/nightmode/";
        createIfNotExist(downloadPath);
        return downloadPath;
    }

    public static String getOffLinePath(Context context) {
        String offlinePath = getBasePath(context) + "/offline/";
        createIfNotExist(offlinePath);
        return offlinePath;
    }

    public static String getPhrasebookDownloadPath(Context context) {
        String phrasebookPath = getBasePath(context) + "/phrasebook/";
        createIfNotExist(phrasebookPath);
        return phrasebookPath;
    }

    public static String getPrivacyDownloadPath(Context context) {
        // The leading dot hides the folder in ordinary Unix-style listings.
        String privacyPath = getBasePath(context) + "/.privacy/";
        createIfNotExist(privacyPath);
        return privacyPath;
    }

    public static String getTranslateJSPath(Context context) {
        String translateJSPath = context.getDir("update", Context.MODE_PRIVATE) + "/js/";
        createIfNotExist(translateJSPath);
        return translateJSPath;
    }

    public static String getVideoSniffingCachePath(Context context) {
        String sniffingPath = context.getDir("update", Context.MODE_PRIVATE) + "/sniffingcache/";
        createIfNotExist(sniffingPath);
        return sniffingPath;
    }

    /**
     * 视频嗅探
     */
    public static String getVideoSniffingPath(Context context) {
        // Distinct from getVideoSniffingCachePath: this uses videosniffingcache/, that one
        // sniffingcache/, both under update.
        String sniffingPath = context.getDir("update", Context.MODE_PRIVATE) + "/videosniffingcache/";
        createIfNotExist(sniffingPath);
        return sniffingPath;
    }

    public static boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
