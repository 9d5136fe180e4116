package com.braranor.commonview.pop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An entry of the main menu's header row: an icon over a short label, taken from the layout's
 * android:src and android:text.
 */
public class PopHeaderItemView extends LinearLayout {

    /**
     * The order sets the TypedArray indices read below: 0 is src and 1 is text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public PopHeaderItemView(Context context) {
        this(context, null);
    }

    public PopHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;

        ImageView icon = new ImageView(context);
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        icon.setImageDrawable(a.getDrawable(0));
        label.setText(a.getText(1));
        // Recycled once both values are read; the array must not be touched after this.
        a.recycle();

        // Sizes are dp times density, truncated: at density 2.75 the icon is 77px and the label's
        // top margin 11px.
        int iconSize = (int) (28 * density);
        addView(icon, new LayoutParams(iconSize, iconSize));
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (4 * density);
        addView(label, labelParams);
    }
}
