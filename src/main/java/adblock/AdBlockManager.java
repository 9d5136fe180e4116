/*
 * Loads ad-block rules and applies them to pages in two ways: request hosts are checked against a
 * blocked-host set, and a script hides page elements using per-host CSS selectors. init must run
 * first: it stores the context, creates the rules directory and schedules reloadRules on a thread
 * pool, and readRulesFile needs both the context and adBlockDir. The rules come from a file in the
 * app's private "update" directory, or from a bundled raw resource when that file is absent. The
 * loading thread and the callers share blockedHosts and cssRules, and every access synchronizes on
 * that collection.
 */
package adblock;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.browser.core.StringResources;
import app.webview.api.WebViewApi;

import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.StreamUtil;
import com.braranor.commontools.utils.URLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;

import app.browser.settings.BrowserSettings;

public class AdBlockManager {
    /**
     * Created on the first getInstance call; init must still be called on it before any rules
     * load.
     */
    public static AdBlockManager instance;
    /**
     * Ends in "/adblock/", because readRulesFile appends the rules file name to it directly.
     */
    public String adBlockDir;
    /**
     * Maps a host, the text before "##" in a rule, to its CSS selectors joined by commas.
     */
    public final HashMap<String, String> cssRules = new HashMap<>();
    /** Hosts whose requests are not loaded: the rules' "||host^" lines. */
    public final HashSet<String> blockedHosts = new HashSet<>();
    public Context context;

    public static AdBlockManager getInstance() {
        if (instance == null) {
            instance = new AdBlockManager();
        }
        return instance;
    }

    /**
     * The new collections are built without a lock and then swapped in under each collection's own
     * lock, so a reader never sees a half-filled set.
     */
    private void reloadRules() {
        HashSet<String> hosts = new HashSet<>();
        HashMap<String, String> tmp = readRulesFile(hosts);
        synchronized (blockedHosts) {
            blockedHosts.clear();
            blockedHosts.addAll(hosts);
        }
        // Hosts are replaced even by an empty set, but the selectors only by a non-empty map, so
        // an empty or failed read keeps the previous selectors.
        if (!tmp.isEmpty()) {
            synchronized (cssRules) {
                cssRules.clear();
                cssRules.putAll(tmp);
                tmp.clear();
            }
        }
    }

    public final void ensureDirectory() {
        // Context.getDir creates the "update" directory if needed, and only the "adblock"
        // subdirectory is made below; any exception is dropped and adBlockDir stays set.
        adBlockDir = context.getDir("update", Context.MODE_PRIVATE) + "/adblock/";
        try {
            File dir = new File(adBlockDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns "" for an empty host or a host with no rule. Otherwise it returns a script that adds
     * a style element with id 'SUME_ADBLOCK_CSS' to head, creating head if there is none, unless
     * an element with that id already exists. For the selectors "div.ad,#top" the rule becomes
     * "div.ad,#top{display:none !important;}".
     */
    public final String buildCssScript(String host) {
        if (!TextUtils.isEmpty(host)) {
            String value = null;
            synchronized (cssRules) {
                value = cssRules.get(host);
            }
            if (value != null) {
                StringBuilder result = new StringBuilder();
                result.append(
                        "var addNewStyle = function(styleId, newStyle) {var styleElement =" +
                                " document.getElementById(styleId);if (!styleElement) {styleElement = document.createElement('style');")
                        .append("styleElement.type = 'text/css';styleElement.id = styleId;try {styleElement.appendChild(document.createTextNode(newStyle));}")
                        .append("catch (ex) {styleElement.styleSheet.cssText = newStyle;}var head =")
                        .append(" document.getElementsByTagName('head');if (!head || !head[0]) {var headElement = document.createElement('head');document.documentElement.insertBefore(headElement, ")
                        .append("document.body);head = document.getElementsByTagName('head');}if (head && head[0]) {head[0].appendChild(styleElement);}}};addNewStyle('SUME_ADBLOCK_CSS',")
                        .append(" '")
                        .append(value.replace("\\", "\\\\").replace("'", "\\'"))
                        .append("{display:none !important;}');");
                return result.toString();
            }
        }
        return "";
    }

    public void init(Context context) {
        this.context = context;
        ensureDirectory();
        loadRulesAsync();
    }

    /**
     * Fills the caller's hosts set as a second result. Lines of two characters or fewer are
     * skipped. Lines split on "##" into exactly two parts, with a second part not starting with
     * '$', add a selector to their key: "site.com##.ad" and then "site.com###top" give "site.com"
     * → ".ad,#top". An exception ends reading, and the entries parsed up to that point are
     * returned.
     */
    public final HashMap<String, String> readRulesFile(HashSet<String> hosts) {
        HashMap<String, String> result = new HashMap<String, String>();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            File file = new File(adBlockDir + "adcsscookierules.dat");
            if (file.exists() && file.isFile()) {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
            } else {
                isr = new InputStreamReader(context.getResources().openRawResource(
                        StringResources.adcsscookierules));
            }
            br = new BufferedReader(isr);
            String line = null;
            String key = null;
            String value = null;
            while ((line = br.readLine()) != null) {
                if (line.length() <= 2) {
                    continue;
                }
                // "||ads.site.com^" adds "ads.site.com".
                if (line.startsWith("||") && line.endsWith("^")) {
                    hosts.add(line.substring(2, line.length() - 1));
                    continue;
                }
                // A line holding "##" more than once splits into more than two parts and is
                // ignored.
                String[] parts = line.split("##");
                if (parts.length == 2 && parts[1].charAt(0) != '$') {
                    key = parts[0];
                    value = parts[1];
                    String old = result.get(key);
                    if (old == null) {
                        result.put(key, value);
                    } else {
                        result.put(key, old + "," + value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fis stays null when the raw resource is read, so only the readers are closed then.
            StreamUtil.closeQuietly(isr);
            StreamUtil.closeQuietly(br);
            StreamUtil.closeQuietly(fis);
        }
        return result;
    }

    /**
     * False while the settings object has not been created yet.
     */
    public static boolean isEnabled() {
        BrowserSettings settings = BrowserSettings.peekInstance();
        return settings != null && settings.isAdBlockEnabled();
    }

    /**
     * True when ad-block is on and the url's host, or a domain above it, is a blocked host; each
     * blocked request adds one to the "ad_block_count" the settings show.
     */
    public boolean shouldBlock(String url) {
        if (!isEnabled()) {
            return false;
        }
        // getHost is null for relative or hostless URLs, and those are never blocked.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Strips one leading label per pass until a match is found: "a.ads.site.com" tests itself,
        // then "ads.site.com", "site.com" and "com". A host with no dot left returns false.
        synchronized (blockedHosts) {
            while (!blockedHosts.contains(host)) {
                int dot = host.indexOf('.');
                if (dot < 0) {
                    return false;
                }
                host = host.substring(dot + 1);
            }
        }
        BrowserSettings settings = BrowserSettings.peekInstance();
        // Locking serializes the read, increment and write of the counter, so two blocked requests
        // at the same time count as two.
        synchronized (this) {
            settings.prefsEditor.putLong("ad_block_count", settings.getAdBlockCount() + 1).apply();
        }
        return true;
    }

    public void applyAdBlock(WebViewApi webview, String urlStr) {
        if (!isEnabled()) {
            return;
        }
        // Selectors are looked up by URLUtils.getTopMain's result, so cssRules keys only match in
        // that form.
        String host = URLUtils.getTopMain(urlStr);
        String add = buildCssScript(host);
        if (!TextUtils.isEmpty(add)) {
            webview.runJavascript(add, true);
        }
    }

    public final void loadRulesAsync() {
        // The file is read off the caller's thread, and shouldBlock finds no hosts until the first
        // load finishes.
        ThreadPoolManager.getInstance().executor(() -> reloadRules());
    }

}
