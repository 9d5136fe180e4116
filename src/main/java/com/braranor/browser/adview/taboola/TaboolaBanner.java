/*
 * Shows a rotating Taboola ad inside a ViewPager, one item at a time. Attaching to a window and
 * each change to VISIBLE call showNextAd. That method either starts a batch of up to five items
 * from TaboolaAdManager or steps to the next item in the batch, wrapping at the end. With no items
 * available it asks the manager to load and passes itself as the listener, so onAdsReady calls
 * showNextAd again. items, currentIndex and adapter are the state these calls share, and the close
 * button removes the banner from its parent.
 */
package com.braranor.browser.adview.taboola;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.res.drawable.AdIdRes;
import app.res.drawable.AdLayoutRes;
import app.ads.taboola.TaboolaAdManager;
import app.ads.taboola.TaboolaBannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaboolaBanner extends FrameLayout implements TaboolaAdManager.AdsReadyListener {
    public View adContainer;
    public ViewPager viewPager;
    public TaboolaBannerAdapter adapter;
    public List<TaboolaItem> items;
    public long loadTime = 0;
    /**
     * Stays -1 until the first batch arrives, then runs from 0 to items.size() - 1.
     */
    public int currentIndex = -1;
    public AdListener2 adListener;

    public TaboolaBanner(@NonNull Context context) {
        this(context, null);
    }

    public TaboolaBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaboolaBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TaboolaBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, AdLayoutRes.ad_taboola_native_template, this);
        adContainer = findViewById(AdIdRes.adContainer);
        viewPager = findViewById(AdIdRes.viewPager);
        adapter = new TaboolaBannerAdapter();
        viewPager.setAdapter(adapter);
        findViewById(AdIdRes.imgClose).setOnClickListener(v -> removeBanner(v));
    }

    private void removeBanner(View v) {
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
    }

    /**
     * The listener is also pushed into the current adapter. showNextAd builds a fresh adapter when
     * rotating and re-applies this field, so the listener survives each swap.
     */
    public void setAdListener(AdListener2 listener) {
        this.adListener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Failures here are printed and swallowed so attaching still completes; the visibility
        // path has no such guard.
        try {
            showNextAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            showNextAd();
        }
    }

    public final void showNextAd() {
        if (items == null || items.isEmpty()) {
            List<TaboolaItem> items = TaboolaAdManager.getInstance().takeItems(getContext(), 5);
            if (items == null || items.isEmpty()) {
                // Leaves items null, so the next showNextAd call, including the one from
                // onAdsReady, asks the manager again.
                TaboolaAdManager.getInstance().loadAds(getContext(), this);
                return;
            }
            this.items = items;
            this.loadTime = SystemClock.elapsedRealtime();
            findViewById(AdIdRes.tvSponsored).setVisibility(View.VISIBLE);
            currentIndex = 0;
            List<TaboolaItem> bannerItems = new ArrayList<>();
            // The adapter always receives a one-element list holding only the current item.
            bannerItems.add(this.items.get(currentIndex));
            adapter.setItems(bannerItems);
            return;
        }
        // Wraps round. With five items and currentIndex 4, the increment gives 5, which is past
        // the last index 4, so it resets to 0. With a single item it stays at 0.
        if (++currentIndex > items.size() - 1) {
            currentIndex = 0;
        }
        List<TaboolaItem> bannerItems = new ArrayList<>();
        bannerItems.add(this.items.get(currentIndex));
        adapter = new TaboolaBannerAdapter();
        adapter.setItems(bannerItems);
        adapter.setListener(this.adListener);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onAdsReady() {
        showNextAd();
    }

    public interface AdListener2 {
        void onAdClicked();
    }
}
