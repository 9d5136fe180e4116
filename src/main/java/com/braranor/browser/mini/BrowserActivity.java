/*
 * Runs the main browser screen and ties together the tab manager, compositor, home panel,
 * toolbars, bottom bars, popup menu, multi-window view, search input and translation card.
 * onCreate builds these in a fixed order in which later steps read fields set by earlier ones,
 * then routes the launch intent and schedules delayed syncs. Lifecycle callbacks, the back-key
 * chain and the bus subscriber onSettingsChanged all work on the same controller fields, and
 * onSettingsChanged maps integer event codes onto tab, bar, theme, account and translation
 * actions. Which bars are visible depends on orientation, on fullscreenMode and on a keyboard
 * estimate taken at every global layout. The status bar color is recomputed through
 * updateStatusBarColor after overlay, tab or theme changes, and onDestroy undoes the registrations
 * made during creation.
 */
package com.braranor.browser.mini;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import app.account.AccountManager;
import app.browser.cloud.operator.OperatorInfoStore;
import app.bookmark.sync.BookmarkSync;
import app.browser.main.common.lifecycle.ActivityResourceHolder;
import app.res.drawable2.ActionCallback;
import app.resource.DownloadStarter;
import app.browser.main.ui.HomePageHelper;
import app.intent.IntentRouter;
import app.browser.main.ui.operator.OperatorInitializer;
import browser.tabs.TabMenuActionHandler;
import ui.findinpage.FindToolbarController;
import ui.toolbar.ToolbarSlideController;
import app.home.view.HomeViewWrapper;
import app.popup.menu.BrowserMenuController;
import app.multiwindow.MultiWindowController;
import app.search.ui.SearchInputPresenter;
import app.browser.toolbar.ToolbarController;
import app.browser.main.ui.widget.toolbar.ToolbarTabListener;
import app.browser.core.BrowserManager;
import newtab.NewTabPage;
import app.browser.engine.core.impl.share.ShareImageTask;
import app.tab.Tab;
import app.browser.tab.TabManager;

import com.braranor.bookmark.TowTabsActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ConfigCenter;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.browser.dataprovider.operator.OperatorChangeObserver;
import com.braranor.browser.dataprovider.operator.OperatorDataManager;
import com.braranor.browser.dataprovider.operator.bean.OperatorConfigBean;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.mini.settings.about.UserAgreementActivity;
import com.braranor.browser.mini.ui.bottombar.Bottombar;
import com.braranor.browser.mini.ui.bottombar.HorizontalBottomBar;
import com.braranor.browser.mini.ui.compositor.CompositorViewHolder;
import com.braranor.browser.mini.ui.fullscreen.DragImageButton;
import com.braranor.browser.mini.ui.toolbar.HorizontalToolbar;
import com.braranor.browser.mini.ui.toolbar.Toolbar;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.identity.Identity;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.permisssion.PermissionsChecker;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.SPUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.translation.TranslationCardView;
import com.braranor.translation.bean.SyncTranslationDataProvider;
import com.braranor.translation.receiver.HomeWatcherReceiver;
import com.braranor.translation.ui.FlashNotificationManager;
import com.braranor.translation.util.TranslationTapUtils;

/**
 * The activity passes itself as delegate to both toolbars and both bottom bars, and as callback to
 * MultiWindowController, so events from those views come back through the overridden callbacks
 * below.
 */
public class BrowserActivity extends BaseBrowserActivity implements ActionCallback {
    public HomeViewWrapper tabPanel;
    public DragImageButton dragButton;
    public ToolbarSlideController fullscreenManager;
    public FrameLayout rootLayout;
    /**
     * Decor view system UI flags captured in onCreate before any fullscreen change;
     * setFullscreenFlags(false) restores exactly this value.
     */
    public int savedUiVisibility;
    public TranslationCardView translationCardView;
    public BrowserMenuController popupMenuManager;
    public FindToolbarController contextMenuHelper;
    /**
     * Pixel height that initLayoutListeners converts from 150dp; a gap between root view and
     * compositor larger than this counts as an open soft keyboard, e.g. 450px on a density 3.0
     * screen.
     */
    public int keyboardHeightThreshold;
    /**
     * Kept so removeLayoutListener can detach the same instance that initLayoutListeners added.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ToolbarController toolbarController;
    public TranslationTapUtils translationTapUtils;
    public MultiWindowController multiWindowManager;
    public SearchInputPresenter searchInputManager;
    public CompositorViewHolder compositorViewHolder;
    public Toolbar toolbar;
    public View toolbarContainer;
    public Bottombar bottomBar;
    public HorizontalToolbar horizontalToolbar;
    public HorizontalBottomBar horizontalBottomBar;
    /**
     * Receiver object created on each registration in registerHomeWatcher and unregistered through
     * unregisterHomeWatcher.
     */
    public HomeWatcherReceiver homeWatcher = null;
    /**
     * Guards registration so register and unregister each act only once per cycle, even when
     * unregister is reached from both onBackPressed and onDestroy.
     */
    public volatile boolean homeWatcherRegistered = false;
    public OperatorChangeHandler operatorChangeHandler;
    /**
     * Set by setFullscreenMode; onKeyboardLayoutChanged and onConfigurationChanged read it to keep
     * the bars hidden while it is true.
     */
    public boolean fullscreenMode;
    /**
     * Last result of onKeyboardLayoutChanged; setFullscreenMode does not show a bottom bar while
     * this is true.
     */
    public boolean keyboardVisible;
    /**
     * True between onPause and onResume.
     */
    public boolean isPaused;

    /**
     * Static accessors take the instance explicitly; the anonymous callbacks below reach fields
     * and private methods through them instead of touching them directly. This one and
     * getOperatorContext both return appContext.
     */
    public static Context getContext(BrowserActivity instance) {
        return instance.appContext;
    }

    public static Context getOperatorContext(BrowserActivity instance) {
        return instance.appContext;
    }

    public static TranslationCardView getTranslationCardView(BrowserActivity instance) {
        return instance.translationCardView;
    }

    public static Toolbar getToolbar(BrowserActivity instance) {
        return instance.toolbar;
    }

    public static void refreshStatusBarColor(BrowserActivity instance) {
        instance.updateStatusBarColor();
    }

    public static void updateContentLayout(BrowserActivity instance, Tab tab) {
        instance.applyStatusBarMargin(tab);
    }

    public static FindToolbarController getContextMenuHelper(BrowserActivity instance) {
        return instance.contextMenuHelper;
    }

    public static void setNightModeFor(BrowserActivity instance, boolean enabled) {
        instance.applyNightModeTheme(enabled);
    }

    public static void requestClose(BrowserActivity instance) {
        instance.closeBrowser();
    }

    public static HomeViewWrapper getTabPanel(BrowserActivity instance) {
        return instance.tabPanel;
    }

    /**
     * Builds a new BookmarkSync for each call and pulls bookmarks; only reached through the
     * delayed post in scheduleBookmarkSync.
     */
    private void startBackgroundTask() {
        BookmarkSync bookmarkSync = new BookmarkSync(appContext);
        bookmarkSync.pullBookmarks();
    }

    /**
     * Drag-button click handler that decides from the bottom bars alone: if neither bottom bar is
     * shown, both toolbars and the bottom bar for the current orientation are shown and the slide
     * controller shows both bars at once; otherwise all four views are hidden and the slide
     * controller hides both bars.
     */
    private void toggleToolbars() {
        if (!bottomBar.isShown() && !horizontalBottomBar.isShown()) {
            toolbar.setVisibility(View.VISIBLE);
            horizontalToolbar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
            horizontalBottomBar.setVisibility(isLandscape() ? View.VISIBLE : View.GONE);
            fullscreenManager.showTopBarNow();
            fullscreenManager.showBottomBarNow();
        } else {
            toolbar.setVisibility(View.GONE);
            horizontalToolbar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            horizontalBottomBar.setVisibility(View.GONE);
            fullscreenManager.hideTopBar();
            fullscreenManager.hideBottomBar();
        }
    }

    /**
     * Runs on every global layout of the compositor. The keyboard height is estimated as root view
     * height minus compositor height, e.g. root 2000px and compositor 1500px give 500px, which
     * exceeds a 450px threshold, so both bottom bars are hidden and keyboardVisible becomes true.
     * Any exception is swallowed so that a layout pass never fails because of this check.
     */
    private void onKeyboardLayoutChanged() {
        try {
            Tab currentTab = getCurrentTab();
            if (currentTab == null) {
                return;
            }
            // In landscape the bottom bar state is left to updateBarsForOrientation and
            // setFullscreenMode.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            // While in fullscreen with the bottom bar hidden and the tab still restoring, the
            // estimate is skipped so it cannot bring the bar back.
            if (fullscreenMode && !bottomBar.isShown() && currentTab.isRestoring()) {
                return;
            }
            int keyboardHeight = compositorViewHolder.getRootView().getHeight() - compositorViewHolder.getHeight();
            if (keyboardHeight > keyboardHeightThreshold) {
                bottomBar.setVisibility(View.GONE);
                horizontalBottomBar.setVisibility(View.GONE);
                keyboardVisible = true;
            } else {
                // Landscape already returned above, so this shows the portrait bottom bar and
                // hides the horizontal one.
                bottomBar.setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
                horizontalBottomBar.setVisibility(isLandscape() ? View.VISIBLE : View.GONE);
                keyboardVisible = false;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posted 400ms after creation by scheduleTranslationSync; the work itself runs on the thread
     * pool.
     */
    private void syncTranslationData() {
        syncInBackground();
    }

    /**
     * Invoked by the translation card when it shows its banner; the current tab, if any, gets
     * onResumeTab.
     */
    private void onBannerShowing() {
        final Tab currentTab = getCurrentTab();
        if (currentTab != null) {
            currentTab.onResumeTab();
        }
    }

    private void showFlashNotifications() {
        FlashNotificationManager.getInstance(appContext).showAllNotification();
    }

    /**
     * Both update calls run on a pool thread via syncInBackground, not on the main thread.
     */
    private void updateSyncTranslationData() {
        SyncTranslationDataProvider.getInstance(appContext).updateSyncData();
        SyncTranslationDataProvider.getInstance(appContext).updateSyncTextData();
    }

    /**
     * Dereferences compositorViewHolder, so it must run before destroyCompositor sets that field
     * to null; onDestroy keeps that order.
     */
    public void removeLayoutListener() {
        compositorViewHolder.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * NewTabPage bitmaps are released before the panel whose views were handed to NewTabPage in
     * initTabPanel is destroyed.
     */
    public final void clearTabPanel() {
        NewTabPage.releaseBitmaps();
        HomeViewWrapper panel = tabPanel;
        if (panel != null) {
            panel.destroy();
        }
    }

    /**
     * Clears the presenter callback when the presenter was built; onDestroy calls it during
     * teardown.
     */
    public final void hideSearchInput() {
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null) {
            presenter.clearCallback();
        }
    }

    /**
     * Refreshes the presenter when it was built; finishBrowser calls this before finishing.
     */
    public final void showSearchInput() {
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Removes the tap listener and nulls the field, so a second call does nothing and events 12305
     * and 12306 can build a fresh instance later.
     */
    public final void releaseTranslationTap() {
        TranslationTapUtils tap = translationTapUtils;
        if (tap != null) {
            tap.removeListener();
            translationTapUtils = null;
        }
    }

    /**
     * Detaches the tab listener and nulls the field, so repeated calls are harmless.
     */
    public final void releaseToolbarController() {
        ToolbarController controller = toolbarController;
        if (controller != null) {
            controller.detachTabListener();
            toolbarController = null;
        }
    }

    /**
     * The "fromShare" extra defaults to -1, which means the intent did not carry one. Otherwise
     * the action code is attached to the current tab through a TabMenuActionHandler observer, so a
     * current tab must exist; in onCreate this runs after initTabs.
     */
    public final void handleShareIntent() {
        int shareAction = getIntent().getIntExtra("fromShare", -1);
        if (shareAction != -1) {
            Tab currentTab = getCurrentTab();
            currentTab.addObserver(new TabMenuActionHandler(shareAction, this));
        }
    }

    /**
     * Window attributes and decor view flags are changed together. Enabling adds FLAG_FULLSCREEN
     * and five immersive and layout flags; disabling removes them from the attributes and puts
     * back savedUiVisibility on the decor view. setAttributes at the end applies the attribute
     * change in both branches.
     */
    public void setFullscreenFlags(boolean enable) {
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (enable) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // The decor flags are replaced, not combined, so any other decor flags are dropped
            // until fullscreen is disabled and the saved value returns.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.systemUiVisibility &= ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
        window.setAttributes(attrs);
    }

    /**
     * Does nothing until initFullscreenManager has built the slide controller. fullscreenMode is
     * stored first because the keyboard and configuration handlers read it.
     */
    public void setFullscreenMode(boolean enable, boolean immediate) {
        if (fullscreenManager == null) {
            return;
        }
        fullscreenMode = enable;
        if (enable) {
            toolbar.setVisibility(View.GONE);
            horizontalToolbar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            horizontalBottomBar.setVisibility(View.GONE);
            fullscreenManager.hideTopBar();
            fullscreenManager.hideBottomBar();
            if (dragButton != null) {
                dragButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Leaving fullscreen lays the bars out for the current orientation first, then applies
            // the keyboard and immediate checks. For example, with enable false, immediate true,
            // landscape and no keyboard, the horizontal bottom bar is shown and the slide
            // controller hides the top bar but shows the bottom bar.
            boolean landscape = isLandscape();
            updateBarsForOrientation(landscape);
            if (!keyboardVisible && !landscape) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            if (!keyboardVisible && landscape && immediate) {
                horizontalBottomBar.setVisibility(View.VISIBLE);
            }
            if (dragButton != null) {
                dragButton.setVisibility(View.GONE);
            }
            // Only the top bar depends on immediate; the bottom bar is always shown through the
            // slide controller on this path.
            if (immediate) {
                fullscreenManager.hideTopBar();
            } else {
                fullscreenManager.showTopBarNow();
            }
            fullscreenManager.showBottomBarNow();
        }
    }

    /**
     * The incognito flag is read from the global web settings on every open, so the presenter
     * follows the current mode. Mode is passed through unchanged: 2 from onUrlChanged, 1 from
     * event 1027.
     */
    public final void openSearchInput(String presetText, int mode) {
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null) {
            presenter.setIncognito(BrowserManager.getInstance().getSettings().isIncognitoMode());
            presenter.showSearch(presetText, mode);
            presenter.showContainer(presetText);
        }
    }

    public final void scheduleBookmarkSync() {
        // Only signed-in users get the delayed bookmark pull
        if (AccountManager.getInstance(appContext).isLoggedIn()) {
            // The pull starts ten seconds after creation; login state is checked only when
            // scheduling, not when the post runs.
            HandlerUtils.postOnMainThreadDelay(() -> startBackgroundTask(), 10000L);
        }
    }

    /**
     * A current tab must exist, since its page type is read without a null check. Native pages
     * keep their bottom bar when hiding, and their top bar is not forced visible when showing.
     */
    public void setBarsHidden(boolean hidden) {
        boolean nativePage = getCurrentTab().isNativePage();
        if (hidden) {
            fullscreenManager.hideTopBar();
            if (!nativePage) {
                fullscreenManager.hideBottomBar();
            }
        } else {
            if (!nativePage) {
                fullscreenManager.showTopBarNow();
            }
            fullscreenManager.showBottomBarNow();
        }
    }

    /**
     * Differs from closeBrowser only in refreshing the search presenter before releasing the tap
     * helper and finishing.
     */
    public final void finishBrowser() {
        showSearchInput();
        releaseTranslationTap();
        finish();
    }

    /**
     * Runs the two translation sync updates on the shared thread pool; used by the 400ms startup
     * post and by events 2305 and 263.
     */
    public final void syncInBackground() {
        ThreadPoolManager.getInstance().executor(() -> updateSyncTranslationData());
    }

    public final void closeBrowser() {
        releaseTranslationTap();
        finish();
    }

    /**
     * The flag is cleared before the call, so later calls skip even when unregistering throws. The
     * platform throws IllegalArgumentException for a receiver that is not registered, and the
     * catch swallows that and any other failure.
     */
    public final void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null && homeWatcherRegistered) {
            homeWatcherRegistered = false;
            try {
                context.unregisterReceiver(homeWatcher);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The same activity becomes delegate of both bottom bars; detachBottomBarDelegates undoes this
     * in onDestroy.
     */
    public final void attachBottomBarDelegates() {
        bottomBar.setBrowserDelegate(this);
        horizontalBottomBar.setBrowserDelegate(this);
    }

    public final void updateSearchInput() {
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null) {
            presenter.update();
        }
    }

    /**
     * Passes dimension resource IDs, not pixel sizes, for the toolbar and bottom bar heights,
     * together with the inherited tabManager.
     */
    public final void initCompositor() {
        compositorViewHolder.initialize(tabManager, com.braranor.commontools.R.dimen.toolbar_height,
                com.braranor.commontools.R.dimen.bottombar_height);
    }

    /**
     * Portrait web pages get a top margin equal to the status bar height so content starts below
     * it, e.g. margins (0, 72, 0, 0) for a 72px status bar; native pages and landscape get zero. A
     * null tab changes nothing.
     */
    public final void applyStatusBarMargin(Tab tab) {
        if (tab == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        if (!tab.isNativePage() && !isLandscape()) {
            layoutParams.setMargins(0, DensityUtils.statusBarHeight(appContext), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        rootLayout.requestLayout();
    }

    /**
     * The ViewStub is inflated only on the first call because dragButton is non-null afterwards,
     * and a platform ViewStub cannot be inflated twice. The inflated button toggles the toolbars
     * when clicked.
     */
    public void setupDragButton() {
        if (dragButton == null) {
            (dragButton = (DragImageButton) ((ViewStub) findViewById(com.wordly.translate.browser.R.id.drag_button_view_stub))
                    .inflate()).setOnClickListener(() -> toggleToolbars());
        }
    }

    /**
     * Picks the night or day toolbar color for the status bar; a resolved value of 0 is not
     * applied.
     */
    public final void applyToolbarStatusBarColor() {
        int color;
        if (appSettings.isNightMode()) {
            color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_night);
        } else {
            color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_white);
        }
        if (color != 0) {
            StatusBarUtils.setStatusBarColor(this, color);
        }
    }

    /**
     * Needs findViews and initToolbar to have run first, because it reads toolbar,
     * toolbarContainer, bottomBar and toolbarController. The one controller is shared by the
     * compositor and the toolbar controller.
     */
    public final void initFullscreenManager() {
        ToolbarSlideController controller = fullscreenManager = new ToolbarSlideController(this, tabManager,
                toolbarContainer, toolbar.findViewById(com.wordly.translate.browser.R.id.security_button),
                com.braranor.commontools.R.dimen.toolbar_height, bottomBar, com.braranor.commontools.R.dimen.bottombar_height);
        compositorViewHolder.setFullscreenManager(controller);
        toolbarController.setFullscreenManager(fullscreenManager);
    }

    /**
     * Returns early in landscape. Night mode checks multi-window, then search, then expanded
     * panel, then native page; day mode checks search before multi-window. With no tab manager or
     * no current tab the page counts as native.
     */
    public final void updateStatusBarColor() {
        if (isLandscape()) {
            return;
        }
        // These three fields are read without null checks, so this must not run before
        // initTabPanel, initMultiWindow and initSearchInput; in onCreate, applyNightModeTheme
        // reaches it only after those.
        boolean searchShowing = searchInputManager.isShowing();
        boolean multiWindowShowing = multiWindowManager.isShowing();
        boolean panelExpanded = tabPanel.isExpanded();
        boolean nightMode = appSettings.isNightMode();
        boolean nativePage = true;
        TabManager manager = tabManager;
        if (manager != null && manager.getCurrentTab() != null) {
            nativePage = tabManager.getCurrentTab().isNativePage();
        }
        int color;
        if (nightMode) {
            if (multiWindowShowing) {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_night_mode_line);
            } else if (searchShowing) {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_night);
            } else if (panelExpanded) {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_night);
            } else if (nativePage) {
                HomeViewWrapper panel = tabPanel;
                if (panel == null || !panel.isSubPageShowing()) {
                    // Night-mode native page without a sub page: only the status bar params are
                    // applied, and the early return skips any color.
                    StatusBarUtils.setStatusBarParams(this);
                    return;
                }
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_night);
            } else {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_night);
            }
        } else if (searchShowing) {
            color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_white);
        } else if (multiWindowShowing) {
            color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.statusbar_multiwindow_color);
        } else if (panelExpanded) {
            color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_white);
        } else if (nativePage) {
            HomeViewWrapper panel = tabPanel;
            if (panel != null && panel.isSubPageShowing()) {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_white);
            } else {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_white);
                // Day-mode native page without a sub page gets both the params and the white color
                // applied below.
                StatusBarUtils.setStatusBarParams(this);
            }
        } else {
            // Reached only when tabManager reported a current tab. A theme color of 0 means the
            // page gave none, so white is used, e.g. a day-mode web page with theme color 0 gets a
            // white status bar.
            color = getCurrentTab().getThemeColor();
            if (color == 0) {
                color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.public_toolbar_color_white);
            }
        }
        if (color != 0) {
            StatusBarUtils.setStatusBarColor(this, color);
        }
    }

    public void initLayoutListeners() {
        // Only the bottom system inset is applied to the content
        rootLayout.setOnApplyWindowInsetsListener((view, insets) -> view.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                0, 0, 0, insets.getSystemWindowInsetBottom())));
        // 150dp threshold for onKeyboardLayoutChanged, converted to pixels for this screen's
        // density.
        keyboardHeightThreshold = DensityUtils.dip2px(appContext, 150.0F);
        // Stored in a field so removeLayoutListener can remove the same listener object.
        layoutListener = this::onKeyboardLayoutChanged;
        compositorViewHolder.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Landscape shows only the horizontal toolbar among the top and portrait bars; portrait shows
     * the toolbar and bottom bar. The horizontal bottom bar appears only for a native page in
     * landscape, so a landscape web page gets no bottom bar.
     */
    public final void updateBarsForOrientation(boolean landscape) {
        if (landscape) {
            toolbar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            horizontalToolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            horizontalToolbar.setVisibility(View.GONE);
        }
        Tab currentTab = tabManager.getCurrentTab();
        if (currentTab != null && currentTab.isNativePage() && landscape) {
            horizontalBottomBar.setVisibility(View.VISIBLE);
        } else {
            horizontalBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Needs tabManager and the multiwindow container from the inflated layout; the activity is
     * also passed as callback.
     */
    public void initMultiWindow() {
        multiWindowManager = new MultiWindowController(this, tabManager,
                (RelativeLayout) findViewById(com.wordly.translate.browser.R.id.multiwindow_container), this);
    }

    /**
     * Top and bottom views of the new panel and the new-tab title go to NewTabPage through static
     * setters; clearTabPanel later releases NewTabPage bitmaps before destroying this panel.
     */
    public final void initTabPanel() {
        NewTabPage.setView((tabPanel = new HomeViewWrapper(this)).getTopView());
        NewTabPage.setBottomView(tabPanel.getBottomView());
        NewTabPage.setPageTitle(appContext.getString(com.braranor.commontools.R.string.menu_new_tab));
    }

    /**
     * The handler is kept in a field and passed with the operator identifier from Identity;
     * operator config results come back to OperatorChangeHandler.
     */
    public final void initOperatorConfig() {
        operatorChangeHandler = new OperatorChangeHandler();
        OperatorDataManager.getInstance(appContext).initOperatorConfig(Identity.getInstance(appContext).getOper(),
                operatorChangeHandler, appContext);
    }

    /**
     * Menu callbacks route night mode, find-in-page and exit through the static accessors;
     * find-in-page uses the controller built in initToolbar.
     */
    public void initPopupMenu() {
        popupMenuManager = new BrowserMenuController(this, tabManager,
                (ViewGroup) findViewById(com.wordly.translate.browser.R.id.popupmenu_container),
                (ViewGroup) findViewById(com.wordly.translate.browser.R.id.toolboxmenu_container),
                new BrowserMenuController.Callback() {
            @Override
            public void onNightModeChanged(boolean enabled) {
                BrowserActivity.setNightModeFor(BrowserActivity.this, enabled);
            }

            @Override
            public void onFindInPage() {
                BrowserActivity.getContextMenuHelper(BrowserActivity.this).show();
            }

            @Override
            public void onExit() {
                BrowserActivity.requestClose(BrowserActivity.this);
            }
        });
    }

    /**
     * On dismiss, the temporary search text is reset to empty, the home search box hidden by event
     * 1027 is shown again, and the status bar is recolored.
     */
    public void initSearchInput() {
        ViewGroup group = (ViewGroup) findViewById(com.braranor.commontools.R.id.search_input_view_id);
        (searchInputManager = new SearchInputPresenter(this, group)).setListener(new SearchInputPresenter.Listener() {
            @Override
            public void onDismiss() {
                ConfigCenter.searchTemporary = "";
                if (BrowserActivity.getTabPanel(BrowserActivity.this) != null) {
                    BrowserActivity.getTabPanel(BrowserActivity.this).setSearchBoxVisible(true);
                }
                BrowserActivity.refreshStatusBarColor(BrowserActivity.this);
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Only a MAIN launch with the startup page enabled and a valid home URL loads that URL, 50ms
     * later on the main thread and only if a current tab exists then. Logging: MAIN logs
     * "homepage_website" with the URL or "homepage_native" with the new-tab URL, VIEW logs
     * "homepage_third_app" with the intent data, and other actions log nothing.
     */
    public final void openHomePageOnLaunch() {
        String action = getIntent().getAction();
        String url;
        String event;
        // Short-circuit order means the home URL is read only when the first two checks pass; the
        // else branch overwrites url either way.
        if (webSettings.isShowStartupPage() && "android.intent.action.MAIN".equals(action)
                && URLUtils.isValidUrl(url = webSettings.getHomePageUrl())) {
            String homeUrl = url;
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    TabManager manager = BrowserActivity.this.tabManager;
                    if (manager != null) {
                        Tab currentTab = manager.getCurrentTab();
                        if (currentTab != null) {
                            currentTab.loadUrl(homeUrl);
                            HomePageHelper.onHomePageLoaded(currentTab, homeUrl);
                        }
                    }
                }
            }, 50L);
            event = "homepage_website";
        } else {
            event = "homepage_native";
            url = "ume://newtab/";
        }
        if ("android.intent.action.MAIN".equals(action)) {
            logHomePageEvent(event, url);
        } else if ("android.intent.action.VIEW".equals(action)) {
            logHomePageEvent("homepage_third_app", getIntent().getDataString());
        }
    }

    /**
     * Delays translation sync 400ms so it starts after onCreate has finished.
     */
    public final void scheduleTranslationSync() {
        HandlerUtils.postOnMainThreadDelay(() -> syncTranslationData(), 400L);
    }

    /**
     * First setup step after the UI flags are saved; hands the operator identifier and appSettings
     * to OperatorInitializer.
     */
    public final void initOperator() {
        Context context = this.appContext;
        OperatorInitializer.init(context, Identity.getInstance(context).getOper(), appSettings);
    }

    /**
     * Must precede every init step that reads these views. Also connects the translation banner
     * callback to onBannerShowing.
     */
    public final void findViews() {
        rootLayout = (FrameLayout) findViewById(com.wordly.translate.browser.R.id.root_layout);
        translationCardView = (TranslationCardView) findViewById(com.wordly.translate.browser.R.id.translation_card_view);
        compositorViewHolder = (CompositorViewHolder) findViewById(com.wordly.translate.browser.R.id.compositor_view_holder);
        toolbarContainer = findViewById(com.wordly.translate.browser.R.id.toolbar_container);
        toolbar = (Toolbar) findViewById(com.braranor.translation.R.id.toolbar);
        horizontalToolbar = (HorizontalToolbar) findViewById(com.wordly.translate.browser.R.id.horizontal_toolbar);
        bottomBar = (Bottombar) findViewById(com.wordly.translate.browser.R.id.bottombar);
        horizontalBottomBar = (HorizontalBottomBar) findViewById(com.wordly.translate.browser.R.id.horizontal_bottombar);
        translationCardView.setOnShowBannerListener(() -> onBannerShowing());
    }

    /**
     * Toggles multi-window: hide when showing, otherwise show with the current night mode, then
     * recolor the status bar. Nothing happens before initMultiWindow.
     */
    @Override
    public void onCancel() {
        MultiWindowController controller = multiWindowManager;
        if (controller != null) {
            if (controller.isShowing()) {
                multiWindowManager.hide();
            } else {
                multiWindowManager.show(appSettings.isNightMode(), false);
            }
            updateStatusBarColor();
        }
    }

    /**
     * Restores saved tabs when enabled, marks the manager initialized, then creates and activates
     * one tab when both model and pending counts are zero or the tab count is zero. The privacy
     * space flag decides the new tab's mode, so a fresh start with restore off gets one new tab.
     */
    public final void initTabs() {
        if (webSettings.isRestoreTabOnStart()) {
            tabManager.restoreTabs();
        }
        tabManager.setInitialized(true);
        if ((tabManager.getTabModel().getCount() <= 0 && tabManager.getPendingTabCount() <= 0)
                || tabManager.getTabCount() == 0) {
            tabManager.createTab(dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable()).activate();
        }
        initBrowserLanguage();
    }

    /**
     * Reads the current resource configuration, not the one passed to onConfigurationChanged.
     */
    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * onFinish loads the home page into the current tab and closes any panel sub page; the panel
     * then gets its home-clicked callback.
     */
    @Override
    public void onClose() {
        onFinish();
        HomeViewWrapper panel = tabPanel;
        if (panel != null) {
            panel.onHomeClicked();
        }
    }

    /**
     * Opens the search input prefilled with the given text in mode 2.
     */
    @Override
    public void onUrlChanged(String text) {
        openSearchInput(text, 2);
    }

    /**
     * Recolors only once initMultiWindow has run.
     */
    @Override
    public void onRefresh() {
        if (multiWindowManager != null) {
            updateStatusBarColor();
        }
    }

    /**
     * Loading and URL changes recolor the status bar. Tab selection also pushes the tab theme
     * color to the toolbar and resets the content margin, while a null tab is ignored. The
     * find-in-page controller used by the popup menu is built here too.
     */
    public final void initToolbar() {
        toolbarController = new ToolbarController(this, toolbar, horizontalToolbar, bottomBar, horizontalBottomBar,
                tabManager, new ToolbarTabListener() {
            @Override
            public void onLoadingChanged(Tab tab, boolean loading) {
                super.onLoadingChanged(tab, loading);
                BrowserActivity.refreshStatusBarColor(BrowserActivity.this);
            }

            @Override
            public void onUrlChanged(Tab tab, String url) {
                super.onUrlChanged(tab, url);
                BrowserActivity.refreshStatusBarColor(BrowserActivity.this);
            }

            @Override
            public void onTabSelected(Tab tab) {
                if (tab == null) {
                    return;
                }
                BrowserActivity.getToolbar(BrowserActivity.this).setThemeColor(tab.getThemeColor());
                BrowserActivity.refreshStatusBarColor(BrowserActivity.this);
                BrowserActivity.updateContentLayout(BrowserActivity.this, tab);
            }
        });
        contextMenuHelper = new FindToolbarController(this, tabManager, null);
        toolbar.setDelegate(this);
        horizontalToolbar.setDelegate(this);
    }

    /**
     * Shows the popup menu for the current orientation only when it is built and not already
     * visible.
     */
    @Override
    public void onShow() {
        BrowserMenuController menu = popupMenuManager;
        if (menu != null && !menu.isVisible()) {
            popupMenuManager.show(isLandscape());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each step consumes the key and stops: slid translation card, multi-window, popup menu,
     * toolbox, search input, then the current tab. For example, a web page with no back history,
     * no sub page and a valid home URL finishes the activity, while an invalid home URL sends the
     * tab to its home page via onFinish.
     */
    @Override
    public void onBackPressed() {
        TranslationCardView cardView = translationCardView;
        if (cardView != null && cardView.isSlided()) {
            translationCardView.onKeyBack();
            return;
        }
        MultiWindowController multiWindow = multiWindowManager;
        if (multiWindow != null && multiWindow.isShowing()) {
            multiWindowManager.hide();
            return;
        }
        BrowserMenuController menu = popupMenuManager;
        if (menu != null) {
            if (menu.isPopupMenuShowing()) {
                popupMenuManager.dismissPopupMenu();
                return;
            }
            if (popupMenuManager.isToolboxShowing()) {
                popupMenuManager.dismissToolbox();
                return;
            }
        }
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null && presenter.isShowing()) {
            searchInputManager.hide();
            HomeViewWrapper panel = tabPanel;
            if (panel != null) {
                panel.setSearchBoxVisible(true);
            }
            return;
        }
        Tab currentTab = tabManager.getCurrentTab();
        if (currentTab != null && !currentTab.isClosed()) {
            if (currentTab.isNativePage()) {
                HomeViewWrapper panel = tabPanel;
                if (panel != null && panel.isSubPageShowing()) {
                    tabPanel.closeSubPage();
                    return;
                }
                finishBrowser();
            } else if (currentTab.canGoBack()) {
                currentTab.goBack();
                // Both toolbars refresh back and forward state after navigating, since either may
                // be visible.
                toolbar.refreshNavigationState();
                horizontalToolbar.refreshNavigationState();
            } else {
                HomeViewWrapper panel = tabPanel;
                if (panel != null && panel.isSubPageShowing()) {
                    tabPanel.closeSubPage();
                } else {
                    if (URLUtils.isValidUrl(webSettings.getHomePageUrl())) {
                        finishBrowser();
                        return;
                    }
                    onFinish();
                }
            }
            return;
        }
        // Reached only when there is no current tab or it is closed. The home watcher is also
        // unregistered in onDestroy.
        unregisterHomeWatcher(appContext);
        finishBrowser();
    }

    /**
     * Resets the content margin first, tells the compositor, then dismisses the menu, toolbox and
     * multi-window so they do not stay laid out for the old orientation. The slide controller and
     * bars are reoriented only outside fullscreen, and the status bar is recolored last so it sees
     * the final overlay state.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        applyStatusBarMargin(getCurrentTab());
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        compositorViewHolder.onOrientationChanged(landscape);
        initBrowserLanguage();
        BrowserMenuController menu = popupMenuManager;
        if (menu != null) {
            if (menu.isPopupMenuShowing()) {
                popupMenuManager.dismissPopupMenu();
            }
            if (popupMenuManager.isToolboxShowing()) {
                popupMenuManager.dismissToolbox();
            }
        }
        MultiWindowController multiWindow = multiWindowManager;
        if (multiWindow != null && multiWindow.isShowing()) {
            multiWindowManager.hide();
        }
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null) {
            presenter.onConfigurationChanged();
        }
        HomeViewWrapper panel = tabPanel;
        if (panel != null) {
            panel.onConfigurationChanged();
        }
        ToolbarSlideController slideController = fullscreenManager;
        if (slideController != null && !fullscreenMode) {
            slideController.onOrientationChanged(landscape);
        }
        DragImageButton button = dragButton;
        if (button != null) {
            button.resetPosition();
        }
        TranslationCardView cardView = translationCardView;
        if (cardView != null) {
            // The translation card receives a portrait flag, whereas the other views receive a
            // landscape flag.
            cardView.onConfigurationChanged(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
        Tab currentTab = tabManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.onOrientationChanged(landscape);
        }
        if (!fullscreenMode) {
            updateBarsForOrientation(landscape);
        }
        // Landscape always switches the window to immersive fullscreen. Portrait leaves it unless
        // fullscreen mode is on.
        setFullscreenFlags(landscape || fullscreenMode);
        updateStatusBarColor();
    }

    /**
     * savedUiVisibility is captured before anything changes window flags. Views come before
     * controllers, initToolbar before initFullscreenManager, and initTabs before the home page
     * load, bus registration and intent routing, so those find a tab manager with tabs. Setup time
     * up to the logger call is logged in milliseconds.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        long currentTimeMillis = System.currentTimeMillis();
        savedUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        initOperator();
        findViews();
        initOperatorConfig();
        initCompositor();
        initTabPanel();
        initMultiWindow();
        initSearchInput();
        initToolbar();
        attachBottomBarDelegates();
        initFullscreenManager();
        initPopupMenu();
        initLayoutListeners();
        initTabs();
        applyNightModeTheme(appSettings.isNightMode());
        openHomePageOnLaunch();
        AppBus.getInstance().register(this);
        IntentRouter.route(this, tabManager, getIntent());
        handleShareIntent();
        scheduleBookmarkSync();
        UmeLogger.i("BrowserActivity time=%d", System.currentTimeMillis() - currentTimeMillis);
        scheduleTranslationSync();
        startHomeWatcher();
    }

    /**
     * removeLayoutListener runs before destroyCompositor nulls the holder it reads; delegates,
     * listeners and the home watcher are released before the bus unregistration at the end.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseToolbarController();
        detachBottomBarDelegates();
        clearTabPanel();
        removeLayoutListener();
        destroyCompositor();
        hideSearchInput();
        destroyTranslationCard();
        releaseTranslationTap();
        releaseActivityResources();
        unregisterHomeWatcher(appContext);
        AppBus.getInstance().unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        UmeLogger.i("BrowserActivity onLowMemory");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so handleShareIntent and the permission handlers read it rather
        // than the launch intent.
        setIntent(intent);
        IntentRouter.route(appContext, tabManager, intent);
        handleShareIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Tab state is saved on every pause when restore-on-start is enabled, so initTabs can
        // restore it on the next start.
        if (webSettings.isRestoreTabOnStart()) {
            tabManager.saveState();
        }
        MultiWindowController multiWindow = multiWindowManager;
        if (multiWindow != null && multiWindow.isShowing()) {
            multiWindowManager.hide();
        }
        Tab currentTab = tabManager.getCurrentTab();
        if (currentTab != null) {
            // Pause and hide are paired with onResume and onShow in onResume.
            currentTab.onPause();
            currentTab.onHide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog-shown flag is reset for every permission result, whatever the request code.
        SPUtils.getInstance(appContext).setDialogShow(false);
        // Code 18 with all grants notifies the popup menu. Code 1793 starts a download from the
        // current intent extras without checking grants. Code 1540 with all grants shares the
        // image named by the "shareImageUrl" extra.
        if (requestCode == 18) {
            if (PermissionsChecker.hasAllPermissionsGranted(grantResults)) {
                BrowserMenuController menu = popupMenuManager;
                if (menu != null) {
                    menu.onPermissionGranted();
                }
            }
        } else if (requestCode == 1793) {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            DownloadStarter.start(this, intent.getExtras());
        } else if (requestCode == 1540 && PermissionsChecker.hasAllPermissionsGranted(grantResults)) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                new ShareImageTask(this, intent.getExtras().getString("shareImageUrl")).execute();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        Tab currentTab = tabManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.onResume();
            currentTab.onShow();
        }
    }

    /**
     * Receives every BusEvent posted on AppBus after registration in onCreate and dispatches on
     * its integer code. Codes without a branch, including 1544 and 2306, do nothing.
     */
    @Subscribe
    public void onSettingsChanged(BusEvent event) {
        int code = event.getCode();
        if (code == 256) {
            // Code 256: the slide controller reapplies its state for the current tab and
            // orientation.
            ToolbarSlideController slideController = fullscreenManager;
            if (slideController != null) {
                slideController.applyTabState(tabManager.getCurrentTab(), isLandscape());
            }
        } else if (code == 258) {
            Tab currentTab = tabManager.getCurrentTab();
            if (currentTab != null) {
                // No-image mode is on only when the block mode equals BlockImage.
                currentTab.setNoImageMode(webSettings.getBlockImageMode() == IWebSettings.BlockImageMode.BlockImage);
            }
        } else if (code == 259) {
            Tab currentTab = tabManager.getCurrentTab();
            if (currentTab != null) {
                currentTab.setAdBlockEnabled(webSettings.isAdBlockEnabled());
            }
        } else if (code == 265) {
            // Force zoom changed: the page takes it when it loads again.
            Tab currentTab = tabManager.getCurrentTab();
            if (currentTab != null && !currentTab.isNativePage()) {
                currentTab.reload();
            }
        } else if (code == 266) {
            Tab currentTab = tabManager.getCurrentTab();
            // Guards both the tab and its navigator content before applying the pull-to-refresh
            // setting.
            if (currentTab != null && currentTab.navigator.content != null) {
                currentTab.navigator.content.setSwipeRefresh(webSettings.isPullRefreshEnabled());
            }
        } else if (code == 1537) {
            // The user refused the agreement.
            finish();
        } else if (code == 260) {
            // Code 260 restyles the two bottom bars and the horizontal toolbar; the portrait
            // toolbar is not restyled here.
            bottomBar.setBarStyle(appSettings.getBarStyle());
            horizontalBottomBar.setBarStyle(appSettings.getBarStyle());
            horizontalToolbar.setBarStyle(appSettings.getBarStyle());
        } else if (code == 261) {
            // Code 261: panel, search and toolbar react first, then the privacy flag is pushed to
            // both bottom bars and the tab manager. An empty tab model gets a new tab in the new
            // mode, and non-null event data goes to the download manager.
            tabPanel.onPrivacyModeChanged();
            searchInputManager.onPrivacyModeChanged();
            toolbar.onPrivacyModeChanged();
            boolean privacySpaceEnable = dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable();
            bottomBar.setPrivacyMode(privacySpaceEnable);
            horizontalBottomBar.setPrivacyMode(privacySpaceEnable);
            tabManager.setPrivacyMode(privacySpaceEnable);
            if (tabManager.getTabModel().getCount() <= 0) {
                tabManager.createTab(privacySpaceEnable).activate();
            }
            Object data = event.getData();
            if (data != null) {
                DownloadManager.getInstance().onPrivacySpaceChanged(appContext, data);
            }
        } else if (code == 262) {
            // Event data must be a Boolean; a null or other type throws here.
            boolean enabled = (Boolean) event.getData();
            appSettings.setSyncEnabled(enabled);
        } else if (code == 1027) {
            // Code 1027 hides the home search box and opens search with no text in mode 1; the
            // search dismiss listener shows the box again.
            applyToolbarStatusBarColor();
            tabPanel.setSearchBoxVisible(false);
            openSearchInput(null, 1);
        } else if (code == 1033) {
            applyToolbarStatusBarColor();
        } else if (code == 1031) {
            TowTabsActivity.startTowTabsActivity(this, 0, true);
        } else if (code == 1542) {
            toolbar.refreshNavigationState();
            horizontalToolbar.refreshNavigationState();
        } else if (code == 2305) {
            // Code 2305 enables sync, writes the translation sync setting and starts the
            // background translation sync.
            appSettings.setSyncEnabled(true);
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncOff(true);
            syncInBackground();
        } else if (code == 1543) {
            applyNightModeTheme(appSettings.isNightMode());
        } else if (code != 1544) {
            if (code == 1552) {
                Tab currentTab = tabManager.getCurrentTab();
                if (currentTab == null) {
                    return;
                }
                int color;
                if (currentTab.isNativePage()) {
                    // Native pages take the color from the event data, which must then be an
                    // Integer; web pages use a fixed resource color. A value of 0 is not applied.
                    color = (Integer) event.getData();
                } else {
                    color = ContextCompat.getColor(appContext, com.braranor.commontools.R.color.statusbar_home_webpage_color);
                }
                if (color != 0) {
                    StatusBarUtils.setStatusBarColor(this, color);
                }
            } else if (code == 777) {
                Tab currentTab = tabManager.getCurrentTab();
                if (currentTab != null) {
                    currentTab.reload();
                }
            } else if (code != 2306) {
                if (code == 772) {
                    try {
                        // Codes 772 and 773 differ only in the analytics event name. A data value
                        // that is null or not a TextSelection throws inside the try and is only
                        // printed.
                        TextSelection data = (TextSelection) event.getData();
                        translationCardView.showTranslationText(true, data);
                        Bundle bundle = new Bundle();
                        bundle.putString("word", data.getSelectedText());
                        bundle.putString("form",
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary());
                        bundle.putString("to",
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination());
                        UmeAnalytics.logEvent(appContext, "translate_card_small_show_from_selected", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 773) {
                    try {
                        TextSelection data = (TextSelection) event.getData();
                        translationCardView.showTranslationText(true, data);
                        Bundle bundle = new Bundle();
                        bundle.putString("word", data.getSelectedText());
                        bundle.putString("form",
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary());
                        bundle.putString("to",
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination());
                        UmeAnalytics.logEvent(appContext, "translate_card_small_show_from_carousel", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 8192) {
                    TowTabsActivity.startTowTabsActivity(this, 0, true);
                } else if (code == 8193) {
                    updateSearchInput();
                } else if (code == 1030) {
                    updateSearchInput();
                } else if (code == 264) {
                    // Code 264 logs the sign-out and sets three translation settings to false;
                    // code 263 below sets two of them to true, syncs translations and pulls
                    // bookmarks from the cloud. Both refresh the panel's account view.
                    UmeAnalytics.logEvent(appContext, "my_account_signout");
                    DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(false);
                    DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncOff(false);
                    DataProvider.getInstance().getTranslationSettingsProvider().setTranslateByParagraph(false);
                    HomeViewWrapper panel = tabPanel;
                    if (panel != null) {
                        panel.onAccountChanged();
                    }
                } else if (code == 263) {
                    DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(true);
                    DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncOff(true);
                    syncInBackground();
                    new BookmarkSync(appContext).syncFromCloud();
                    HomeViewWrapper panel = tabPanel;
                    if (panel != null) {
                        panel.onAccountChanged();
                    }
                } else if (code == 12304) {
                    try {
                        TextSelection selection = (TextSelection) event.getData();
                        // The card is looked up when the 400ms post runs, so a card that is null
                        // by then is skipped.
                        HandlerUtils.postOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (BrowserActivity.getTranslationCardView(BrowserActivity.this) != null) {
                                    BrowserActivity.getTranslationCardView(BrowserActivity.this).showTranslationCard(selection);
                                }
                            }
                        }, 400L);
                        UmeLogger.i("textSelection=%s", selection.getSelectedText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 12305) {
                    // Code 12305 builds the tap helper only once; 12306 builds it if needed and
                    // then deletes its icon; 12307 and 12308 act only on an existing helper.
                    if (translationTapUtils == null) {
                        (translationTapUtils = new TranslationTapUtils()).init(this);
                    }
                } else if (code == 12306) {
                    if (translationTapUtils == null) {
                        (translationTapUtils = new TranslationTapUtils()).init(this);
                    }
                    translationTapUtils.deleteIconView();
                } else if (code == 12307) {
                    TranslationTapUtils tap = translationTapUtils;
                    if (tap != null) {
                        tap.showIconView();
                    }
                } else if (code == 12308) {
                    TranslationTapUtils tap = translationTapUtils;
                    if (tap != null) {
                        tap.hideBannerView();
                    }
                } else if (code == 8198) {
                    // Codes 8198 and 8196 both open the "privacy" page; 8197 opens "agreement".
                    // Night mode is read from the shared settings.
                    UserAgreementActivity.start(appContext, DataProvider.getInstance().getAppSettings().isNightMode(), "privacy");
                } else if (code == 8196) {
                    UserAgreementActivity.start(appContext, DataProvider.getInstance().getAppSettings().isNightMode(), "privacy");
                } else if (code == 8197) {
                    UserAgreementActivity.start(appContext, DataProvider.getInstance().getAppSettings().isNightMode(), "agreement");
                } else if (code == 1553) {
                    Intent intent = new Intent(appContext, BrowserActivity.class);
                    // Code 1553 starts this activity in a new task with the old task cleared.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (code == 4112) {
                    AdConfigManager.getInstance().tick();
                } else if (code == 8199) {
                    SearchInputPresenter presenter = searchInputManager;
                    if (presenter != null) {
                        presenter.show();
                    }
                } else if (code == 8200) {
                    SearchInputPresenter presenter = searchInputManager;
                    if (presenter != null) {
                        presenter.hide();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onFinish() {
        // Loads the home page into the current tab and closes any panel sub page; onClose and the
        // back chain both use it.
        Tab currentTab = getCurrentTab();
        if (currentTab != null) {
            currentTab.loadHomePage();
        }
        HomeViewWrapper panel = tabPanel;
        if (panel != null) {
            panel.closeSubPage();
        }
    }

    public final void startHomeWatcher() {
        // Registers with appContext, the same context unregisterHomeWatcher is given; flash
        // notifications are shown one second later.
        registerHomeWatcher(appContext);
        HandlerUtils.postOnMainThreadDelay(() -> showFlashNotifications(), 1000L);
    }

    /**
     * The four bars are used without null checks, so findViews must have run; the other views are
     * updated only when built. updateStatusBarColor runs last and needs the panel, multi-window
     * and search input to exist.
     */
    public final void applyNightModeTheme(boolean enabled) {
        toolbar.setNightMode(enabled);
        horizontalToolbar.applyTheme(enabled, appSettings.getBarStyle());
        bottomBar.applyTheme(enabled, appSettings.getBarStyle(), dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable());
        horizontalBottomBar.applyTheme(enabled, appSettings.getBarStyle(),
                dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable());
        BrowserMenuController menu = popupMenuManager;
        if (menu != null) {
            menu.setNightMode(enabled);
        }
        SearchInputPresenter presenter = searchInputManager;
        if (presenter != null) {
            presenter.setNightMode(enabled);
        }
        HomeViewWrapper panel = tabPanel;
        if (panel != null) {
            panel.setNightMode(enabled);
        }
        TranslationCardView cardView = translationCardView;
        if (cardView != null) {
            cardView.onNightModeChange(enabled);
        }
        TranslationTapUtils tap = translationTapUtils;
        if (tap != null) {
            tap.onNightModeChange(enabled);
        }
        NewTabPage.setDarkTint(enabled);
        updateStatusBarColor();
    }

    /**
     * Wraps the URL under the "url" key; a null URL is stored as given.
     */
    public final void logHomePageEvent(String event, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        UmeAnalytics.logEvent(appContext, event, bundle);
    }

    public final void registerHomeWatcher(Context context) {
        // The flag is set before registering, and each registration creates a new receiver
        // listening for the platform's close-system-dialogs broadcast.
        if (!homeWatcherRegistered) {
            homeWatcherRegistered = true;
            homeWatcher = new HomeWatcherReceiver();
            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.registerReceiver(homeWatcher, filter);
        }
    }

    public final void releaseActivityResources() {
        ActivityResourceHolder.get(this).release();
    }

    /**
     * Counterpart to attachBottomBarDelegates, called from onDestroy.
     */
    public final void detachBottomBarDelegates() {
        bottomBar.setBrowserDelegate(null);
        horizontalBottomBar.setBrowserDelegate(null);
    }

    public final void destroyTranslationCard() {
        TranslationCardView cardView = translationCardView;
        if (cardView != null) {
            cardView.destroy();
        }
    }

    /**
     * Nulls the field after destroy, so a second call does nothing; removeLayoutListener must run
     * earlier.
     */
    public final void destroyCompositor() {
        CompositorViewHolder holder = this.compositorViewHolder;
        if (holder != null) {
            holder.destroy();
            this.compositorViewHolder = null;
        }
    }

    /**
     * Observer passed to OperatorDataManager in initOperatorConfig; each callback writes
     * operator-supplied values into global settings or providers.
     */
    public class OperatorChangeHandler implements OperatorChangeObserver {
        @Override
        public void onEngineNameChange(String engineName) {
            DataProvider.getInstance().getSearchEngineProvider().setDefaultSearchEngine(engineName);
        }

        @Override
        public void onHomePageChange(String url) {
            // && binds tighter than ||, so a value is accepted when it is non-empty and a valid
            // URL, or when it equals the new-tab string exactly; an empty string is rejected. Both
            // the current and the default home page are set.
            if (!TextUtils.isEmpty(url) && URLUtils.isValidUrl(url) || "ume://newtab/".equals(url)) {
                IWebSettings settings = BrowserManager.getInstance().getSettings();
                settings.setHomePageUrl(url);
                settings.setDefaultHomePageUrl(url);
            }
        }

        @Override
        public void onInitDataAfter(String data) {
            // Raw operator data is stored before the settings are read; an empty UA or UAP leaves
            // the current value in place.
            OperatorInfoStore.getInstance(BrowserActivity.getContext(BrowserActivity.this)).setOperatorData(data);
            OperatorConfigBean.SettingsBean operSettings = OperatorDataManager.getInstance(
                    BrowserActivity.getOperatorContext(BrowserActivity.this)).getOperSettings();
            if (operSettings != null) {
                String ua = operSettings.getUA();
                String uap = operSettings.getUAP();
                IWebSettings settings = BrowserManager.getInstance().getSettings();
                if (!TextUtils.isEmpty(ua)) {
                    settings.setCustomUserAgent(ua);
                }
                if (!TextUtils.isEmpty(uap)) {
                    settings.setCustomUserProfile(uap);
                }
            }
        }

        @Override
        public void onStartUrlChange(String url) {
            IWebSettings settings = BrowserManager.getInstance().getSettings();
            // The URL is set as given for both the current and the default startup URL, with no
            // check on its value.
            settings.setStartupUrl(url);
            settings.setDefaultStartupUrl(url);
        }
    }
}
