/*
 * Draws a stroked circle with a short straight line leaving it diagonally toward the lower right,
 * scaled to the view's size. Color and line width come from styled attributes in loadAttributes
 * and can be changed later through the two setters, which both invalidate to redraw. onSizeChanged
 * stores the size and derives the circle radius and line end from the smaller side, and onDraw
 * reads those values.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.braranor.commontools.utils.DensityUtils;

import app.browser.homeview.base.Styleables;

public class HomeSearchImageView extends View {

    public Paint paint;
    public float radius;
    public float lineLength;
    public float lineWidth;
    public int width;
    public int height;
    public int imageColor;

    public HomeSearchImageView(Context context) {
        this(context, null);
    }

    public HomeSearchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs, defStyleAttr);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                Styleables.HomeSearchImageView,
                defStyleAttr, 0);
        // Defaults are opaque black and a 1.5 line width passed through dip2px; recycle hands the
        // TypedArray back once both values are read.
        imageColor = typedArray.getColor(Styleables.HomeSearchImageView_asv_color, Color.argb(255, 0, 0, 0));
        lineWidth = typedArray.getDimension(Styleables.HomeSearchImageView_asv_line_width, DensityUtils.dip2px(context, 1.5f));
        typedArray.recycle();
    }

    public final void setup(Context context, AttributeSet attrs, int defStyleAttr) {
        loadAttributes(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(imageColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Moving the origin to the center and rotating 45 degrees clockwise makes the line drawn
        // along the positive x axis point down and to the right; width and height are halved with
        // integer division.
        canvas.translate(width / 2, height / 2);

        canvas.rotate(45);
        canvas.drawCircle(0, 0, radius, paint);

        // The line starts 3 dip2px units past the circle's edge and ends lineLength from the
        // center; at 100 by 100 the radius is 17.5 and lineLength 36.
        canvas.drawLine(0 + radius + DensityUtils.dip2px(getContext(), 3), 0, lineLength, 0, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSize = measureSize(widthMeasureSpec);
        int hSize = measureSize(heightMeasureSpec);

        setMeasuredDimension(wSize, hSize);
    }

    public final int measureSize(int measureSpec) {
        // Falls back to 100 pixels: EXACTLY uses the given size, UNSPECIFIED keeps 100, and
        // AT_MOST takes the smaller value, so AT_MOST 60 gives 60 and AT_MOST 300 gives 100.
        int result = 100;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(result, size);
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        radius = Math.min(width, height) * 0.35f / 2;
        lineLength = Math.min(width, height) * 0.18f * 2;
    }

    public void setImageColor(int imageColor) {
        this.imageColor = imageColor;
        invalidate();
    }

    public void setImageWidth(int width) {
        this.lineWidth = width;
        invalidate();
    }
}
