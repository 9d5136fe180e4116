/*
 * Static one-line setters that write a view's pivot, scale or translation at once, so the value
 * appears on the next draw instead of animating; the class keeps no state.
 */
package app.ui.animation;

import android.view.View;

/**
 * Sets a view's transform properties at once, without animation.
 */
public final class ViewPropertySetter {

    /**
     * The pivot, in the view's own pixels, is the point that scale and rotation keep fixed, so set
     * it before scaling.
     */
    public static void setPivotX(View view, float value) {
        view.setPivotX(value);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
