/*
 * Maps load progress onto a bar with 1000 steps and mirrors it on an optional animating view added
 * to the control container. setControlContainer must come before initializeAnimation, which adds
 * that view at most once and only to a ViewGroup; without it every call drives the bar alone. The
 * bar starts hidden and is made visible by start and by each setProgress(float) call.
 */
package com.braranor.browser.mini.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The toolbar's page-load bar: a horizontal bar at the toolbar's bottom edge, shown while a page
 * loads (start, setProgress) and hidden when it is done (finish). The animating view of
 * initializeAnimation runs over it while loading.
 */
public class WebProgressBar extends ProgressBar {
    private static final int MAX = 1000;
    private View controlContainer;
    private ToolbarProgressBarAnimatingView animatingView;

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(MAX);
        setVisibility(GONE);
    }

    public void setTopMargin(int topMargin) {
        // Before the bar is attached getLayoutParams is null, so the margin is then not applied.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = topMargin;
            requestLayout();
        }
    }

    public void setControlContainer(View container) {
        controlContainer = container;
    }

    public void initializeAnimation() {
        // Guards against adding a second animating view on a repeated call.
        if (animatingView == null && controlContainer instanceof ViewGroup) {
            animatingView = new ToolbarProgressBarAnimatingView(getContext(),
                    new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT));
            animatingView.setVisibility(GONE);
            ((ViewGroup) controlContainer).addView(animatingView);
        }
    }

    public void start() {
        // The int literal selects ProgressBar's setProgress(int), not the float overload below.
        setProgress(0);
        setVisibility(VISIBLE);
        if (animatingView != null) {
            animatingView.setVisibility(VISIBLE);
            animatingView.startAnimation();
        }
    }

    /**
     * Fraction 0..1 of the page loaded.
     */
    public void setProgress(float fraction) {
        setVisibility(VISIBLE);
        // The fraction is clamped before scaling: 0.456 gives 456, 1.3 gives 1000 and -0.2 gives
        // 0; the int result calls ProgressBar's overload, so this method does not recurse.
        setProgress((int) (Math.min(1f, Math.max(0f, fraction)) * MAX));
        if (animatingView != null) {
            // The animating view receives the unclamped fraction.
            animatingView.setProgress(fraction);
        }
    }

    public void finish(boolean fadeOut) {
        setProgress(MAX);
        setVisibility(GONE);
        if (animatingView != null) {
            animatingView.cancelAnimation();
            animatingView.setVisibility(GONE);
        }
    }
}
