/*
 * Holds a color state list and a blend mode and turns them into a single color filter that matches
 * the button's current drawable state.
 */
package com.braranor.browser.mini.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.wordly.translate.browser.R;

/**
 * The tint is read from the first attribute of R.styleable.TintedImage. It is reapplied as a color
 * filter on every drawable state change.
 */
public class TintedImageButton extends ImageButton {
    public ColorStateList tintList;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * This constructor reads no attributes, so tintList stays null and no filter is applied until
     * setTint is called.
     */
    public TintedImageButton(Context context) {
        super(context);
    }

    public TintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    public TintedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTint(context, attrs, defStyleAttr);
    }

    private void setTintInternal(ColorStateList tint) {
        this.tintList = tint;
    }

    public final void initTint(Context context, AttributeSet attrs, int defStyle){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintedImage, defStyle, 0);
        setTintInternal(typedArray.getColorStateList(0));
        typedArray.recycle();
    }

    public final void applyTint() {
        if (tintList == null) return;
        // A color of 0 is used when the list has no entry for the state. With the default SRC_IN
        // mode that draws the image fully transparent.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0), this.tintMode);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        applyTint();
    }

    public void setColorFilterMode(PorterDuff.Mode tintMode) {
        // The check is by reference and not by value.
        if (this.tintMode == tintMode)
            return;
        this.tintMode = tintMode;
        applyTint();
    }

    public void setTint(ColorStateList tints) {
        // The check is by reference, so an equal but new list is still stored and applied again.
        if (tintList == tints)
            return;
        setTintInternal(tints);
        applyTint();
    }
}
