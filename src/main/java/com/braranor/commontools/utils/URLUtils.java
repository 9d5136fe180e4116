package com.braranor.commontools.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * URL checks and parts of host names.
 */
public class URLUtils {
    private static final String[] SCHEMES = {"http:", "https:", "file:", "about:", "content:", "data:", "javascript:"};
    private static final Set<String> SECOND_LEVEL = new HashSet<>(Arrays.asList("co", "com", "net", "org", "gov", "edu", "ac"));
    private static final Set<String> ERROR_TITLES = new HashSet<>(Arrays.asList(
            "webpage not available", "web page not available", "找不到网页", "网页无法打开"));

    /**
     * True for a URL with a web/file/about/content/data/javascript scheme, or a bare address such
     * as "example.com/page" that a browser would open.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String s = url.trim();
        String lower = s.toLowerCase(Locale.ROOT);
        for (String scheme : SCHEMES) {
            if (lower.startsWith(scheme)) {
                return !s.contains(" ") && (URLUtil.isValidUrl(s) || !lower.startsWith("http"));
            }
        }
        return Patterns.WEB_URL.matcher(s).matches();
    }

    /**
     * Puts "http://" in front of an address that has no scheme.
     */
    public static String addUrlHeader(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String s = url.trim();
        String lower = s.toLowerCase(Locale.ROOT);
        for (String scheme : SCHEMES) {
            if (lower.startsWith(scheme)) {
                return s;
            }
        }
        return lower.contains("://") ? s : "http://" + s;
    }

    public static boolean isHttpOrHttpsUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * The registrable domain of a URL ("https://m.news.example.co.uk/a" gives "example.co.uk"),
     * the host itself for an IP address, "" when there is no host.
     */
    public static String getTopMain(String url) {
        String host = getHost(url);
        if (host.isEmpty() || Patterns.IP_ADDRESS.matcher(host).matches()) {
            return host;
        }
        String[] labels = host.split("\\.");
        int n = labels.length;
        if (n <= 2) {
            return host;
        }
        int keep = labels[n - 1].length() == 2 && SECOND_LEVEL.contains(labels[n - 2]) ? 3 : 2;
        return TextUtils.join(".", Arrays.copyOfRange(labels, n - keep, n));
    }

    /**
     * Same as getTopMain; used as the key of a site's icon.
     */
    public static String getTopDomainName(String url) {
        return getTopMain(url);
    }

    /**
     * True for the titles WebView gives its own error pages.
     */
    public static boolean isInternalErrorTitle(String title) {
        return title != null && ERROR_TITLES.contains(title.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * The first character of a title, upper-cased; "" for an empty title.
     */
    public static String getTitleFirstChar(String title) {
        if (title == null || title.trim().isEmpty()) {
            return "";
        }
        String t = title.trim();
        return t.substring(0, Character.charCount(t.codePointAt(0))).toUpperCase(Locale.getDefault());
    }

    /**
     * The first character of the site name in a URL ("https://www.example.com" gives "E").
     */
    public static String getDomainFirstChar(String url) {
        return getTitleFirstChar(getTopMain(url));
    }

    private static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(addUrlHeader(url)).getHost();
        if (host == null) {
            return "";
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
