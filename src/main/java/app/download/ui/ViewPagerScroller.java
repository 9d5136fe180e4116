/*
 * Scroller that defaults to a quintic ease-out curve and can force every scroll to zero duration.
 */
package app.download.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {
    public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Computes f(t) = (t-1)^5 + 1, which gives f(0)=0 and f(1)=1. At t=0.5 it is 1 -
            // 0.03125 = 0.96875, so almost all of the distance is covered in the first half.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Stays set until changed, so every later scroll through this scroller jumps instead of
     * animating.
     */
    public boolean instantScroll;

    public ViewPagerScroller(Context context) {
        this(context, SCROLL_INTERPOLATOR);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setInstantScroll(boolean instantScroll) {
        this.instantScroll = instantScroll;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        // Skip the scroll animation when instant scrolling is enabled
        duration = instantScroll ? 0 : duration;

        // With a duration of 0, the next computeScrollOffset call moves straight to the final
        // position.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
