/*
 * Stand-in for the Taboola feed widget of the renamed Taboola SDK (vendor code, not on Maven
 * Central; its feed server is outside): a WebView that fetches nothing, so the feed stays empty,
 * no sponsored item shows and the app's code around it runs. Only the members the app calls.
 */
package com.cyratra.android;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cyratra.android.listeners.TaboolaEventListener;

import java.util.Map;

public class TaboolaWidget extends WebView {
    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaboolaWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TaboolaWidget setPublisher(String publisher) {
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        return this;
    }

    public void setAutoResizeHeight(boolean autoResize) {
    }

    public void setScrollEnabled(boolean enabled) {
    }

    public void setTaboolaEventListener(TaboolaEventListener listener) {
    }

    public void setExtraProperties(Map<String, String> properties) {
    }

    /** The feed is not served here: nothing is loaded. */
    public void fetchContent() {
    }

    public void refresh() {
    }

    public void onDestroy() {
    }

    public boolean isScrolledToTop() {
        return getScrollY() == 0;
    }
}
