/*
 * Puts one custom view into a black FrameLayout that is added to the window's decor view, and sets
 * the fullscreen window flag. exitFullscreen removes both and only then answers the saved
 * callback. A non-null customView marks the fullscreen state, and container and callback are set
 * and cleared with it. The loading view and the poster are each built on first use and then
 * reused.
 */
package browser.tab.chrome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows a page's video (its custom view) over the whole activity window on black, without status
 * bar, until exitFullscreen puts the window back and tells the page.
 */
public class FullscreenHolder {
    public final Activity activity;
    public FrameLayout container;
    public View customView;
    public WebChromeClient.CustomViewCallback callback;
    public ProgressBar loadingView;
    public Bitmap poster;

    public FullscreenHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * A second video replaces the first, which is told it was hidden.
     */
    public void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            exitFullscreen();
        }
        customView = view;
        this.callback = callback;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view as its last child, the container is drawn over the activity's
        // content.
        decor.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullscreen() {
        if (customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        container.removeAllViews();
        decor.removeView(container);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        customView = null;
        container = null;
        // The fields are cleared before the callback runs, so a nested exitFullscreen call made
        // from onCustomViewHidden returns at once.
        WebChromeClient.CustomViewCallback done = callback;
        callback = null;
        if (done != null) {
            done.onCustomViewHidden();
        }
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressBar(activity);
        }
        return loadingView;
    }

    /**
     * A black frame shown before a video starts.
     */
    public Bitmap getPoster() {
        if (poster == null) {
            // RGB_565 has no alpha, so the erased bitmap is opaque black.
            poster = Bitmap.createBitmap(16, 9, Bitmap.Config.RGB_565);
            poster.eraseColor(Color.BLACK);
        }
        return poster;
    }
}
