/*
 * Places the circles as if each had maxRadius, so a circle growing toward maxRadius never shifts
 * its neighbors. On each redraw every circle's radius and color blend by fractionAt(). A tap ends
 * on ACTION_UP, where its x is mapped back to a circle index and passed to the listener. Circles
 * react to touch only while a listener is set and count is positive.
 */
package com.braranor.commonview.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * A row of circles where the current page's circle is larger and in the selected color, blending
 * while paging. A tap on a circle is reported to the click listener.
 */
public class ScaleCircleNavigator extends DotNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final int minRadius;
    private final int maxRadius;
    private final int circleSpacing;
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF14A8EE;
    private OnCircleClickListener circleClickListener;

    public interface OnCircleClickListener {
        void onCircleClick(int index);
    }

    public ScaleCircleNavigator(Context context) {
        super(context);
        minRadius = dp(3);
        maxRadius = dp(4);
        circleSpacing = dp(8);
    }

    public void setCircleCount(int circleCount) {
        setItemCount(circleCount);
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    @Override
    public float itemSpan() {
        // The span uses maxRadius, so circle centers stay fixed while the radius changes.
        return maxRadius * 2 + circleSpacing;
    }

    @Override
    public float itemSpacing() {
        return circleSpacing;
    }

    @Override
    public float itemHeight() {
        return maxRadius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float fraction = fractionAt(i);
            paint.setColor((Integer) argb.evaluate(fraction, normalCircleColor, selectedCircleColor));
            // With density 2 the radius runs from 6 to 8, so a fraction of 0.5 gives a radius of
            // 7. The center stays at itemLeft(i) + 8.
            canvas.drawCircle(itemLeft(i) + maxRadius, cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or circles, touches get the default View handling.
        if (circleClickListener == null || count <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Adding half the spacing lets a tap in the gap just before a circle count for that
            // circle. With density 2 the span is 32, so a tap 40 pixels right of the row's start
            // gives (40 + 8) / 32 = 1.5, which truncates to 1. A tap left of the row truncates
            // toward zero and clamps to 0.
            int index = (int) ((event.getX() - itemLeft(0) + circleSpacing / 2f) / itemSpan());
            circleClickListener.onCircleClick(Math.max(0, Math.min(index, count - 1)));
        }
        // Every event is consumed, including ACTION_DOWN, which lets the matching ACTION_UP reach
        // this view.
        return true;
    }
}
