/*
 * Shows a web page as a news tab inside a KWebView and routes tapped links through
 * BrowserUtils.openUrl. The owner sets the item and then calls init, which rebuilds the web view,
 * installs the observer and a touch listener, and then loads the item's URL. Touches feed a
 * GestureDetector whose single-tap callback raises mUserTouchEvent. The observer's
 * shouldOverrideUrlLoading reads and clears that flag to decide how a navigation is handled.
 */
package com.braranor.browser.homeview.news.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;

import com.braranor.browser.homeview.news.INewsViewProvider;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.view.KWebView;

import app.webview.api.TouchEventListener;

public class TabPage extends KWebView implements INewsViewProvider {
    public TabItem mTabItem;
    public boolean mInit;
    public GestureDetector mGestureDetector;
    /**
     * One-shot flag: a single tap sets it, and the next navigation the observer sees clears it.
     */
    public boolean mUserTouchEvent;

    public TabPage(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    private void initObserver() {
        setObserver(new KWebView.WebViewObserver() {
            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public boolean onReceivedError(int errorCode) {
                return false;
            }

            @Override
            public boolean onReceivedSslError(SslErrorHandler handler, SslError error) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url, boolean isMainFrame) {
                // A navigation right after a tap is taken as a link click. The flag is consumed so
                // only that one load is redirected, and true reports it as handled.
                if (mUserTouchEvent) {
                    mUserTouchEvent = false;
                    BrowserUtils.openUrl(getContext(), url, false, false);
                    return true;
                }
                // When no tap came first, main-frame loads report true and subframe loads report
                // false.
                return isMainFrame;
            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onReceivedFavicon(Bitmap bitmap) {

            }
        });
    }

    public void setTabItem(TabItem item) {
        mTabItem = item;
    }

    /**
     * Guarded by mInit, so repeat calls do nothing. setTabItem must come first or no URL is
     * loaded, though the view is still marked initialised.
     */
    public void init() {
        if (!mInit) {
            reloadWebView();
            initObserver();
            this.setOnTouchEventListener(new TouchEventListener() {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
            if (mTabItem != null) {
                loadUrlWithParams(new LoadUrlParams(mTabItem.getUrl()));
            }
            mInit = true;
        }
    }

    @Override
    public void refreshView() {
        // Reloads whatever URL the view currently shows, not the tab item's original URL.
        loadUrlWithParams(new LoadUrlParams(getUrl()));
    }

    @Override
    public void destroy() {
        destroyWebView();
    }

    @Override
    public boolean isScrollTop() {
        // The page view is the last child reloadWebView adds.
        return getChildCount() == 0 || !getChildAt(getChildCount() - 1).canScrollVertically(-1);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void nightMode(boolean enable) {

    }

    public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private MyOnGestureListener() {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mUserTouchEvent = true;
            return super.onSingleTapUp(e);
        }
    }
}
