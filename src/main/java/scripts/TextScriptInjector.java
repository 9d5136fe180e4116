/*
 * Injects three page scripts, each loaded on first use and kept in a static field: the HTML and
 * selection scripts from raw resources, and the translate script from a file on storage, falling
 * back to a raw resource. Script results are ignored. injectSelection takes a plain WebView and
 * uses the framework's two-argument evaluateJavascript. injectTranslate also requests content
 * recommendations when that translation setting is on.
 */
package scripts;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import app.browser.core.StringResources;
import app.webview.api.WebViewApi;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.utils.AssetsUtils;
import com.braranor.commontools.utils.OkFileUtils;
import com.braranor.commontools.utils.SdCardUtils;

public class TextScriptInjector {
    public static String selectionScript;
    public static String htmlScript;
    public static String translateScript;

    public static void injectHtml(Context ctx, WebViewApi webView) {
        // An empty load stays empty in the cache, so the next call reads the resource again.
        if (TextUtils.isEmpty(htmlScript)) {
            htmlScript = AssetsUtils.getStringFromRawFile(ctx, StringResources.texthtml);
        }
        webView.evaluateJavascript(htmlScript, true, value -> {
        });
    }

    public static void injectSelection(Context ctx, WebView webView) {
        if (TextUtils.isEmpty(selectionScript)) {
            selectionScript = AssetsUtils.getStringFromRawFile(ctx, StringResources.textselection);
        }
        webView.evaluateJavascript(selectionScript, value -> {
        });
    }

    public static void injectTranslate(Context ctx, WebViewApi webView) {
        if (TextUtils.isEmpty(translateScript)) {
            // getTranslateJSPath's result must end with a separator, since the file name is
            // appended directly.
            translateScript = OkFileUtils.readFile(SdCardUtils.getTranslateJSPath(ctx) + "chaptertranslate.dat");
            if (TextUtils.isEmpty(translateScript)) {
                translateScript = AssetsUtils.getStringFromRawFile(ctx, StringResources.texttranslate);
            }

        }
        webView.evaluateJavascript(translateScript, true, value -> {

        });
        // The setting is read on every call, so turning it off stops later requests without
        // resetting the cached script.
        boolean contentRecommendation = DataProvider.getInstance().getTranslationSettingsProvider().isContentRecommendation();
        if (contentRecommendation){
            webView.runJavascript("sumejs.getContentRecommends()", false);
        }
    }
}
