package com.braranor.commonview.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A tab title whose color blends from the normal to the selected color as its page comes in.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator argb = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        setTextColor((Integer) argb.evaluate(fraction, normalColor, selectedColor));
    }
}
