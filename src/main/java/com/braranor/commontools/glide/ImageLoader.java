/*
 * Static helpers that hand images from URLs, files, byte arrays, drawable resources and APK covers
 * to Glide for display in an ImageView, plus two synchronous helpers that decode PNGs from the
 * assets folder. Each display method builds one Glide request from the given context. Most of them
 * stop silently when the view or source is missing, center-crop first, optionally round or
 * circle-crop, disable the default animation, usually set a placeholder, and cache both source and
 * transformed results on disk. The asset helpers share one path-building rule, and isPictureExist
 * reuses getBitmapFromAsset. The nested SimpleTarget is the callback type for loadAsBitmap.
 */
package com.braranor.commontools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import com.braranor.commontools.glide.apk.ApkCover;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/*
* 图片
*/
public class ImageLoader {

    /**
     * 加载圆形图片
     *
     * @param context
     * @param view
     * @param bytes
     * @param placeHolder
     */
    public static void loadCircleImage(Context context, ImageView view, byte[] bytes, Drawable placeHolder) {
        // A null view or byte array ends the call before any request is made, so the view keeps
        // whatever image it already shows.
        if (view == null || bytes == null) {
            return;
        }
        Glide.with(context).load(bytes)
                .apply(new RequestOptions().transform(new CenterCrop(), new CircleCrop()))
                .dontAnimate()
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 加载圆角图片
     * @param context
     * @param url
     * @param view
     * @param corners   圆角大小
     * @param res_id    占位图
     */
    public static void loadRoundImage(Context context, String url, final ImageView view, int corners, int res_id) {
        // TextUtils.isEmpty rejects both a null and an empty url here, whereas the five-argument
        // loadImage overload checks only for null.
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // corners is the pixel radius given to RoundedCorners, and it is applied after CenterCrop
        // so the rounding follows the cropped bounds.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(corners)))
                .dontAnimate()
                .placeholder(res_id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param res_id
     * @param view
     */
    public static void loadImage(Context context, String url, @DrawableRes int res_id, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        Glide.with(context).load(url).centerCrop().dontAnimate()
                .placeholder(res_id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
    /**
     * 加载文件图片
     *
     * @param context
     * @param file
     * @param res_id
     * @param view
     * @param corners   圆角大小
     */
    public static void loadImageFile(Context context, File file, @DrawableRes int res_id, ImageView view, int corners) {
        // A missing file is caught here before Glide runs, so no placeholder is shown for it and
        // the view keeps its current image.
        if (file == null || !file.exists() || view == null) {
            return;
        }
        Glide.with(context).load(file).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(corners)))
                .dontAnimate()
                .placeholder(res_id)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 加载bitmap
     *
     * @param context
     * @param url
     * @param simpleTarget
     */
    public static void loadAsBitmap(Context context, String url, final SimpleTarget simpleTarget) {
        // There is no guard here, so a null or empty url still starts a request. simpleTarget is
        // called only with a successful bitmap, and a failed load is never reported to it.
        Glide.with(context).asBitmap().load(url).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (simpleTarget != null) {
                    simpleTarget.onResourceReady(bitmap);
                }
            }
        });
    }

    /**
     * 获取assets中的图片资源
     *
     * @param context            上下文
     * @param drawableFolderName 文件夹名字
     * @param drawableName       图片名字
     * @return bitmap
     */
    public static Bitmap getBitmapFromAsset(Context context, String drawableFolderName, String drawableName) {
        if (TextUtils.isEmpty(drawableName)) {
            return null;
        }
        // Any extension is replaced by .png, and everything after the first dot is dropped. For
        // example, "Flag.JPG" becomes "Flag.png" and "a.b.c" becomes "a.png".
        drawableName = drawableName.contains(".") ? drawableName.split("\\.")[0] + ".png" : drawableName + ".png";
        Bitmap bitmap = null;
        InputStream assetFile = null;
        try {
            // The folder is joined with a slash only when it is non-empty, and the whole path is
            // then lower-cased. So folder "Flags" with "Flag.png" opens "flags/flag.png".
            String str = TextUtils.isEmpty(drawableFolderName) ? drawableName : drawableFolderName + "/" + drawableName;
            assetFile = context.getApplicationContext().getResources().getAssets().open(str.toLowerCase());
            bitmap = BitmapFactory.decodeStream(assetFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (assetFile != null) {
                try {
                    assetFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 判断assets中的图片是否存在
     * 返回true: 存在, false: 不存在
     *
     * @param preFileName    文件夹名字
     * @param drawableFolder 图片名字
     * @return 是否存在
     */
    public static boolean isPictureExist(Context context, String preFileName, String drawableFolder) {
        // Existence is tested by fully decoding the asset, so a present file that BitmapFactory
        // cannot decode also gives false. preFileName is passed as the folder and drawableFolder
        // as the image name.
        try {
            if (getBitmapFromAsset(context, preFileName, drawableFolder) != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Callback for loadAsBitmap, whose onResourceReady receives the decoded Bitmap on success
     * only.
     */
    public static abstract class SimpleTarget {
        public abstract void onResourceReady(Bitmap bitmap);
    }

    /**
     * 加载apk图标
     * @param context
     * @param view
     * @param file
     * @param res_id
     * @param corners   圆角大小
     */
    public static void loadImage(Context context, ImageView view, ApkCover file, int res_id, int corners) {
        if(view==null || file==null){
            return;
        }
        // Glide turns the ApkCover model into a Drawable through a ModelLoader for ApkCover, such
        // as the one ApkCoverModelLoaderFactory builds, so the icon is read from the APK file on
        // disk.
        Glide.with(context).load(file)
                .placeholder(res_id)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(corners)))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 加载图片
     * @param context
     * @param view
     * @param bytes
     * @param placeHolder
     */
    public static void loadImage(Context context, ImageView view, byte [] bytes,Drawable placeHolder){
        if(view==null ||bytes ==null){
            return;
        }
        Glide.with(context).load(bytes)
                .centerCrop()
                .dontAnimate()
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 圆角图片
     * @param context
     * @param view
     * @param url
     * @param res_id
     * @param corners
     */
    public static void loadImage(Context context, ImageView view, String url, int res_id,int corners){
        // Only null is rejected here, so an empty url still goes to Glide.
        if(view==null ||url==null){
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(corners)))
                .dontAnimate()
                .placeholder(res_id)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(view);
    }

    public static void loadImage(Context context, ImageView view, int resDrawableId) {
        if (view == null) {
            return;
        }
        // resDrawableId is loaded as a resource id, and unlike the other display methods this one
        // sets no placeholder.
        Glide.with(context).load(resDrawableId)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

}
