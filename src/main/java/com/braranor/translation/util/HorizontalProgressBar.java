/*
 * Draws the track colour over the whole view, then draws the fill colour over the left fraction
 * given by progress. Each setter stores its value and calls invalidate, so the next onDraw
 * repaints with it. Progress is clamped as it is set, so onDraw can multiply by it directly.
 */
package com.braranor.translation.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal bar: a track with the part 0..1 given by setProgress filled from the left; both
 * colours can be set.
 */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int progressBgColor = Color.parseColor("#404EA2FF");
    private int progressColor = Color.parseColor("#007AFF");

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped, so 1.5 becomes 1 and -0.2 becomes 0, and the fill never
        // passes either edge.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressBgColor(int color) {
        progressBgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: the full width and a 4dp high bar
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        // Width takes whatever size the parent offers. Height asks for 4dp, which is 12px at
        // density 3, and resolveSize lets an exact or smaller limit win.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(progressBgColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(progressColor);
        // Drawn after the track so it covers it. At a width of 300 and progress 0.25, the fill
        // ends at x=75.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
