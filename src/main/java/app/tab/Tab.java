/*
 * Wraps a TabNavigator, which owns the page content, and adds tab bookkeeping: visibility, pinned
 * and closable flags, parent id, last active time and a list of TabObservers. Most getters and
 * actions forward straight to the navigator, while state changes reach observers through the
 * notify methods and through the navigator callback built in the constructor. A tab is built by
 * create or createFromState and receives its TabManager later in attachTabGroup; only after that
 * does createState return a TabState to persist. destroy marks the tab closed, tells observers,
 * drops them and destroys the navigator.
 */
package app.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.browser.core.StringIds;
import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import app.browser.core.base.ui.util.ObserverList;
import app.webview.api.FindResultListener;
import app.webview.api.ResultCallback;
import app.webview.api.WebViewApi;
import app.webview.api.WebPageInfo;

import com.braranor.commontools.utils.ColorUtils;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.tab.TabUma;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

/**
 * web view封装
 */
public class Tab {
    /**
     * 本地唯一id
     */
    public final int id;
    /**
     * 父id
     */
    public int tabId = -1;
    /**
     * 是否已attached
     */
    public boolean attached;
    public final Activity activity;
    /**
     * Set by activate and unhide and cleared by hide and freeze; activate and unhide return early
     * while it is true.
     */
    public boolean visible;
    /**
     * Set only by destroy and read through isClosed.
     */
    public boolean closed;
    public final boolean incognito;
    public final TabModel.TabLaunchType launchType;
    /**
     * -1 means not yet stamped: attachTabGroup stamps it only then, activate stamps it on each
     * showing, and restoreFromState copies the saved timestamp; createState saves it.
     */
    public long lastActiveTime = -1;
    public boolean closable = true;
    public boolean interactive = true;
    /**
     * Iterated by the notify methods; destroy clears it after sending its last event.
     */
    public final ObserverList<TabObserver> observers = new ObserverList<>();
    public boolean saveable = true;
    public boolean pinned;
    /**
     * Null until attachTabGroup runs; goBackOrClose and the no-argument activate use it.
     */
    public TabManager tabGroup;
    public boolean hidden;
    public final TabNavigator navigator;
    /**
     * Holds the URL saved by restoreFromState and freeze; no method of this class reads it back.
     */
    public String pendingUrl;

    public Tab(int id, int parentId, boolean incognito, Activity activity, TabModel.TabLaunchType launchType, TabUma.TabCreationState creationState, TabState tabState) {
        // -1 asks TabIdManager for a fresh id; any other value is kept and the stored counter is
        // raised past it, e.g. id 7 while the counter is 3 leaves the counter at 8.
        this.id = TabIdManager.getInstance(activity.getApplicationContext()).allocateId(id);
        // The parent id is kept in tabId; -1 means no parent, which hasParentTab checks.
        this.tabId = parentId;
        this.incognito = incognito;
        this.activity = activity;
        this.launchType = launchType;
        // The navigator reads the tab group from the tab when it needs it: attachTabGroup runs later.
        this.navigator = new TabNavigator(activity, this, null, new TabNavigator.NavigatorCallback() {

            // Each navigation change reaches the observers as onNavigationChanged followed by
            // onTabUpdated; the new content object is not passed on.
            @Override
            public void onNavigationChanged(TabContent newContent) {

                for (TabObserver observer : observers) {
                    observer.onNavigationChanged(Tab.this);
                }
                notifyTabUpdated();
            }

        });
        // Runs after the navigator is built because restoreFromState hands the snapshot buffer to
        // it.
        if (tabState != null) {
            restoreFromState(tabState);
        }
    }

    /**
     * Restored tabs always get launch type FROM_RESTORE and creation state FROZEN_ON_RESTORE.
     */
    public static Tab createFromState(int id, Activity activity, boolean incognito, int parentId, TabState tabState) {
        return new Tab(id, parentId, incognito, activity, TabModel.TabLaunchType.FROM_RESTORE, TabUma.TabCreationState.FROZEN_ON_RESTORE, tabState);
    }

    public static Tab create(int id, Activity activity, boolean incognito, TabModel.TabLaunchType launchType, int parentId, boolean background) {
        // background picks LIVE_IN_BACKGROUND, otherwise LIVE_IN_FOREGROUND; no state is restored,
        // so the tab starts with an empty navigator.
        return new Tab(id, parentId, incognito, activity, launchType, background ? TabUma.TabCreationState.LIVE_IN_BACKGROUND : TabUma.TabCreationState.LIVE_IN_FOREGROUND, null);
    }

    public String getCurrentUrl() {
        return navigator.getCurrentUrl();
    }

    public String getUrl() {
        return navigator.getUrl();
    }

    public void reload() {
        navigator.reload();
    }

    public String getTitle() {
        // Falls back from the page title to the URL and then to the default loading string, so a
        // page with an empty title shows its URL instead.
        String title = navigator.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = navigator.getUrl();
            if (TextUtils.isEmpty(title)) {
                title = activity.getString(StringIds.title_default_loading);
            }
        }
        return title;
    }

    public void removeObserver(TabObserver observer) {
        observers.removeObserver(observer);
    }

    public String getRealUrl() {
        return navigator.getRealUrl();
    }

    public void stop() {
        navigator.stop();
    }

    public View getProviderView() {
        return navigator.getProviderView();
    }

    public void setThemeColor(int themeColor) {
        navigator.setThemeColor(themeColor);
    }

    public int getThemeColor() {
        int color = navigator.getThemeColor();
        // 0 means no theme color; any nonzero color that ColorUtils rejects is reported as 0 as
        // well.
        if (color != 0 && !ColorUtils.isValidThemeColor(color)) {
            color = 0;
        }
        return color;
    }

    public final TabState.TabStateSnapshot createSnapshot() {
        ByteBuffer buffer = navigator.getStateBuffer();
        // Null when the navigator has no state buffer; every snapshot made here is marked version
        // 2.
        if (buffer != null) {
            TabState.TabStateSnapshot snapshot = new TabState.TabStateSnapshot(buffer);
            snapshot.setVersion(2);
            return snapshot;
        }
        return null;
    }

    public void goBackOrClose() {
        // Goes back when history allows; otherwise only a tab with a parent closes, and only when
        // its model holds more than one tab, so the last tab is never closed here.
        if (navigator.canGoBack()) {
            navigator.goBack();
        } else if (hasParentTab() && tabGroup.getModel().getCount() > 1) {
            tabGroup.closeTab(this);
        }
    }

    public void setTabType(int tabType) {
        navigator.setTabType(tabType);
    }

    public void hideContent() {
        navigator.hideContent();
    }

    public void hide() {
        // Clearing visible lets the next activate or unhide run again.
        this.visible = false;
        this.navigator.hide();
        notifyContentChanged();
    }

    public boolean hasParentTab() {
        return this.tabId != -1;
    }

    /**
     * Returns at once when already visible; hide makes the tab activatable again.
     */
    public final void activate(TabModel.TabSelectionType type) {
        if (this.visible) {
            return;
        }
        this.visible = true;
        // lastActiveTime is refreshed on each showing; the selection type argument does not change
        // what happens.
        this.lastActiveTime = System.currentTimeMillis();
        this.navigator.show();

        for (TabObserver observer : this.observers) {
            observer.onActivated(this);
        }
    }

    /**
     * Unlike activate, this resumes the navigator instead of showing it, leaves lastActiveTime
     * unchanged and sends onUnhidden.
     */
    public final void unhide() {
        if (this.visible) {
            return;
        }
        this.visible = true;
        this.navigator.resume();


        for (TabObserver observer : this.observers) {
            observer.onUnhidden(this);
        }
    }


    public final void attachTabGroup(@NonNull TabManager tabGroup, boolean newRestore) {
        this.attached = true;
        // An earlier timestamp from restore or activation is kept; only a tab still at -1 is
        // stamped now.
        if (this.lastActiveTime == -1L) {
            this.lastActiveTime = System.currentTimeMillis();
        }
        this.tabGroup = tabGroup;
    }

    public boolean isSaveable() {
        return this.saveable;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isRendering() {
        return this.navigator.isRendering();
    }

    public boolean isClosable() {
        return this.closable;
    }

    public boolean isIncognito() {
        return this.incognito;
    }

    public boolean isAttached() {
        return this.attached;
    }

    public boolean isNavigating() {
        return this.navigator.isNavigating();
    }

    public boolean isPlaying() {
        return this.navigator.isPlaying();
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public void loadUrl(LoadUrlParams loadParams) {
        // With do-not-track on, a DNT value of 1 is added to the caller's own params, reusing its
        // header map or creating one when there is none.
        if (BrowserSettings.peekInstance().isDoNotTrack()) {
            if (loadParams.getExtraHeaders() == null) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("DNT", "1");
                loadParams.setExtraHeaders(headers);
            } else {
                loadParams.getExtraHeaders().put("DNT", "1");
            }
        }
        navigator.loadUrl(loadParams);

        // Observers get the requested URL, not the URL the page ends up on.
        for (TabObserver observer : this.observers) {
            observer.onUrlUpdated(this, loadParams.getUrl());
        }
    }

    public void loadUrl(String url) {
        loadUrl(new LoadUrlParams(url));
    }

    public void notifyLoadStarted() {
        for (TabObserver observer : this.observers) {
            observer.onLoadStarted(this);
        }
    }

    public void notifyProgress(int progress) {
        for (TabObserver observer : this.observers) {
            observer.onProgressChanged(this, progress);
        }
    }

    /**
     * Sends onContentChanged before onProgressUpdated, while notifyProgress sends only
     * onProgressChanged.
     */
    public void updateProgress(int progress) {
        notifyContentChanged();
        for (TabObserver observer2 : observers) {
            observer2.onProgressUpdated(this, progress);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        navigator.addJavascriptInterface(object, name);
    }

    public void setFocused(boolean value) {
        notifyContentChanged();
        for (TabObserver observer2 : observers) {
            observer2.onFocusChanged(this, value);
        }
    }

    public void addObserver(TabObserver mTabObserver) {
        observers.addObserver(mTabObserver);
    }

    public void notifyUrlChanged() {
        for (TabObserver observer : this.observers) {
            observer.onUrlUpdated(this, navigator.getUrl());
        }
    }

    public boolean isAlive() {
        // True while there is back history or a parent tab.
        return navigator.canGoBack() || hasParentTab();
    }

    public void notifyContentChanged() {
        for (TabObserver observer : observers) {
            observer.onContentChanged(this);
        }
    }

    public boolean isCrashed() {
        return this.navigator.isCrashed();
    }

    public void notifyRefresh() {
        for (TabObserver observer2 : observers) {
            observer2.onRefresh(this);
        }
    }

    public boolean isShowingError() {
        return this.navigator.isShowingError();
    }

    public void setDesktopMode(boolean enable) {
        this.navigator.setDesktopMode(enable);
    }

    public void restoreState() {
        this.navigator.restoreState();
    }

    public void resume() {
        this.navigator.resume();
    }

    public void pause() {
        this.navigator.pause();
    }

    public void show() {
        this.navigator.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        navigator.onActivityResult(requestCode, resultCode, data);
    }

    public void onStop() {
        this.navigator.onStop();
    }

    public void destroy() {
        // closed is set first and observers hear onDestroyed while the list is intact; clearing
        // the list stops later events before the navigator is destroyed.
        this.closed = true;
        for (TabObserver observer : this.observers) {
            observer.onDestroyed(this);
        }
        this.observers.clear();
        this.navigator.destroy();
    }

    public void onResumeTab() {
        this.navigator.onResumeTab();
    }

    public void setAudioMuted(boolean flag) {
        this.navigator.setAudioMuted(flag);
    }

    public void clearHistory() {
        navigator.clearHistory();
    }

    public void runJavascript(String js) {
        navigator.runJavascript(js);
    }

    @NonNull
    public List<WebPageInfo> getNavigationHistory() {
        return this.navigator.getNavigationHistory();
    }

    /**
     * A state without snapshot restores only the url.
     */
    public final void restoreFromState(TabState tabState) {
        this.pendingUrl = tabState.url;
        // Overwrites any earlier lastActiveTime with the saved one, so restored tabs keep their
        // old activity order.
        this.lastActiveTime = tabState.timestamp;
        if (tabState.snapshot != null) {
            this.navigator.restoreFromBuffer(tabState.snapshot.getBuffer());
        }
    }

    public Bitmap createThumbnail(Bitmap.Config config, int tabHeight, int tabWidth) {
        return this.navigator.createThumbnail(config, tabHeight, tabWidth);
    }

    public void saveState() {
        this.navigator.saveState();
    }

    public Bitmap getFavicon() {
        return this.navigator.getFavicon();
    }

    public void evaluateJavascript(String jsCode, boolean userGesture, ResultCallback<String> callback) {
        navigator.evaluateJavascript(jsCode, userGesture, callback);
    }

    /** Saves the page as a web archive at path; the callback gets the saved path. */
    public void saveWebArchive(String path, boolean autoname, ResultCallback<String> callback) {
        // With no content nothing is saved and the callback is not called.
        if (navigator.content != null) {
            navigator.content.saveWebArchive(path, autoname, callback);
        }
    }

    @NonNull
    public List<WebPageInfo> getForwardHistory() {
        return this.navigator.getForwardHistory();
    }

    public void setSaveable(boolean saveable) {
        this.saveable = saveable;
    }

    public int getId() {
        return id;
    }

    public void setPinned(boolean pinned) {
        // Observers are told even when the value does not change.
        this.pinned = pinned;
        for (TabObserver observer2 : observers) {
            observer2.onPinnedChanged(this, pinned);
        }
    }

    public TabModel.TabLaunchType getLaunchType() {
        return this.launchType;
    }

    public void setFindListener(FindResultListener listener) {
        this.navigator.setFindListener(listener);
    }

    public int getTabId() {
        return this.tabId;
    }

    public void setFullscreen(boolean isFullscreen) {
        this.navigator.setFullscreen(isFullscreen);
    }

    public View getView() {
        return this.navigator.getView();
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public int getLoadProgress() {
        return this.navigator.getLoadProgress();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Unattached tabs give null. snapshot may be null; url is the page's current url (for a tab
     * not shown since its restore, the restored one).
     */
    public TabState createState() {
        if (!isAttached()) {
            return null;
        }
        TabState state = new TabState();
        state.snapshot = createSnapshot();
        state.url = getUrl();
        state.parentId = this.tabId;
        state.timestamp = this.lastActiveTime;
        return state;
    }

    public void setDesktopUserAgent(boolean desktop) {
        this.navigator.setDesktopUserAgent(desktop);
    }

    public TabManager getTabGroup() {
        return this.tabGroup;
    }

    public void setCanGoBack(boolean canGoBack, boolean canGoForward) {
        navigator.setCanGoBack(canGoBack, canGoForward);
    }

    public boolean isRestoring() {
        return this.navigator.isRestoring();
    }

    /**
     * Makes this tab the current one of its model (switching the manager to that model), or
     * only shows it while it belongs to no manager.
     */
    public final void activate() {
        if (tabGroup == null) {
            activate(TabModel.TabSelectionType.FROM_USER);
            return;
        }
        // When the current model's incognito flag differs from this tab's, privacy mode is
        // switched first; the tab is then selected by its index in the model matching its own
        // flag.
        if (tabGroup.getCurrentTabModel().isIncognito() != incognito) {
            tabGroup.setPrivacyMode(incognito);
        }
        TabModel model = tabGroup.getTabModel(incognito);
        model.setIndex(model.indexOfTab(this), TabModel.TabSelectionType.FROM_USER);
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isNativePage() {
        return navigator.isNativePage();
    }

    public boolean isDesktopMode() {
        return navigator.desktopMode;
    }

    public void loadHomePage() {
        loadUrl(BrowserSettings.peekInstance().getHomePageUrl());
    }

    public boolean canGoBack() {
        return navigator.canGoBack();
    }

    public boolean canGoForward() {
        return navigator.canGoForward();
    }

    public void goBack() {
        navigator.goBack();
    }

    public void goForward() {
        navigator.goForward();
    }

    public void goBackOrForward(int steps) {
        navigator.goBackOrForward(steps);
    }

    public void onPause() {
        navigator.pause();
    }

    public void onResume() {
        navigator.resume();
    }

    /**
     * The page's timers stop while the browser is in the background.
     */
    public void onHide() {
        navigator.onStop();
    }

    public void onShow() {
        navigator.onResumeTab();
    }

    public void onOrientationChanged(boolean landscape) {
        notifyContentChanged();
    }

    /**
     * Applies to this tab's web page at once; the stored setting applies to pages opened later.
     */
    public void setNoImageMode(boolean noImage) {
        // Only content that is a WebViewApi is changed; other content, such as a native page, is
        // left as it is.
        if (navigator.content instanceof WebViewApi) {
            ((WebViewApi) navigator.content).getSettings().setBlockNetworkImage(noImage);
        }
    }

    /**
     * Ad blocking is applied while a page loads, so the page is loaded again.
     */
    public void setAdBlockEnabled(boolean enabled) {
        // Native pages are not reloaded; the enabled flag itself is not read here.
        if (!isNativePage()) {
            reload();
        }
    }

    public boolean shouldForceZoom() {
        return BrowserSettings.peekInstance().isForceZoom();
    }

    public void findAllAsync(String find) {
        navigator.findAllAsync(find);
    }

    public void findNext(boolean forward) {
        navigator.findNext(forward);
    }

    public void clearMatches() {
        navigator.clearMatches();
    }

    public void notifyTabUpdated() {
        for (TabObserver observer : observers) {
            observer.onTabUpdated(this);
        }
    }

    public void notifyPageChanged() {
        // The error flag is cleared before notifying, so observers see isShowingError as false.
        navigator.showingError = false;
        notifyUrlChanged();
        notifyTabUpdated();
    }

    /**
     * The page finished loading: observers waiting for it (performAction) run.
     */
    public void notifyPageFinished() {
        for (TabObserver observer : observers) {
            observer.performAction(this, true);
        }
        notifyTabUpdated();
    }

    public void notifyTitleChanged() {
        notifyTabUpdated();
    }

    public void notifyFaviconChanged() {
        notifyTabUpdated();
    }

    public void notifySecurityStateChanged() {
        notifyTabUpdated();
    }

    public void notifyLoadError(int errorCode) {
        // The error flag is set before onTabUpdated so observers read isShowingError as true; the
        // error code is not kept.
        navigator.showingError = true;
        notifyTabUpdated();
    }

    /**
     * Drops the page to free memory; the tab keeps its URL and back/forward list and builds the
     * page again when next shown, as a restored tab does.
     */
    public void freeze() {
        if (navigator.content == null) {
            return;
        }
        // Snapshot and URL are taken before navigator.destroy so that they describe the live page.
        TabState.TabStateSnapshot snapshot = createSnapshot();
        pendingUrl = getUrl();
        navigator.destroy();
        if (snapshot != null) {
            navigator.restoreFromBuffer(snapshot.getBuffer());
        }
        // Clearing visible lets a later activate show the tab again.
        visible = false;
    }
}
