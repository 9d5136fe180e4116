/*
 * A frame that hosts one banner ad from the Google Mobile Ads SDK, configured from XML attributes
 * or setters. The constructor reads the ad unit id and a size code. Attaching to a window calls
 * loadAd, which replaces any previous AdView, builds a new one and makes it the only child once it
 * loads. Detaching clears the children and destroys the AdView, so each attach starts a fresh
 * request.
 */
package com.braranor.browser.adview.google;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adsdk.module.google.admob.AdmobStyleable;
import app.ads.init.AdsInitializer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * 统一的Admob 广告模版
 */
public class AdmobBannerView extends FrameLayout {
    public AdView adView;
    public String adPlacementId;
    /**
     * The BANNER default is overwritten in the constructor, where a missing size attribute reads
     * as 0 and yields FLUID.
     */
    public AdSize adSize = AdSize.BANNER;

    public AdmobBannerView(@NonNull Context context) {
        this(context, null);
    }

    public AdmobBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdmobBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The SDK is initialized before any AdView can be created.
        if (!AdsInitializer.isInitialized()) {
            AdsInitializer.initialize(context);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, AdmobStyleable.AdmobAdView, defStyleAttr, defStyleRes);
        adPlacementId = a.getString(AdmobStyleable.AdmobAdView_adUnitId);
        // Size codes: 0 is fluid, 1 banner, 2 medium rectangle, 3 large banner, and any other
        // value also falls back to fluid.
        int cusAdSize = a.getInteger(AdmobStyleable.AdmobAdView_adUnitSize, 0);
        if (cusAdSize == 0) {
            adSize = AdSize.FLUID;
        } else if (cusAdSize == 1) {
            adSize = AdSize.BANNER;
        } else if (cusAdSize == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (cusAdSize == 3) {
            adSize = AdSize.LARGE_BANNER;
        } else { //default fluid
            adSize = AdSize.FLUID;
        }
        // The TypedArray must be recycled once its values are read.
        a.recycle();
    }

    public final void loadAd() {
        // The earlier AdView is destroyed first so only one is alive; it remains a child until a
        // new ad loads or the view detaches.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // Without an id nothing is requested and the frame keeps its current children.
        if (TextUtils.isEmpty(adPlacementId)) {
            return;
        }
        adView = new AdView(getContext());
        adView.setAdUnitId(adPlacementId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // The new AdView is added only on a successful load; on failure the frame keeps its
        // previous content.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Called when an Ad is failed to load.
            }

            @Override
            public void onAdLoaded() {
                // 加载完成后清理所有子孩子
                removeAllViews();
                addView(adView);
            }

            @Override
            public void onAdClicked() {
            }
        });
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        AdSize adSize = this.adSize;
        // Example: a screen 1080 px wide at density 2.75 gives 392.7 dp, cast to 392, and the SDK
        // returns an anchored adaptive size of that width for the current orientation.
        if (adSize == AdSize.FLUID) {
            // Determine the screen width to use for the ad width.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), (int) screenWidthDp);
        }
        return adSize;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    /**
     * Uses the same code mapping as the XML attribute; the change applies at the next loadAd, not
     * to an ad already shown.
     */
    public void setAdSize(int cusAdSize) {
        if (cusAdSize == 0) {
            adSize = AdSize.FLUID;
        } else if (cusAdSize == 1) {
            adSize = AdSize.BANNER;
        } else if (cusAdSize == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (cusAdSize == 3) {
            adSize = AdSize.LARGE_BANNER;
        } else { //default fluid
            adSize = AdSize.FLUID;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exceptions from loading are printed and swallowed so that attachment itself completes.
        try {
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Children are removed before destroy so the destroyed AdView is out of the hierarchy.
        removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDetachedFromWindow();
    }
}
