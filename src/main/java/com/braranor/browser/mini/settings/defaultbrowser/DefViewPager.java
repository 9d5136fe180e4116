/*
 * A ViewPager whose height comes from its current page instead of its parent. onMeasure asks the
 * adapter for the current page as an ImageView, measures it with unbounded height, and then forces
 * the pager to a height chosen from that page and the screen density.
 */
package com.braranor.browser.mini.settings.defaultbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.braranor.commontools.utils.DensityUtils;

public class DefViewPager extends ViewPager {

    public Context context;

    public float density;

    public DefViewPager(Context context) {
        super(context);
        initContext(context);
    }

    public DefViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public final void initContext(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size the pager to the current page's image height
        int currentItem = getCurrentItem();
        int density = 0;
        // Every page is cast to ImageView. The local density holds a pixel height, not a scale
        // factor: below screen density 2 the image's measured height is ignored and 300 dp
        // converted by DensityUtils is used instead, and a null page leaves the height at 0.
        ImageView view = (ImageView) getAdapter().instantiateItem(this, currentItem);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            if (this.density < 2) {
                density = DensityUtils.dip2px(context, 300);
            } else {
                density = view.getMeasuredHeight();
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(density, MeasureSpec.EXACTLY));
    }
}
