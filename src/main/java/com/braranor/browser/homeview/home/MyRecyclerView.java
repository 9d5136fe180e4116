/*
 * A RecyclerView that ignores its parent's height limit when measuring, so it takes the full
 * height its rows need; HomeMostVisitedView and HomeWebSiteView cast their grids to this type.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with an effectively unbounded height so every row is laid out.
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 1 is 1073741823, the largest size that fits the 30 size bits of a
        // MeasureSpec.
        super.onMeasure(
                widthSpec,
                View.MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST));
    }
}
