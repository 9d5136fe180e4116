package com.braranor.commonview.tablayout;

import android.content.Context;

/**
 * A color-blending tab title that also grows from MIN_SCALE to full size as its page comes in.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private static final float MIN_SCALE = 0.8f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        super.onSelectFraction(fraction);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * fraction;
        setScaleX(scale);
        setScaleY(scale);
    }
}
