package com.braranor.commonview.tablayout;

import android.content.Context;
import android.view.View;

/**
 * Base of the dot navigators: a centered row of count marks, one per page, that follows the
 * pager's position. Subclasses give the size of a mark and draw the row.
 */
public abstract class DotNavigator extends View implements PagerNavigator {

    private static final int SCROLL_STATE_IDLE = 0;

    public int count;
    public int position;
    public float offset;
    private int scrollState = SCROLL_STATE_IDLE;

    public DotNavigator(Context context) {
        super(context);
    }

    /**
     * Width of one mark plus the space before the next.
     */
    public abstract float itemSpan();

    public abstract float itemSpacing();

    public abstract float itemHeight();

    public int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 1 for the shown page, 0 for pages away from it, between the two while paging.
     */
    public float fractionAt(int index) {
        return index == position ? 1 - offset : index == position + 1 ? offset : 0;
    }

    /**
     * Left x of the mark at index, with the row centered horizontally.
     */
    public float itemLeft(int index) {
        float rowWidth = count * itemSpan() - itemSpacing();
        return (getWidth() - rowWidth) / 2f + index * itemSpan();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(Math.max(0, count * itemSpan() - itemSpacing())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    public void setItemCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }
}
