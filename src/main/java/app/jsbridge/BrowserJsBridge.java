/*
 * Exposes browser functions to page JavaScript through @JavascriptInterface methods and routes
 * page callbacks into the app. Page HTML sent to onGetHtmlText is matched on a pool thread against
 * the user's selected translation entries. The matches, or a clear, are then posted to the main
 * thread for the FullscreenListener, which also receives recommendations and theme colours. Other
 * callbacks answer with the locale, settings or translated text. The remaining callbacks forward
 * selections and reload requests as BusEvents on AppBus. Listener work is posted to the main
 * thread before it runs.
 */
package app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.browser.db.BrowserDatabase;
import app.fullscreen.FullscreenListener;
import app.navigation.model.NavigationItem;
import app.translate.Translator;
import app.webview.api.WebViewApi;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.ColorUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;

import org.ahocorasick.trie.Payload;
import org.ahocorasick.trie.PayloadEmit;
import org.ahocorasick.trie.PayloadTrie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * JsBridge
 */
public class BrowserJsBridge {

    public final Context context;

    public final WebViewApi webView;

    public final FullscreenListener listener;

    /**
     * Created once per bridge in the constructor and reused by getTranslateResult for every
     * translation request from the page.
     */
    public Translator translator; //翻译

    public BrowserJsBridge(Context context, WebViewApi webView, FullscreenListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
        translator = new Translator(context);
    }

    /**
     * Used by the anonymous Runnable in findSnifferResources to reach the enclosing bridge's
     * context.
     */
    public static Context getContext(BrowserJsBridge bridge) {
        return bridge.context;
    }

    /**
     * Copies the matched entries into a new list before handing them over, so the listener does
     * not hold loadMap's values view; callers check listener for null first.
     */
    private void postResults(Collection results) {
        List nr = new ArrayList<>(results);
        listener.setTranslationWords(nr);
    }

    /**
     * Sends null as the word list; loadTranslations uses it when the page HTML yields no matches
     * or no listener is set.
     */
    private void clearResults() {
        if (listener != null) {
            listener.setTranslationWords(null);
        }
    }

    private void clearTranslateResults() {
        if (listener != null) {
            listener.setTranslationWords(null);
        }
    }

    private void translateHtml(String html) {
        loadTranslations(html);
    }

    private void showRecommends(List items) {
        listener.setContentRecommends(items);
    }

    private void clearResultList() {
        listener.setTranslationWords(null);
    }

    /**
     * Finds which selected translation entries occur in the HTML by building an Aho-Corasick trie
     * keyed by entry name and parsing the text once. It then posts the distinct matches, or a
     * clear, to the main thread. It runs on a pool thread through translateHtml, and any exception
     * is printed without posting anything.
     */
    public final void loadTranslations(String htmlCode) {
        try {
            BrowserDatabase db = BrowserDatabase.getInstance();
            List<TranslationBean> translations = db.loadSelectedTranslations();
            if (!translations.isEmpty()) {
                Map<String, TranslationBean> loadMap = new LinkedHashMap<>();
                PayloadTrie.PayloadTrieBuilder<TranslationBean> builder = PayloadTrie.builder();
                // Matching is whole-word and case-insensitive, and overlapping hits are dropped,
                // so a name inside a longer word or overlapping another match is not reported
                // twice.
                builder.onlyWholeWords();
                builder.ignoreCase();
                builder.ignoreOverlaps();
                Collection<Payload<TranslationBean>> pairs = new ArrayList<>();
                for (TranslationBean translation : translations) {
                    pairs.add(new Payload<>(
                            translation.getName(),
                            translation
                    ));
                }
                builder.addKeywords(pairs);
                PayloadTrie<TranslationBean> finder = builder.build();
                Collection<PayloadEmit<TranslationBean>> total = finder.parseText(htmlCode);
                for (PayloadEmit<TranslationBean> result : total) {
                    // The LinkedHashMap keeps the first payload per keyword in order of first
                    // appearance, so a word repeated ten times in the page yields one entry.
                    if (!loadMap.containsKey(result.getKeyword())) {
                        loadMap.put(result.getKeyword(), result.getPayload());
                    }
                }
                Collection<TranslationBean> results = loadMap.values();
                // A null listener sends control down the clear branch, whose helpers check for
                // null themselves.
                if (!results.isEmpty() && listener != null) {
                    HandlerUtils.postOnMainThread(() -> postResults(results));
                } else {
                    HandlerUtils.postOnMainThread(() -> clearResults());
                }
                // Clearing the database list and the emit and payload collections leaves loadMap
                // intact, which the posted lambda still reads through results.
                translations.clear();
                total.clear();
                pairs.clear();
            } else {
                // With no selected entries nothing is parsed and the listener is sent a null word
                // list.
                HandlerUtils.postOnMainThread(() -> clearTranslateResults());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // for js interface:

    @JavascriptInterface
    public String getLocale() {
        // Locale.toString uses underscores, so en_US becomes en-US; a Serbian locale with a script
        // such as sr_RS_#Latn becomes sr-RS-#Latn and is then cut back to sr-RS.
        String lang = Locale.getDefault().toString().replace('_', '-');
        if (lang.contains("sr-RS")) {
            lang = "sr-RS";
        }
        return lang;
    }

    @JavascriptInterface
    public String getBrowserSetting() {
        // Returns a JSON object such as {"secondlang":"de"}, or an empty string if the setting
        // cannot be read or serialized.
        try {
            String secondLang = DataProvider.getInstance().getTranslationSettingsProvider().getSecondLanguage();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("secondlang", secondLang);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String getLocalWords() {
        try {
            // On failure the page receives an empty string rather than the JSON list of names.
            return BrowserDatabase.getInstance().getTranslationNamesJson();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String getTranslateTargetLang() {
        return DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination();
    }

    @JavascriptInterface
    public String getTranslateResult(String txt, String targetLang) {
        // Translates synchronously on the calling thread. It then logs an analytics event with the
        // target language under the key url, posts BusEvent 4112 and increments the ad manager's
        // translation count before returning the text.
        String trans = translator.translate(txt, targetLang);
        Bundle bundle = new Bundle();
        bundle.putString("url", targetLang);
        UmeAnalytics.logEvent(context, "bilingual_click", bundle);
        BusEvent busEvent = new BusEvent(4112);
        AppBus.getInstance().post(busEvent);
        AdConfigManager.getInstance().countTranslate();
        return trans;
    }


    @JavascriptInterface
    public void getContentRecommendsCallback(String data) {
        // Nothing is posted for an empty list or a missing listener; showRecommends depends on
        // this check because it does not test listener itself.
        List items = NavigationItem.parseItems(data);
        if (!items.isEmpty() && listener != null) {
            HandlerUtils.postOnMainThread(() -> showRecommends(items));
        }
    }

    @JavascriptInterface
    public void onGetThemeColor(String color) {
        // Empty colour strings are ignored; a parse failure is printed and leaves both the WebView
        // and the listener unchanged.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            int themeColor = ColorUtils.parseThemeColor(color);
            if (webView != null) {
                webView.setThemeColor(themeColor);
            }
            if (listener != null) {
                listener.onThemeColorChanged(themeColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onGetHtmlText(String url, String title, final String html) {
        if (!TextUtils.isEmpty(html)) {
            // Trie building and parsing run on the pool executor, not on the thread that delivered
            // the HTML.
            ThreadPoolManager.getInstance().executor(() -> translateHtml(html));
        } else {
            if (listener != null) {
                HandlerUtils.postOnMainThread(() -> clearResultList());
            }
        }
    }

    @JavascriptInterface
    public void onSelectionChange(String path) {
        // Posts BusEvent 772 with the raw path string; an empty or null path sends nothing.
        if (!TextUtils.isEmpty(path)) {
            BusEvent busEvent = new BusEvent(772, path);
            AppBus.getInstance().post(busEvent);
        }
    }

    @JavascriptInterface
    public void onSelectionChange(String msg,
                                  String startPath, String endPath, String rangeString) {
        // Same event code as the one-argument overload, but carrying a TextSelection; only endPath
        // is checked, and the other three values are wrapped as given.
        if (!TextUtils.isEmpty(endPath)) {
            BusEvent busEvent = new BusEvent(772,
                    new TextSelection(msg,
                            startPath, endPath, rangeString));
            AppBus.getInstance().post(busEvent);
        }
    }

    @JavascriptInterface
    public void reload() {
        // Posts BusEvent 777 with no payload; the bridge itself does not touch the WebView here.
        BusEvent be = new BusEvent(777);
        AppBus.getInstance().post(be);
    }


    @JavascriptInterface
    public void findSnifferResources(String num, String result) {
        // Sends num and result, as received from the page, as extras of a local broadcast posted
        // from the main thread.
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("num", num);
                intent.putExtra("result", result);
                LocalBroadcastManager.getInstance(getContext(BrowserJsBridge.this)).sendBroadcast(intent);

            }
        });
    }
}
