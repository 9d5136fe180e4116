/*
 * Tab content for the new-tab page. Its views, cached bitmaps, title and listener sit in static
 * fields, so every instance shows the same view. setView and setBottomView store the views and
 * drop the cached container, and getView then stacks both in a FrameLayout with the bottom view
 * pinned to the bottom edge. onResume tells the shared listener which mode is active.
 * releaseBitmaps recycles the cached bitmaps and clears the views and the listener, after which
 * getView returns null until setView is called again.
 */
package newtab;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.browser.core.webview.impl.util.ViewBitmapUtils;
import app.browser.common.home.ActionListener;

public class NewTabPage extends EmptyTab {
    public String url;
    public boolean portrait;

    /**
     * 0 dispatches onPrimaryResume and 1 dispatches onSecondaryResume; any other value dispatches
     * nothing.
     */
    public int mode;

    public static View pageView;
    public static View bottomView;
    public static FrameLayout pageContainer;
    public static boolean useDarkTint;
    public static String pageTitle;
    public static ActionListener pageListener;

    /**
     * captureBitmap returns the one matching the current tint while it is not recycled.
     */
    public static Bitmap lightBitmap, darkBitmap;


    public NewTabPage(Context ctx, boolean portrait) {
        this.portrait = portrait;
        this.url = "ume://newtab/";
    }

    public static void setView(View v) {
        pageView = v;
        // Dropping the container makes the next getView rebuild it around the new view.
        pageContainer = null;
    }

    /**
     * The links shown under the home panel on the page (HomeViewWrapper.getBottomView).
     */
    public static void setBottomView(View v) {
        bottomView = v;
        pageContainer = null;
    }

    public static void setDarkTint(boolean b) {
        useDarkTint = b;
    }

    public static void setPageTitle(String title) {
        pageTitle = title;
    }

    public static Bitmap captureThumbnail() {
        // Uses the dark-tint flag current at call time, and yields whatever
        // ViewBitmapUtils.capture gives for a null pageView.
        return ViewBitmapUtils.capture(pageView, null, 0.5f, useDarkTint);
    }

    public static void releaseBitmaps() {
        if (lightBitmap != null && !lightBitmap.isRecycled()) {
            lightBitmap.recycle();
            lightBitmap = null;
        }

        if (darkBitmap != null && !darkBitmap.isRecycled()) {
            darkBitmap.recycle();
            darkBitmap = null;
        }
        pageView = null;
        bottomView = null;
        pageContainer = null;
        pageListener = null;
    }

    public static void setListener(ActionListener listener) {
        pageListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return pageTitle;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public View getView() {
        // With no bottom view the page view is returned alone, or null when there is none.
        if (pageView == null || bottomView == null) {
            return pageView;
        }
        if (pageContainer == null) {
            pageContainer = new FrameLayout(pageView.getContext());
            // Each view is first removed from its old parent, because ViewGroup.addView throws for
            // a child that already has a parent.
            for (View v : new View[]{pageView, bottomView}) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the page fills the frame and the
            // bottom view takes only its own height at the bottom.
            pageContainer.addView(pageView, new FrameLayout.LayoutParams(-1, -1));
            pageContainer.addView(bottomView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        return pageContainer;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResume() {
        dispatchMode();
    }

    public void dispatchMode() {
        if (pageListener != null) {
            if (mode == 0) {
                pageListener.onPrimaryResume();
            } else if (mode == 1) {
                pageListener.onSecondaryResume();
            }
        }
    }

    @Override
    public Bitmap captureBitmap(Bitmap.Config config, int width, int height) {
        // Reuse a cached bitmap if one is still valid, otherwise capture a fresh one without caching it
        if (!useDarkTint) {
            if (lightBitmap != null && !lightBitmap.isRecycled()) {
                return lightBitmap;
            }
        } else {
            if (darkBitmap != null && !darkBitmap.isRecycled()) {
                return darkBitmap;
            }
        }

        // A fresh capture is returned without being stored, so each call without a valid cached
        // bitmap captures again.
        return captureThumbnail();
    }
}
