package com.braranor.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round icon. In icon mode (the default) it shows its image cut to a circle; in text mode it
 * shows the text (a site's first letter) in white on a colored disc. The disc's color is the
 * given "#rrggbb" color or, for any other string such as a URL, one picked from it.
 */
public class CircleImageView extends AppCompatImageView {

    private static final int[] PALETTE = {0xFF14A8EE, 0xFF4CAF50, 0xFFFF9800, 0xFFE91E63, 0xFF9C27B0, 0xFF607D8B};

    private final Path clip = new Path();
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean iconMode = true;
    private String text;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(PALETTE[0]);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setIcon(boolean icon) {
        iconMode = icon;
        invalidate();
    }

    public void setTextIcon(String text, String color) {
        this.text = text;
        discPaint.setColor(colorOf(color));
        invalidate();
    }

    private static int colorOf(String color) {
        if (color != null && color.startsWith("#")) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return PALETTE[color == null ? 0 : (color.hashCode() & 0x7fffffff) % PALETTE.length];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (iconMode) {
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, discPaint);
        if (!TextUtils.isEmpty(text)) {
            textPaint.setTextSize(radius);
            canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
