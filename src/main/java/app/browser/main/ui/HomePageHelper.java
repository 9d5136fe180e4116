package app.browser.main.ui;

import android.os.Bundle;
import android.view.View;

import app.tab.Tab;

import com.braranor.commontools.analytics.UmeAnalytics;

/**
 * The browser screen opened the website home page (settings "open home page on start") in a tab.
 */
public class HomePageHelper {

    public static void onHomePageLoaded(Tab tab, String url) {
        View view = tab.getView();
        if (view == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("incognito", tab.isIncognito());
        UmeAnalytics.logEvent(view.getContext(), "homepage_website_loaded", bundle);
    }
}
