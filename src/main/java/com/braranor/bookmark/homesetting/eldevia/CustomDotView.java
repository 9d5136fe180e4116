package com.braranor.bookmark.homesetting.eldevia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One page dot under the top-site grid: a bar with round ends filling the view, in a strong
 * colour when selected and a pale one otherwise, darker in night mode.
 */
public class CustomDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final boolean night;

    public CustomDotView(Context context, boolean night) {
        super(context);
        this.night = night;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (night) {
            paint.setColor(isSelected() ? 0xFF888888 : 0xFF3A3A3A);
        } else {
            paint.setColor(isSelected() ? 0xFF4A90E2 : 0xFFC0C2C3);
        }
        rect.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
