/*
 * Shows the current tab's page view inside this frame and keeps its margins in step with sliding
 * toolbars. initialize reads the bar heights, registers a tab-manager listener and does a first
 * refreshTab. Model changes, generic changes and tab updates all lead back to refreshTab, which
 * moves the tab observer, swaps the attached view, then sets the bars through the slide
 * controller. That controller calls back through onOffsetChanged and onSlideRequested to resize
 * the view, and sees touches first. refreshTab reads tabModelSelector, so initialize must run
 * before refreshTab is called.
 */
package com.braranor.browser.mini.ui.compositor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import ui.toolbar.ToolbarSlideController;
import app.tab.EmptyTabObserver;
import app.tab.Tab;
import app.tab.TabObserver;
import app.browser.tab.TabManager;
import app.browser.core.impl.tabs.model.TabManagerListener;

import com.braranor.commontools.R;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

public class CompositorViewHolder extends FrameLayout implements ToolbarSlideController.ToolbarOffsetListener {
    public Context context;
    public TabManager tabModelSelector;

    public View contentView;
    public int toolbarHeight;
    public int bottomBarHeight;
    public ToolbarSlideController fullscreenManager;

    public Tab currentTab;
    public TabObserver tabObserver;

    public boolean horizontalToolbar;

    public CompositorViewHolder(Context context) {
        this(context, null);
    }

    public CompositorViewHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompositorViewHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // One observer instance is reused, so setTab and destroy can remove it from the previous
        // tab.
        tabObserver = new EmptyTabObserver() {
            @Override
            public void onTabUpdated(Tab tab) {
                refreshTab();
            }
        };
    }

    public void initialize(TabManager tabModelSelector, int toolbarHeightId, int bottomToolbarHeightId) {
        // bottomBarHeight is set only here, while setHorizontalToolbar can later overwrite
        // toolbarHeight.
        toolbarHeight = context.getResources().getDimensionPixelSize(toolbarHeightId);
        bottomBarHeight = context.getResources().getDimensionPixelSize(bottomToolbarHeightId);

        this.tabModelSelector = tabModelSelector;
        // onTabEvent does nothing, so only model swaps and generic changes trigger a refresh.
        tabModelSelector.addListener(new TabManagerListener() {
            @Override
            public void onTabEvent(Tab tab) {
            }

            @Override
            public void onModelsChanged(TabModel tabModel, TabModel tabModel1) {
                refreshTab();
            }

            @Override
            public void onChange() {
                refreshTab();
            }
        });
        // Shows the current tab at once instead of waiting for the first event.
        refreshTab();
    }

    public void setHorizontalToolbar(boolean horizontalToolbar){
        this.horizontalToolbar = horizontalToolbar;
        int heightResId;
        if(horizontalToolbar)
            heightResId = R.dimen.horizontal_toolbar_height;
        else
            heightResId = R.dimen.toolbar_height;
        // Only the stored height changes; the margins pick it up on the next onOffsetChanged call.
        toolbarHeight = context.getResources().getDimensionPixelSize(heightResId);
    }

    public void setFullscreenManager(ToolbarSlideController fullscreenManager) {
        this.fullscreenManager = fullscreenManager;
        // After this, offset and slide callbacks from the controller arrive at this holder.
        fullscreenManager.setListener(this);
    }

    public final void refreshTab() {
        Tab tab = tabModelSelector.getCurrentTab();
        setTab(tab);
        // Bar state is touched only when both a tab and a controller exist; a playing tab hides
        // the top bar, any other shows it at once, and the bottom bar is always shown.
        if(null != tab && null != fullscreenManager) {
            if(tab.isPlaying())
                fullscreenManager.hideTopBar();
            else
                fullscreenManager.showTopBarNow();
            fullscreenManager.showBottomBarNow();
            fullscreenManager.applyTabState(tab, horizontalToolbar);
        }
    }

    public static void refreshTab(CompositorViewHolder compositorViewHolder) {
        compositorViewHolder.refreshTab();
    }

    private void setTab(Tab tab) {
        if (tab == null) return;
        // The observer moves only on a real tab change, so refreshing the same tab never adds it
        // twice.
        if (currentTab != tab) {
            if (null != currentTab) {
                currentTab.removeObserver(tabObserver);
            }
            tab.addObserver(tabObserver);
        }
        currentTab = tab;

        View view = tab.getProviderView();

        // The same view is already in place, so it is not removed and re-added.
        if (contentView == view) return;

        // The old view is detached before the field changes because setContentAttached acts on
        // contentView.
        setContentAttached(false);
        contentView = view;
        setContentAttached(true);
    }

    public final void setContentAttached(boolean attached) {
        if (null == contentView) return;
        if (attached) {
            if (contentView.getParent() == this) {
                return;
            }
            // A view can have only one parent, so it is taken from any other parent before
            // addView.
            if (contentView.getParent() instanceof ViewGroup) {
                ViewGroup v = (ViewGroup)contentView.getParent();
                v.removeView(contentView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(contentView, lp);
        } else {
            if (contentView.getParent() == this) {
                // The holder becomes focusable before the child goes, and if focus lies inside it
                // the soft keyboard for this window is hidden.
                setFocusable(true);
                setFocusableInTouchMode(true);
                if (hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive(this)) {
                        imm.hideSoftInputFromWindow(this.getWindowToken(), 0, null);
                    }
                }
                removeView(contentView);
            }
        }
    }

    @Override
    public void onOffsetChanged(int y) {
        if(null != contentView){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)contentView.getLayoutParams();
            // With toolbarHeight 56 and bottomBarHeight 48: y = -20 gives topMargin 36 and
            // bottomMargin 28; y = -60 gives topMargin -4, translateY clamped to -48, bottomMargin
            // 0.
            params.topMargin = toolbarHeight + y;
            // The bottom margin never drops below zero.
            int translateY = Math.max(y, -bottomBarHeight);
            // With a horizontal toolbar the bottom margin is left as it was.
            if(!horizontalToolbar)
                params.bottomMargin = bottomBarHeight + translateY;
            contentView.setLayoutParams(params);
        }
    }

    @Override
    public void onSlideRequested(int topControlsMinHeightOffset, int topControlsMinHeight, int bottomControlsMinHeight) {
        if (contentView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)contentView.getLayoutParams();
            // The margins are set straight to the minimum heights, replacing the offset-based
            // margins.
            int topMargin = topControlsMinHeight;
            int bottomMargin = bottomControlsMinHeight;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            contentView.setLayoutParams(params);
            // A nonzero top margin also clears any vertical translation on the view.
            if (topMargin != 0) {
                contentView.setTranslationY(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the controller consumes a touch, the gesture is taken from the page view.
        if ((fullscreenManager != null) && fullscreenManager.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void onOrientationChanged(boolean landscape) {
        setHorizontalToolbar(landscape);
    }

    /**
     * Detaches the page view and stops observing the tab; the activity drops the holder after it.
     */
    public void destroy() {
        if (currentTab != null) {
            currentTab.removeObserver(tabObserver);
            currentTab = null;
        }
        // This must run before contentView is nulled, since it detaches through that field.
        setContentAttached(false);
        contentView = null;
        if (fullscreenManager != null) {
            // clearFullscreenManager reads the field without a check, hence the null test here.
            clearFullscreenManager();
        }
    }

    public void clearFullscreenManager(){
        fullscreenManager.setListener(null);
    }
}
