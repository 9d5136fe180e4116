/*
 * Places measured children left to right from the top-left corner, wrapping to a new row when the
 * next child would reach the right edge. Measure and layout each first decide whether the children
 * overflow one row; on overflow the measured height becomes two and a half times the spec height,
 * and during layout the fifth child always starts a new row. Padding and margins are not applied.
 */
package com.braranor.translation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomLayout extends ViewGroup {
    private static final String TAG = "CustomLayout";
    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * AT_MOST and EXACTLY both yield the spec size; only UNSPECIFIED falls back to the given
     * minimum.
     */
    public static int getDefaultSize(int size, int measureSpec){
        int result = size;
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specModel){
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    @SuppressLint("NewApi")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their measured widths are valid in the loop.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        boolean isHorizontally = false;
        int width = 0;
        //遍历所有子View
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            // The running width stops growing once a child fails to fit, so later children are
            // tested against that partial sum.
            if (width < widthSize && (width + childWidth) < widthSize){
                width = width + childWidth;
            }else {
                isHorizontally = true;
            }
        }
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Height 40 with an overflow measures as 40 * 5 / 2 = 100.
        setMeasuredDimension(widthSize, isHorizontally ? heightSize * 5 /2 : heightSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = 0;
        boolean isHorizontally = false;
        for (int index = 0; index < childCount; ++index) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            // Unlike onMeasure, this uses the laid-out width and a sum that keeps growing.
            if (width >= getWidth() || (width + childWidth) >= getWidth()){
                isHorizontally = true;
            }
            width = width + childWidth;
        }
        //遍历子View，循环设置child的位置
        int childLeft = 0;
        int childRight = 0;
        int childTop = 0;
        int childBottom = 0;
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // E.g. width 300 and five 100-wide children: child 2 would end at 300 and wraps;
            // overflow is set, so child 4 wraps too, giving rows of 2, 2 and 1.
            if (childLeft >= getWidth() || (childRight = childLeft + childWidth) >= getWidth() || isHorizontally && i == 4) {
                childLeft = 0;
                // The new row starts below the tallest child of the previous row.
                childTop += maxHeight;
                childRight = childLeft + childWidth;
                childBottom = childTop + childHeight;
                maxHeight = 0;
            } else {
                childBottom = childTop + childHeight;
            }
            childRight = childLeft + childWidth;
            if (childHeight > maxHeight) {
                maxHeight = childHeight;
            }
            child.layout(childLeft, childTop, childRight, childBottom);
            //更新下一个子View的X位置

            childLeft += childWidth;
        }
    }
}
