package app.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import newtab.NewTabPage;
import app.browser.tab.TabManager;

import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.view.KWebPage;

public class TabContentFactory {
    public static NewTabPage createNativeView(Activity activity, Tab tab, int mode) {
        // The page is built with the application context and the tab's incognito flag; its mode is
        // set and onResume is called before it is returned.
        NewTabPage newTabPage = new NewTabPage(activity.getApplicationContext(), tab.isIncognito());
        newTabPage.setMode(mode);
        newTabPage.onResume();
        return newTabPage;
    }

    public static KWebPage createPage(String url, LoadUrlParams params, Activity activity, Tab tab) {
        KWebPage kWebPage = new KWebPage(activity);
        kWebPage.attach(url, params, activity, tab, false);
        return kWebPage;
    }

    public static KWebPage createPageByUrl(String url, String defaultUrl, Activity activity, Tab tab) {
        KWebPage page = new KWebPage(activity);
        page.attachWithUrl(url, defaultUrl, activity, tab, false);
        return page;
    }

    public static KWebPage createIncognitoPage(String url, String defaultUrl, Activity activity, Tab tab) {
        KWebPage page = new KWebPage(activity);
        page.attachWithUrl(url, defaultUrl, activity, tab, true);
        return page;
    }

    public static TabContent createTabContent(LoadUrlParams params, Tab tab, TabManager tabGroup, Activity activity) {
        KWebPage contentPage;
        String url = params.getUrl();
        int pageType = getPageType(url);
        // A native page takes its mode from the intent extra nativeViewType, or 0 when the params
        // carry no intent or no such extra.
        if (pageType == 1) {
            Intent intent = params.getIntent();
            return createNativeView(activity, tab, intent != null ? intent.getIntExtra("nativeViewType", 0) : 0);
        } else if (pageType == 2) {
            // Only the new-window URL has its params' URL emptied; in both branches the page gets
            // a null url argument together with the params.
            if ("ume://newwindow/".equals(url)) {
                params.setUrl("");
                contentPage = createPage(null, params, activity, tab);
            } else {
                contentPage = createPage(null, params, activity, tab);
            }
            return contentPage;
        } else {
            // An empty or null URL builds nothing and gives null.
            return null;
        }
    }

    /**
     * Same sorting as createTabContent, but a native page always gets mode 0 and the URL reaches
     * the web page as its default URL.
     */
    public static TabContent createTabContentFor(String url, Tab tab, TabManager tabGroup, Activity activity) {
        int pageType = getPageType(url);
        if (pageType == 1) {
            return createNativeView(activity, tab, 0);
        }
        if (pageType == 2) {
            if ("ume://newwindow/".equals(url)) {
                url = "";
            }
            return createPageByUrl(null, url, activity, tab);
        }
        return null;
    }

    /**
     * null or empty gives -1; a URL whose parsed host is exactly newtab gives 1; anything else,
     * including a string with no host, gives 2.
     */
    public static int getPageType(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if ("newtab".equals(Uri.parse(url).getHost())) {
            return 1;
        }
        return 2;
    }
}
