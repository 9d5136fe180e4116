package adblock;

import android.content.Context;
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

public class AdBlockManager {
    public static AdBlockManager instance;
    public String adBlockDir;
    public final HashMap<String, String> cssRules = new HashMap<>();
    public Context context;

    public static AdBlockManager getInstance() {
        if (instance == null) {
            instance = new AdBlockManager();
        }
        return instance;
    }

    private void reloadRules() {
        HashMap<String, String> tmp = readRulesFile();
        if (!tmp.isEmpty()) {
            synchronized (cssRules) {
                cssRules.clear();
                cssRules.putAll(tmp);
                tmp.clear();
            }
        }
    }

    public final void ensureDirectory() {
        adBlockDir = context.getDir("update", Context.MODE_PRIVATE) + "/adblock/";
        try {
            File dir = new File(adBlockDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception ignore) {
        }
    }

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
                        .append(value)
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

    public final HashMap<String, String> readRulesFile() {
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
            while (!TextUtils.isEmpty((line = br.readLine()))) {
                if (line.length() <= 2) {
                    continue;
                }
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
            StreamUtil.closeQuietly(isr);
            StreamUtil.closeQuietly(br);
            StreamUtil.closeQuietly(fis);
        }
        return result;
    }

    public void applyAdBlock(WebViewApi webview, String urlStr) {
        String host = URLUtils.getTopMain(urlStr);
        String add = buildCssScript(host);
        if (!TextUtils.isEmpty(add)) {
            webview.runJavascript(add, true);
        }
    }

    public final void loadRulesAsync() {
        ThreadPoolManager.getInstance().executor(() -> reloadRules());
    }

}
