/*
 * Draws a line under the tab titles, using the title rectangles from onTitlesLaidOut and the page
 * and offset from onPageScrolled. Each redraw blends the line's left and right edges from the
 * current title's rectangle toward the next one's. The two edges follow separate interpolators, so
 * they can move at different speeds. The line's bottom is yOffset above the view's bottom and it
 * is lineHeight tall. When colors are set they cycle by page and blend by offset; with an empty
 * list the paint keeps whatever color it last had.
 */
package com.braranor.commonview.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.resources2.PagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A (rounded) line at the bottom of the current title. While paging, its left edge moves along the
 * start interpolator and its right edge along the end interpolator, so the line stretches and
 * shrinks between titles; with several colors it changes color from page to page.
 */
public class LinePagerIndicator extends View implements PagerIndicator {

    /**
     * The line is lineWidth wide, centered on the title; in any other mode it spans the title.
     */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        // The default line height is 3dp.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator falls back to linear, so onDraw always has one to call.
        this.startInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    @Override
    public void onTitlesLaidOut(List<Rect> titleBounds) {
        // The bounds are copied, so later changes to the caller's list do not move the line until
        // titles are laid out again.
        this.titleBounds = new ArrayList<>(titleBounds);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titleBounds.size();
        // Nothing is drawn before any titles arrive, or while the reported page has no title
        // rectangle.
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        Rect current = titleBounds.get(position);
        // On the last title the next rectangle is the current one, so the line stays in place
        // whatever the offset.
        Rect next = titleBounds.get(Math.min(position + 1, count - 1));
        float currentLeft = left(current);
        float nextLeft = left(next);
        // With currentLeft 0, nextLeft 100 and offset 0.25 under a linear interpolator, the left
        // edge is at 25. A slower end interpolator makes the line stretch before it shrinks.
        float left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(offset);
        float currentRight = right(current);
        float right = currentRight + (right(next) - currentRight) * endInterpolator.getInterpolation(offset);
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, right, bottom);
        if (!colors.isEmpty()) {
            // The colors wrap around by page. With 3 colors at position 4, the line blends from
            // colors[1] to colors[2].
            int from = colors.get(position % colors.size());
            int to = colors.get((position + 1) % colors.size());
            paint.setColor((Integer) argb.evaluate(offset, from, to));
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(Rect title) {
        // In MODE_EXACTLY a title spanning 100 to 200 with lineWidth 20 gives a line from 140 to
        // 160.
        return mode == MODE_EXACTLY ? title.exactCenterX() - lineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mode == MODE_EXACTLY ? title.exactCenterX() + lineWidth / 2 : title.right;
    }
}
