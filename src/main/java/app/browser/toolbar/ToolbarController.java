/*
 * Keeps four bars (a vertical and a horizontal toolbar and bottom bar) in step with the tab
 * manager's current tab. Each manager event (a tab added or closed, a model switch, a selection
 * change) runs onTabsChanged. That method refreshes the tab counts and, when the current tab
 * differs from the one watched, moves the single tabObserver onto it. The observer forwards load,
 * progress, URL and title events to the bars and to the ToolbarTabListener. detachTabListener
 * stops all of this; the manager listener stays registered but does nothing afterwards.
 */
package app.browser.toolbar;

import android.app.Activity;

import app.browser.core.impl.tabs.model.TabManagerListener;
import app.browser.main.ui.widget.toolbar.ToolbarTabListener;
import app.browser.tab.TabManager;
import app.tab.EmptyTabObserver;
import app.tab.Tab;
import app.tab.TabObserver;
import ui.toolbar.ToolbarSlideController;

import com.braranor.browser.mini.ui.bottombar.Bottombar;
import com.braranor.browser.mini.ui.bottombar.HorizontalBottomBar;
import com.braranor.browser.mini.ui.toolbar.HorizontalToolbar;
import com.braranor.browser.mini.ui.toolbar.Toolbar;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * Binds the current tab's events to the toolbars and bottom bars: load start and progress, page
 * end, URL/title changes, the current tab and the tab count. It follows the current tab through
 * the tab manager's listener and keeps one observer on that tab.
 */
public class ToolbarController {
    private final Toolbar toolbar;
    private final HorizontalToolbar horizontalToolbar;
    private final Bottombar bottomBar;
    private final HorizontalBottomBar horizontalBottomBar;
    private final TabManager tabManager;
    private final ToolbarTabListener listener;
    private ToolbarSlideController fullscreenManager;
    /**
     * The tab that carries tabObserver; null before the first current tab and after detach.
     */
    private Tab observedTab;
    /**
     * Once true, onTabsChanged returns at once; nothing in this class sets it back.
     */
    private boolean detached;

    private final TabObserver tabObserver = new EmptyTabObserver() {
        @Override
        public void onLoadStarted(Tab tab) {
            toolbar.startLoading();
            horizontalToolbar.onLoadStarted();
            bottomBar.onPageStarted(tab);
            horizontalBottomBar.onPageStarted(tab);
            listener.onLoadingChanged(tab, true);
        }

        @Override
        public void onProgressUpdated(Tab tab, int progress) {
            toolbar.setProgress(progress);
            horizontalToolbar.setLoadProgress(progress);
            // Progress of 100 or more counts as the page end, so each further update at 100
            // repeats the finish calls.
            if (progress >= 100) {
                toolbar.onPageFinished();
                horizontalToolbar.onPageLoadFinished();
                bottomBar.onPageFinished(tab);
                horizontalBottomBar.onPageFinished(tab);
                listener.onLoadingChanged(tab, false);
            }
        }

        @Override
        public void onUrlUpdated(Tab tab, String url) {
            listener.onUrlChanged(tab, url);
        }

        @Override
        public void onTabUpdated(Tab tab) {
            toolbar.updateFromTab(tab);
            horizontalToolbar.updateForTab(tab);
            bottomBar.updateNavigationButtons(1);
            horizontalBottomBar.updateNavigationButtons(1);
        }
    };

    public ToolbarController(Activity activity, Toolbar toolbar, HorizontalToolbar horizontalToolbar, Bottombar bottomBar,
                             HorizontalBottomBar horizontalBottomBar, TabManager tabManager, ToolbarTabListener listener) {
        this.toolbar = toolbar;
        this.horizontalToolbar = horizontalToolbar;
        this.bottomBar = bottomBar;
        this.horizontalBottomBar = horizontalBottomBar;
        this.tabManager = tabManager;
        this.listener = listener;
        // Each bar reads its data from the tab manager itself.
        toolbar.setToolbarDataProvider(tabManager);
        horizontalToolbar.setToolbarDataProvider(tabManager);
        bottomBar.setToolbarDataProvider(tabManager);
        horizontalBottomBar.setToolbarDataProvider(tabManager);
        tabManager.addListener(new TabManagerListener() {
            @Override
            public void onTabEvent(Tab tab) {
                onTabsChanged();
            }

            @Override
            public void onModelsChanged(TabModel newModel, TabModel oldModel) {
                onTabsChanged();
            }

            @Override
            public void onChange() {
                onTabsChanged();
            }
        });
        // Run once at construction, so the bars show the count and current tab before any event
        // arrives.
        onTabsChanged();
    }

    private void onTabsChanged() {
        if (detached) {
            return;
        }
        // Counts only the current model's tabs, unlike getTabCount, which adds both: with 3 normal
        // and 2 incognito tabs in normal mode, 3 is shown.
        int count = tabManager.getTabModel().getCount();
        bottomBar.setMultiTabCount(count);
        horizontalBottomBar.setMultiTabCount(count);
        horizontalToolbar.setMultiTabsCount(count);
        Tab tab = tabManager.getCurrentTab();
        // Counts are refreshed on every event, but the observer moves only when the current tab
        // changes, so no tab ever carries it twice.
        if (tab == observedTab) {
            return;
        }
        if (observedTab != null) {
            observedTab.removeObserver(tabObserver);
        }
        observedTab = tab;
        if (tab != null) {
            tab.addObserver(tabObserver);
            toolbar.onTabSelected(tab);
            horizontalToolbar.onTabChanged(tab);
            bottomBar.updateNavigationButtons(1);
            horizontalBottomBar.updateNavigationButtons(1);
            // A change of tab brings the top bar back at once when a fullscreen controller has
            // been set.
            if (fullscreenManager != null) {
                fullscreenManager.showTopBarNow();
            }
        }
        // Also called with null when no tab is current.
        listener.onTabSelected(tab);
    }

    public void setFullscreenManager(ToolbarSlideController fullscreenManager) {
        this.fullscreenManager = fullscreenManager;
    }

    /**
     * The observer leaves its tab at once, and the flag makes later manager events do nothing.
     */
    public void detachTabListener() {
        detached = true;
        if (observedTab != null) {
            observedTab.removeObserver(tabObserver);
            observedTab = null;
        }
    }
}
