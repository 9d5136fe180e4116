package com.braranor.commontools.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.braranor.commontools.R;

import java.lang.reflect.Field;

/**
 * Home screen helpers: site icon colors and ViewPager paging speed.
 */
public class HomeUIutils {
    private static final int[] ICON_COLORS = {
            R.color.blue_14A8EE, R.color.red_FE2C2C, R.color.yellow_FFB930,
            R.color.green_32c575, R.color.blue_308DDD, R.color.blue_006BDF};

    /**
     * A color resource id picked by the URL, the same for the same URL.
     */
    public static int getColor(String url) {
        int hash = url == null ? 0 : url.hashCode();
        return ICON_COLORS[Math.abs(hash % ICON_COLORS.length)];
    }

    /**
     * Makes the pager's page-change animation last factor times as long.
     */
    public static void changeViewPagerScroller(ViewPager viewPager, final float factor) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Context context = viewPager.getContext();
            Scroller scroller = new Scroller(context, (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
                }
            };
            scrollerField.set(viewPager, scroller);
        } catch (Exception e) {
            // keep the default speed
        }
    }
}
