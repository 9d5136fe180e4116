/*
 * Builds string-to-string parameter maps for several kinds of requests: translation, device and
 * app info, a package list, a wiki search and a JSON sync. Each method returns a new HashMap. Null
 * values are stored as they come, since HashMap accepts them. Only String2Map reads app state,
 * taking default languages from the DataProvider singleton's translation settings.
 */
package com.braranor.browser.dataprovider.utils;

import android.text.TextUtils;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class ConversionUtils {
    /**
     * A null or empty from or to is replaced by the primary or destination language from
     * translation settings. For example, ("hello", "", "fr") gives text=hello, from=the primary
     * language, to=fr.
     */
    public static Map<String, String> String2Map(String text, String from, String to) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("text", text);
        if (!TextUtils.isEmpty(from)) {
            map.put("from", from);
        } else {
            map.put("from", DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary());
        }
        if (!TextUtils.isEmpty(to)) {
            map.put("to", to);
        } else {
            map.put("to", DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination());
        }
        return map;
    }

    /**
     * Unlike String2Map, an empty or null to is passed through unchanged, with no fallback.
     */
    public static Map<String, String> Text2Map(String text, String from, String to) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("text", text);
        // the source language is always detected automatically
        map.put("from", "auto");
        map.put("to", to);
        return map;
    }

    /**
     * bean must not be null; getters that return null put null values into the map.
     */
    public static Map<String, String> bean2Map(RequestParams bean) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("location", bean.getLocation());
        String lang = bean.getLang();
        // Every '#' is removed from lang, so "zh#Hans" becomes "zhHans"; a null lang stays null.
        map.put("lang", (lang == null ? null : lang.replaceAll("#", "")));
        map.put("packageId", bean.getPackageId());
        map.put("cid", bean.getCid());
        map.put("operator", bean.getOperator());
        map.put("version", bean.getVersion());
        map.put("device", bean.getDevice());
        map.put("imsi", bean.getImsi());
        map.put("mid", bean.getMid());
        return map;
    }

    /**
     * Only country, language, package id and version vary; app_id, limit 10 and offset 0 are
     * fixed, so this always asks for the first ten entries.
     */
    public static Map<String, String> wrapper2Map(String country, String lang, String packageId, String
            version) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("country", country);
        map.put("language", lang);
        map.put("package_id", packageId);
        map.put("app_id", "YOUR_APP_ID");
        map.put("limit", "10");
        map.put("offset", "0");
        map.put("version", version);
        return map;
    }

    /**
     * These are MediaWiki search API parameters: a full-text search for the query, page info
     * including URLs, JSON output, and origin set to * for an anonymous cross-origin call.
     */
    public static Map<String, String> wiki2Map(String query) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("action", "query");
        map.put("list", "search");
        map.put("srsearch", query);
        map.put("prop", "info");
        map.put("inprop", "url");
        map.put("format", "json");
        map.put("origin", "*");
        return map;
    }

    /**
     * The JSON payload goes in as given, next to an empty app_id and debug set to true.
     */
    public static Map<String, String> syncQuestMap(String json) {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("app_id", "");
        map.put("debug", "true");
        map.put("json", json);
        return map;
    }

}
