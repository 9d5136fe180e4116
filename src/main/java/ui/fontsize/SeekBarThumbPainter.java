/*
 * Draws a FontSizeSeekBar's tick marks and a percentage label positioned along the track, using a
 * detached TextView laid out once in the constructor. The tick drawable comes from setThumb,
 * called directly or through loadAttributes. updateThumbState keeps that drawable's state in step
 * with the bar.
 */
package ui.fontsize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;


import com.braranor.browser.mini.settings.font.FontSizeSeekBar;
import com.wordly.translate.browser.R;

public class SeekBarThumbPainter {

    public TextView thumbView;
    public Drawable thumb;
    public FontSizeSeekBar seekBar;

    public SeekBarThumbPainter(FontSizeSeekBar seekBar) {
        this.seekBar = seekBar;
        // The label has no parent, so it is measured at its natural size and laid out here by
        // hand; otherwise it would keep a zero size and draw nothing.
        thumbView = (TextView) LayoutInflater.from(seekBar.getContext()).inflate(R.layout.font_size_seekbar_thumb, null, false);
        thumbView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.setLayoutParams(layoutParams);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
    }

    public void draw(Canvas canvas) {
        int trackLen = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // draw the tick marks
        if (thumb != null) {
            int max = seekBar.getMax();
            if (max > 1) {
                int width = thumb.getIntrinsicWidth();
                int height = thumb.getIntrinsicHeight();
                // A negative intrinsic size means none, so the half-size falls back to 1 pixel.
                width = width >= 0 ? width / 2 : 1;
                height = height >= 0 ? height / 2 : 1;
                thumb.setBounds(-width, -height, width, height);
                // Example: trackLen 300 and max 6 give spacing 50, so seven ticks are drawn at 0,
                // 50, ..., 300, with ticks 2 and 5 at full height.
                float spacing = (float) trackLen / max;
                final int saveCount = canvas.save();
                // Shift to the left bound and the vertical center for drawing the ticks;
                // every third tick is drawn taller.
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2.0f);
                for (int i = 0; i <= max; i++) {
                    if ((i % 3) == 2) {
                        thumb.setBounds(-width, -height, width, height);
                    } else {
                        thumb.setBounds(-width, -height * 2 / 3, width, height * 2 / 3);
                    }
                    thumb.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
        // draw the font size label
        int value = 50 + 5 * seekBar.getProgress();
        String progressText = value + "%";
        thumbView.setText(progressText);
        // Example: width 400, no padding, max 20, progress 10 and height 40 give textLen 200 and x
        // 180; x is then clamped so the label stays within the bar.
        float textLen = trackLen * seekBar.getProgress() * 1.0f / seekBar.getMax();

        float x = textLen - seekBar.getHeight() / 2.0f;
        if (x < 0) {
            x = 0;
        } else if (x + thumbView.getWidth() > seekBar.getWidth()) {
            x = seekBar.getWidth() - thumbView.getWidth();
        }
        final int saveCount = canvas.save();
        // The label is centered vertically in the bar.
        canvas.translate(x, (seekBar.getHeight() - thumbView.getHeight()) / 2.0f);
        thumbView.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public void updateThumbState() {

        if (thumb != null && thumb.isStateful()) {
            boolean changed = thumb.setState(seekBar.getDrawableState());
            // Redraws only when the state actually changed.
            if (changed) {
                seekBar.invalidateDrawable(thumb);
            }
        }
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = seekBar.getContext();
        // The drawable at styleable index 1 becomes the tick drawable; the TypedArray must be
        // recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatSeekBar);
        setThumb(typedArray.getDrawable(1));
        typedArray.recycle();
    }

    public void setThumb(@Nullable Drawable thumb) {
        // The old drawable's callback is cleared so it no longer invalidates the bar.
        if (this.thumb != null) {
            this.thumb.setCallback(null);
        }
        this.thumb = thumb;
        if (thumb != null) {
            // Setting the bar as callback lets the drawable's own invalidations redraw it; the
            // layout direction and state are then matched to the bar.
            thumb.setCallback(seekBar);
            DrawableCompat.setLayoutDirection(thumb, ViewCompat.getLayoutDirection(seekBar));
            if (thumb.isStateful()) {
                thumb.setState(seekBar.getDrawableState());
            }
        }
        seekBar.invalidate();
    }
}
