package com.braranor.sumebrowser.core.androidwebview;

import android.content.Context;
import android.view.ActionMode;
import android.view.MotionEvent;

import android.webkit.WebView;

import app.webview.api.ScrollChangedListener;
import app.webview.api.TouchEventListener;

/**
 * The platform WebView of one page. It reports scrolls and touches to the page's listeners and
 * keeps the text-selection action mode so a page being saved can close it. isPC marks a WebView
 * that shows pages in desktop mode.
 */
public class AWebView extends WebView {
    public final boolean isPC;
    public ScrollChangedListener scrollChangedListener;
    public TouchEventListener touchEventListener;
    public ActionMode actionMode;

    public AWebView(Context context, boolean isPC) {
        super(context);
        this.isPC = isPC;
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public void setOnTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * The listener sees the event first; it is consumed only when the listener returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEventListener != null && touchEventListener.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        actionMode = super.startActionMode(callback, type);
        return actionMode;
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }
}
