/*
 * Wraps one view so its translation, scale, rotation, position and alpha can be read and written
 * through plain getter and setter pairs. Each accessor goes straight to the matching View property
 * and holds no copy, so a value set here is what the next getter returns and what the next draw
 * shows.
 */
package app.ui.animation;

import android.view.View;

/**
 * Reads and writes the animated properties of one view for ViewAnimatorBuilder.
 */
public class ViewPropertyProxy {
    /**
     * The wrapped view, fixed for the proxy's life; any number of proxies may wrap the same view
     * and will see each other's writes.
     */
    public final View view;

    public ViewPropertyProxy(View view) {
        this.view = view;
    }

    /**
     * Same as the constructor; each call makes a new proxy rather than reusing one for the view.
     */
    public static ViewPropertyProxy create(View view) {
        return new ViewPropertyProxy(view);
    }

    public float getTranslationX() {
        return view.getTranslationX();
    }

    public void setTranslationX(float value) {
        view.setTranslationX(value);
    }

    public float getTranslationY() {
        return view.getTranslationY();
    }

    public void setTranslationY(float value) {
        view.setTranslationY(value);
    }

    public float getScaleX() {
        return view.getScaleX();
    }

    public void setScaleX(float value) {
        view.setScaleX(value);
    }

    public float getScaleY() {
        return view.getScaleY();
    }

    public void setScaleY(float value) {
        view.setScaleY(value);
    }

    public float getRotation() {
        return view.getRotation();
    }

    public void setRotation(float value) {
        view.setRotation(value);
    }

    public float getRotationX() {
        return view.getRotationX();
    }

    public void setRotationX(float value) {
        view.setRotationX(value);
    }

    public float getRotationY() {
        return view.getRotationY();
    }

    public void setRotationY(float value) {
        view.setRotationY(value);
    }

    /**
     * X and Y are the view's left and top plus its translation, so setting them changes
     * translationX or translationY, not the layout position.
     */
    public float getX() {
        return view.getX();
    }

    public void setX(float value) {
        view.setX(value);
    }

    public float getY() {
        return view.getY();
    }

    public void setY(float value) {
        view.setY(value);
    }

    /**
     * Alpha runs from 0 (fully transparent) to 1 (fully opaque).
     */
    public float getAlpha() {
        return view.getAlpha();
    }

    public void setAlpha(float value) {
        view.setAlpha(value);
    }
}
