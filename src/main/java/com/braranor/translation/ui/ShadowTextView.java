/*
 * TextView that lowers its text size once its content wraps past three lines. The constructor
 * reads autoMinTextSize (default 28 dp) and records the starting text size. A change in size or
 * text goes through refitText. If the current layout shows more than three lines, refitText
 * switches the stored size to 26 dp, then applies the stored size in pixels.
 */
package com.braranor.translation.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.braranor.commontools.utils.UiUtils;
import com.braranor.translation.R;

/**
 * Lint's AppCompatCustomView check is suppressed because this extends the platform TextView.
 */
@SuppressLint("AppCompatCustomView")
public class ShadowTextView extends TextView {
    private Paint textPaint;
    private float preferredTextSize;
    private float minTextSize;

    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();
        // Reads the AutoScaleTextView attributes; recycle releases the TypedArray once the value
        // is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        minTextSize = typedArray.getDimension(R.styleable.AutoScaleTextView_autoMinTextSize, UiUtils.dp2px(28));
        typedArray.recycle();
        // Captured after super, so it reflects any XML textSize, in pixels.
        preferredTextSize = getTextSize();
    }

    /**
     * Returns early on zero width or empty text. Once more than three lines are seen,
     * preferredTextSize stays at 26 dp, so later shorter text keeps the smaller size. textHeight
     * isn't read.
     */
    private void refitText(String text, int textWidth, int textHeight) {
        if (textWidth <= 0 || text == null || text.length() == 0) {
            return;
        }
        textPaint.set(getPaint());
        if (getLineCount() > 3) {
            preferredTextSize = UiUtils.dp2px(26);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, preferredTextSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits only when a dimension really changed.
        if (w != oldw || h != oldh) {
            refitText(getText().toString(), w, h);
        }
    }

    @Override
    public void onTextChanged(final CharSequence text,
                                 final int start, final int before, final int after) {
        // TextView's constructor can call this before textPaint is assigned, but getWidth() is 0
        // then, so refitText returns before touching textPaint.
        refitText(text.toString(), getWidth(), getHeight());
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

}
