/*
 * Maps animation progress through a cubic bezier whose end points are fixed at (0,0) and (1,1),
 * given only its two control points.
 */
package com.braranor.commontools.interpolator;

import android.view.animation.Interpolator;

/**
 * Cubic-bezier curves (from (0,0) to (1,1)) for fading views in and out.
 */
public class BakedBezierInterpolator implements Interpolator {
    public static final BakedBezierInterpolator FADE_IN_CURVE = new BakedBezierInterpolator(0.4f, 0f, 1f, 1f);
    public static final BakedBezierInterpolator FADE_OUT_CURVE = new BakedBezierInterpolator(0f, 0f, 0.2f, 1f);

    private final float x1, y1, x2, y2;

    private BakedBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        // Find t with x(t) = input by bisection, then return y(t).
        float lo = 0f, hi = 1f, t = input;
        // Twenty-four halvings narrow t to within 1/2^24, about float precision; bisection works
        // because x(t) rises steadily while both control x values lie in [0,1].
        for (int i = 0; i < 24; i++) {
            t = (lo + hi) / 2f;
            if (bezier(t, x1, x2) < input) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return bezier(t, y1, y2);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        // Bernstein form with end points 0 and 1: the first term drops out and the last is t
        // cubed.
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
