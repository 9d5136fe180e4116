/*
 * ViewGroup that places children left to right and wraps to a new row when the next child, with
 * its horizontal margins, no longer fits inside the padding. onMeasure sizes the view from the
 * widest row and the summed row heights. onLayout groups the children into rows again and
 * positions each row by gravity. Both stop at limitLineCount rows, and onMeasure tells a set
 * OnExpandShowListener that rows were cut off.
 */
package com.braranor.commonview.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import app.resources2.StyleableRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {

    public List<List<View>> lineViews = new ArrayList<>();// 所有行的view
    public List<Integer> lineHeights = new ArrayList<>();// 所有行的高度
    public List<Integer> lineWidths = new ArrayList<>();// 所有行的宽度
    public List<View> currentLine = new ArrayList<>();// 当前行的view
    /**
     * Read from the tag_gravity attribute; the constructor flips it for right-to-left locales.
     */
    public int gravity;
    /**
     * Rows kept by measuring and layout; children beyond them are not positioned in onLayout.
     */
    public int limitLineCount = 2;
    public OnExpandShowListener expandShowListener;

    public interface OnExpandShowListener {
        void onExpandShow(boolean isExpandShow);
    }

    public void setOnExpandShowListener(OnExpandShowListener listener) {
        expandShowListener = listener;
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.FlowLayout);
        gravity = a.getInt(StyleableRes.FlowLayout_tag_gravity, -1);
        // In a right-to-left default locale the default left gravity becomes right, so rows hug
        // the right edge with their children in reverse order.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            if (gravity == -1) {
                gravity = 1;
            } else {
                gravity = -1;
            }
        }

        a.recycle();
    }

    /**
     * Margin params are required because measuring and layout cast every child's params to read
     * margins.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        int width = getWidth();

        int lineWidth = 0;// 当前行已经占用的宽度
        int lineHeight = 0;// 当前行的高度

        int childCount = getChildCount();
        int lineCount = 1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // The fit test runs before the child is added, so a child that does not fit closes the
            // current row and starts the next one.
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {// 如果需要换行
                lineHeights.add(lineHeight);
                lineViews.add(currentLine);
                lineWidths.add(lineWidth);

                lineHeight = lp.topMargin + cHeight + lp.bottomMargin;
                lineWidth = 0; // 重置行宽

                // A new list is needed because the old one is now stored in lineViews; clearing it
                // would empty that row.
                currentLine = new ArrayList<>();
                ++lineCount;

                // With limitLineCount 2, the first child of row three triggers the break, and that
                // child and the later ones are not positioned.
                if (lineCount == limitLineCount + 1) {
                    break;
                }
            }

            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }

        // After a break the pending row is an empty new list, so it is added only when the loop
        // ran to the end.
        if (lineCount != limitLineCount + 1) {
            lineHeights.add(lineHeight);
            lineWidths.add(lineWidth);
            lineViews.add(currentLine);
        }

        // 设置子View的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lineViews.size();
        for (int i = 0; i < lineNum; i++) {
            currentLine = lineViews.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            // tag_gravity: -1 左对齐, 0 居中, 1 右对齐
            switch (gravity) {
                // Example: width 300, padding 10 on each side and row width 200 give left = (300 -
                // 200) / 2 + 10 = 60.
                case 0:
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case -1:
                    left = getPaddingLeft();
                    break;
                // Same numbers give left = 300 - 210 - 10 = 80. Reversing the row in place puts
                // the first child at the right edge.
                case 1:
                    left = width - (lineWidth + getPaddingLeft()) - getPaddingRight();
                    Collections.reverse(currentLine);
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each row moves down by its tallest child, including vertical margins.
            top += lineHeight;
        }

    }

    /**
     * Uses the same row rule as onLayout with margin-inclusive sizes. When a row would start past
     * the limit and a listener is set, the listener is notified and measuring stops. Height then
     * covers only the earlier rows, e.g. row 1 plus row 2 with a limit of 2.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;// 自己的宽度
        int height = 0;// 自己的高度

        int lineWidth = 0;// 行宽
        int lineHeight = 0;// 行高

        int cCount = getChildCount();

        int lineCount = 1;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child skips the closing step below, so the open row is added here.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (lineWidth + cWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);// 取最大的
                lineWidth = cWidth;// 重新开启新行，开始记录
                height += lineHeight;
                lineHeight = cHeight;

                ++lineCount;
                if (lineCount == limitLineCount + 1 && expandShowListener != null) {
                    expandShowListener.onExpandShow(true);
                    break;
                }

            } else {// 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            if (i == cCount - 1 && lineCount != limitLineCount + 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        // EXACTLY specs win; otherwise content plus padding, e.g. rows of 40 and 50 with 8 padding
        // top and bottom give 106.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width + getPaddingLeft()
                + getPaddingRight(), (heightMode == MeasureSpec.EXACTLY) ? heightSize : height + getPaddingTop()
                + getPaddingBottom());

    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Used on the next measure and layout; this setter requests neither.
     */
    public void setLimitLineCount(int lineCount) {
        limitLineCount = lineCount;
    }
}
