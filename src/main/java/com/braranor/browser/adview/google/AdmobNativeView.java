/*
 * A frame that loads one native ad and renders it through an inflated TemplateView. Attaching to a
 * window calls loadAd, which reuses a single AdLoader per view and ignores calls while a request
 * is in flight. The loaded ad arrives in onNativeAdLoaded, which either keeps and renders it or
 * destroys it if the view is no longer attached. Detaching destroys the held ad. Becoming visible
 * again reloads only when at least two minutes have passed since the last successful load.
 */
package com.braranor.browser.adview.google;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.drawable.AdLayoutRes;
import adsdk.module.google.admob.AdmobStyleable;
import app.ads.init.AdsInitializer;
import app.ads.theme.AdStyle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.braranor.browser.adview.google.template.TemplateView;

/**
 * 统一的Admob 原生广告模版
 */
public class AdmobNativeView extends FrameLayout {
    public NativeAd nativeAd;
    public AdLoader adLoader;
    public String adPlacementId;
    /**
     * 1 selects the small template; any other value, including the default 0, selects the medium
     * one.
     */
    public int adSize = 0;
    // 记录上次成功加载时间
    public long lastLoadTime = 0;

    public AdmobNativeView(@NonNull Context context) {
        this(context, null);
    }

    public AdmobNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdmobNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (!AdsInitializer.isInitialized()) {
            AdsInitializer.initialize(context);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, AdmobStyleable.AdmobAdView, defStyleAttr, defStyleRes);
        adPlacementId = a.getString(AdmobStyleable.AdmobAdView_adUnitId);
        adSize = a.getInteger(AdmobStyleable.AdmobAdView_adUnitSize, 0);
        a.recycle();
    }

    public final void loadAd() {
        // A request already in flight blocks both a new request and the release of the current ad.
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }
        // The previous ad is released before the next one is requested.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (TextUtils.isEmpty(adPlacementId)) {
            return;
        }
        // The loader is built once with the id current at that moment; a later setAdPlacementId
        // does not change an existing loader.
        if (adLoader == null) {
            adLoader = new AdLoader.Builder(getContext(), adPlacementId)
                    .forNativeAd(this::onNativeAdLoaded)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Called when an Ad is failed to load.
                            String errorMsg = "加载Native Ad 失败 " + loadAdError.getMessage();
                        }

                        @Override
                        public void onAdClicked() {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // Successful results arrive in onNativeAdLoaded; failures only reach the listener and
        // leave lastLoadTime unchanged.
        adLoader.loadAd(adRequest);
    }

    private void onNativeAdLoaded(NativeAd nativeAd) {
        // Stamped even when the ad is discarded, which also delays the next stale reload.
        lastLoadTime = SystemClock.elapsedRealtime();
        // An ad arriving after the view has left its window is destroyed at once instead of being
        // kept, since the detach that would release it has already run.
        if (!isAttachedToWindow()) {
            nativeAd.destroy();
        } else {
            this.nativeAd = nativeAd;
            // The ad must be stored before inflateTemplate runs, because that method reads the
            // field.
            inflateTemplate();
        }
    }

    public final void loadAdIfStale() {
        if (TextUtils.isEmpty(adPlacementId)) {
            return;
        }
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }
        //大于一定时间后重新加载
        long gap = Math.abs(SystemClock.elapsedRealtime() - lastLoadTime);
        // Example: a last load at 60,000 ms and a current time of 150,000 ms give a gap of 90,000,
        // under 120,000 (two minutes), so nothing reloads.
        if (gap < 120000L) {
            return;
        }
        loadAd();
    }

    public final void inflateTemplate() {
        try {
            // The template is inflated without a parent and then swapped in as the sole child; an
            // exception before the swap leaves the old content in place.
            int resId = adSize == 1 ? AdLayoutRes.ad_google_advanced_native_small : AdLayoutRes.ad_google_advanced_native_medium;
            TemplateView mediumView = (TemplateView) LayoutInflater.from(getContext()).inflate(resId, null);
            AdStyle.AdStyleHolder holder = new AdStyle.AdStyleHolder();
            // Styles come from a new AdStyleHolder on every render.
            mediumView.setStyles(holder.getStyle());
            mediumView.setNativeAd(nativeAd);
            removeAllViews();
            addView(mediumView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The template child stays in place but its ad is destroyed; the next attach requests a
        // new one.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only becoming visible triggers the staleness check; hiding does nothing.
        if (visibility == VISIBLE) {
            loadAdIfStale();
        }
    }
}
