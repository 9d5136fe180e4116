package app.browser.tab;

import app.browser.core.impl.tabs.model.TabManagerListener;
import app.tab.Tab;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * The browser's tabs: a normal and an incognito TabModel, of which the privacy mode picks the
 * current one. Built once per browser activity by BrowserManager.createWebView.
 */
public interface TabManager {

    /**
     * Opens URLs in new tabs of one model (normal or incognito).
     */
    interface TabCreator {
        /**
         * Opens the URL in a new tab that becomes current.
         */
        Tab launchUrl(String url, TabModel.TabLaunchType type);

        /**
         * Opens the URL in a new tab; only FROM_LONGPRESS_BACKGROUND leaves the current tab in front.
         */
        Tab createNewTab(String url, TabModel.TabLaunchType type);
    }

    Tab getCurrentTab();

    /**
     * -1 without a current tab.
     */
    int getCurrentTabId();

    /**
     * Tabs of both models.
     */
    int getTabCount();

    /**
     * Tabs restored from the saved state whose page has not been created yet.
     */
    int getPendingTabCount();

    TabModel getTabModel();

    TabModel getTabModel(boolean incognito);

    TabModel getCurrentTabModel();

    TabModel getModel();

    /**
     * A new tab showing the home page, in the incognito model or not; activate() makes it current.
     */
    Tab createTab(boolean incognito);

    Tab addTab(String url, TabModel.TabLaunchType type, int parentId, boolean incognito);

    Tab openNewTab(String url, TabModel.TabLaunchType type, Tab parent, boolean incognito);

    TabCreator getTabCreator(boolean incognito);

    void closeTab(Tab tab);

    void restoreTabs();

    void saveState();

    void setInitialized(boolean initialized);

    void setPrivacyMode(boolean privacyMode);

    void addListener(TabManagerListener listener);

    void destroy();
}
