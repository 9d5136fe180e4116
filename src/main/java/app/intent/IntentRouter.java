package app.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.browser.tab.TabManager;
import app.tab.Tab;

import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * Turns the intents that reach the browser screen into page loads: the open-URL action and VIEW
 * http(s) carry the URL as data; SEND and PROCESS_TEXT carry text, loaded as is when it is a URL,
 * else searched with the default engine. Extras: InNewTab (new tab, else the current one),
 * isBackHome (the new tab's parent is the current tab, so back returns there), BlockAds,
 * isNotification / isWord (logged), nativeViewType (read by TabContentFactory from the intent).
 */
public class IntentRouter {

    public static boolean route(Context context, TabManager tabManager, Intent intent) {
        if (intent == null || tabManager == null || TranslateUrlHandler.handle(intent)) {
            return false;
        }
        String action = intent.getAction();
        String url = null;
        boolean newTab = intent.getBooleanExtra("InNewTab", false);
        if (BrowserUtils.ACTION_OPENURL.equals(action) || Intent.ACTION_VIEW.equals(action)) {
            url = intent.getDataString();
        } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_PROCESS_TEXT.equals(action)) {
            CharSequence text = intent.getCharSequenceExtra(Intent.ACTION_SEND.equals(action)
                    ? Intent.EXTRA_TEXT : Intent.EXTRA_PROCESS_TEXT);
            url = toUrl(context, text == null ? null : text.toString().trim(), tabManager);
            newTab = true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (intent.getBooleanExtra("isNotification", false)) {
            UmeAnalytics.logEvent(context, "notification_click");
        } else if (intent.getBooleanExtra("isWord", false)) {
            UmeAnalytics.logEvent(context, "notification_word_click");
        }
        LoadUrlParams params = new LoadUrlParams(url);
        params.setIntent(intent);
        Tab current = tabManager.getCurrentTab();
        Tab tab;
        if (newTab || current == null) {
            boolean incognito = current != null && current.isIncognito();
            Tab parent = intent.getBooleanExtra("isBackHome", false) ? current : null;
            tab = tabManager.openNewTab(url, TabModel.TabLaunchType.FROM_EXTERNAL_APP, parent, incognito);
        } else {
            tab = current;
            tab.loadUrl(params);
        }
        if (tab != null && intent.hasExtra("BlockAds")) {
            tab.setAdBlockEnabled(intent.getBooleanExtra("BlockAds", true));
        }
        return tab != null;
    }

    private static String toUrl(Context context, String text, TabManager tabManager) {
        if (TextUtils.isEmpty(text) || URLUtils.isValidUrl(text)) {
            return text;
        }
        Tab current = tabManager.getCurrentTab();
        return SearchDataManager.getInstance(context).getSearchUrl(text, current != null && current.isIncognito());
    }
}
