/*
 * Glide data fetcher that extracts the launcher icon from an APK file on disk for an ApkCover
 * model. loadData parses the archive at icon.filePath with the PackageManager, points the parsed
 * ApplicationInfo at that same file, and asks for its icon. It reports either the Drawable or a
 * failure to Glide's callback on the calling thread. No stream or handle is held, so cleanup and
 * cancel have nothing to release.
 */
package com.braranor.commontools.glide.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

@Keep
public class ApkCoverDataFetcher implements DataFetcher<Drawable> {
    private ApkCover icon;
    private PackageManager packageManager;

    public ApkCoverDataFetcher(PackageManager packageManager, ApkCover icon) {
        this.icon = icon;
        this.packageManager = packageManager;
    }

    @NonNull
    @Override
    public Class<Drawable> getDataClass() {
        return Drawable.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide that the drawable was produced on the device.
        return DataSource.LOCAL;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {

    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Drawable> callback) {
        Drawable drawable = null;
        try {
            // getPackageArchiveInfo gives null for a file it cannot parse as an APK, and that case
            // falls through to the failure report below.
            PackageInfo pi = packageManager.getPackageArchiveInfo(icon.filePath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                ApplicationInfo appInfo = pi.applicationInfo;
                // The ApplicationInfo parsed from an archive does not point at the file, so both
                // source paths are set to it, which lets getApplicationIcon read the icon
                // resources from the APK.
                appInfo.sourceDir =icon.filePath;
                appInfo.publicSourceDir = icon.filePath;
                drawable = packageManager.getApplicationIcon(appInfo);
            }
        } catch (Exception e) {
            callback.onLoadFailed(new Exception("load apkIcon failed"));
            return;
        } catch (Throwable e) {
            callback.onLoadFailed(new Exception("load apkIcon failed"));
            throw e;
        }
        if (drawable != null) {
            callback.onDataReady(drawable);
        } else {
            callback.onLoadFailed(new Exception("load apkIcon failed"));
        }
    }
}
