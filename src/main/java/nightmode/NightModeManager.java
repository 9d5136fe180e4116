/*
 * Switches a web view between night and day rendering. When the WebView force-dark feature is
 * supported and the view is a plain WebView, the setting is changed directly; otherwise a script
 * is run. The night script is read from the update directory, or from a raw resource if that file
 * is empty, and is cached in a static field. The day script removes the element with a fixed id,
 * if present.
 */
package nightmode;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.browser.core.StringResources;
import app.webview.api.WebViewApi;

import com.braranor.commontools.utils.AssetsUtils;
import com.braranor.commontools.utils.OkFileUtils;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class NightModeManager {
    public static String darkCss = null;
    public static String lightCss = null;

    public static String loadNightModeCss(Context context) {
        //先从更新目录读取
        String css = OkFileUtils.readFile(context.getDir("update", Context.MODE_PRIVATE) + "/nightmode/nightmode.dat");
        if (TextUtils.isEmpty(css)) {
            //读取安装目录
            css = AssetsUtils.getStringFromRawFile(context, StringResources.ume_night_mode);
        }
        return css;
    }

    /**
     * The context is used only in the script path, to load the night CSS on first use.
     */
    public static void applyNightMode(Context context, WebViewApi webview, boolean night) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
                && webview.getView() instanceof WebView) {
            WebSettingsCompat.setForceDark(
                    ((WebView) webview.getView()).getSettings(), night ?
                            WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
        } else {
            //夜间模式就用这个快捷的方式
            if (night) {
                // An empty result is not cached, so loading is tried again on the next night
                // switch.
                if (TextUtils.isEmpty(darkCss)) {
                    darkCss = loadNightModeCss(context);
                }
                webview.runJavascript(darkCss, true);
            } else {
                if (TextUtils.isEmpty(lightCss)) {
                    lightCss = "javascript:(function(){var css=document.getElementById('zte_night_mode_style');if(css){css.parentNode.removeChild(css);}}());";
                }
                webview.runJavascript(lightCss, true);
            }
        }
    }
}
