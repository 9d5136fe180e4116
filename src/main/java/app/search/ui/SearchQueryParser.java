/*
 * Pulls the typed query back out of a search-results URL. A site substring chooses the parameter
 * name (q, p or text); the text after its first occurrence, cut at the next &, is URL-decoded as
 * UTF-8. Empty input, an unrecognized site or a URL without the parameter comes back unchanged.
 */
package app.search.ui;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SearchQueryParser {


    public static String extractQuery(String uri) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(uri)) {
            // 提取keyword
            String queryFlag = null;
            if (uri.contains("google.com/search") ||
                    uri.contains("bing.com/search") ||
                    uri.contains("mobilesearchers.com") ||
                    uri.contains("newsearchers.com") ||
                    uri.contains("search.start.fyi") ||
                    uri.contains("privado.com")) {
                queryFlag = "q=";
            } else if (uri.contains("search.yahoo.com/search")) {
                queryFlag = "p=";
            } else if (uri.contains("yandex.ru/search")) {
                queryFlag = "text=";
            }
            if (!TextUtils.isEmpty(queryFlag)) {
                int startIndex = uri.indexOf(queryFlag);
                if (startIndex > -1) {
                    uri = uri.substring(startIndex + queryFlag.length());
                    int endIndex = uri.indexOf('&');
                    if (endIndex > -1) {
                        uri = uri.substring(0, endIndex);
                    }
                    uri = URLDecoder.decode(uri, "UTF-8");
                }
            }
        }
        return uri;
    }

}
