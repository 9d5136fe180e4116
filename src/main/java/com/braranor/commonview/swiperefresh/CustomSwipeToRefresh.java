/*
 * Decides per gesture whether a drag is horizontal before SwipeRefreshLayout sees it. Once a move
 * exceeds the touch slop more sideways than vertically, that move and every later move of the
 * gesture return false without reaching the superclass, so no refresh can begin from it.
 */
package com.braranor.commonview.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around the web page that leaves mostly horizontal drags (sliders and carousels
 * in the page) to the child instead of starting a refresh.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public CustomSwipeToRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The flag holds from detection until up or cancel, so a drag that turns vertical
                // later still stays with the child.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // With slop 16, dx 30 and dy 10 count as horizontal; dx 30 and dy 40 go on to the
                // superclass.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        // Down, up, cancel and non-horizontal moves always reach the superclass, so it keeps its
        // own drag state.
        return super.onInterceptTouchEvent(ev);
    }
}
