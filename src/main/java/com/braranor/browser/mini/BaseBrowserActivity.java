/*
 * Sets up the shared browser state behind the browser screen and routes activity results and
 * permission replies. onCreate takes the DataProvider and BrowserManager singletons, clears a
 * stale update flag, builds the tab manager, closes any open privacy space and applies the saved
 * language, in that order. The tabManager field exists only between initDelegate in onCreate and
 * releaseDelegate in onDestroy. onActivityResult and getCurrentTab both read it, so they depend on
 * being called inside that window.
 */
package com.braranor.browser.mini;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.tab.Tab;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.privacyspace.IPrivacySpaceProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.commontools.permisssion.PermissionsChecker;
import com.braranor.commontools.utils.SPUtils;
import com.braranor.commonview.base.BaseActivity;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.wordly.translate.browser.R;

import java.util.Locale;

public abstract class BaseBrowserActivity extends BaseActivity {
    public TabManager tabManager;
    public DataProvider dataProvider;
    public IWebSettings webSettings;
    public IAppSettings appSettings;

    public BaseBrowserActivity() {
    }

    /**
     * Does nothing when no language is saved. "zh-TW" in any letter case is split into language
     * "zh" and region "TW", because the one-argument Locale would keep the whole tag as the
     * language. Any other value, such as "fr", is used as the language alone.
     */
    public void initBrowserLanguage() {
        if (!TextUtils.isEmpty(appSettings.getBrowserLanguage())) {
            if (appSettings.getBrowserLanguage().equalsIgnoreCase("zh-TW")) {
                updateLocale(new Locale("zh", "TW"));
            } else {
                updateLocale(new Locale(appSettings.getBrowserLanguage()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the current tab first, if there is one, and reaches the superclass in
        // every case.
        final Tab currentTab = tabManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataProvider = DataProvider.getInstance();

        webSettings = BrowserManager.getInstance().getSettings();
        appSettings = dataProvider.getAppSettings();

        appSettings.markAppOpen();

        // This must run after webSettings and appSettings are assigned above, since it reads both.
        resetUpdateInstallFlag();

        initDelegate(savedInstanceState);

        closePrivacySpaceIfEnabled();

        initBrowserLanguage();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabManager is null after this, so getCurrentTab must not run past this point.
        releaseDelegate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dialog-shown flag is cleared for every permission result, whatever the request code.
        SPUtils.getInstance(appContext).setDialogShow(false);
        switch (requestCode) {
            case 18:
                PermissionsChecker.hasAllPermissionsGranted(grantResults);
                break;
            case 17:
                PermissionsChecker.hasAllPermissionsGranted(grantResults);
                break;
        }
    }

    public final void closePrivacySpaceIfEnabled() {
        IPrivacySpaceProvider privacySpaceProvider = DataProvider.getInstance().getPrivacySpaceProvider();
        if (privacySpaceProvider.isPrivacySpaceEnable()) {
            privacySpaceProvider.closePrivacySpace();
        }
    }

    public final void initDelegate(Bundle savedInstanceState) {
        final boolean isIncognito = dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable();

        final BrowserManager browserManager = BrowserManager.getInstance();
        // getWebView returns the tab manager set up by createWebView, so the create call has to
        // come first.
        browserManager.createWebView(this, 0);
        tabManager = browserManager.getWebView();

        if (isIncognito) {
            tabManager.setPrivacyMode(true);
        }
    }

    public final void releaseDelegate() {
        // The shared BrowserManager is released before the field is cleared.
        BrowserManager.getInstance().release();
        tabManager = null;
    }

    /**
     * Changes the configuration of this activity's Resources object in place. Strings and layouts
     * loaded afterwards use the new locale.
     */
    public void updateLocale(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browser;
    }

    public Tab getCurrentTab() {
        return tabManager.getCurrentTab();
    }

    /* Clears the web settings' update-install flag after an update install */
    public final void resetUpdateInstallFlag() {
        // The flag is cleared only when both settings agree that an update install happened;
        // otherwise neither setting changes.
        if (appSettings.isUpdateInstall() && webSettings.isUpdateInstalled()) {
            webSettings.setUpdateInstallFlag(false);
        }
    }
}
