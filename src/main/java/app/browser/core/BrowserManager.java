/*
 * Holds one shared browser object made by initInstance. The constructor builds the web view
 * factory unless mode is 1, initializes the database and loads settings. Storage and the download
 * manager are made lazily on first get, and are also skipped in mode 1. The tab manager lives from
 * createWebView until releaseWebView, and onLowMemory acts on it while it is present.
 */
package app.browser.core;

import android.app.Activity;
import android.content.Context;

import app.browser.db.BrowserDatabase;
import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import app.browser.tab.TabManagerImpl;
import app.tab.Tab;
import app.webview.api.DownloadManager;
import app.webview.api.PageScriptBridge;
import app.webview.api.WebViewFactory;
import app.webview.impl.DownloadManagerImpl;
import app.webview.impl.PageScriptBridgeImpl;
import app.webview.impl.WebViewFactoryImpl;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

public class BrowserManager {
    /**
     * Stays null until initInstance is first called.
     */
    public static BrowserManager instance;

    public static BrowserManager getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the object; later calls keep its original context and mode.
     */
    public static void initInstance(Context context, int mode) {
        if (instance == null) {
            instance = new BrowserManager(context, mode);
        }
    }

    public final Context context;
    public final int mode;

    public TabManager webView;
    public PageScriptBridge storage;
    public final IWebSettings settings;
    public DownloadManager downloadManager;
    public WebViewFactory tabs;

    public BrowserManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // mode 1 leaves the web view factory, storage and download manager unset
        if (mode != 1) {
            tabs = new WebViewFactoryImpl();
        }
        BrowserDatabase.getInstance().init(context);
        settings = BrowserSettings.getInstance(context);
    }

    /**
     * Lets go of the browser activity's tabs (see releaseWebView).
     */
    public void release() {
        releaseWebView();
    }

    /**
     * Short of memory: the tabs not shown are saved and their pages dropped (they are created
     * again, from the saved state, when next shown), and the cookie store is written out.
     */
    public void onLowMemory() {
        // Without a tab manager, only storage is released.
        if (webView != null) {
            webView.saveState();
            Tab current = webView.getCurrentTab();
            for (boolean incognito : new boolean[]{false, true}) {
                TabModel model = webView.getTabModel(incognito);
                for (int i = 0; i < model.getCount(); i++) {
                    Tab tab = model.getTab(i);
                    // Tabs are compared by reference, and only the non-incognito model's tabs are
                    // frozen; incognito tabs are visited but left as they are.
                    if (tab != current && !incognito) {
                        tab.freeze();
                    }
                }
            }
        }
        if (storage != null) {
            // The field keeps its reference, so getStorage later returns this same object instead
            // of making a new one.
            storage.release();
        }
    }

    public void releaseWebView() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field lets a later createWebView build a fresh tab manager.
            webView = null;
        }
    }

    public PageScriptBridge getStorage() {
        // Built once on the first call; in mode 1 it stays null and null is returned.
        if (storage == null && mode != 1) {
            storage = new PageScriptBridgeImpl(context);
        }
        return storage;
    }

    public TabManager getWebView() {
        return webView;
    }

    /**
     * Returns the same object as getWebView.
     */
    public TabManager getTabManager() {
        return webView;
    }

    public IWebSettings getSettings() {
        return settings;
    }

    public DownloadManager getDownloadManager() {
        if (downloadManager == null && mode != 1) {
            downloadManager = new DownloadManagerImpl(context);
        }
        return downloadManager;
    }

    public WebViewFactory getTabs() {
        return tabs;
    }

    public void createWebView(Activity context, int mode) {
        // The mode argument here shadows the field and is passed to the tab manager; while one
        // already exists, the call does nothing.
        if (webView == null) {
            webView = new TabManagerImpl(context, mode);
        }
    }
}
