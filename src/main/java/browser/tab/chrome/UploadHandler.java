/*
 * Turns a page's file-upload request into an Android picker activity and returns the picked uri to
 * the page's callback. showFileChooser (array callback) and showFileChooserLegacy (single-uri
 * callback) both check permissions, work out the MIME type and capture mode, and pick a camera,
 * video, audio, content or generic chooser intent. launchChooser starts it with request code 11.
 * onActivityResult, forwarded by the owning client, takes the uri from the returned data or from
 * the camera file set up by createCameraIntent, answers whichever callback is set and marks the
 * result ready. A second request of the same kind on one handler returns without opening a picker.
 */
package browser.tab.chrome;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.browser.core.StringIds;

import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.FileProviderUtils;

import java.io.File;

public class UploadHandler {
    /**
     * No output uri is set, so the recording has to come back in the result data.
     */
    public final Intent createVideoIntent() {
        return new Intent("android.media.action.VIDEO_CAPTURE");
    }

    /**
     * Handles all the state of an upload request after the user clicks the button.
     */
    public Activity activity;
    /**
     * Set by onActivityResult. The owning client only cancels handlers where it is still false.
     */
    public boolean hasResult;

    public ValueCallback<Uri> singleCallback;
    public ValueCallback<Uri[]> multiCallback;

    /**
     * Output uri handed to the camera. It is returned to the page when the camera reports OK with
     * no data and the photo file exists.
     */
    public Uri cameraUri = null;
    /**
     * Set when the fallback chooser replaces an intent that no activity could handle; cleared by
     * the next result.
     */
    public boolean pendingCancel;
    /**
     * Path of the photo file the camera intent writes to. It is reset to null on each request and
     * set again only when a camera intent is built.
     */
    public String cameraPath;

    public UploadHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean isResultReady() {
        return hasResult;
    }

    public void showFileChooserLegacy(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Without permissions the callback gets null at once and no picker opens.
        if (!checkPermissions()) {
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }
            return;
        }
        // A request made while one is pending is ignored.
        if (singleCallback != null) {
            return;
        }
        singleCallback = uploadMsg;

        String capture = "";
        String[] types = acceptType.split(";");
        String mimeType = types[0];

        for (String type : types) {
            String[] split = type.split("=");
            if (split.length == 2 && "capture".equals(split[0])) {
                capture = split[1];
            }
        }
        cameraPath = null;
        // For each media type, the matching capture value starts the capture intent alone and
        // filesystem starts the content picker. Any other value offers both: the capture intent as
        // an initial choice, with the content picker as the chooser's main intent.
        if (mimeType.equals("image/*")) {
            if (capture.equals("camera")) {
                launchChooser(createCameraIntent());
            } else if (capture.equals("filesystem")) {
                launchChooser(createContentIntent("image/*"));
            } else {
                Intent imageChooser = createChooserIntent(createCameraIntent());
                imageChooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("image/*"));
                launchChooser(imageChooser);
            }
        } else if (mimeType.equals("video/*")) {
            if (capture.equals("camcorder")) {
                launchChooser(createVideoIntent());
            } else if (capture.equals("filesystem")) {
                launchChooser(createContentIntent("video/*"));
            } else {
                Intent videoChooser = createChooserIntent(createVideoIntent());
                videoChooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("video/*"));
                launchChooser(videoChooser);
            }
        } else if (mimeType.equals("audio/*")) {
            if (capture.equals("microphone")) {
                launchChooser(createAudioIntent());
            } else if (capture.equals("filesystem")) {
                launchChooser(createContentIntent("audio/*"));
            } else {
                Intent soundChooser = createChooserIntent(createAudioIntent());
                soundChooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("audio/*"));
                launchChooser(soundChooser);
            }
        } else {
            launchChooser(createFileChooserIntent());
        }
    }

    public void showFileChooser(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        if (!checkPermissions()) {
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }
            return;
        }
        if (multiCallback != null) {
            return;
        }

        // A null params object returns after the permission check without answering the callback.
        if (fileChooserParams == null) {
            return;
        }

        multiCallback = uploadMsg;

        String mimeType = fileChooserParams.getAcceptTypes()[0];
        String capture;
        if (fileChooserParams.isCaptureEnabled()) {
            capture = mimeType.equals("video/*") ? "camcorder" : mimeType.equals("audio/*") ? "microphone" : "camera";
        } else {
            capture = "";
        }

        cameraPath = null;
        if (mimeType.equals("image/*")) {
            if (capture.equals("camera")) {
                launchChooser(createCameraIntent());
            } else if (capture.equals("filesystem")) {
                launchChooser(createContentIntent("image/*"));
            } else {
                Intent imageChooser = createChooserIntent(createCameraIntent());
                imageChooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("image/*"));
                launchChooser(imageChooser);
            }
        } else if (mimeType.equals("video/*")) {
            if (capture.equals("camcorder")) {
                launchChooser(createVideoIntent());
            } else if (capture.equals("filesystem")) {
                launchChooser(createContentIntent("video/*"));
            } else {
                Intent videoChooser = createChooserIntent(createVideoIntent());
                videoChooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("video/*"));
                launchChooser(videoChooser);
            }
        } else if (mimeType.equals("audio/*")) {
            if (capture.equals("microphone")) {
                launchChooser(createAudioIntent());
            } else if (capture.equals("filesystem")) {
                launchChooser(createContentIntent("audio/*"));
            } else {
                Intent soundChooser = createChooserIntent(createAudioIntent());
                soundChooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("audio/*"));
                launchChooser(soundChooser);
            }
        } else {
            launchChooser(createFileChooserIntent());
        }
    }

    /**
     * Notify the handler that the file has been selected.
     */
    public void onActivityResult(int resultCode, Intent data) {
        // A cancel result while pendingCancel is set clears the flag and is answered like any
        // other cancel.
        if (resultCode == Activity.RESULT_CANCELED && pendingCancel) {
            pendingCancel = false;
        }

        Uri result = null;

        try {
            // Data from an OK result is used first.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            // With no data uri, a FileProvider uri is built for the camera file but kept only when
            // data is non-null and the result is OK. Any exception, including the one from a null
            // cameraPath when no camera intent was built, is logged and leaves result null.
            if (result == null) {
                File cameraFile = new File(cameraPath);
                result = FileProvider.getUriForFile(activity, FileProviderUtils.getFileProvider(activity.getApplicationContext()), cameraFile);
                if (data == null || resultCode != Activity.RESULT_OK) {
                    result = null;
                }
            }

            // An OK result with no data means the camera wrote to EXTRA_OUTPUT. cameraUri is
            // returned when the file exists.
            if (result == null  && data == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraPath);
                if (cameraFile.exists()) {
                    result = cameraUri;
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    activity.sendBroadcast(mediaScanIntent);
                }
            }
        } catch (Exception e) {
            UmeLogger.e("UploadHandler", "new cameraFile err");
        }

        // Only one callback is set per handler. The array callback gets an empty array rather than
        // null when nothing was picked, so a cancelled picker yields new Uri[]{}, while the single
        // callback gets null.
        if (singleCallback != null) {
            singleCallback.onReceiveValue(result);
        } else if (multiCallback != null) {
            if (result != null) {
                multiCallback.onReceiveValue(new Uri[]{result});
            } else {
                multiCallback.onReceiveValue(new Uri[]{});
            }
        }
        // Marks the request answered so the client's dismissUpload does not answer it again.
        hasResult = true;
        pendingCancel = false;
    }

    /**
     * Builds DCIM/browser-photos under the app's external files dir and names the photo after the
     * current time in milliseconds. Setting cameraPath and cameraUri here is what lets
     * onActivityResult find the photo, so any chooser that includes this intent prepares them as
     * well.
     */
    public final Intent createCameraIntent() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = activity.getExternalFilesDir("DCIM");
        final String externalDataPath = externalDataDir.getPath();
        final File externalFile = new File(externalDataPath);
        final File externalCameraFile = new File(externalFile.getAbsolutePath()
                + File.separator + "browser-photos");
        if (!externalCameraFile.exists()) {
            externalCameraFile.mkdirs(); // create folder if necessary
        }

        cameraPath = externalCameraFile + "/" + System.currentTimeMillis() + ".jpg";

        // On N and later the output is a FileProvider uri under the package's .fileprovider
        // authority, and write permission is granted. Earlier versions insert a MediaStore row
        // with the path as DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(cameraPath));
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, cameraPath);
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }

        return cameraIntent;
    }

    /**
     * The given intents appear as extra initial choices. Callers put the main intent in
     * EXTRA_INTENT, and the chooser is titled with the choose_upload string.
     */
    public final Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE,
                activity.getResources().getString(StringIds.choose_upload));
        return chooser;
    }

    /**
     * A GET_CONTENT picker for any type, with camera and video capture offered too. Building it
     * also resets cameraPath through createCameraIntent.
     */
    public final Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent(), createVideoIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    public final Intent createContentIntent(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(type);
        return i;
    }

    public final Intent createAudioIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * On M and later, storage write and camera must both be granted already. If either is missing,
     * both are requested and false is returned, so the current request is answered with null. Any
     * exception also yields false.
     */
    public final boolean checkPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean sda = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (sda && camera) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10086);
                }
            } else {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final void launchChooser(Intent intent) {
        try {
            // 11 is the request code TabChromeClient.onActivityResult matches before forwarding
            // the result here.
            activity.startActivityForResult(intent, 11);
        } catch (ActivityNotFoundException e) {
            // in case chooser cause exception, use file chooser as default
            try {
                // Set before the fallback starts. If the fallback also fails, nothing is started
                // and the callback stays unanswered until the client cancels the handler.
                pendingCancel = true;
                activity.startActivityForResult(createFileChooserIntent(), 11);
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
