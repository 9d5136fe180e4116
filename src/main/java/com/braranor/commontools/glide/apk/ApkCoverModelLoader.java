/*
 * Glide model loader that makes ApkCover usable as a load source. It accepts every ApkCover and
 * pairs each one with an ApkCoverDataFetcher that shares this loader's PackageManager.
 */
package com.braranor.commontools.glide.apk;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

@Keep
public class ApkCoverModelLoader implements ModelLoader<ApkCover, Drawable> {
    private PackageManager packageManager;

    public ApkCoverModelLoader(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public ModelLoader.LoadData<Drawable> buildLoadData(@NonNull ApkCover apkCover, int width, int height, @NonNull Options options) {
        // The cache key is the ApkCover itself, so cache hits depend on how ApkCover implements
        // equals and hashCode. The requested width and height play no part in the fetch.
        return new ModelLoader.LoadData<>(new ObjectKey(apkCover), new ApkCoverDataFetcher(packageManager, apkCover));
    }

    @Override
    public boolean handles(@NonNull ApkCover apkCover) {
        return true;
    }
}
