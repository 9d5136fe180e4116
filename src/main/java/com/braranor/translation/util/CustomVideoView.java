/*
 * VideoView whose height is derived only from the width spec's size, giving a fixed tall box
 * whatever height the parent offers.
 */
package com.braranor.translation.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    /**
     * onMeasure sets height to width / 0.56, so width 560 gives 1000.
     */
    private static final float FLV_PRO = 0.56f;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    /**
     * Ignores the height spec and does not call super.onMeasure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //得到宽度
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        //获得高度
        int height = (int) (width / FLV_PRO);
        //设置值
        setMeasuredDimension(width, height);
    }
}
