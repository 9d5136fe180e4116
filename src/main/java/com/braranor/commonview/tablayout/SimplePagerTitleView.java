/*
 * Shows a centered tab title on one line, with 10dp side padding and an ellipsis at the end.
 * onSelectFraction switches between the two colors with no blending. Both colors are 0, which is
 * transparent, until they are set.
 */
package com.braranor.commonview.tablayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.resources2.PagerTitleView;

/**
 * A one-line tab title that shows the selected color while its page is (mostly) shown and the
 * normal color otherwise.
 */
public class SimplePagerTitleView extends TextView implements PagerTitleView {

    public int normalColor;
    public int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        // The setters do not repaint, so a new color appears only at the next onSelectFraction.
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelectFraction(float fraction) {
        // The switch happens at 0.5: a fraction of 0.5 shows selectedColor, and 0.49 shows
        // normalColor.
        setTextColor(fraction >= 0.5f ? selectedColor : normalColor);
    }
}
