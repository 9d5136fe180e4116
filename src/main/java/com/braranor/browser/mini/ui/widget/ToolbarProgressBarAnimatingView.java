/*
 * Draws a white sweep that runs across the loaded part of a progress bar by setting its x scale
 * and translation on each frame. A main animator and a tail animator play in sequence inside one
 * set. Their shared update listener records the active animator and its fraction, then calls
 * applyAnimationFrame, which setProgress also calls so the sweep resizes when progress changes.
 * When the tail ends, the set restarts after a one-second delay, and this loop continues until
 * cancelAnimation sets stopped.
 */
package com.braranor.browser.mini.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braranor.commontools.interpolator.BakedBezierInterpolator;
import com.braranor.commontools.utils.ApiCompatibilityUtils;

public class ToolbarProgressBarAnimatingView extends ImageView {
    public float animatedFraction;
    public float density;
    public boolean isRtl;
    public final AnimatorSet animatorSet;
    public final ColorDrawable colorDrawable;
    public boolean stopped;
    public final ValueAnimator mainAnimator;
    public final ValueAnimator tailAnimator;
    public final BakedBezierInterpolator interpolator;
    public float progress;
    public ValueAnimator currentAnimator;
    public ProgressUpdateListener updateListener;
    /**
     * The direction is computed once and then shared by all instances, so later configuration
     * changes are not seen.
     */
    public static Boolean sRtl = null;
    public ToolbarProgressBarAnimatingView(Context context, FrameLayout.LayoutParams layoutParams) {
        super(context);
        this.interpolator = BakedBezierInterpolator.FADE_OUT_CURVE;
        progress = 0.0F;
        setLayoutParams(layoutParams);
        isRtl = isRtlLayout(context);
        density = getResources().getDisplayMetrics().density;
        colorDrawable = new ColorDrawable(Color.WHITE);
        setImageDrawable(colorDrawable);
        updateListener = new ProgressUpdateListener();
        animatorSet = new AnimatorSet();
        mainAnimator = new ValueAnimator();
        mainAnimator.setFloatValues(0, 1.0f);
        mainAnimator.addUpdateListener(updateListener);
        tailAnimator = new ValueAnimator();
        tailAnimator.setFloatValues(0, 1.0f);
        tailAnimator.addUpdateListener(updateListener);
        updateDurations();
        animatorSet.playSequentially(mainAnimator, tailAnimator);
        AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs when either animator ends. Durations are refreshed for the next cycle,
                // but only the end of the tail restarts the set.
                if (stopped) {
                    return;
                }
                animatorSet.setStartDelay(1000);
                updateDurations();
                if (animation == tailAnimator) {
                    animatorSet.start();
                }
            }
        };
        mainAnimator.addListener(listenerAdapter);
        tailAnimator.addListener(listenerAdapter);
    }

    public void setColor(int color) {
        colorDrawable.setColor(color);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The last recorded frame is reused. Before the first update, currentAnimator is null, so
        // the fixed 0.3 width factor applies.
        applyAnimationFrame(currentAnimator, animatedFraction);
    }

    public final void applyAnimationFrame(ValueAnimator animator, float gradientFraction) {
        if (stopped) {
            return;
        }
        float interpolatedFraction = interpolator.getInterpolation(gradientFraction);
        float dx;
        float width;
        float minX = this.isRtl ? -progress : 0.0F;
        float maxX = this.isRtl ? 0.0F : progress;
        // During the first 60% of the main animator the width factor grows linearly from 0.1 to
        // 0.3, so a fraction of 0.3 gives 0.2. At all other times the factor is 0.3.
        width = (animator == mainAnimator && gradientFraction <= 0.6F) ? gradientFraction / 0.6F * 0.20000002F + 0.1F : 0.3F;
        width = Math.min(density * 400.0F, progress * width);
        float halfWidth = width / 2.0F;
        // The center moves from -halfWidth at the start to progress plus halfWidth at the end. For
        // example, with progress 300 and width 90 it goes from -45 to 345.
        dx = ((progress + width) * interpolatedFraction) - halfWidth;
        if (this.isRtl) {
            dx *= -1.0F;
        }
        float max = dx + halfWidth;
        float min = dx - halfWidth;
        // Shrink the bar where it would run past the progress bounds.
        if (max > maxX) {
            // Continuing the example at the end of the sweep: max is 390, which is 90 past 300, so
            // the width drops to 0 and dx becomes 300.
            width -= Math.abs(max - maxX);
            dx -= Math.abs(max - maxX) / 2.0F;
        } else if (min < minX) {
            width -= Math.abs(min - minX);
            dx += Math.abs(min - minX) / 2.0F;
        }
        this.setScaleX(width);
        this.setTranslationX(dx);
    }

    public void cancelAnimation() {
        // stopped is set before the cancel, so any end callback fired by the cancel returns
        // without restarting the set.
        stopped = true;
        animatorSet.cancel();
        setScaleX(0.0F);
        setTranslationX(0.0F);
        animate().cancel();
        setAlpha(0.0F);
        animatedFraction = 0.0F;
        progress = 0.0F;
    }

    public boolean isRunning() {
        return animatorSet.isStarted();
    }

    public void startAnimation() {
        stopped = false;
        // A call while the set is already running only clears stopped. A fresh start begins from
        // zero width and fades in over 500 ms.
        if (!animatorSet.isStarted()) {
            updateDurations();
            animatorSet.setStartDelay(0);
            setScaleX(0.0F);
            setTranslationX(0.0F);
            animatorSet.start();
            animate().alpha(1.0F).setDuration(500).setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
        }
    }

    // Durations grow with the natural logarithm of the bar width in dp.
    public final void updateDurations() {
        if (progress <= 0.0F) {
            return;
        }
        // The logarithm is truncated to a whole number before it is multiplied. For example,
        // progress 1000 at density 2 gives ln 500, about 6.2, so 6 × 260 = 1560 ms, which makes
        // main 936, the tail delay 31 and the tail 592. Progress at or below one dp keeps the
        // previous durations.
        long duration = (long) (Math.log(progress / density) / Math.log(Math.E)) * 260L;
        if (duration <= 0) {
            return;
        }
        mainAnimator.setDuration((long) (0.6F * duration));
        long tail_delay = (long) (0.02F * duration);
        long tail_duration = (long) (0.38F * duration);
        tailAnimator.setStartDelay(tail_delay);
        tailAnimator.setDuration(tail_duration);
    }

    public static boolean isRtlLayout(Context context) {
        if (sRtl == null) {
            int cl = ApiCompatibilityUtils.getLayoutDirection(context.getResources().getConfiguration());
            sRtl = cl == View.LAYOUT_DIRECTION_RTL;
        }
        return sRtl;
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Recording the active animator lets applyAnimationFrame tell the main phase from the
            // tail phase.
            currentAnimator = animation;
            animatedFraction = animation.getAnimatedFraction();
            applyAnimationFrame(currentAnimator, animatedFraction);
        }
    }
}
