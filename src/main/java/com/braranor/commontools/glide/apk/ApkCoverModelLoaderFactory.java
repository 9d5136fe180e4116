/*
 * Glide factory that creates ApkCoverModelLoader instances, each given the PackageManager of the
 * context held since construction. Glide calls build when it assembles its loaders, and teardown
 * has nothing to free.
 */
package com.braranor.commontools.glide.apk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

@Keep
public class ApkCoverModelLoaderFactory implements ModelLoaderFactory<ApkCover, Drawable> {
    private Context mContext;
    public ApkCoverModelLoaderFactory(Context context){
        this.mContext = context;
    }

    @NonNull
    @Override
    public ModelLoader<ApkCover, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
        // The PackageManager is fetched from the context on every build call rather than kept in a
        // field.
        return new ApkCoverModelLoader(mContext.getPackageManager());
    }

    @Override
    public void teardown() {

    }
}
