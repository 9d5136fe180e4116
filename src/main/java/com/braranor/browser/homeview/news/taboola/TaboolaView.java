/*
 * Wraps a TaboolaWidget in a FrameLayout that serves as this tab's page view. initTabloola builds
 * and configures the widget, starts fetching content, logs a display event and places the widget
 * in the container. nightMode tears the widget down with destroy and calls initTabloola again, so
 * the container handed out by getView stays the same object across mode changes. Item clicks are
 * logged and opened through BrowserUtils.
 */
package com.braranor.browser.homeview.news.taboola;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.TaboolaEventListener;
import com.braranor.browser.homeview.news.INewsViewProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.identity.Identity;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.URLUtils;

import java.util.HashMap;

public class TaboolaView implements INewsViewProvider {
    public TaboolaWidget mTaboolaWidget;
    public Context mContext;
    /**
     * Created once in the constructor and never replaced, so a cached reference to getView keeps
     * showing the current widget.
     */
    public FrameLayout mTaboolaViewContainer;
    public boolean mNightMode;

    public TaboolaView(Context context, boolean nightMode) {
        mContext = context;
        mNightMode = nightMode;
        mTaboolaViewContainer = new FrameLayout(mContext);
        initTabloola();
    }

    private void initTabloola() {
        mTaboolaWidget = new TaboolaWidget(mContext);
        // The identity cid selects one of three publisher setups: "GP", "Nubia", or the default
        // for any other cid, including an empty or null one. Within each setup, mNightMode chooses
        // the mode and placement strings.
        String cid = Identity.getInstance(mContext).getCid();
        if (!TextUtils.isEmpty(cid) && "GP".equals(cid)) {
            mTaboolaWidget.setPublisher("TABOOLA_PUBLISHER_ID_GP")
                    .setPageType("article")
                    .setPageUrl(TaboolaUtils.getNextBrowserNewsPageUrl(mContext))
                    .setMode(mNightMode ? "editorial-thumbs-a-lt" : "thumbs-feed-ln")
                    .setPlacement(mNightMode ? "Editorial Thumbnails Trending Dark" : "Editorial Thumbnails Trending Light")
                    .setTargetType("mix");
        } else if (!TextUtils.isEmpty(cid) && "Nubia".equals(cid)) {
            mTaboolaWidget.setPublisher("TABOOLA_PUBLISHER_ID_NUBIA")
                    .setPageType("home")
                    .setPageUrl(TaboolaUtils.getNubiaNewsPageUrl(mContext))
                    .setMode(mNightMode ? "editorial-thumbs-a-lt" : "editorial-thumbs-nubia")
                    .setPlacement(mNightMode ? "Editorial Thumbnails Trending Dark" : "Editorial Thumbnails Trending Light")
                    .setTargetType("mix");
        } else {
            mTaboolaWidget.setPublisher("TABOOLA_PUBLISHER_ID_DEFAULT")
                    .setPageType("home")
                    .setPageUrl("http://news-home.example/mx")
                    .setMode(mNightMode ? "editorial-thumbs-a-lt" : "thumbnails-feed-a")
                    .setPlacement(mNightMode ? "Below Homepage Thumbnails Dark" : "Below Homepage Thumbnails")
                    .setTargetType("mix");
        }
        mTaboolaWidget.setAutoResizeHeight(false);
        mTaboolaWidget.setScrollEnabled(true);
        mTaboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {
            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int i) {

            }

            @Override
            public boolean taboolaViewItemClickHandler(String url, boolean isOrganic) {
                // Invalid URLs are neither logged nor opened.
                if(!URLUtils.isValidUrl(url)){
                    return false;
                }
                postClickEvent();
                BrowserUtils.openUrl(mContext, url, false, false);
                // Returns false for valid and invalid URLs alike, after opening the valid ones
                // itself.
                return false;
            }
        });
        final HashMap<String, String> map = new HashMap<>();
        map.put("allowNonOrganicClickOverride", "true");
        map.put("keepDependencies", "true");
        map.put("user_opt_out", "false");
        mTaboolaWidget.setExtraProperties(map);
        // Fetching starts before the widget is attached to the container. The display event is
        // logged on every build, so each night-mode switch logs another one.
        mTaboolaWidget.fetchContent();
        mTaboolaWidget.getSettings().setTextZoom(100);
        postDisplayEvent();
        // Clears the widget left from a previous build, since nightMode reuses this container.
        mTaboolaViewContainer.removeAllViews();
        mTaboolaViewContainer.addView(mTaboolaWidget, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void postDisplayEvent() {
        UmeAnalytics.logEvent(mContext, "news_taboola_display");
    }

    private void postClickEvent() {
        UmeAnalytics.logEvent(mContext, "news_taboola_click");
    }

    @Override
    public void destroy() {
        // Runs the widget's own teardown, detaches it from the container and destroys it. Any
        // exception is printed and swallowed, so nightMode still goes on to rebuild.
        try {
            mTaboolaWidget.onDestroy();
            ViewParent parent = mTaboolaWidget.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mTaboolaWidget);
            }
            mTaboolaWidget.setVisibility(View.GONE);
            mTaboolaWidget.removeAllViews();
            mTaboolaWidget.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        return mTaboolaViewContainer;
    }

    @Override
    public boolean isScrollTop() {
        return mTaboolaWidget != null && mTaboolaWidget.isScrolledToTop();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void nightMode(boolean enable) {
        // Set before rebuilding because initTabloola reads mNightMode to choose its strings.
        mNightMode = enable;
        if (mTaboolaWidget != null) {
            // Rebuild the widget so the settings for the new mode apply
            destroy();
            initTabloola();
        }
    }

    @Override
    public void refreshView() {
        if (mTaboolaWidget != null) {
            mTaboolaWidget.refresh();
        }
    }
}
