package app.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.browser.core.StringIds;
import app.browser.settings.BrowserSettings;
import app.browser.core.base.ui.tabmodel.TabManager;
import app.browser.core.base.ui.util.ObserverList;
import app.webview.api.FindResultListener;
import app.browser.core.base.webview.ResultCallback;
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
    public boolean visible = true;
    public final boolean incognito;
    public final TabModel.TabLaunchType launchType;
    public long lastActiveTime = -1;
    public boolean closable = true;
    public boolean interactive = true;
    public final ObserverList<TabObserver> observers = new ObserverList<>();
    public boolean saveable = true;
    public boolean pinned;
    public TabManager tabGroup;
    public boolean hidden;
    public final TabNavigator navigator;
    public String pendingUrl;

    /**
     * The id goes through TabIdManager: -1 gets a fresh id, and any given id moves the saved
     * counter past it. Restoring from tabState runs only after the navigator exists, because
     * restoreFromState writes into it.
     */
    public Tab(int id, int parentId, boolean incognito, Activity activity, TabModel.TabLaunchType launchType, TabUma.TabCreationState creationState, TabState tabState) {
        this.id = TabIdManager.getInstance(activity.getApplicationContext()).allocateId(id);
        this.tabId = parentId;
        this.incognito = incognito;
        this.activity = activity;
        this.launchType = launchType;
        this.navigator = new TabNavigator(activity, this, this.tabGroup, new TabNavigator.NavigatorCallback() {

            @Override
            public void onNavigationChanged(TabContent newContent) {

                for (TabObserver observer : observers) {
                    observer.onNavigationChanged(Tab.this);
                }
            }

        });
        if (tabState != null) {
            restoreFromState(tabState);
        }
    }

    /**
     * Launch type is always FROM_RESTORE; a null tabState builds a tab without restoring anything.
     */
    public static Tab createFromState(int id, Activity activity, boolean incognito, int parentId, TabState tabState) {
        Tab tab = new Tab(id, parentId, incognito, activity, TabModel.TabLaunchType.FROM_RESTORE, TabUma.TabCreationState.FROZEN_ON_RESTORE, tabState);
        return tab;
    }

    public static Tab create(int id, Activity activity, boolean incognito, TabModel.TabLaunchType launchType, int parentId, boolean background) {
        Tab tab = new Tab(id, parentId, incognito, activity, launchType, background ? TabUma.TabCreationState.LIVE_IN_BACKGROUND : TabUma.TabCreationState.LIVE_IN_FOREGROUND, null);
        return tab;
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

    /**
     * Falls back from the page title to the url, then to the default loading string, so an empty
     * title is never returned directly.
     */
    public String getTitle() {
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

    /**
     * 0 means no theme color; a non-zero color that ColorUtils rejects is also reported as 0.
     */
    public int getThemeColor() {
        int color = navigator.getThemeColor();
        if (color != 0 && !ColorUtils.isValidThemeColor(color)) {
            color = 0;
        }
        return color;
    }

    /**
     * Returns null when the navigator has no state buffer; otherwise the snapshot is tagged
     * version 2.
     */
    public final TabState.TabStateSnapshot createSnapshot() {
        ByteBuffer buffer = navigator.getStateBuffer();
        if (buffer != null) {
            TabState.TabStateSnapshot snapshot = new TabState.TabStateSnapshot(buffer);
            snapshot.setVersion(2);
            return snapshot;
        }
        return null;
    }

    /**
     * Back history wins; the tab closes only when it has a parent and the group holds more than
     * one tab, otherwise nothing happens. tabGroup must be set when a parent id is present.
     */
    public void goBackOrClose() {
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
        this.navigator.hide();
        notifyContentChanged();
    }

    /**
     * A parent id of -1 means no parent.
     */
    public boolean hasParentTab() {
        return this.tabId != -1;
    }

    /**
     * Returns at once when visible is false; after a run visible is false, so repeat calls do
     * nothing until unhide sets it true again.
     */
    public final void activate(TabModel.TabSelectionType type) {
        if (!this.visible) {
            return;
        }
        this.visible = false;
        this.lastActiveTime = System.currentTimeMillis();
        this.navigator.show();

        for (TabObserver observer : this.observers) {
            observer.onActivated(this);
        }
    }

    /**
     * No-op when already visible; the navigator resumes before observers hear onUnhidden.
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


    /**
     * lastActiveTime is stamped only if still -1, so a timestamp taken from restored state is
     * kept.
     */
    public final void attachTabGroup(@NonNull TabManager tabGroup, boolean newRestore) {
        this.attached = true;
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

    /**
     * With Do Not Track on, DNT=1 is put into the caller's existing header map, or a new map is
     * set. Observers get the url only after the navigator starts loading.
     */
    public void loadUrl(LoadUrlParams loadParams) {
        if (BrowserSettings.peekInstance().isDoNotTrackEnabled()) {
            if (loadParams.getExtraHeaders() == null) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("DNT", "1");
                loadParams.setExtraHeaders(headers);
            } else {
                loadParams.getExtraHeaders().put("DNT", "1");
            }
        }
        navigator.loadUrl(loadParams);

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
     * Observers see onContentChanged before the progress value.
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

    /**
     * True when there is back history or a parent tab.
     */
    public boolean isAlive() {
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

    /**
     * Observers are told before the list is cleared and the navigator destroyed, so they can still
     * query the tab; no event reaches them afterwards.
     */
    public void destroy() {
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
     * tabState.snapshot is dereferenced, so it must be non-null here.
     */
    public final void restoreFromState(TabState tabState) {
        this.pendingUrl = tabState.url;
        this.lastActiveTime = tabState.timestamp;
        this.navigator.restoreFromBuffer(tabState.snapshot.getBuffer());
    }

    /**
     * Height comes before width here.
     */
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
     * Unattached tabs give null. snapshot may be null, and url is pendingUrl, which only
     * restoreFromState sets, not the navigator's current url.
     */
    public TabState createState() {
        if (!isAttached()) {
            return null;
        }
        TabState state = new TabState();
        state.snapshot = createSnapshot();
        state.url = this.pendingUrl;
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

}
