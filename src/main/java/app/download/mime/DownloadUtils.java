package app.download.mime;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.commontools.utils.FileProviderUtils;

import java.io.File;
import java.util.Locale;

/**
 * Network, notification, file-opening and formatting helpers of the download engine and screens.
 */
public class DownloadUtils {

    /** The connected network's ConnectivityManager type (0 mobile, 1 Wi-Fi), or null when offline. */
    public static Integer getNetworkType(Context context) {
        NetworkInfo info = getRequestClient(context);
        return info == null ? null : info.getType();
    }

    /** 0 when the download may use Wi-Fi only (allowed_network 2) and Wi-Fi is not connected, else 1. */
    public static int getWifiState(Context context, EDownloadInfo info) {
        if (info.getAllowed_network() != 2) {
            return 1;
        }
        Integer type = getNetworkType(context);
        return type != null && type == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** The connected network a request would go through, or null when there is none. */
    public static NetworkInfo getRequestClient(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManager getSystemNotificationManager(Context context) {
        return getNotificationManager(context);
    }

    /** Closes the notification shade; from Android 12 on the system no longer lets apps do it. */
    public static void collapseStatusBar(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public static boolean isNightMode(Context context) {
        return DataProvider.getInstance().getAppSettings().isNightMode();
    }

    /** A content uri of the app's FileProvider from Android 7 on, a file uri before. */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FileProviderUtils.getFileProvider(context), file);
        }
        return Uri.fromFile(file);
    }

    /** Views the file with the app the system picks; the type is guessed from the name when none is given. */
    public static void openFile(Context context, File file, String mimeType) {
        if (TextUtils.isEmpty(mimeType) || "application/octet-stream".equals(mimeType)) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String guessed = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ENGLISH));
            mimeType = guessed != null ? guessed : "*/*";
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getUri(context, file), mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void openFile(Context context, EDownloadInfo info) {
        openFile(context, new File(info.getSave_path(), info.getFile_name()), info.getMime_type());
    }

    public static void openDownload(Context context, EDownloadInfo info) {
        openFile(context, info);
    }

    public static void openDownloadedFile(Context context, File file, String mimeType) {
        openFile(context, file, mimeType);
    }

    public static void shareFile(Context context, String dir, String name) {
        try {
            File file = new File(dir, name);
            Intent intent = new Intent(Intent.ACTION_SEND);
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ENGLISH));
            intent.setType(type != null ? type : "*/*");
            intent.putExtra(Intent.EXTRA_STREAM, getUri(context, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, name);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** "1.5MB/3.0MB"; only the saved size while the total is unknown. */
    public static String formatProgress(Context context, long current, long total) {
        if (total <= 0) {
            return formatFileSize(current);
        }
        return formatFileSize(current) + "/" + formatFileSize(total);
    }

    public static String formatSpeed(long bytesPerSecond) {
        return formatFileSize(bytesPerSecond) + "/s";
    }

    /** Binary units: 512 gives "512B", 1536 gives "1.5KB", 3145728 gives "3.0MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        } else if (size < (1 << 20)) {
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        } else if (size < (1 << 30)) {
            return String.format(Locale.getDefault(), "%.1fMB", size / (float) (1 << 20));
        }
        return String.format(Locale.getDefault(), "%.1fGB", size / (float) (1 << 30));
    }
}
