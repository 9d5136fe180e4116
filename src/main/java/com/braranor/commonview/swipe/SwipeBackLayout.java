/*
 * Touch handling runs in two stages. onInterceptTouchEvent records the down point and whether it
 * lies in the edge strip, and claims the gesture only after a move passes the slop, rightwards and
 * more sideways than vertical. onTouchEvent then translates the content and settles it on release.
 * The tracking and dragging flags are shared by both methods and reset on every down, up and
 * cancel. Until attachToActivity has wrapped the content, content stays null and touches pass
 * through.
 */
package com.braranor.commonview.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content. A horizontal drag that starts within EDGE_DP of the left edge moves
 * the content with the finger; released past a third of the width it slides out and the activity
 * finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * At density 3 the edge strip is 72px wide.
     */
    private static final int EDGE_DP = 24;
    /**
     * Duration of both the slide-back and the slide-out animations.
     */
    private static final long SETTLE_MS = 200;

    private final int edgeSize;
    private final int touchSlop;
    private boolean enableGesture = true;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private View content;
    private Activity activity;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
        // Disabling mid-gesture drops the gesture state, so a later enable starts clean.
        if (!enable) {
            tracking = false;
            dragging = false;
        }
    }

    /**
     * Moves the decor view's content into this layout. Called once, after setContentView.
     */
    public void attachToActivity(Activity activity) {
        // A second call returns here, so the content is not wrapped twice.
        if (this.activity != null) {
            return;
        }
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // If the decor view has no child yet, nothing is moved and content stays null, which keeps
        // both touch handlers inactive.
        content = decor.getChildAt(0);
        if (content == null) {
            return;
        }
        // The content is detached from the decor view first, because addView rejects a child that
        // already has a parent.
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Only downs inside the strip start tracking: with a 72px strip, x = 50 tracks and
                // x = 100 does not.
                tracking = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent and the child under
        // the finger receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that did not start in the edge strip get the plain FrameLayout handling.
        if (!enableGesture || content == null || !tracking) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    // Clamped at 0, so a drag back past the start point never moves the content
                    // left of its place.
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Only an up past a third of the width finishes: at width 1080, a translation
                    // of 400 (over 360) slides out, while 300 slides back. A cancel always slides
                    // back.
                    settle(ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > getWidth() / 3f);
                }
                tracking = false;
                dragging = false;
                break;
        }
        // Returning true keeps the rest of a tracked gesture coming to this view.
        return true;
    }

    private void checkDragStart(MotionEvent ev) {
        if (tracking && !dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // The move must exceed both the slop and the vertical movement: with slop 16, dx 20
            // and dy 10 start a drag, while dx 20 and dy 25 do not. Leftward moves never qualify.
            if (dx > touchSlop && dx > Math.abs(dy)) {
                dragging = true;
                if (getParent() != null) {
                    // Keeps ancestors from taking the remaining events of this drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void settle(boolean finish) {
        if (!finish) {
            content.animate().translationX(0).setDuration(SETTLE_MS).start();
            return;
        }
        // The activity finishes only after the content has slid a full width out. Transition 0,0
        // turns off the window's own exit animation on top of the slide.
        content.animate().translationX(getWidth()).setDuration(SETTLE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }).start();
    }
}
