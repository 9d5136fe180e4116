/*
 * A day/night toggle view that inflates a layout holding a day icon, a night icon, a label and two
 * stacked backgrounds, then animates between the two modes on each click. The day background's
 * alpha doubles as the mode flag: onClick treats exactly 0 as night and exactly 1 as day, and
 * ignores taps while a fade leaves it in between. Going to night rotates and slides the day icon,
 * cross-fades everything, and then fades in the night elements. Going to day fades the day
 * elements back in. Each direction reports its result through StatusChangeListener once its
 * animation ends, while setMode jumps to a mode at once with no animation and no callback.
 */
package com.braranor.commonview.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.DrawableIds;
import app.resources2.FlowIdRes;
import app.resources2.FlowLayoutRes;

public class NightButton extends FrameLayout implements View.OnClickListener {

    /**
     * Horizontal gap from the day icon to the night icon, measured in switchToNight and read by
     * its slide listener as the divisor for every fade.
     */
    public float slideDistance;
    public TextView modeText;
    public ImageView dayImage;
    public ImageView nightImage;
    public View dayBackground;
    public View nightBackground;
    public StatusChangeListener statusChangeListener;
    /**
     * Endless spin of the day icon. It is null after stopRotationAnimation, so the next start
     * builds a fresh animator.
     */
    public ObjectAnimator rotationAnimator;
    public float dayX;
    public float dayY;

    public NightButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NightButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called from both constructors, so every field used by the other methods is set before any
     * click can arrive. The view starts in day mode with the day background fully opaque.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(FlowLayoutRes.frag_night_view, this);
        modeText = findViewById(FlowIdRes.text_night);
        dayImage = findViewById(FlowIdRes.image_day);
        nightImage = findViewById(FlowIdRes.image_night);

        dayBackground = findViewById(FlowIdRes.view_bg_yellow);
        nightBackground = findViewById(FlowIdRes.view_bg_black);
        dayBackground.setBackgroundResource(DrawableIds.night_button_selected_bg);
        nightBackground.setBackgroundResource(DrawableIds.night_button_selected_night_bg);
        dayBackground.setAlpha(1f);
        nightBackground.setAlpha(0f);
        // Read before layout, so both are 0 here. switchToDay undoes the slide made by
        // switchToNight by clearing the translation instead.
        dayX = dayImage.getX();
        dayY = dayImage.getY();

        setOnClickListener(this);
        startRotationAnimation();
    }

    /**
     * Spins the day icon through 0 to 360 degrees every 5000 ms at a constant speed, because of
     * the linear interpolator. A repeat count of -1 makes it run until it is cancelled. An
     * existing animator is reused rather than stacked.
     */
    public final void startRotationAnimation() {
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(dayImage, "rotation", 0f, 360f);
        }
        rotationAnimator.removeAllListeners();
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setDuration(5000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    public void stopRotationAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    /**
     * Restores day mode. Clearing translation puts the day icon back where it was before
     * switchToNight slid it, and the rotation is restarted because switchToNight stopped it.
     */
    public final void switchToDay() {
        LayoutParams layoutParams = (LayoutParams) modeText.getLayoutParams();
        layoutParams.setMargins(50, 0, 0, 0);
        modeText.setLayoutParams(layoutParams);
        modeText.setAlpha(0f);
        nightImage.setVisibility(INVISIBLE);
        dayImage.setTranslationX(0f);
        dayImage.setTranslationY(0f);
        dayImage.setVisibility(VISIBLE);
        startRotationAnimation();
        modeText.setText("Day");
        // Progress runs from 0 to 1000 and is scaled down to an alpha value
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1000f);
        valueAnimator.setDuration(300);
        // Example: an animated value of 250 gives the day background, label and icon an alpha of
        // 0.25 and the night background 0.75.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                dayBackground.setAlpha(currentValue / 1000f);
                nightBackground.setAlpha(Math.abs(1f - currentValue / 1000f));
                modeText.setAlpha(currentValue / 1000f);
                dayImage.setAlpha(currentValue / 1000f);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                dayBackground.setAlpha(1f);
                nightBackground.setAlpha(0f);
                modeText.setAlpha(1f);
                dayImage.setAlpha(1f);
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
                animation.removeAllListeners();
                if (statusChangeListener != null) {
                    statusChangeListener.onStatusChanged(false);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Second stage of the switch to night, run from the end of the slide. The label moves to a
     * right margin of 50 and, together with the night icon, fades from 0 to full alpha over 300
     * ms.
     */
    public final void showNightElements() {
        nightImage.setVisibility(VISIBLE);
        LayoutParams layoutParams = (LayoutParams) modeText.getLayoutParams();
        layoutParams.setMargins(0, 0, 50, 0);
        modeText.setLayoutParams(layoutParams);
        modeText.setAlpha(0f);
        nightImage.setAlpha(0f);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1000f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                modeText.setAlpha(currentValue / 1000f);
                nightImage.setAlpha(currentValue / 1000f);
            }
        });
        valueAnimator.start();
    }

    /**
     * Animates to night. The rotation runs 0 to 180 degrees over 700 ms, and the slide waits 200
     * ms and then runs for 500 ms, so both finish together at 700 ms.
     */
    public void switchToNight() {
        dayImage.clearAnimation();
        stopRotationAnimation();
        nightBackground.setVisibility(VISIBLE);
        // 0.99 is neither 0 nor 1, so onClick ignores taps until the slide has driven this alpha
        // to exactly 0.
        dayBackground.setAlpha(0.99f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dayImage, "rotation", 0f, 180f);
        objectAnimator.setDuration(700);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        // getX includes translation, which switchToDay cleared, so this is the untranslated gap.
        // Example: night icon at x=120 and day icon at x=20 give 100.
        slideDistance = (nightImage.getX() - dayImage.getX());
        // Keep the divisor used for the alpha fades positive
        if (slideDistance <= 0) {
            slideDistance = 1;
        }
        modeText.setText("Night");
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(dayImage, "translationX", 0, slideDistance);
        objectAnimator1.setDuration(500);
        objectAnimator1.setStartDelay(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator, objectAnimator1);
        set.start();
        objectAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                dayImage.setAlpha(Math.abs(1 - currentValue / slideDistance));
                nightImage.setAlpha(currentValue / slideDistance);
                modeText.setAlpha(Math.abs(1 - currentValue / slideDistance));
                dayBackground.setAlpha(Math.min(1 - currentValue / slideDistance, 0.99f));
                nightBackground.setAlpha(currentValue / slideDistance);
            }
        });

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                dayImage.setVisibility(VISIBLE);
                nightImage.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                dayImage.setVisibility(INVISIBLE);
                if (statusChangeListener != null) {
                    statusChangeListener.onStatusChanged(true);
                }
                set.removeAllListeners();
                objectAnimator.removeAllListeners();
                objectAnimator1.removeAllListeners();
                dayImage.clearAnimation();
                showNightElements();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any alpha strictly between 0 and 1 means an animation is still running, so the tap is
        // dropped.
        if (dayBackground.getAlpha() == 0f) {
            switchToDay();
        } else if (dayBackground.getAlpha() == 1f) {
            switchToNight();
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        dayImage.requestFocus();
    }

    /**
     * Sets the final look of either mode directly, with no animation and no listener call. The
     * alphas are exactly 0 or 1, so the next click takes the right branch.
     */
    public void setMode(boolean night) {
        if (night) {
            dayBackground.setAlpha(0f);
            nightBackground.setAlpha(1f);
            LayoutParams layoutParams = (LayoutParams) modeText.getLayoutParams();
            layoutParams.setMargins(0, 0, 50, 0);
            nightImage.setVisibility(VISIBLE);
            nightImage.setAlpha(1f);
            dayImage.setVisibility(INVISIBLE);
            nightBackground.setVisibility(View.VISIBLE);
            modeText.setText("Night");
        } else {
            dayBackground.setAlpha(1f);
            nightBackground.setAlpha(0f);
            LayoutParams layoutParams = (LayoutParams) modeText.getLayoutParams();
            layoutParams.setMargins(50, 0, 0, 0);
            dayImage.setVisibility(VISIBLE);
            dayImage.setAlpha(1f);
            nightImage.setVisibility(INVISIBLE);
            // switchToNight sets the night background visible again before it fades it in.
            nightBackground.setVisibility(View.GONE);
            modeText.setText("Day");
            startRotationAnimation();
        }
    }

    /**
     * Receives true once the view has finished switching to night and false once it has finished
     * switching to day.
     */
    public interface StatusChangeListener {
        void onStatusChanged(boolean status);
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public StatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }
}
