/*
 * Shows the multi-window tab switcher over the browser. show() reads the list/card setting and the
 * orientation, snapshots every tab in the current tab model, and then adds a MultiWindowView to
 * the container. The view reports user actions back through the ToolbarCallback and
 * ImageLoadCallback methods, which open, close or create tabs and switch modes. In portrait card
 * mode, one shared ImageView animates between full screen and a card's slot. layoutCurrentTab
 * shrinks the current page into its card on opening, and animateTransition grows a card to full
 * screen before hide() runs. List mode and landscape skip these animations and hide at once.
 */
package app.multiwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.browser.common.utils.ToastUtils;
import app.browser.core.BrowserManager;
import app.tab.Tab;
import app.browser.tab.TabManager;
import app.browser.core.engine.tabs.manager.TabModelUtils;
import app.res.drawable2.ActionCallback;
import app.ui.animation.AnimatorCompat;
import app.ui.animation.ViewPropertySetter;
import app.ui.callback.ImageLoadCallback;
import app.ui.callback.ToolbarCallback;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.browser.mini.ui.multiwindow.MultiWindowView;
import com.braranor.commontools.R;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowController implements ToolbarCallback, ImageLoadCallback {

    public final Context activity;
    public final TabManager tabController;
    public RelativeLayout container;
    public MultiWindowView multiWindowView;
    /**
     * Rebuilt by loadSnapshots on each show(). Its order follows the tab model, and it is the list
     * handed to the view.
     */
    public List<TabSnapshot> snapshots;
    public boolean showAdd;
    public int toolbarHeight;
    /**
     * Only show() sets this. isLandscape() instead reads the configuration on every call.
     */
    public boolean landscape = false;
    public int screenWidth;
    public int screenHeight;
    public float cardHeight;
    public float columnWidth;
    public int statusBarHeight;
    public float leftMargin;
    public float rightX;
    public float spacing;
    public int currentIndex;//current selected tab index in list

    public DataProvider dataProvider;
    public IAppSettings appSettings;

    // switch between list mode and card mode
    public boolean listMode;

    // animation thumbnail holder
    public ImageView animateView;

    // used for getting current tab page
    public TabModel tabModel;

    // callback on multi window close
    public ActionCallback closeListener;

    /**
     * MultiWindowController constructor.
     *
     * @param context        context
     * @param tabController  tab controller,holds all tabs
     * @param container      multi window container
     * @param closeListener close callback listener
     */
    public MultiWindowController(Context context, TabManager tabController, RelativeLayout container, ActionCallback closeListener) {
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.tabController = tabController;
        this.container = container;
        this.closeListener = closeListener;
        this.snapshots = new ArrayList<>();
        this.toolbarHeight = DensityUtils.dip2px(activity, 45f);
        this.screenWidth = DensityUtils.screenWidth(activity);
        this.screenHeight = DensityUtils.screenHeight(activity);
        // Two card columns, each half the screen width less 22 dp. With a 1080 px wide screen and
        // dip2px(22) = 66, columnWidth is 540 - 66 = 474 px and cardHeight is 474 * 1.5 = 711 px.
        this.columnWidth = DensityUtils.screenWidth(activity) / 2 - DensityUtils.dip2px(activity, 22f);
        this.cardHeight = columnWidth * 1.5f;

        this.statusBarHeight = DensityUtils.statusBarHeight(activity);
        this.leftMargin = DensityUtils.dip2px(activity, 16f);
        // X of the right column: one column plus the left margin plus an 8 dp gap. With 474, 48
        // and 24 px this gives 546 px.
        this.rightX = columnWidth + leftMargin + DensityUtils.dip2px(activity, 8f);
        this.spacing = DensityUtils.dip2px(activity, 15f);

        this.dataProvider = DataProvider.getInstance();
        this.appSettings = dataProvider.getAppSettings();
    }

    /**
     * loadState must run before showView, because showView hands snapshots and currentIndex to the
     * view and reads listMode to decide whether to animate.
     */
    public void show(boolean inCognito, boolean showAdd) {
        this.showAdd = showAdd;
        this.landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        loadState();
        showView(inCognito);
    }

    /**
     * Same outcome as onBack, but it tolerates a null view and any exception while reading the
     * card geometry or starting the animation, falling back to an immediate hide(). It logs no
     * analytics event.
     */
    public void onBackSafe() {
        if (multiWindowView != null) {
            if (listMode || landscape) {
                hide();
            } else {
                // location is the target x,y; viewInfo holds card width, height and snapshot
                // index, and width/height over screen size give the starting scale.
                int[] location = multiWindowView.getBackLocation();
                int[] viewInfo = multiWindowView.getViewInfo();
                if (location != null && viewInfo != null) {
                    try {
                        if (location.length < 2 || viewInfo.length < 3){
                            hide();
                            return;
                        }
                        // viewInfo[2] indexes snapshots; an out-of-range value skips the animation
                        // and just hides.
                        if (snapshots.size() > viewInfo[2]) {
                            // Example: a 474 px wide card on a 1080 px wide screen starts at scale
                            // 0.44 at the card's x,y, grows to full screen, and then hide() runs.
                            animateTransition((float) viewInfo[0] / (float) DensityUtils.screenWidth(activity),
                                    (float) viewInfo[1] / (float) DensityUtils.screenHeight(activity),
                                    location[0], location[1],
                                    200, snapshots.get(viewInfo[2]).getThumbnail());
                        } else {
                            hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hide();
                    }
                } else {
                    hide();
                }
            }
        } else {
            hide();
        }
    }

    /**
     * View.isShown is true only while the container and all its ancestors are visible and attached
     * to a window.
     */
    public boolean isShowing() {
        return container.isShown();
    }

    public final boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * With no current tab the params are left as given. Otherwise the switcher is pushed below the
     * status bar only for a tab whose isPlaying() is true in portrait.
     */
    public final void updateLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        Tab tab = tabController.getCurrentTab();
        if (tab == null) {
            return;
        }
        if (tab.isPlaying() && !isLandscape()){
            layoutParams.topMargin = DensityUtils.statusBarHeight(activity);
        }else {
            layoutParams.topMargin = 0;
        }
    }

    /**
     * Creates a fresh MultiWindowView on every call and registers this object for both bottom-bar
     * and tab-item callbacks. hide() removes the view again.
     */
    public final void showView(boolean inCognito) {
        multiWindowView = new MultiWindowView(activity, inCognito);
        multiWindowView.setMultiWindowBottomClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updateLayoutParams(layoutParams);
        container.addView(multiWindowView, layoutParams);
        container.setVisibility(View.VISIBLE);
        multiWindowView.setTabs(snapshots, currentIndex);
        multiWindowView.setTabItemOperateListener(this);
        // add animation view for transition animation in multi window mode
        if (!listMode && !landscape) {
            animateView = multiWindowView.getAnimateView();
            layoutCurrentTab();
        }
    }

    public final void loadState() {
        listMode = appSettings.isMultiWindowList();
        loadSnapshots();
    }

    /**
     * Captures a full-screen-size RGB_565 thumbnail, at 2 bytes per pixel, for every non-null tab;
     * at 1080 x 1920 that is about 4 MB each.
     */
    public final void loadSnapshots() {
        if (snapshots != null) {
            snapshots.clear();
        }
        // The model follows whether the privacy space is enabled, and later deletes and selections
        // act on this same model.
        tabModel = tabController.getTabModel(dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable());
        Tab currentTab = tabController.getCurrentTab();
        int currentTabId = -1;
        if (currentTab != null) {
            currentTabId = currentTab.getId();
        }
        Tab tab;
        for (int i = 0, count = tabModel.getCount(); i < count; i++) {
            tab = tabModel.getTab(i);
            if (tab != null) {
                snapshots.add(new TabSnapshot(tab.getTitle(),
                        tab.createThumbnail(Bitmap.Config.RGB_565, screenWidth, screenHeight),
                        tab.getFavicon(),
                        tab.getUrl(),
                        tab.isPlaying()));
                // currentIndex is the model position i. If no tab matches the current tab, it
                // keeps the value from an earlier load.
                if (tab.getId() == currentTabId) {
                    currentIndex = i;
                }
            }
        }
    }

    @Override
    public void onBack() {
        UmeAnalytics.logEvent(activity, "multi_window_back");
        if (listMode || landscape) {
            hide();
        } else {
            int[] location = multiWindowView.getBackLocation();
            int[] viewInfo = multiWindowView.getViewInfo();
            if (location != null && viewInfo != null && location.length >= 2 && viewInfo.length >= 3) {
                int currentIndex = viewInfo[2];
                // size() >= index + 1 is the same bound check as size() > index.
                if (snapshots.size() >= currentIndex + 1) {
                    animateTransition((float) viewInfo[0] / (float) DensityUtils.screenWidth(activity),
                            (float) viewInfo[1] / (float) DensityUtils.screenHeight(activity),
                            location[0], location[1],
                            200, snapshots.get(viewInfo[2]).getThumbnail());
                } else {
                    hide();
                }
            } else {
                hide();
            }
        }
    }

    /**
     * Releases and detaches the switcher view, hides the container, then notifies closeListener.
     * The close paths here end in this method, either directly or at the end of animateTransition.
     */
    public final void hide() {
        if (multiWindowView != null) {
            multiWindowView.release();
        }
        container.removeView(multiWindowView);
        container.setVisibility(View.GONE);
        if (closeListener != null) {
            closeListener.onRefresh();
        }
    }

    @Override
    public void onDelete() {
        // closeAllTabs empties the model, and openNewTab then creates a fresh tab so the browser
        // still has one. Nothing happens if no tab model has been loaded yet.
        UmeAnalytics.logEvent(activity, "multi_window_delete");
        if (tabModel != null) {
            tabModel.closeAllTabs();
            openNewTab();
        }
    }

    @Override
    public void onNewTab() {
        UmeAnalytics.logEvent(activity, "multi_window_add");
        if (showAdd) {//don't post event from multiwindow when showAdd is false
            AppBus.getInstance().post(new BusEvent(1544));
        }
        openNewTab();
    }

    /**
     * The new tab follows the privacy space setting. In card mode the thumbnail comes from the
     * last tab in the current model, at position count - 1. It is animated at scale 1 from y =
     * screenHeight, so it slides up over 250 ms before hide(). If creation returns null, the
     * switcher stays open.
     */
    public final void openNewTab() {
        // follow current browsing privacy space when creating new tab
        Tab newTab = tabController.getTabCreator(DataProvider.getInstance().getPrivacySpaceProvider().isPrivacySpaceEnable())
                .createNewTab("ume://newtab/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        if (listMode || landscape) {
            hide();
        } else {
            if (newTab != null) {
                int position = tabController.getCurrentTabModel().getCount();
                if (position >= 1) {
                    Bitmap bmp = tabController.getCurrentTabModel()
                            .getTab(position - 1)
                            .createThumbnail(Bitmap.Config.RGB_565,
                                    DensityUtils.screenWidth(activity), DensityUtils.screenHeight(activity));
                    animateTransition(1f, 1f, 0, DensityUtils.screenHeight(activity), 250, bmp);
                }
            }
        }
    }


    @Override
    public void onListModeChanged(boolean isListMode) {
        // Re-sets the tabs so the view redraws in the new mode, and persists the choice so the
        // next show() starts in it.
        UmeAnalytics.logEvent(activity, isListMode ? "multi_window_switch_list" : "multi_window_switch_grid");
        listMode = isListMode;
        if (multiWindowView != null) {
            animateView = multiWindowView.getAnimateView();
            multiWindowView.setTabs(snapshots, currentIndex);
        }
        appSettings.setMultiWindowList(isListMode);
    }

    @Override
    public void onIncognitoClick() {
        UmeAnalytics.logEvent(activity, "multi_window_incognito");
        // Toggles the global web-settings mode. The toast reads the mode after the toggle, so it
        // reports the new state.
        IWebSettings webSettings = BrowserManager.getInstance().getSettings();
        webSettings.setIncognitoMode(!webSettings.isIncognitoMode());
        AppBus.getInstance().post(new BusEvent(260));
        // prompt tip to notice switch incognito success.
        if (webSettings.isIncognitoMode()) {
            ToastUtils.show(activity,activity.getResources().getString(R.string.multi_incognito_enter));
        } else {
            ToastUtils.show(activity,activity.getResources().getString(R.string.multi_incognito_exit));
        }
    }

    @Override
    public void onTabOpen(Bitmap bitmap, int position, int[] location,
                           int windowWidth, int windowHeight) {
        //list mode or landscape back to page without animation
        if (listMode || landscape) {
            syncTabModel(position);
            hide();
        } else {
            if (location.length >= 2) {
                animateTransition((float) windowWidth / (float) DensityUtils.screenWidth(activity),
                        (float) windowHeight / (float) DensityUtils.screenHeight(activity), location[0], location[1], 200, bitmap);
            } else {
                hide();
            }
            // The selection is applied at once while the zoom still runs; hide() follows when the
            // animation ends.
            syncTabModel(position);
        }
    }

    @Override
    public void onTabDelete(int position, int remain) {
        // remain is the caller's count of tabs left. At zero, a fresh tab is opened, which also
        // closes or animates out the switcher.
        TabModelUtils.closeTabAt(tabModel, position);
        if (remain <= 0) {
            openNewTab();
        } else {
            // The model keeps its selection on the current tab, or on a neighbour when that closed.
            syncTabModel(tabModel.index());
        }
    }

    /**
     * A pivot of 0,0 anchors scaling at the top-left corner, so toX/toY are the card's top-left
     * position on screen. The view jumps to the given scale and offset, animates linearly to scale
     * 1 at offset 0 (full screen), and calls hide() at the end. animateView must already be set,
     * which showView and onListModeChanged do.
     */
    public final void animateTransition(float scaleX, float scaleY, float toX, float toY, int duration, final Bitmap bmp) {
        ViewPropertySetter.setPivotX(animateView, 0f);
        ViewPropertySetter.setPivotY(animateView, 0f);
        ViewPropertySetter.setScaleX(animateView, scaleX);
        ViewPropertySetter.setScaleY(animateView, scaleY);
        ViewPropertySetter.setTranslationX(animateView, toX);
        ViewPropertySetter.setTranslationY(animateView, toY);
        AnimatorCompat.animate(animateView).setDuration(duration).scaleX(1f).scaleY(1f)
                .translationX(0f).translationY(0f)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animateView.setVisibility(View.VISIBLE);
                        // The bitmap is assigned only as the animation starts, so the shared view
                        // shows the page chosen for this run.
                        animateView.setImageBitmap(bmp);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Resets the shared view to scale 1 and hides it, so the next animation
                        // begins from a clean state.
                        animateView.animate().cancel();
                        animateView.clearAnimation();
                        animateView.setScaleX(1f);
                        animateView.setScaleY(1f);
                        animateView.setVisibility(View.GONE);
                        hide();
                    }
                });
    }

    /**
     * Reverse of animateTransition: it starts at full screen and shrinks to one card, at scale
     * columnWidth / screenWidth by cardHeight / screenHeight. Its scaleX and scaleY arguments are
     * used as the x and y translation. At the end it hides only the animate view, not the
     * switcher.
     */
    public final void animateToPosition(Bitmap bmp, float scaleX, float scaleY) {
        int duration = 200;
        ViewPropertySetter.setPivotX(animateView, 0f);
        ViewPropertySetter.setPivotY(animateView, 0f);
        ViewPropertySetter.setScaleX(animateView, 1f);
        ViewPropertySetter.setScaleY(animateView, 1f);
        ViewPropertySetter.setTranslationX(animateView, 0f);
        ViewPropertySetter.setTranslationY(animateView, 0f);
        AnimatorCompat.animate(animateView).setDuration(duration)
                .scaleX(columnWidth / DensityUtils.screenWidth(activity))
                .scaleY(cardHeight / DensityUtils.screenHeight(activity))
                .translationX(scaleX).translationY(scaleY)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animateView.setVisibility(View.VISIBLE);
                        animateView.setImageBitmap(bmp);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animateView.animate().cancel();
                        animateView.clearAnimation();
                        animateView.setScaleX(1f);
                        animateView.setScaleY(1f);
                        animateView.setVisibility(View.GONE);
                    }
                });
    }

    public final void syncTabModel(int index) {
        TabModelUtils.setIndex(tabModel, index);
    }

    /**
     * check whether to animate for existing tab.
     */
    public final void layoutCurrentTab() {
        int tabCount = snapshots.size();
        // An empty snapshot list or an out-of-range index gives no animation.
        if (currentIndex < 0 || currentIndex > tabCount - 1) {
            return;
        }
        final int lastItemIndex = tabCount - 1;
        Bitmap bmp = snapshots.get(currentIndex).getThumbnail();
        // Indexes 0 and 1 always sit in the bottom row, at screen height less toolbar, status bar
        // and one card height. Here and below, even indexes use leftMargin and odd ones rightX.
        if (currentIndex == 0) {
            float y = DensityUtils.screenHeight(activity) - toolbarHeight - statusBarHeight - cardHeight;
            animateToPosition(bmp, leftMargin, y);

        } else if (currentIndex == 1) {
            float y = DensityUtils.screenHeight(activity) - toolbarHeight - statusBarHeight - cardHeight;
            animateToPosition(bmp, rightX, y);

        } else if (tabCount <= 4 && currentIndex == 2) {
            float y = DensityUtils.screenHeight(activity) - toolbarHeight - statusBarHeight - cardHeight * 2 - spacing;
            animateToPosition(bmp, leftMargin, y);

        } else if (tabCount <= 4 && currentIndex == 3) {
            float y = DensityUtils.screenHeight(activity) - toolbarHeight - statusBarHeight - cardHeight * 2 - spacing;
            animateToPosition(bmp, rightX, y);

        } else if (tabCount > 4 && currentIndex % 2 == 0 && (currentIndex == lastItemIndex || currentIndex == tabCount - 2)) {
            float y = spacing + statusBarHeight;
            animateToPosition(bmp, leftMargin, y);

        } else if (tabCount > 4 && tabCount % 2 == 0 && currentIndex == lastItemIndex) {
            float y = spacing + statusBarHeight;
            animateToPosition(bmp, rightX, y);

        } else if (tabCount > 4 && currentIndex % 2 == 0 && (currentIndex == tabCount - 4 || currentIndex == tabCount - 3)) {
            float y = spacing + statusBarHeight + cardHeight;
            animateToPosition(bmp, leftMargin, y);

        } else if (tabCount > 4 && currentIndex % 2 != 0 && (currentIndex == tabCount - 3 || currentIndex == tabCount - 2)) {
            float y = spacing + statusBarHeight + cardHeight;
            animateToPosition(bmp, rightX, y);

        } else if (tabCount > 4 && currentIndex % 2 == 0) {
            float y = DensityUtils.screenHeight(activity) - toolbarHeight - statusBarHeight - cardHeight;
            animateToPosition(bmp, leftMargin, y);
        } else {
            float y = DensityUtils.screenHeight(activity) - toolbarHeight - statusBarHeight - cardHeight;
            animateToPosition(bmp, rightX, y);
        }
    }

}
