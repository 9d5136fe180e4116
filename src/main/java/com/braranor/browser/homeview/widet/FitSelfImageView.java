/*
 * An image view whose height follows its drawable's aspect ratio at the width it is offered.
 */
package com.braranor.browser.homeview.widet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitSelfImageView extends AppCompatImageView {
    public FitSelfImageView(Context context) {
        super(context);
    }

    public FitSelfImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSelfImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable d = getDrawable();

        if(d != null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is the width scaled by the drawable's intrinsic height over its intrinsic
            // width, rounded up. For example, width 1000 with a 300x100 drawable gives ceil(333.3)
            // = 334.
            int height = (int) Math.ceil((float) width *
                    (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
