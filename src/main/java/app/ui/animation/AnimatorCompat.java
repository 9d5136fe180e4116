package app.ui.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Chained property animation of one view: set the targets, duration, interpolator and listener;
 * the values queued before the next frame run as one animation.
 */
public abstract class AnimatorCompat {

    public static AnimatorCompat animate(View view) {
        return new ViewAnimatorBuilder(view);
    }

    public abstract AnimatorCompat setDuration(long duration);

    public abstract AnimatorCompat setInterpolator(Interpolator interpolator);

    public abstract AnimatorCompat setListener(Animator.AnimatorListener listener);

    public abstract AnimatorCompat scaleX(float value);

    public abstract AnimatorCompat scaleY(float value);

    public abstract AnimatorCompat translationX(float value);

    public abstract AnimatorCompat translationY(float value);
}
