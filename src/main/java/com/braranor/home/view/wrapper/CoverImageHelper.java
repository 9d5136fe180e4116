package com.braranor.home.view.wrapper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.braranor.commontools.utils.FileProviderUtils;
import com.braranor.commontools.utils.SdCardUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery (request 256) and crops it (request 257) into a new local cover.
 * The names it gives back are bare file names inside the local cover folder
 * (SdCardUtils.getHomeWrapperLocalPath), which the local cover view puts in front. Below Q the crop
 * writes straight into that folder; from Q on it writes, through the app's FileProvider, to a
 * temporary file in the cache, which getCropOutputPath moves into the folder. Without a crop app the
 * picture is copied as it is and the result reaches the activity the same way.
 */
public class CoverImageHelper {
    public static final int REQUEST_PICK = 256;
    public static final int REQUEST_CROP = 257;

    /** The bare file name of the last crop. */
    public static String outputPath;

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public static void cropImage(Uri uri, Activity activity) {
        outputPath = "cover_" + System.currentTimeMillis() + ".jpg";
        File output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new File(tempDir(activity), outputPath)
                : new File(SdCardUtils.getHomeWrapperLocalPath(activity), outputPath);
        // The cache is private to the app, so the crop app gets a content uri of the app's FileProvider for it.
        Uri outputUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? FileProvider.getUriForFile(activity, FileProviderUtils.getFileProvider(activity), output)
                : Uri.fromFile(output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The grant flags reach the data and the ClipData only, not the extras.
            intent.setClipData(ClipData.newRawUri(null, outputUri));
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException | SecurityException e) {
            copyAsResult(uri, output, activity);
        }
    }

    private static void copyAsResult(Uri uri, File output, Activity activity) {
        int result = Activity.RESULT_CANCELED;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            copy(in, output);
            result = Activity.RESULT_OK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.createPendingResult(REQUEST_CROP, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(activity, result, new Intent().setData(Uri.fromFile(output)));
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, File output) throws IOException {
        try (OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Moves the finished crop into the local cover folder and gives its bare file name, or null when the move fails. */
    public static String getCropOutputPath(Context context) {
        File temp = new File(tempDir(context), outputPath);
        File target = new File(SdCardUtils.getHomeWrapperLocalPath(context), outputPath);
        // The cache and the cover folder can be on different file systems, where a rename fails.
        if (temp.isFile() && !temp.renameTo(target)) {
            try (InputStream in = new FileInputStream(temp)) {
                copy(in, target);
            } catch (IOException e) {
                e.printStackTrace();
                target.delete();
                return null;
            }
            temp.delete();
        }
        return outputPath;
    }

    public static void clearTemp(Context context) {
        File[] files = tempDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static File tempDir(Context context) {
        File dir = new File(context.getCacheDir(), "cover_crop");
        dir.mkdirs();
        return dir;
    }
}
