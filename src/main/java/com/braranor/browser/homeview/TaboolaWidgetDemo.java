/*
 * Adds two vertical scroll measures to the content widget, which ScrollingContent uses to split
 * each scroll between the widget's own content and its container.
 */
package com.braranor.browser.homeview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyratra.android.TaboolaWidget;

public class TaboolaWidgetDemo extends TaboolaWidget {
    public TaboolaWidgetDemo(Context context) {
        super(context);
    }

    public TaboolaWidgetDemo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TaboolaWidgetDemo(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }


    /**
     * 垂直滑动距离
     */
    public int getScrollOffset() {
        return getScrollY();
    }

    /**
     * 垂直剩余多少可滑动距离
     */
    public int getRemainingScroll() {
        // For example, range 3000, height 1000 and offset 1500 leave 500; content shorter than the
        // view gives a negative value, which ScrollingContent ignores.
        int offset = getScrollOffset();
        int viewHeight = getHeight();
        int scrollRange = computeVerticalScrollRange();
        int maxScrollY = scrollRange - viewHeight;
        return maxScrollY - offset;
    }
}
