/*
 * Builds and queues download tasks for a URL, sending each request first through either a
 * storage-permission prompt or a DownloadInfoDialog. downloadWithPermissionCheck and
 * downloadToCurrentSpace test the same permission condition. When it holds,
 * saveParamsAndRequestPermission stores every argument as extras on the activity's intent and
 * shows the storage dialog. Given that bundle, start reads the values back and resumes with either
 * the dialog or downloadToCurrentSpace. downloadToCurrentSpace picks the save folder from the
 * current privacy space, and createAndStartDownload settles the file name and hands a
 * DownloadManager.DownloadRequest to the manager. The bundle keys written in
 * saveParamsAndRequestPermission and read in start must stay identical.
 */
package app.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.download.mime.DownloadFileNames;
import app.download.settings.DownloadSettings;
import app.download.ui.DownloadInfoDialog;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.commontools.permisssion.PermissionsChecker;
import com.braranor.commontools.utils.QuicheUtils;

public class DownloadStarter {

    /**
     * create download task
     *
     * @param fileName           filename
     * @param url                download url
     * @param contentDisposition content disposition
     * @param mimetype           content type
     * @param cookie             cookie data
     */
    public static void createAndStartDownload(Activity context, String downloadPath, String url,
                                              String contentDisposition, String fileName,
                                              String mimetype, String cookie,
                                              String userAgent, String refer, String tag, boolean isMp3) {

        // Only a null name is guessed from the URL, Content-Disposition and MIME type. An empty
        // name skips the guess and gets the literal fallback below, and so does a guess that comes
        // back empty.
        if (fileName == null) {
            fileName = DownloadFileNames.guessFileName(url, contentDisposition, mimetype);
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = "nameUnknown";
        }
        // For audio extraction, everything from the last dot onward is replaced by .mp3: clip.mp4
        // gives clip.mp3, song gives song.mp3, and a.b.c gives a.b.mp3. The fallback name has no
        // dot, so it becomes nameUnknown.mp3.
        if (isMp3) {
            int lastPos = fileName.lastIndexOf(".");
            if (lastPos != -1) {
                fileName = fileName.substring(0, lastPos);
            }
            fileName = fileName + ".mp3";
        }

        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(url, fileName, downloadPath);
        // The cookie header is read fresh from the WebView CookieManager for this URL when the
        // request is built.
        request.setCookieData(CookieManager.getInstance().getCookie(url));
        // The request records the same current privacy space id that downloadToCurrentSpace used
        // to choose downloadPath.
        request.setPrivacyId(DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        // The category is computed from the final name, after the .mp3 rewrite above.
        request.setFileType(DownloadManager.getInstance().getCategoryName(context, fileName));
        request.setTag(tag);
        request.setVideoToAudio(isMp3);
        // Whether a notification is shown follows the global setting at the moment the task is
        // created.
        request.setShowNotify(DownloadSettings.getInstance().isNotificationEnabled());
        // A null or empty user agent or referer leaves the request's own value untouched.
        if (!TextUtils.isEmpty(userAgent)) {
            request.setUserAgent(userAgent);
        }
        if (!TextUtils.isEmpty(refer)) {
            request.setReferer(refer);
        }


        DownloadManager.getInstance().startDownload(context, request);
    }

    /**
     * Resumes a request saved by saveParamsAndRequestPermission. Absent keys read as the Bundle
     * defaults false, null and 0, so a bundle without isSkip shows the dialog. The dialog path
     * drops fileName, tag and isAudio, which only downloadToCurrentSpace uses.
     */
    public static void start(Activity context, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        boolean isSkipDialog = bundle.getBoolean("isSkip");
        String filename = bundle.getString("fileName");
        String url = bundle.getString("url");
        String userAgent = bundle.getString("userAgent");
        String contentDisposition = bundle.getString("contentDisposition");
        String mimetype = bundle.getString("mimetype");
        long contentLength = bundle.getLong("contentLength");
        String cookie = bundle.getString("cookie");
        String refer = bundle.getString("referer");
        String tag = bundle.getString("tag");
        boolean isMp3 = bundle.getBoolean("isAudio");
        if (!isSkipDialog) {
            showDownloadDialog(context, url, userAgent, contentDisposition, mimetype, contentLength, cookie, refer);

        } else {
            downloadToCurrentSpace(context, filename, url, userAgent, contentDisposition, mimetype, contentLength, cookie, refer, tag, isMp3);
        }


    }

    /**
     * Copies all arguments into a new Bundle and merges it into the activity's current intent
     * extras, so they outlive the permission dialog; earlier values under the same keys are
     * overwritten. If getIntent returns null, nothing is stored, yet the storage dialog is still
     * shown.
     */
    public static void saveParamsAndRequestPermission(Activity context, String filename, String url, String userAgent,
                                                      String contentDisposition, String mimetype,
                                                      long contentLength, String cookie, String refer, String tag, boolean isSkipDialog, boolean isMp3) {

        if (context == null) {
            return;
        }
        Intent i = context.getIntent();
        if (i != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fileName", filename);
            bundle.putString("url", url);
            bundle.putString("userAgent", userAgent);
            bundle.putString("contentDisposition", contentDisposition);
            bundle.putString("mimetype", mimetype);
            bundle.putLong("contentLength", contentLength);
            bundle.putString("cookie", cookie);
            bundle.putBoolean("isSkip", isSkipDialog);
            bundle.putString("referer", refer);
            bundle.putString("tag", tag);
            bundle.putBoolean("isAudio", isMp3);

            i.putExtras(bundle);
        }
        PermissionsChecker.showStorageDialog(context, 1793);

    }

    /**
     * Entry point for a fresh download. The permission branch is taken only on API 23 or later,
     * when isAndroidQ is false and checkStoragePermission returns true. Otherwise the ask-new-task
     * setting chooses between the info dialog and a direct download.
     */
    public static void downloadWithPermissionCheck(Activity context, String url, String userAgent,
                                                   String contentDisposition, String mimetype,
                                                   long contentLength, String cookie, String refer) {
        if (!QuicheUtils.isAndroidQ() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionsChecker.checkStoragePermission(context)) {
            // The parameters are saved with an empty name and tag and isSkip false, so
            // start later shows the dialog.
            saveParamsAndRequestPermission(context, "", url, userAgent, contentDisposition, mimetype, contentLength, cookie, refer, "", false, false);
        } else if (DownloadSettings.getInstance().isAskNewTask()) { // 没有申请权限
            showDownloadDialog(context, url, userAgent, contentDisposition, mimetype, contentLength, cookie, refer);
        } else {
            // "Ask before each download" is off: the guessed name goes to the current space.
            downloadToCurrentSpace(context, null, url, userAgent, contentDisposition, mimetype, contentLength, cookie, refer, "", false);
        }

    }

    /**
     * fileName may be null here, in which case createAndStartDownload guesses it; tag and isMp3
     * pass through unchanged.
     */
    public static void downloadToCurrentSpace(Activity context, String fileName,
                                              String url, String userAgent,
                                              String contentDisposition, String mimetype,
                                              long contentLength, String cookie, String refer, String tag, boolean isMp3) {
        //下载至当前隐私空间
        if (!QuicheUtils.isAndroidQ() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionsChecker.checkStoragePermission(context)) {//如果没有存储权限
            // isSkip is true here, so start returns to this method with the same
            // name, tag and mp3 flag.
            saveParamsAndRequestPermission(context, fileName, url, userAgent, contentDisposition, mimetype, contentLength, cookie, refer, tag, true, isMp3);
        } else {
            String savePath;
            // Space id 0 selects the ordinary download folder. Any other id, including null
            // because the literal is the receiver of equals, selects the privacy folder.
            if ("0".equals(DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId())) {
                savePath = DownloadSettings.getInstance().getDownloadPath();
            } else {
                savePath = DownloadSettings.getInstance().getPrivacyDownloadPath();
            }
            createAndStartDownload(context, savePath, url, contentDisposition, fileName, mimetype, cookie, userAgent, refer, tag, isMp3);
        }
    }

    /**
     * Creates a new dialog on every call and passes it only URL-related data; no file name, tag or
     * audio flag reaches it.
     */
    public static void showDownloadDialog(Activity context, String url, String userAgent, String contentDisposition, String mimetype, long contentLength, String cookie, String refer) {
        DownloadInfoDialog infoDialog = new DownloadInfoDialog(context);
        infoDialog.setDownloadInfo(url, contentDisposition, mimetype, contentLength, userAgent, cookie, refer);
        infoDialog.showDialog();
    }
}
