/*
 * Custom horizontal slider that reads the system screen brightness and draws it as a filled
 * rounded track with a centered label and a small thumb. Drags change only the hosting window's
 * brightness, never the system setting. init computes dp sizes and colors, then seeds brightness
 * as a 0–1 fraction from system settings. onTouchEvent shifts that fraction by horizontal drag
 * distance, writes it to the window through applyBrightness and schedules a redraw, and onDraw
 * renders it. The selected state switches between a light and a dark color set.
 */
package com.braranor.browser.bottommenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class BrightnessSeekBar extends View {
    public Paint paint;
    public float brightness = 0.5f;
    public float cornerRadius;
    public float verticalPadding;
    public float thumbWidth;
    public float thumbRadius;
    public String label = "Brightness";
    public float textWidth;
    public float textBaseline;
    public int trackColor;
    public int thumbColor;
    public int accentColor;
    public int inactiveTextColor;
    public int selectedTextColor;
    public int selectedTrackColor;

    public BrightnessSeekBar(Context context) {
        this(context, null);
    }

    public BrightnessSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrightnessSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Looks up the maximum brightness setting by resource name in the platform's system resources,
     * and falls back to 255 when the id is 0 or the lookup throws.
     */
    private int getBrightnessMax() {
        try {
            Resources systemResources = Resources.getSystem();
            int resId = systemResources.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            return resId != 0 ? systemResources.getInteger(resId) : 255;
        } catch (Exception e) {
            return 255;
        }
    }

    /**
     * Turns the stored SCREEN_BRIGHTNESS integer into a fraction of the maximum and returns 0.6
     * when the setting is not found.
     */
    private float getSystemBrightness() {
        try {
            int brightness = android.provider.Settings.System.getInt(getContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            int maxSetting = getBrightnessMax();
            // The 1.0f factor keeps the division in floating point. For example, 128 of 255 gives
            // about 0.50, whereas plain integer division would give 0.
            return brightness * 1.0f / maxSetting;
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 0.6f;
    }

    public void applyBrightness() {
        // Casts the view's context to Activity, so the view must be created with an Activity
        // context or this throws ClassCastException.
        final Window window = ((Activity) getContext()).getWindow();
        final WindowManager.LayoutParams attr = window.getAttributes();
        // A value of -1 means no override: the window follows the system brightness. This applies
        // to fractions under 0.02 (including 0) and to any reading above 1.
        if (brightness < 0.02 || brightness > 1f) {
            attr.screenBrightness = -1;
        } else {
            attr.screenBrightness = brightness;
        }
        window.setAttributes(attr);
    }

    public float dpToPx(final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public final void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dpToPx(12));
        paint.setTypeface(Typeface.SANS_SERIF);
        cornerRadius = dpToPx(8);
        verticalPadding = dpToPx(3);
        thumbWidth = dpToPx(9);
        thumbRadius = dpToPx(8);
        trackColor = Color.parseColor("#DFE5EC");
        inactiveTextColor = Color.parseColor("#979999");
        thumbColor = 0xFFFFFFFF;
        selectedTrackColor = Color.parseColor("#121212");
        selectedTextColor = Color.parseColor("#DCDCDC");
        accentColor = Color.parseColor("#007AFF");
        textWidth = paint.measureText(label);
        // Ascent is negative, so half the absolute sum of ascent and descent is the offset that
        // centers the text vertically. For example, ascent -11 and descent 3 give 4.
        textBaseline = Math.abs(paint.ascent() + paint.descent()) / 2;
        // Runs from the constructor, so each view reads the system value once at creation. Call it
        // again to re-read.
        syncBrightnessFromSystem();
        setClickable(true);
    }

    public final void syncBrightnessFromSystem() {
        brightness = getSystemBrightness();
    }

    public final void refreshBrightness() {
        applyBrightness();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();
        final boolean selected = isSelected();
        // Nothing is drawn when the view is narrower than 100 px or shorter than 30 px.
        if (width < 100 || height < 30) {
            return;
        }
        canvas.save();
        // The track is inset by verticalPadding at top and bottom: it is shifted down by that
        // amount and given the height minus twice the padding. The thumb, drawn after restore,
        // spans the full height.
        canvas.translate(0f, verticalPadding);

        // This is where the fill ends, in pixels. For example, brightness 0.4 on a 500 px wide
        // view ends at 200.
        final float thumbPosition = brightness * getWidth();

        paint.setColor(selected ? selectedTrackColor : trackColor);
        canvas.drawRoundRect(0f, 0f, getWidth(), height - verticalPadding * 2, cornerRadius, cornerRadius, paint);
        paint.setColor(selected ? accentColor : thumbColor);
        canvas.drawRoundRect(0f, 0f, thumbPosition, height - verticalPadding * 2, cornerRadius, cornerRadius, paint);
        if (thumbPosition > cornerRadius) {
            canvas.drawRoundRect(thumbPosition - cornerRadius, 0,
                thumbPosition, height - verticalPadding * 2, cornerRadius, cornerRadius, paint);
        }

        canvas.restore();

        // 文字
        canvas.save();
        paint.setColor(selected ? selectedTextColor : inactiveTextColor);
        // Moves the origin to the view's center, then draws the label left by half its measured
        // width and down by textBaseline.
        canvas.translate(width / 2f, height / 2f);
        canvas.drawText(label, -textWidth / 2f, textBaseline, paint);
        canvas.restore();

        // 滑块
        paint.setColor(selected ? accentColor : thumbColor);
        // The thumb is centered on the fill end and clamped inside the view. For example, with
        // width 500 and a thumbWidth of 27 px, a fill end of 495 gives 481.5, which is clamped to
        // 473.
        float thumbTrans = thumbPosition - thumbWidth / 2;
        if (thumbTrans < 0) {
            thumbTrans = 0;
        } else if (thumbTrans > width - thumbWidth) {
            thumbTrans = width - thumbWidth;
        }
        canvas.drawRoundRect(thumbTrans, 0, thumbTrans + thumbWidth, height, thumbRadius, thumbRadius, paint);
    }

    public float lastTouchX = 0f;
    public float lastTouchY = 0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // lastTouchX and lastTouchY are updated after every event. So on ACTION_MOVE, dX is the
        // change since the previous event, not since the gesture began.
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float dX = x - lastTouchX;
                final float dY = y - lastTouchY;
                // A move that is more vertical than horizontal changes nothing, but the last
                // position is still recorded below.
                if (Math.abs(dY) > Math.abs(dX)) {
                    break;
                }
                // Drag distance becomes a fraction of the width: a 50 px move on a 500 px view
                // adds 0.1. The result is then clamped to 0..1.
                brightness += dX / getWidth();
                if (brightness > 1f) {
                    brightness = 1f;
                } else if (brightness < 0f) {
                    brightness = 0f;
                }
                refreshBrightness();
                postInvalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // Asks the parent not to intercept, so a scrolling container does not take over
                // the drag. This is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        lastTouchX = x;
        lastTouchY = y;
        // Every event is consumed, so the view receives the whole gesture.
        return true;
    }
}
