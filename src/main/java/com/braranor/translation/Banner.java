/*
 * Incoming positions go through toPagerPosition and outgoing callbacks through toRealPosition, and
 * both read mAdapter and isInfiniteLoop, so they agree on whether mirror pages exist. That is only
 * when looping is on and there are at least two real items. The settle jump happens in
 * onPageScrollStateChanged on idle, before the registered listeners hear the state. Auto-advance
 * is a runnable that reposts itself on this view's message queue. isAutoLoop and destroy cancel
 * it.
 */
package com.braranor.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.braranor.translation.adapter.BannerAdapter;
import com.braranor.translation.listener.OnErrorListener;
import com.braranor.translation.listener.OnGoToUrlListener;
import com.braranor.translation.listener.OnPageChangeListener;
import com.braranor.translation.listener.OnSaveDataListener;
import com.braranor.translation.listener.OnTranslationListener;
import com.braranor.translation.listener.OnTranslationOtherListener;
import com.braranor.translation.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The card pager: a ViewPager2 over a BannerAdapter. Positions given and reported are real data
 * positions. With an infinite loop the adapter gets one extra page at each end, and the pager
 * jumps from an extra page to the real one it mirrors when a swipe settles there. The card
 * listeners are handed on to the adapter, so setAdapter comes first.
 */
public class Banner extends FrameLayout {

    /**
     * Delay in milliseconds before the first automatic advance and between later ones.
     */
    private static final long LOOP_TIME = 3000;

    private final ViewPager2 mViewPager2;
    private BannerAdapter mAdapter;
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    /**
     * setAdapter overwrites this, and every position conversion reads it.
     */
    private boolean isInfiniteLoop = true;
    private boolean isAutoLoop = false;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            // The task stops reposting itself once auto-loop is off or fewer than two real items
            // exist. Otherwise it moves one page forward with animation; when looping, the idle
            // jump then corrects a landing on the trailing mirror page.
            if (isAutoLoop && getRealCount() > 1) {
                mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback mPageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int real = toRealPosition(position);
            for (OnPageChangeListener listener : mListeners) {
                listener.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = toRealPosition(position);
            for (OnPageChangeListener listener : mListeners) {
                listener.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Example with 3 real items: pager pages are 0..4, real item r sits at page r+1, and
            // page 0 mirrors page 3 while page 4 mirrors page 1. Settling on 0 jumps without
            // animation to 3 (getRealCount()); settling on 4 jumps to 1.
            if (state == ViewPager2.SCROLL_STATE_IDLE && isInfiniteLoop && getRealCount() > 1) {
                int current = mViewPager2.getCurrentItem();
                if (current == 0) {
                    mViewPager2.setCurrentItem(getRealCount(), false);
                } else if (current == getRealCount() + 1) {
                    mViewPager2.setCurrentItem(1, false);
                }
            }
            // Listeners hear the state only after any mirror jump has been requested.
            for (OnPageChangeListener listener : mListeners) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager2.registerOnPageChangeCallback(mPageCallback);
        addView(mViewPager2);
    }

    private int getRealCount() {
        // Without an adapter this gives zero, so no mirror pages are assumed and the auto-advance
        // task does not repost.
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    private int toRealPosition(int position) {
        // Looping is counted only when there are at least two real items, the same test
        // toPagerPosition uses.
        return BannerUtils.getRealPosition(isInfiniteLoop && getRealCount() > 1, position, getRealCount());
    }

    private int toPagerPosition(int realPosition) {
        // When looping, real 0 maps to page 1 because page 0 is the leading mirror; the range is
        // not checked.
        return isInfiniteLoop && getRealCount() > 1 ? realPosition + 1 : realPosition;
    }

    /**
     * isInfiniteLoop false shows the items as they are; true adds the two mirror pages.
     */
    public void setAdapter(BannerAdapter adapter, boolean isInfiniteLoop) {
        // The flag and the increase count are set before the adapter is attached. mAdapter is
        // assigned before setCurrentItem so that toPagerPosition sees the new real count.
        this.isInfiniteLoop = isInfiniteLoop;
        adapter.setIncreaseCount(isInfiniteLoop ? 2 : 0);
        mAdapter = adapter;
        mViewPager2.setAdapter(adapter);
        // Starts on real item 0 without animation: page 1 when looping with two or more items,
        // else page 0.
        mViewPager2.setCurrentItem(toPagerPosition(0), false);
    }

    public BannerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return toRealPosition(mViewPager2.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        mViewPager2.setCurrentItem(toPagerPosition(position), smoothScroll);
    }

    /**
     * Turns the page-every-3-seconds loop on or off.
     */
    public void isAutoLoop(boolean autoLoop) {
        isAutoLoop = autoLoop;
        // Removing first keeps at most one pending task, so repeated calls with true do not stack
        // and speed up the loop.
        removeCallbacks(mLoopTask);
        if (autoLoop) {
            postDelayed(mLoopTask, LOOP_TIME);
        }
    }

    /**
     * Lets the neighbouring cards show: leftItemWidth and rightItemWidth dp of them beside the
     * current one, pageMargin dp between cards, and the neighbours scaled by scale (1 = none).
     */
    public void setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, float scale) {
        // ViewPager2's first child is its internal RecyclerView. Side padding there leaves room
        // for the neighbours, e.g. 20 dp width plus 10 dp margin gives 30 dp of padding converted
        // to pixels. clipToPadding false lets the pages draw into that padding.
        View child = mViewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding((int) BannerUtils.dp2px(leftItemWidth + pageMargin), 0, (int) BannerUtils.dp2px(rightItemWidth + pageMargin), 0);
            recyclerView.setClipToPadding(false);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer((int) BannerUtils.dp2px(pageMargin)));
        if (scale < 1f) {
            transformer.addTransformer((@NonNull View page, float position) -> {
                // Height shrinks linearly with distance from the centre and is capped at one page
                // away, e.g. scale 0.85 at position 0.5 gives 1 - 0.15 * 0.5 = 0.925. Only Y is
                // scaled.
                float s = 1f - (1f - scale) * Math.min(1f, Math.abs(position));
                page.setScaleY(s);
            });
        }
        mViewPager2.setPageTransformer(transformer);
    }

    /**
     * Rounds the pager's corners; 0 leaves them square.
     */
    public void setBannerRound(float radius) {
        if (radius > 0) {
            BannerUtils.setBannerRound(this, radius);
        } else {
            // Any radius of zero or below just stops clipping to the outline.
            setClipToOutline(false);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        // Without an adapter, this and the next setters keep nothing, so a listener set before
        // setAdapter is lost.
        if (mAdapter != null) mAdapter.setOnErrorListener(listener);
    }

    public void setOnSaveDataListener(OnSaveDataListener listener) {
        if (mAdapter != null) mAdapter.setOnSaveDataListener(listener);
    }

    public void setOnTranslationGoToUrlListener(OnGoToUrlListener listener) {
        if (mAdapter != null) mAdapter.setOnGoToUrlListener(listener);
    }

    public void setOnTranslationListener(OnTranslationListener listener) {
        if (mAdapter != null) mAdapter.setOnTranslationListener(listener);
    }

    public void setOnTranslationOtherListener(OnTranslationOtherListener listener) {
        if (mAdapter != null) mAdapter.setOnTranslationOtherListener(listener);
    }

    /**
     * Stops the loop and drops the page listeners.
     */
    public void destroy() {
        // Cancels the pending advance task; the adapter and its own listeners are left as they
        // are.
        isAutoLoop(false);
        mViewPager2.unregisterOnPageChangeCallback(mPageCallback);
        mListeners.clear();
    }
}
