/*
 * Pager callbacks feed onPageScrolled, which sets each title's selection fraction, forwards the
 * position to the indicator and scrolls the row. The last position and offset are stored so
 * onLayout can replay them once title bounds are measured. selected and scrollState decide whether
 * onPageSelected shows a page at once or waits for the scroll to end. setAdapter rebuilds titles
 * and indicator, then reapplies the selected page.
 */
package com.braranor.commonview.tablayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.resources2.NavigatorAdapter;
import app.resources2.PagerIndicator;
import app.resources2.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tab titles from a NavigatorAdapter, with the adapter's indicator
 * drawn over them. Titles change with the pager's position, and the row scrolls so that the
 * current title sits at the scroll pivot (a fraction of the width).
 */
public class CommonNavigator extends FrameLayout implements PagerNavigator {

    /**
     * Compared with the state values passed to onPageScrollStateChanged; 0 is the pager's idle
     * state.
     */
    private static final int SCROLL_STATE_IDLE = 0;

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<PagerTitleView> titles = new ArrayList<>();
    /**
     * Title rectangles in the content's coordinates, rebuilt on every layout. The list is empty
     * before the first layout, so scrolling is skipped until then.
     */
    private final List<Rect> titleBounds = new ArrayList<>();
    private NavigatorAdapter adapter;
    private PagerIndicator indicator;
    /**
     * 0.5 keeps the current title centered in the visible width; 0 puts it at the left edge.
     */
    private float scrollPivotX = 0.5f;
    private int scrollState = SCROLL_STATE_IDLE;
    private int selected;
    private int position;
    private float offset;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        titles.clear();
        // Only a View indicator was ever added to content, so only that case needs removing.
        if (indicator instanceof View) {
            content.removeView((View) indicator);
        }
        indicator = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            PagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            // The adapter's title views must be Views, or this cast throws.
            titleContainer.addView((View) title,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Applies the last selected page to the new titles. The layout that follows these view
        // changes replays it with fresh bounds.
        onPageScrolled(selected, 0, 0);
    }

    public PagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titles.size() ? titles.get(index) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        titleBounds.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            // Adding the container's offset to the child's gives positions relative to content,
            // the coordinates that the indicator and scrollTo use.
            int x = titleContainer.getLeft() + child.getLeft();
            int y = titleContainer.getTop() + child.getTop();
            titleBounds.add(new Rect(x, y, x + child.getWidth(), y + child.getHeight()));
        }
        if (indicator != null) {
            indicator.onTitlesLaidOut(titleBounds);
        }
        // Replays the stored position now that bounds exist; the pixel argument is not used.
        onPageScrolled(position, offset, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        for (int i = 0; i < titles.size(); i++) {
            // At position 2 and offset 0.25, title 2 gets 0.75, title 3 gets 0.25 and all others
            // 0.
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            titles.get(i).onSelectFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
        if (position >= 0 && position < titleBounds.size()) {
            Rect current = titleBounds.get(position);
            // At the last title, next is the same rectangle, so the center cannot move past it.
            Rect next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
            float center = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * positionOffset;
            // With centers 100 and 300, offset 0.5 gives 200. A 400px-wide view with pivot 0.5
            // then scrolls to 0, and HorizontalScrollView clamps the result to its range.
            scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
        }
    }

    /**
     * While the pager is dragged or settling the titles follow onPageScrolled; when it is idle (or
     * before it is bound) the selection is shown at once.
     */
    @Override
    public void onPageSelected(int position) {
        selected = position;
        // While the pager is dragged or settling, its own onPageScrolled calls move the titles.
        if (scrollState == SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            // On reaching idle, the selection is reapplied with offset 0, so titles, indicator and
            // scroll land exactly on the chosen page.
            onPageScrolled(selected, 0, 0);
        }
    }
}
