package app.modules.bookmark.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * The history list's animations: a fade of the whole list, rows coming in one after another, and
 * a row sliding out before it is deleted.
 */
public final class AnimationUtils {
    private static final long DURATION = 300;

    private AnimationUtils() {
    }

    /** A fade from one alpha to another; the callback runs once it has ended. */
    public static Animation createFadeAnimation(float fromAlpha, float toAlpha, AnimationCallback callback) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new EndListener(callback));
        return animation;
    }

    /** Rows fade in with a short delay between one row and the next. */
    public static LayoutAnimationController createLayoutAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        return new LayoutAnimationController(animation, 0.1f);
    }

    /** Slides the view out to the right while it fades, then runs the callback. */
    public static void animateOut(View view, AnimationCallback callback) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setAnimationListener(new EndListener(callback));
        view.startAnimation(set);
    }

    private static final class EndListener implements Animation.AnimationListener {
        private final AnimationCallback callback;

        EndListener(AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
