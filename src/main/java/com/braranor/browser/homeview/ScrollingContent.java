/*
 * Lays out a content widget above a footer in a vertical LinearLayout and scrolls the two as one
 * column that takes part in AndroidX nested scrolling as a child. Touch moves and fling frames go
 * through the same chain: the delta is first offered to the nested parent with
 * dispatchNestedPreScroll, and what remains goes to scrollContentBy, which scrolls the widget's
 * own content before this view's scrollY. Anything still left is reported with
 * dispatchNestedScroll. Flings run on an OverScroller that FlingRunnable steps once per animation
 * frame, and the synchronized scrollState tells that runnable whether to keep going.
 */
package com.braranor.browser.homeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import app.res.common.values.AppInfoProvider;
import app.res.common.values.Dimens;
import app.res.drawable2.ViewIds;

import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.listeners.TaboolaEventListener;
import com.braranor.browser.homeview.news.taboola.TaboolaUtils;
import com.braranor.commontools.identity.Identity;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.URLUtils;

import java.util.HashMap;

public class ScrollingContent extends LinearLayout implements View.OnClickListener, NestedScrollingChild2 {

    public static final String TAG = ScrollingContent.class.getSimpleName();
    public NestedScrollingChildHelper childHelper;
    public OverScroller scroller;
    public Context context;
    public float lastTouchY;
    // 0 = idle, 1 = flinging
    public int scrollState = 0;
    /**
     * Filled by dispatchNestedPreScroll, where index 1 holds the vertical pixels the parent
     * consumed; the same array is reused on every touch move and fling frame.
     */
    public int[] consumedOffsets = new int[2];
    /**
     * Receives the window-offset change from the nested parent; touch moves shift their tracked
     * event by index 1 so the velocity stays in a stable frame.
     */
    public int[] parentOffsets = new int[2];
    public TaboolaWidgetDemo taboolaWidget;
    public ViewGroup footerView;
    public TextView footerButton;
    /**
     * Raw-Y travel in pixels that a move must exceed before onInterceptTouchEvent takes the
     * gesture from the children.
     */
    public int touchSlop;
    public VelocityTracker velocityTracker;
    /**
     * Set on the first ACTION_MOVE handled in onTouchEvent and cleared on up or cancel; while it
     * is set, interception claims every further move.
     */
    public boolean dragging;
    /**
     * One runnable is reused for every fling, and fling resets it before posting it.
     */
    public FlingRunnable flinger = new FlingRunnable();

    public ScrollingContent(Context context) {
        this(context, null);
    }

    public ScrollingContent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Every constructor chain ends here, so init runs once per instance.
     */
    public ScrollingContent(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private synchronized int getScrollState() {
        return scrollState;
    }

    private synchronized void setScrollState(int state) {
        scrollState = state;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * Order matters: childHelper must exist before setNestedScrollingEnabled delegates to it, and
     * the widget is added before the footer so the footer sits below it.
     */
    public final void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        childHelper = new NestedScrollingChildHelper(this);
        addTaboolaView();
        addFooterView();
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);

    }

    public final void addFooterView() {
        // Inflated without a parent, so its layout params come only from the addView call below.
        footerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(AppInfoProvider.scrolling_footer, null);
        footerButton = (TextView) footerView.findViewById(ViewIds.footer_btn);
        footerButton.setOnClickListener(this);
        // The footer's height comes from the dp_0_1 dimension, and scrollContentBy uses the
        // footer's measured height as the most this view itself can scroll.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(Dimens.dp_0_1));
        addView(footerView, params);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    public boolean darkTheme = false;

    /**
     * Publisher, mode, page type, page URL and placement depend on the identity's channel code and
     * on darkTheme. Two codes get their own settings, and any other value, including null or
     * empty, takes the last branch. When this runs from the constructor, darkTheme is still false,
     * so the light variants apply.
     */
    public final void configureTaboola() {
        String chmlCode = Identity.getInstance(context).getCid();

        if (!TextUtils.isEmpty(chmlCode) && "GP".equals(chmlCode)) {
            taboolaWidget
                    .setPublisher("PUBLISHER_ID_1")
                    .setMode(!darkTheme ? "thumbs-feed-ln" : "editorial-thumbs-a-lt")
                    .setPageType("article")
                    .setPageUrl(TaboolaUtils.getNextBrowserNewsPageUrl(context))
                    .setTargetType("mix")
                    .setPlacement(!darkTheme ? "Editorial Thumbnails Trending Light" : "Editorial Thumbnails Trending Dark");
        } else if (!TextUtils.isEmpty(chmlCode) && "Nubia".equals(chmlCode)) {
            taboolaWidget
                    .setPublisher("PUBLISHER_ID_2")
                    .setMode(!darkTheme ? "editorial-thumbs-nubia" : "editorial-thumbs-a-lt")
                    .setPageType("home")
                    .setPageUrl(TaboolaUtils.getNubiaNewsPageUrl(context))
                    .setTargetType("mix")
                    .setPlacement(!darkTheme ? "Editorial Thumbnails Trending Light" : "Editorial Thumbnails Trending Dark");
        } else {
            taboolaWidget
                    .setPublisher("PUBLISHER_ID_3")
                    .setMode(!darkTheme ? "thumbnails-feed-a" : "editorial-thumbs-a-lt")
                    .setPageType("home")
                    .setPageUrl("http://browser.example/mx")
                    .setTargetType("mix")
                    .setPlacement(!darkTheme ? "Below Homepage Thumbnails" : "Below Homepage Thumbnails Dark");

        }

        // A fixed height with internal scrolling lets the widget keep its own scroll position,
        // which scrollContentBy reads through getRemainingScroll and getScrollOffset.
        taboolaWidget.setAutoResizeHeight(false);
        taboolaWidget.setScrollEnabled(true);

        taboolaWidget.setTaboolaEventListener(new TaboolaEventListener() {

            @Override
            public boolean taboolaViewItemClickHandler(String url, boolean organic) {
                // Only URLs that URLUtils accepts are opened in the browser through the host
                // context; other URLs are ignored.
                if (URLUtils.isValidUrl(url)) {
                    BrowserUtils.openUrl(getHostContext(ScrollingContent.this), url, false, false);
                }
                return false;
            }

            @Override
            public void taboolaViewResizeHandler(TaboolaWidget widget, int height) {

            }
        });

        // These properties are set on the widget before fetchContent is called below.
        HashMap<String, String> extraProperties = new HashMap<>();
        extraProperties.put("allowNonOrganicClickOverride", "true");


        extraProperties.put("keepDependencies", "true");

        extraProperties.put("user_opt_out", "false");
        taboolaWidget.setExtraProperties(extraProperties);

        taboolaWidget.fetchContent();

        // A text zoom of 100 keeps the widget's text at normal size.
        taboolaWidget.getSettings().setTextZoom(100);
    }

    /**
     * The widget fills the parent's height, and configureTaboola runs right after the widget is
     * attached, so the content fetch starts during construction.
     */
    public final void addTaboolaView() {
        taboolaWidget = new TaboolaWidgetDemo(getContext());
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(taboolaWidget, params);
        configureTaboola();
    }

    /**
     * The fling starts at origin 0 with unbounded limits, so the scroller only supplies a distance
     * curve; FlingRunnable turns its successive getCurrY values into deltas, and scrollContentBy
     * enforces the content bounds. A positive velocityY scrolls content forward. The state is set
     * to flinging before the post so the first run does not return early, and reset zeroes lastY
     * to match the origin.
     */
    public final void fling(int velocityY) {
        String message = "onFlingY: " + velocityY;
        if (scroller == null) {
            scroller = new OverScroller(getContext());
        }
        scroller.fling(0, 0, 0, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        setScrollState(1);
        flinger.reset();
        ViewCompat.postOnAnimation(this, flinger);
    }

    /**
     * Returns the pixels actually consumed, with the same sign as dy. Forward example: dy 50,
     * widget remaining 30, footer height 40 and scrollY 0 scroll the widget 30 and this view
     * min(40, 20) = 20, returning 50. Backward example: dy -50, scrollY 20 and widget offset 100
     * scroll this view -20 and the widget -30, returning -50.
     */
    public final int scrollContentBy(int dy) {
        int consumedY = 0;
        if (dy > 0) {
            if (taboolaWidget != null && taboolaWidget.getRemainingScroll() > 0) {
                int consumed = Math.min(taboolaWidget.getRemainingScroll(), dy);
                taboolaWidget.scrollBy(0, consumed);
                consumedY += consumed;
                dy -= consumed;
            }
            if (dy > 0) {
                // This view scrolls at most far enough to reveal the whole footer.
                int maxScroll = footerView.getHeight() - getScrollY();
                int consumed = Math.min(maxScroll, dy);
                scrollBy(0, consumed);
                consumedY += consumed;
            }
        } else {
            // The reverse order applies here: the footer is hidden first, then the widget scrolls
            // back toward its top.
            if (getScrollY() > 0) {
                int consumed = Math.max(-getScrollY(), dy);
                scrollBy(0, consumed);
                consumedY += consumed;
                dy -= consumed;
            }
            if (taboolaWidget != null && taboolaWidget.getScrollOffset() > 0) {
                int consumed = Math.max(-taboolaWidget.getScrollOffset(), dy);
                taboolaWidget.scrollBy(0, consumed);
                consumedY += consumed;
            }
        }
        return consumedY;
    }

    public final void stopFling() {
        flinger.stop();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the posted runnable and aborts the scroller once the view leaves the window.
        super.onDetachedFromWindow();
        stopFling();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen Y is used so that values stay comparable while this view and its parents
        // scroll.
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) return true;
                if (Math.abs(lastTouchY - ev.getRawY()) > touchSlop) {
                    // Once this view claims the drag, ancestors are asked not to take it back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A copy of the event is tracked, so offsetting it for the velocity tracker leaves the
        // original event unchanged.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        MotionEvent vtev = MotionEvent.obtain(e);
        final int action = MotionEventCompat.getActionMasked(vtev);
        final float y = vtev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // A new drag halts any running fling first.
                if (getScrollState() == 1)
                    stopFling();
                float ty = y;
                if (!dragging) {
                    dragging = true;
                    startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                }
                // Moving the finger up lowers raw Y and gives a positive dy, which scrolls the
                // content forward; for example, lastTouchY 500 and y 470 give dy 30.
                int dy = (int) (lastTouchY - ty);

                lastTouchY = ty;
                // Give nested scrolling parents a chance to scroll first.
                int consumedY = 0;
                if (dispatchNestedPreScroll(0, dy, consumedOffsets, parentOffsets, ViewCompat.TYPE_TOUCH)) {
                    dy -= consumedOffsets[1];
                    // Shift the coordinates of the event too.
                    vtev.offsetLocation(0, -parentOffsets[1]);
                }
                velocityTracker.addMovement(vtev);
                if (dy != 0) {
                    consumedY = scrollContentBy(dy);
                    dy -= consumedY;
                }
                if (dy != 0) {
                    // dyConsumed covers both the parent's pre-scroll share and this view's share,
                    // and only what neither took goes up as unconsumed.
                    dispatchNestedScroll(0, consumedY + consumedOffsets[1], 0, dy, parentOffsets, ViewCompat.TYPE_TOUCH);
                }
                vtev.recycle();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                // The velocity is in pixels per second and is negated so it shares dy's sign; the
                // fling then continues in the direction the finger was moving.
                float yVel = -velocityTracker.getYVelocity();
                fling((int) yVel);
                this.velocityTracker.clear();
                dragging = false;
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                vtev.recycle();
                return true;
            }
        }
        vtev.recycle();
        return false;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    /**
     * Steps the fling one animation frame at a time and passes each frame's change in the
     * scroller's Y through the same nested scroll chain as touch moves. It reposts itself until
     * the scroller finishes or the state returns to idle.
     */
    public class FlingRunnable implements Runnable {
        public int lastY = 0;

        public void reset() {
            lastY = 0;
        }

        public void stop() {
            // The null check covers stop calls made before any fling has created the scroller,
            // such as a detach with no prior fling.
            if (getScroller(ScrollingContent.this) != null) {
                ScrollingContent.this.removeCallbacks(this);
                getScroller(ScrollingContent.this).abortAnimation();
                setScrollStateOf(ScrollingContent.this, 0);
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }
        }

        @Override
        public void run() {
            // A stop from a new drag or from detach sets the state to idle, so a frame that was
            // already posted exits here.
            if (readScrollState(ScrollingContent.this) == 0) {
                return;
            }
            if (!getScroller(ScrollingContent.this).isFinished() && getScroller(ScrollingContent.this).computeScrollOffset()) {
                final int y = getScroller(ScrollingContent.this).getCurrY();
                // For example, getCurrY 120 on this frame after 90 on the last one gives dy 30.
                int dy = y - lastY;
                lastY = y;
                // Give parent views a chance to scroll
                int consumedY = 0;
                if (dispatchNestedPreScroll(0, dy, getConsumedOffsets(ScrollingContent.this), getParentOffsets(ScrollingContent.this), ViewCompat.TYPE_NON_TOUCH)) {
                    dy -= getConsumedOffsets(ScrollingContent.this)[1];
                }
                if (dy != 0) {
                    consumedY = scrollContentFor(ScrollingContent.this, dy);
                    dy -= consumedY;
                }
                if (dy != 0) {
                    dispatchNestedScroll(0, consumedY + getConsumedOffsets(ScrollingContent.this)[1], 0, dy, getParentOffsets(ScrollingContent.this), ViewCompat.TYPE_NON_TOUCH);
                }
                // Reposts for the next frame even if nothing moved, so the fling runs until the
                // scroller reports it is finished.
                ViewCompat.postOnAnimation(ScrollingContent.this, this);
            } else {
                // When the scroller is finished, the state returns to idle and the non-touch
                // nested scroll that fling started is ended.
                setScrollStateOf(ScrollingContent.this, 0);
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    /**
     * These static accessors give the inner runnable its route to the outer instance's fields and
     * methods.
     */
    public static Context getHostContext(ScrollingContent delegate) {
        return delegate.context;
    }

    public static int readScrollState(ScrollingContent delegate) {
        return delegate.getScrollState();
    }

    public static OverScroller getScroller(ScrollingContent delegate) {
        return delegate.scroller;
    }

    public static void setScrollStateOf(ScrollingContent host, int state) {
        host.setScrollState(state);
    }

    public static int[] getConsumedOffsets(ScrollingContent delegate) {
        return delegate.consumedOffsets;
    }

    public static int[] getParentOffsets(ScrollingContent delegate) {
        return delegate.parentOffsets;
    }

    public static int scrollContentFor(ScrollingContent host, int velocity) {
        return host.scrollContentBy(velocity);
    }
}
