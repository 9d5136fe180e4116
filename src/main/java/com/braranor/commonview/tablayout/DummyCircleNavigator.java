/*
 * Draws a centered row of same-size circles in circleColor, then one circle in selectedColor on
 * top whose center slides from the current circle toward the next by offset times itemSpan(). Its
 * radius and spacing feed itemSpan(), itemSpacing() and itemHeight(), which DotNavigator uses both
 * to measure the view and to place each circle with itemLeft(). Geometry setters request a new
 * layout, while color setters only repaint.
 */
package com.braranor.commonview.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A row of circles in one color with a circle of the selected color that slides along with the
 * pager.
 */
public class DummyCircleNavigator extends DotNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = 0xFFDCDCDC;
    private int selectedColor = 0xFF14A8EE;
    /**
     * Radius and spacing are in pixels; the constructor sets them to 3dp and 8dp.
     */
    private int radius;
    private int circleSpacing;

    public DummyCircleNavigator(Context context) {
        super(context);
        radius = dp(3);
        circleSpacing = dp(8);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        setItemCount(circleCount);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // The radius changes the measured width and height, so a new layout is needed, not just a
        // redraw.
        requestLayout();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
    }

    @Override
    public float itemSpan() {
        // With density 2 the radius is 6 and the spacing 16, so the span is 28 and a row of 3
        // circles is 3 * 28 - 16 = 68 pixels wide.
        return radius * 2 + circleSpacing;
    }

    @Override
    public float itemSpacing() {
        return circleSpacing;
    }

    @Override
    public float itemHeight() {
        return radius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float cy = getHeight() / 2f;
        paint.setColor(circleColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(itemLeft(i) + radius, cy, radius, paint);
        }
        // setItemCount does not reset position, so it is clamped to keep the slide inside the row.
        // On the last circle the dot does not slide; at position 1 with offset 0.5 it sits halfway
        // to circle 2.
        int current = Math.max(0, Math.min(position, count - 1));
        float x = itemLeft(current) + radius + (current < count - 1 ? offset * itemSpan() : 0);
        paint.setColor(selectedColor);
        canvas.drawCircle(x, cy, radius, paint);
    }
}
