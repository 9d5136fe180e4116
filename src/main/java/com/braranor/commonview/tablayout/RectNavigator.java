package com.braranor.commonview.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A row of short rounded bars, one per page; the current page's bar is wider and colored,
 * stretching and blending while paging.
 */
public class RectNavigator extends DotNavigator {

    private static final int NORMAL_COLOR = 0xFFDCDCDC;
    private static final int SELECTED_COLOR = 0xFF14A8EE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final RectF bar = new RectF();
    private final int normalWidth;
    private final int selectedWidth;
    private final int barHeight;
    private final int spacing;

    public RectNavigator(Context context) {
        super(context);
        normalWidth = dp(6);
        selectedWidth = dp(16);
        barHeight = dp(4);
        spacing = dp(4);
    }

    public void setCount(int count) {
        setItemCount(count);
    }

    /**
     * Span of a normal bar; the row's width grows by the extra width of the selected bar.
     */
    @Override
    public float itemSpan() {
        return normalWidth + spacing;
    }

    @Override
    public float itemSpacing() {
        return spacing - (selectedWidth - normalWidth);
    }

    @Override
    public float itemHeight() {
        return barHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = itemLeft(0);
        float top = (getHeight() - barHeight) / 2f;
        for (int i = 0; i < count; i++) {
            float fraction = fractionAt(i);
            float width = normalWidth + (selectedWidth - normalWidth) * fraction;
            bar.set(x, top, x + width, top + barHeight);
            paint.setColor((Integer) argb.evaluate(fraction, NORMAL_COLOR, SELECTED_COLOR));
            canvas.drawRoundRect(bar, barHeight / 2f, barHeight / 2f, paint);
            x += width + spacing;
        }
    }
}
