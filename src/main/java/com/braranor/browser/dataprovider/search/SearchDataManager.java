/*
 * Builds and opens search URLs for typed input, choosing between the regular search engine
 * provider and the engine supplied by IVpnConfProvider. A lazily created singleton takes the
 * application context and every provider from DataProvider once, at construction. It also caches
 * the current privacy space id, which onPrivacySpaceChanged must refresh after the space switches.
 * startSearch and startGoogleSearch send input that is a valid URL, or that ThirdUrlHandler
 * declines, through dealSearchUrl. dealSearchUrl records the keyword, then either turns a URL into
 * a full address or fills a template's placeholders. goSearchUrl fills the template without
 * recording the keyword or checking for URLs.
 */
package com.braranor.browser.dataprovider.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.R;
import com.braranor.browser.dataprovider.database.AppDatabaseService;
import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.browser.dataprovider.search.searchengine.ISearchEngineProvider;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commontools.utils.ThirdUrlHandler;
import com.braranor.commontools.utils.URLUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchDataManager {

    private static SearchDataManager mInstance;
    private Context mContext;
    private DataProvider mDataProvider;
    private AppDatabaseService mAppDataService;
    private IVpnConfProvider mVpnConfProvider;
    private ISearchEngineProvider mSearchEngineProvider;
    /**
     * Privacy space id captured at construction. It stays stale until onPrivacySpaceChanged is
     * called.
     */
    private String mPrivacySpace;

    /**
     * True when the text has whitespace anywhere; e.g. "a b" and "a\tb" match, "ab" does not.
     */
    public static boolean containSpace(CharSequence str) {
        Pattern p = Pattern.compile("\\s+");

        Matcher m = p.matcher(str);

        return m.find();
    }

    /**
     * Uses the VPN engine URL only when isPrivadoSearchShow holds. Otherwise it uses the
     * provider's temporary current engine, or an empty string when there is none.
     */
    private String getCurrentSearchUrl(boolean isPrivado) {
        String searchUrl;
        if (isPrivadoSearchShow(isPrivado)) {
            searchUrl = mVpnConfProvider.getVpnEngineUrl();
        } else {
            SearchEngine engine = mSearchEngineProvider.getCurrentEngineTemporary();
            searchUrl = engine != null ? engine.getSearch_uri() : "";
        }
        return searchUrl;
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and later context
     * arguments are ignored.
     */
    public static SearchDataManager getInstance(Context context) {
        if (null == mInstance) {
            synchronized (SearchDataManager.class) {
                if (null == mInstance) {
                    mInstance = new SearchDataManager(context);
                }
            }
        }
        return mInstance;
    }

    private void initConfig() {
        mDataProvider = DataProvider.getInstance();
        mAppDataService = mDataProvider.getAppDatabase();
        mVpnConfProvider = mDataProvider.getVpnConfProvider();
        mSearchEngineProvider = mDataProvider.getSearchEngineProvider();
        mPrivacySpace = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    private boolean isPrivadoSearchShow(boolean isPrivado) {
        // All three must hold: the caller asked for the isPrivado path, the VPN config shows its
        // engine, and its switch is currently on.
        return isPrivado && mVpnConfProvider.getVpnEngineShow() && mVpnConfProvider.getVpnEngineSwitchCurrent();
    }

    private SearchDataManager(Context context) {
        // The application context is stored so the static singleton does not hold on to a
        // shorter-lived context.
        mContext = context.getApplicationContext();
        initConfig();
    }

    public String dealSearchUrl(Context context, String searchUrl, String keyword, boolean isPrivado) {
        // The keyword is recorded under the cached privacy space id only for non-isPrivado,
        // non-empty input that lacks one fixed host string.
        if (!isPrivado && !TextUtils.isEmpty(keyword) && !keyword.contains("eportalmobile.com")) {
            mAppDataService.insertSearchKeyword(keyword, mPrivacySpace);
        }
        // A valid URL bypasses the template: the searchUrl argument is discarded, and the result
        // is the keyword with a header added by URLUtils.
        if (URLUtils.isValidUrl(keyword)) {
            if (containSpace(keyword)) {
                // Every space character is removed before the header is added, e.g. "exa mple.com"
                // becomes "example.com".
                String replace = keyword.replaceAll(" ", "");
                searchUrl = URLUtils.addUrlHeader(replace);
            } else {
                searchUrl = URLUtils.addUrlHeader(keyword);
            }
        } else {
            if (!TextUtils.isEmpty(keyword)) {
                try {
                    // Form encoding turns spaces into '+' and non-ASCII characters into %XX UTF-8
                    // bytes, e.g. "a b" becomes "a+b". UTF-8 is always supported, so the catch is
                    // not expected to run.
                    keyword = URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Placeholders are replaced one after another: {device} gets the model and release
            // joined by a space, and {user_id} is blanked. An empty template is returned
            // unchanged.
            if (!TextUtils.isEmpty(searchUrl)) {
                searchUrl = searchUrl.replace("{searchTerms}", keyword).replace(
                        "{inputEncoding}", "UTF-8").replace("{mkt}", PhoneInfo.getInstance(context)
                        .getLanguage()).replace("{device}", android.os.Build.MODEL + " " + android
                        .os.Build.VERSION.RELEASE).replace("{country}", PhoneInfo.getInstance(context)
                        .getCountry(context)).replace("{user_id}", "");
            }
        }
        return searchUrl;
    }

    public String getCurrEngineName(boolean isPrivado) {
        String name;
        if (isPrivadoSearchShow(isPrivado)) {
            name = mVpnConfProvider.getVpnEngineName();
        } else {
            // Reads getCurrentEngine, not the temporary engine that getCurrentSearchUrl uses, so
            // the name and the URL come from different provider calls.
            SearchEngine engine = mSearchEngineProvider.getCurrentEngine();
            name = engine != null ? engine.getSearch_engine_name() : "";
        }
        return name;
    }

    public String getSearchUrl(String keyword, boolean isPrivado) {
        String searchUrl = getCurrentSearchUrl(isPrivado);
        return dealSearchUrl(mContext, searchUrl, keyword, isPrivado);
    }

    public String getSuggestUrl(String prefix, boolean isPrivado) {
        String suggestUrl;
        if (isPrivadoSearchShow(isPrivado)) {
            // The prefix goes unencoded to whichever provider the same rule as the search URL
            // selects.
            suggestUrl = mVpnConfProvider.getVpnEngineSuggestUrl(prefix);
        } else {
            suggestUrl = mSearchEngineProvider.getSuggestUrl(prefix);
        }
        return suggestUrl;
    }

    /**
     * Unlike getSearchUrl, this records no keyword and does not detect URLs: URL input is encoded
     * and substituted like any search term.
     */
    public String goSearchUrl(Context context, String keyword, boolean isPrivado) {
        String searchUrl = getCurrentSearchUrl(isPrivado);
        if (!TextUtils.isEmpty(keyword)) {
            try {
                keyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(searchUrl)) {
            searchUrl = searchUrl.replace("{searchTerms}", keyword).replace(
                    "{inputEncoding}", "UTF-8").replace("{mkt}", PhoneInfo.getInstance(context)
                    .getLanguage()).replace("{device}", android.os.Build.MODEL + " " + android
                    .os.Build.VERSION.RELEASE).replace("{country}", PhoneInfo.getInstance(context)
                    .getCountry(context)).replace("{user_id}", "");
        }
        return searchUrl;
    }

    public void onPrivacySpaceChanged() {
        mPrivacySpace = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    public void startGoogleSearch(String keyword, boolean isPrivado) {
        boolean isValidateUrl = URLUtils.isValidUrl(keyword);
        // Short-circuit: a valid URL skips the third-party handler; other input is searched only
        // when ThirdUrlHandler reports it did not handle it.
        if (isValidateUrl || !ThirdUrlHandler.handleThirdApplication(mContext, keyword)) {
            SearchEngine engine = mSearchEngineProvider.getSearchEngineByName("Google");
            // Prefers the provider's engine named "Google", and falls back to a built-in Google
            // template with a {searchTerms} placeholder.
            String searchUrl = engine != null ? engine.getSearch_uri() : "https://www.google.com/search?q={searchTerms}";
            searchUrl = dealSearchUrl(mContext, searchUrl, keyword, isPrivado);
            // Opens with the flag true, whereas startSearch passes false.
            BrowserUtils.openUrl(mContext, searchUrl, true);
        }
    }

    public void startSearch(String keyword, boolean isPrivado) {
        // Empty input shows a toast and returns, so the later steps never receive an empty
        // keyword.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(mContext, mContext.getString(R.string.please_input_something), Toast
                    .LENGTH_SHORT).show();
            return;
        }
        boolean isValidateUrl = URLUtils.isValidUrl(keyword);
        if (isValidateUrl || !ThirdUrlHandler.handleThirdApplication(mContext, keyword)) {
            String searchUrl = getSearchUrl(keyword, isPrivado);
            BrowserUtils.openUrl(mContext, searchUrl, false);
        }
    }

}
