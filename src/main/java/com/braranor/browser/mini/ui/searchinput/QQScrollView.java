/*
 * A NestedScrollView with a rubber-band effect. When the view is at its top or bottom, finger
 * drags shift the first child's own scroll position by 40% of the drag. On release, a Handler loop
 * eases that offset back to zero in 20 ms steps. Both the intercept and touch paths feed
 * handleTouch, which writes the offset, velocity and flinging fields that the loop reads. A
 * BounceListener hears at most once per gesture when a drag at the top moves more than 2 px.
 * Over-scroll glow is switched off in every constructor.
 */
package com.braranor.browser.mini.ui.searchinput;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class QQScrollView extends NestedScrollView {

    public View contentView;
    public float lastTouchY;
    public BounceListener bounceListener;
    public boolean bounced;

    public boolean flinging = false;

    public int scrollOffset = 0;

    public int velocity = 0;

    public final void handleTouch(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                bounced = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // The offset is positive when the finger moves up; for example, lastTouchY 500 and
                // y 480 give 20.
                int offset = (int) (lastTouchY - y);
                lastTouchY = y;

                if (isAtEdge()) {
                    int top = contentView.getScrollY();
                    // The child is only moved while its offset is inside ±600 px; once a drag
                    // carries it past that, further drags leave it alone.
                    if (top < 600 && top > -600) {
                        // This damps the drag: a 20 px drag moves the content 8 px (20 × 0.4).
                        contentView.scrollBy(0, (int)(offset * 0.4f));
                        if (!bounced && getScrollY() == 0) {
                            // bounce, up or down
                            if (bounceListener != null) {
                                // The ±2 px dead zone keeps small jitters from firing a bounce.
                                if (offset > 2) {
                                    bounceListener.onBounce(BounceListener.DIRECTION_UP);
                                    bounced = true;
                                } else if (offset < -2) {
                                    bounceListener.onBounce(BounceListener.DIRECTION_DOWN);
                                    bounced = true;
                                }
                            }
                        }

                        // A fresh drag at the edge clears flinging, so a running snap-back stops
                        // at its next message.
                        flinging = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = contentView.getScrollY();

                if (scrollOffset != 0) {
                    flinging = true;
                    // The velocity is a truncated tenth of the offset. For example, an offset of
                    // 95 gives a velocity of 9, and about eleven steps bring it to zero.
                    velocity = (int) (scrollOffset / 10f);

                    scrollHandler.sendEmptyMessage(1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The handler is built without a Looper, so it binds to the looper of the thread that creates
     * the view; only message 1 does anything.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                if (scrollOffset != 0 && flinging) {
                    scrollOffset -= velocity;

                    // a zero step would never reach 0, so snap back directly
                    if ((velocity<0 && scrollOffset>0) || (velocity>0 && scrollOffset<0) || velocity == 0) {
                        // An overshoot past zero, such as 5 minus a step of 9 giving -4, is
                        // clamped to 0 so the content does not swing to the other side.
                        scrollOffset = 0;
                    }

                    contentView.scrollTo(0, scrollOffset);
                    // The loop reschedules itself after each step and ends on the first message
                    // that finds scrollOffset at 0 or flinging cleared.
                    sendEmptyMessageDelayed(1, 20);
                }
            }
        }
    };

    public final void configureOverScroll() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public QQScrollView(Context context) {
        super(context);
        configureOverScroll();
    }

    public QQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureOverScroll();
    }

    public QQScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureOverScroll();
    }

    public final boolean isAtEdge() {
        // This is the maximum scroll range. For example, a 1500 px child in a 1000 px view gives
        // 500, so a scrollY of 0 or 500 counts as an edge.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes contentView; with no children it stays null, and both touch
        // overrides skip handleTouch.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setBounceListener(BounceListener bounceListener) {
        this.bounceListener = bounceListener;
    }

    /**
     * DIRECTION_UP is reported for upward finger motion (positive offset) and DIRECTION_DOWN for
     * downward motion.
     */
    public interface BounceListener {

        int DIRECTION_UP = 0;
        int DIRECTION_DOWN = 1;

        void onBounce(int direction);
    }
}
