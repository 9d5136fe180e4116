/*
 * Lays the adapter's views out as cells of equal width, with pages side by side, and moves between
 * pages by scrolling the whole group in steps of its own width, animated through a Scroller that
 * computeScroll drives. Touches stay with the items until a mostly horizontal move beyond the
 * touch slop lets onInterceptTouchEvent claim the gesture; an item picked up in edit mode claims
 * every later event. After a move or a removal, refreshLayout rebuilds all children from the
 * adapter and recounts the pages. With no adapter set, the grid has no children.
 */
package com.braranor.bookmark.homesetting.eldevia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.resource.color.ViewIds;
import eldevia.EldeViaAdapter;

/**
 * The top-site grid: the adapter's items in pages of colCount x rowCount cells, paged
 * horizontally. Outside edit mode a long press asks the host for edit mode (OnAddPageListener).
 * In edit mode a long press on an item from fixedCount on picks it up; where it is dropped it
 * moves to (adapter.moveItem), and its delete button removes it (adapter.removeItem).
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Called by scrollToPage after each page change, and by refreshLayout, which then passes the
     * same page twice.
     */
    public interface OnPageChangedListener {
        void onPageChanged(int oldPage, int newPage);

        /** The page count changed to pageCount; isAdd is false when the page shown was removed. */
        void onPageCountChanged(int pageCount, boolean isAdd);
    }

    public interface OnSkipToAddListener {
    }

    /**
     * Called from setFocus only when the held state actually changes.
     */
    public interface ScrollLayoutFocusListener {
        /** true while the grid holds a touch (its parent must not take it), false when released. */
        default void onFocusChanged(boolean hasFocus) {
        }
    }

    /**
     * Called on a long press on any item while edit mode is off.
     */
    public interface OnAddPageListener {
        void onAddPage();
    }

    private EldeViaAdapter adapter;
    private OnPageChangedListener pageListener;
    private OnSkipToAddListener skipToAddListener;
    private ScrollLayoutFocusListener focusListener;
    private OnAddPageListener addPageListener;
    /**
     * Items before this index stay in place: in edit mode a long press on them does nothing,
     * removeItem ignores them, and drop never moves an item below this index.
     */
    private int fixedCount;
    /**
     * The setters keep both counts at least 1, so the divisions in onMeasure, onLayout and cellAt
     * never divide by zero.
     */
    private int colCount = 5;
    private int rowCount = 2;
    private boolean edit;
    private int leftPadding;
    private int rightPadding;
    /**
     * Stays -1 until the first refreshLayout, whose count the listener never hears; getPages
     * reports -1 as 0.
     */
    private int pages = -1;
    /**
     * The current page, counted from 0; at rest the scroll offset is currentPage times the view
     * width.
     */
    private int currentPage;
    private int cellWidth;
    /**
     * cellHeight is the tallest measured child, and every row uses it.
     */
    private int cellHeight;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True while a horizontal swipe owns the touch, and also from a down that stops a running page
     * animation.
     */
    private boolean paging;
    /**
     * Child index of the picked-up item, or -1 when no item is held; it also turns on the custom
     * drawing order.
     */
    private int dragIndex = -1;
    /**
     * Allows one page turn per visit of an edge; it is set again when the dragged item leaves both
     * edges or when the touch ends.
     */
    private boolean edgeArmed = true;
    private boolean holding;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        // Both values are scaled for the screen density, in pixels and in pixels per second.
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /**
     * The grid shows the new adapter only after initChildren or refreshLayout.
     */
    public void setSaAdapter(EldeViaAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageListener = listener;
    }

    public void setOnSkipToAddListener(OnSkipToAddListener listener) {
        skipToAddListener = listener;
    }

    public void setScrollLayoutFocusListener(ScrollLayoutFocusListener listener) {
        focusListener = listener;
    }

    public void setOnAddPage(OnAddPageListener listener) {
        addPageListener = listener;
    }

    /** The first count items can be neither moved nor deleted. */
    public void setFixedCount(int count) {
        fixedCount = count;
    }

    public void setColCount(int count) {
        colCount = Math.max(1, count);
    }

    public void setRowCount(int count) {
        rowCount = Math.max(1, count);
    }

    /**
     * Takes effect on updateEditState or on the next rebuild.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** Shows the edit state on the items there are: delete buttons from fixedCount on. */
    public void updateEditState() {
        applyEditState();
        for (int i = 0; i < getChildCount(); i++) {
            View delete = getChildAt(i).findViewById(ViewIds.item_delete);
            if (delete != null) {
                // A child's position matches its adapter index because initChildren adds the
                // children in adapter order.
                delete.setVisibility(edit && i >= fixedCount ? VISIBLE : GONE);
            }
        }
    }

    private void applyEditState() {
        if (adapter != null) {
            adapter.setEditable(edit);
            adapter.setEditStartIndex(fixedCount);
        }
    }

    public void setLeftPadding(int padding) {
        leftPadding = padding;
        requestLayout();
    }

    public void setRightPadding(int padding) {
        rightPadding = padding;
        requestLayout();
    }

    public int getPages() {
        return Math.max(pages, 0);
    }

    /** Builds one child per adapter item, in the adapter's order. */
    public void initChildren() {
        // All children are dropped and requested again from the adapter; dragIndex is reset
        // because it points into the old children.
        removeAllViews();
        dragIndex = -1;
        // The adapter learns the edit state and the first editable index before it builds the
        // views.
        applyEditState();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View child = adapter.getView(i);
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClick(v);
                }
            });
            View delete = child.findViewById(ViewIds.item_delete);
            if (delete != null) {
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time, so it matches the child's current
                        // position.
                        removeItem(indexOfChild(child));
                    }
                });
            }
            addView(child);
        }
    }

    /**
     * Rebuilds the children and counts the pages. When the page shown is gone, the last page is
     * shown; the listener hears of every change of the count after the first.
     */
    public void refreshLayout() {
        initChildren();
        int perPage = colCount * rowCount;
        // Ceiling division: 11 children with 5x2 cells give (11 + 9) / 10 = 2 pages, and no
        // children give 0.
        int newPages = (getChildCount() + perPage - 1) / perPage;
        int oldPages = pages;
        pages = newPages;
        // The first refresh (oldPages -1) and refreshes that keep the same count only clamp the
        // current page, in the else branch.
        if (oldPages >= 0 && oldPages != newPages && pageListener != null) {
            // A larger count is reported as an add, and the unchanged current page is announced
            // again.
            if (newPages > oldPages) {
                pageListener.onPageCountChanged(newPages, true);
                pageListener.onPageChanged(currentPage, currentPage);
            } else if (currentPage >= newPages) {
                currentPage = Math.max(0, newPages - 1);
                scrollTo(currentPage * getWidth(), 0);
                pageListener.onPageCountChanged(newPages, false);
            } else {
                pageListener.onPageCountChanged(newPages, true);
                pageListener.onPageChanged(currentPage, currentPage);
            }
        } else if (currentPage >= Math.max(newPages, 1)) {
            currentPage = Math.max(0, newPages - 1);
            scrollTo(currentPage * getWidth(), 0);
        }
        requestLayout();
        invalidate();
    }

    public void scrollToPage(int page) {
        // With no pages, min gives -1 and max brings it back to 0.
        page = Math.max(0, Math.min(page, getPages() - 1));
        int old = currentPage;
        currentPage = page;
        // A running animation stops where it is, and the new one starts from the current offset.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int dx = page * getWidth() - getScrollX();
        if (dx != 0) {
            // Duration in milliseconds equals the distance in pixels, capped at 400; for example,
            // 300 px takes 300 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
        }
        invalidate();
        // The listener hears the change at once, before the animation ends.
        if (old != page && pageListener != null) {
            pageListener.onPageChanged(old, page);
        }
    }

    private boolean onItemLongClick(View child) {
        // Outside edit mode, the long press is consumed only when a host listens.
        if (!edit) {
            if (addPageListener != null) {
                addPageListener.onAddPage();
                return true;
            }
            return false;
        }
        int index = indexOfChild(child);
        // Returning false leaves the long press on a fixed item unconsumed.
        if (index < fixedCount) {
            return false;
        }
        dragIndex = index;
        // Drawn last (getChildDrawingOrder), so it floats over the others while it is dragged.
        setChildrenDrawingOrderEnabled(true);
        child.setAlpha(0.7f);
        child.setScaleX(1.1f);
        child.setScaleY(1.1f);
        // Takes the touch from the parent so the drag can go on in this view.
        setFocus(true);
        return true;
    }

    private void removeItem(int index) {
        // Also ignores -1, which indexOfChild returns for a view that is no longer a child.
        if (adapter == null || index < fixedCount || index >= adapter.getCount()) {
            return;
        }
        adapter.removeItem(index);
        refreshLayout();
    }

    /** The cell index under a point of this view (in its own, unscrolled, coordinates). */
    private int cellAt(float x, float y) {
        // Before the first measure there are no cells, so a drop made then moves nothing.
        if (cellWidth <= 0 || cellHeight <= 0) {
            return -1;
        }
        // Column and row are clamped into the grid, so a point in the padding maps to the nearest
        // cell; for example, leftPadding 20, cellWidth 100 and x 250 give column 2.
        int col = Math.max(0, Math.min(colCount - 1, (int) ((x - leftPadding) / cellWidth)));
        int row = Math.max(0, Math.min(rowCount - 1, (int) ((y - getPaddingTop()) / cellHeight)));
        // Adds the first index of the current page: with 5x2 cells, page 1, row 1 and column 2
        // give 10 + 5 + 2 = 17.
        return currentPage * colCount * rowCount + row * colCount + col;
    }

    private void drop(float x, float y) {
        int from = dragIndex;
        dragIndex = -1;
        setChildrenDrawingOrderEnabled(false);
        int cell = cellAt(x, y);
        // A cell past the last item means the last item, and no target lies below the first
        // movable index.
        int to = Math.max(fixedCount, Math.min(cell, getChildCount() - 1));
        // A rebuild follows even when nothing moved, so the children are reset either way.
        if (adapter != null && from >= 0 && cell >= 0 && from != to) {
            adapter.moveItem(from, to);
        }
        refreshLayout();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With no drag, the default order is kept.
        if (dragIndex < 0 || dragIndex >= childCount) {
            return i;
        }
        // The dragged child is drawn last, and the children after it move up one slot; with 4
        // children and dragIndex 1, slots 0 to 3 draw children 0, 2, 3, 1.
        if (i == childCount - 1) {
            return dragIndex;
        }
        return i >= dragIndex ? i + 1 : i;
    }

    /** Told when a page swipe or a drag takes the touch, and when that touch ends. */
    private void setFocus(boolean hasFocus) {
        if (hasFocus == holding) {
            return;
        }
        holding = hasFocus;
        // Only taking the touch asks the parent not to intercept; nothing is requested on release.
        if (hasFocus && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (focusListener != null) {
            focusListener.onFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an item is held, every event is intercepted: the child that got the long press
        // receives CANCEL, and the following events come to onTouchEvent.
        if (dragIndex >= 0) {
            // A picked item released where it was: the UP does not reach onTouchEvent.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                drop(ev.getX(), ev.getY());
                releaseTouch();
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A down during a page animation stops it and claims the gesture at once, so no
                // item gets a tap.
                paging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // A swipe must pass the touch slop and be more horizontal than vertical; until
                // then the children keep the touch.
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    paging = true;
                    setFocus(true);
                }
                break;
            default:
                break;
        }
        return paging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker lasts one gesture and is recycled in releaseTouch.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = ev.getY();
                // Returning true keeps the gesture here when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    View child = getChildAt(dragIndex);
                    // Centres the dragged child under the finger; adding getScrollX turns the
                    // touch x into the content coordinates of its layout position, and y needs no
                    // change because the grid scrolls only horizontally.
                    child.setTranslationX(x + getScrollX() - child.getLeft() - child.getWidth() / 2f);
                    child.setTranslationY(ev.getY() - child.getTop() - child.getHeight() / 2f);
                    // Holding an item at either edge turns the page, once per visit of the edge.
                    boolean atRight = x > getWidth() - cellWidth / 3f;
                    // Each edge zone is a third of a cell wide; for example, width 1000 and
                    // cellWidth 180 put the zones below x 60 and above x 940.
                    boolean atLeft = x < cellWidth / 3f;
                    if (edgeArmed && (atRight && currentPage < getPages() - 1 || atLeft && currentPage > 0)) {
                        edgeArmed = false;
                        scrollToPage(currentPage + (atRight ? 1 : -1));
                    } else if (!atRight && !atLeft) {
                        edgeArmed = true;
                    }
                } else {
                    // A free swipe follows the finger, held between the first page and the start
                    // of the last.
                    int max = Math.max(0, (getPages() - 1) * getWidth());
                    int target = (int) Math.max(0, Math.min(max, getScrollX() + lastX - x));
                    scrollTo(target, 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragIndex >= 0) {
                    drop(x, ev.getY());
                } else {
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = currentPage;
                    // A flick faster than four times the minimum fling velocity, or a drag over
                    // half the width, turns one page, and a rightward move goes back; with width
                    // 1080, a 600 px drag to the right passes 540 and goes to the previous page.
                    if (velocity > minFlingVelocity * 4 || x - downX > getWidth() / 2f) {
                        page--;
                    } else if (velocity < -minFlingVelocity * 4 || downX - x > getWidth() / 2f) {
                        page++;
                    }
                    // scrollToPage clamps the page, so a flick past the first or last page settles
                    // back on it.
                    scrollToPage(page);
                }
                releaseTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag moves nothing but still rebuilds the grid.
                if (dragIndex >= 0) {
                    dragIndex = -1;
                    refreshLayout();
                }
                // Settles the scroll back on the current page.
                scrollToPage(currentPage);
                releaseTouch();
                return true;
            default:
                return true;
        }
    }

    private void releaseTouch() {
        setFocus(false);
        paging = false;
        edgeArmed = true;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's next position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a usable width, the screen width is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Cells share the width inside the padding: 1080 minus two paddings of 40 is 1000, which
        // over 5 columns gives 200, and the result is never below 1 pixel.
        cellWidth = Math.max(1, (width - leftPadding - rightPadding) / colCount);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        // Children pick their own height, and the tallest one sets cellHeight for all rows.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        // One page is as high as the rows it needs, at most rowCount.
        int rows = Math.min(rowCount, (getChildCount() + colCount - 1) / colCount);
        // For example, 3 children in 5 columns take 1 row, and 12 children take min(2, 3) = 2
        // rows.
        int height = cellHeight * rows + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the parent's height when it is exact and caps the computed height by an
        // at-most limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each page is one view width wide, so page p starts at p times width in content
        // coordinates.
        int width = r - l;
        int perPage = colCount * rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / perPage;
            int index = i % perPage;
            // Example: with 5x2 cells, width 1000, leftPadding 40 and cellWidth 184, child 13 is
            // on page 1 at index 3, so left is 1000 + 40 + 3 * 184 = 1592, on row 0.
            int left = page * width + leftPadding + (index % colCount) * cellWidth;
            int top = getPaddingTop() + (index / colCount) * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Snaps to the current page only when no animation or swipe is moving the scroll, so a
        // layout pass during one does not make it jump.
        if (scroller.isFinished() && !paging) {
            scrollTo(currentPage * width, 0);
        }
    }
}
