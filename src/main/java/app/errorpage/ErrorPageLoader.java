/*
 * Builds an HTML error page and shows it in the given WebView when a page fails to load.
 * showErrorPage checks connectivity first. With a network it fills the online template with a hint
 * and a search link for the failing host. Without one it fills the offline template with three
 * troubleshooting hints. Both paths read a raw template, replace the %msgtitle%, %msgvalue1% and
 * %msgvalue2% placeholders, and load the result with failingUrl as both base and history URL.
 */
package app.errorpage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.browser.core.StringIds;
import app.browser.core.StringResources;
import app.webview.api.WebViewApi;

import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.commontools.utils.AssetsUtils;
import com.braranor.commontools.utils.NetUtils;

/**
 * 错误页面加载器
 */
public class ErrorPageLoader {

    public static void showErrorPage(Context context, WebViewApi webView, int errorCode, String failingUrl, boolean normalOpen) {
        boolean isNetConnected = NetUtils.isNetworkConnected(context);
        if (isNetConnected) {
            String msgTitle = context.getString(StringIds.error_page_title_open_page_failed);
            String msgvalue1 = "-" + context.getString(StringIds.error_page_massage_you_can_try) + "-";
            String msgvalue2 = context.getString(StringIds.error_page_massage_check_connection);
            String msgvalue3 = context.getString(StringIds.error_page_massage_search_for);
            String requestUrl = webView.getOriginalUrl();
            String errorUrl = requestUrl;
            try {
            	errorUrl = Uri.parse(requestUrl).getHost();
			} catch (Exception e) {
				// keeps the original url
			};
			// Without a host no search link can be built, so no error page is loaded; a null
			// original URL also ends here, since the catch above leaves errorUrl null.
			if(errorUrl==null){
				return;
			}
            try {
            	String searchUrl = SearchDataManager.getInstance(context).goSearchUrl(context, errorUrl, normalOpen);
                // The search URL and the host are HTML-escaped because they go straight into page
                // markup; String.valueOf turns a null search URL into the text null rather than
                // throwing.
                msgvalue3 = msgvalue3 + " <a href='" + TextUtils.htmlEncode(String.valueOf(searchUrl)) + "'>"
                        + TextUtils.htmlEncode(errorUrl) + "</a>";
                // The search line is folded into msgvalue2 because the template has no slot for
                // msgvalue3, giving " - check hint<br/> - search link".
                msgvalue2 = " - " + msgvalue2 + "<br/> - " + msgvalue3;
                String pageContent = AssetsUtils.getStringFromRawFile(context, StringResources.error);
                pageContent = pageContent.replace("%msgtitle%", msgTitle);
                pageContent = pageContent.replace("%msgvalue1%", msgvalue1);
                pageContent = pageContent.replace("%msgvalue2%", msgvalue2);
                webView.loadDataWithBaseURL(failingUrl, pageContent,
                        "text/html", "UTF-8", failingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String msgTitle = context.getString(StringIds.error_page_title_no_network);
                String msgvalue1 = "-" + context.getString(StringIds.error_page_massage_you_can_try) + "-";
                String msgvalue2 = context.getString(StringIds.error_page_massage_turn_off_airplane);
                String msgvalue3 = context.getString(StringIds.error_page_massage_check_signal);
                String msgvalue4 = context.getString(StringIds.error_page_massage_check_connection);
                // Joins the three hints into one block, e.g. " - A<br/> - B<br/> - C", for the
                // single %msgvalue2% placeholder of the offline template.
                msgvalue2 = " - " + msgvalue2 + "<br/> - " + msgvalue3 + "<br/> - " + msgvalue4;
                String pageContent = AssetsUtils.getStringFromRawFile(context, StringResources.error_offline);
                pageContent = pageContent.replace("%msgtitle%", msgTitle);
                pageContent = pageContent.replace("%msgvalue1%", msgvalue1);
                pageContent = pageContent.replace("%msgvalue2%", msgvalue2);
                webView.loadDataWithBaseURL(failingUrl, pageContent,
                        "text/html", "UTF-8", failingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
