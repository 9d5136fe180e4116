package app.browser.engine.core.impl.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.FileProviderUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.ShareUtils;

/**
 * Shares an image of a page (long-press "share image", run once the storage permission is
 * granted): the image is fetched into the cache off the main thread and handed to the share
 * chooser; when it cannot be fetched or exposed, its address is shared as text.
 */
public class ShareImageTask {
    private final Activity activity;
    private final String imageUrl;

    public ShareImageTask(Activity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    public void execute() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ThreadPoolManager.getInstance().executor(() -> {
            File file = download();
            HandlerUtils.postOnMainThread(() -> share(file));
        });
    }

    private File download() {
        try {
            File dir = new File(activity.getCacheDir(), "share");
            dir.mkdirs();
            File file = new File(dir, "image_" + Math.abs(imageUrl.hashCode()));
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private void share(File file) {
        if (file != null) {
            try {
                Uri uri = FileProvider.getUriForFile(activity, FileProviderUtils.getFileProvider(activity), file);
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, null));
                return;
            } catch (Exception ignored) {
                // no FileProvider for the cache folder: share the address
            }
        }
        ShareUtils.sharePage(activity, null, imageUrl, null);
    }
}
