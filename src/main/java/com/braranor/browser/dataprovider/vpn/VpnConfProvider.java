/*
 * Stores the incognito search engine settings and several feature switches in the private
 * SharedPreferences file vpn_config. setVpnConfig copies a server VpnConfModel into these
 * preferences field by field. Each engine string getter goes through stored(), which returns the
 * saved value or, when none is saved, reads that field from the assets file
 * vpn_browser_config.json and saves it, so the first read seeds preferences. Boolean getters use
 * fixed defaults instead of the assets file. getCurrentSearchBean assembles a SearchEngine from
 * the string getters.
 */
package com.braranor.browser.dataprovider.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.dataprovider.config.model.VpnConfModel;
import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.commontools.utils.AssetsUtils;

/**
 * <p>
 * 无痕模式程序引擎服务端配置
 * </p>
 */

public class VpnConfProvider implements IVpnConfProvider {
    private static final String VPN_CONFIG_FILE = "vpn_config";
    private static final String VPN_TELL_JOKE_SWITCH = "vpn_tell_joke_switch";
    private static final String VPN_OPERATOR_PATH_TOGGLE = "vpn_operator_path_toggle";
    private static final String VPN_TELL_JOKE_TOGGLE = "vpn_tell_joke_toggle";

    /**
     * Two engine switches: the server one is written by setVpnConfig; the current one is read with
     * the server value as its default.
     */
    private static final String VPN_SEARCH_ENGINE_SWITCH_SERVER = "vpn_search_engine_switch_server";
    private static final String VPN_SEARCH_ENGINE_SWITCH_CURRENT = "vpn_search_engine_switch_current";

    private static final String VPN_SEARCH_ENGINE_NAME = "vpn_search_engine_name";
    private static final String VPN_SEARCH_ENGINE_SUGGEST_URL = "vpn_search_engine_suggest_url";
    private static final String VPN_SEARCH_ENGINE_FAVICON = "vpn_search_engine_favicon";
    private static final String VPN_SEARCH_ENGINE_ENCODING = "vpn_search_engine_encoding";
    private static final String VPN_SEARCH_ENGINE_URL = "vpn_search_engine_url";
    private static final String VPN_SEARCH_ENGINE_DOMAIN = "vpn_search_engine_domain";
    private static final String VPN_SEARCH_ENGINE_SHOW = "vpn_search_engine_show";


    private Context mContext;
    private final SharedPreferences mPrefs;
    /**
     * One editor is shared by every setter; each setter applies its own change.
     */
    private final SharedPreferences.Editor mEditor;

    public VpnConfProvider(Context context) {
        // The application context is kept for reading assets, so any Activity passed in is not
        // retained; the preferences come from the passed context, which resolves the same named
        // file.
        this.mContext = context.getApplicationContext();
        mPrefs = context.getSharedPreferences(VPN_CONFIG_FILE, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    @Override
    public SearchEngine getCurrentSearchBean() {
        // Each unset field costs one read and parse of the assets file, so with nothing saved this
        // builds the bean from six separate parses.
        SearchEngine searchEngine = new SearchEngine();
        searchEngine.setSearch_engine_name(getVpnEngineName());
        searchEngine.setDomain(getVpnEngineDomain());
        searchEngine.setFavicon_uri(getVpnEngineFavicon());
        searchEngine.setSearch_uri(getVpnEngineUrl());
        searchEngine.setEncoding(getVpnEngineEncoding());
        searchEngine.setSuggest_uri(getVpnEngineSuggestUrl());
        return searchEngine;
    }

    @Override
    public void setVpnConfig(VpnConfModel model) {
        // A null model is ignored and every stored value stays as it was.
        if (model == null) {
            return;
        }
        // These three switches are written even when the engine bean below is null.
        setOperatorPathToggle(model.isOperator_path_toggle());
        setVpnTellJokeSwitch(model.isTell_joke_switch());
        setVpnTellJokeToggle(model.isTell_joke_toggle());
        // Without an engine bean the saved engine fields keep their old values, or still fall back
        // to assets.
        VpnConfModel.IncognitoEngineBean bean = model.getIncognito_engine();
        if (bean != null) {
            setVpnEngineName(bean.getSearch_engine_name());
            setVpnEngineDomain(bean.getDomain());
            setVpnEngineUrl(bean.getSearch_uri());
            setVpnEngineSuggestUrl(bean.getSuggest_uri());
            setVpnEngineFavicon(bean.getFavicon_uri());
            setVpnEngineEncoding(bean.getEncoding());
            // The model's switchX goes to the server switch and its toggle to the show flag; the
            // current switch is not changed here.
            setVpnEngineSwitch(bean.isSwitchX());
            setVpnEngineShow(bean.isToggle());
        }
    }

    /**
     * The saved value, or the assets value (saved on the way) while none is saved.
     */
    private String stored(String name) {
        // contains() is checked instead of relying on the default, so a saved empty string is
        // returned as "" and does not reach assets. Android treats putString with null as a
        // removal, so a null saved from the server brings back the assets fallback on the next
        // read.
        return mPrefs.contains(name) ? mPrefs.getString(name, "") : dealLocalJson(name);
    }

    /**
     * 从本地assets配置读取指定字段，写入配置后返回
     */
    private String dealLocalJson(String name) {
        try {
            String localJson = AssetsUtils.getStringFromAssetsFile(mContext, "vpn_browser_config.json");
            // A missing or empty assets file gives "" and saves nothing, so the next read tries
            // again.
            if (TextUtils.isEmpty(localJson)) {
                return "";
            }
            VpnConfModel vpnConfModel = JSON.parseObject(localJson, VpnConfModel.class);
            if (vpnConfModel == null) {
                return "";
            }
            VpnConfModel.IncognitoEngineBean bean = vpnConfModel.getIncognito_engine();
            if (bean == null) {
                return "";
            }
            // Matches on the preference key itself, so each getter's key picks the bean field with
            // the same meaning.
            if (VPN_SEARCH_ENGINE_NAME.equals(name)) {
                String data = bean.getSearch_engine_name();
                setVpnEngineName(data);
                return data;
            }
            if (VPN_SEARCH_ENGINE_URL.equals(name)) {
                String data = bean.getSearch_uri();
                setVpnEngineUrl(data);
                return data;
            }
            if (VPN_SEARCH_ENGINE_SUGGEST_URL.equals(name)) {
                String data = bean.getSuggest_uri();
                setVpnEngineSuggestUrl(data);
                return data;
            }
            if (VPN_SEARCH_ENGINE_DOMAIN.equals(name)) {
                String data = bean.getDomain();
                setVpnEngineDomain(data);
                return data;
            }
            if (VPN_SEARCH_ENGINE_FAVICON.equals(name)) {
                String data = bean.getFavicon_uri();
                setVpnEngineFavicon(data);
                return data;
            }
            if (VPN_SEARCH_ENGINE_ENCODING.equals(name)) {
                String data = bean.getEncoding();
                setVpnEngineEncoding(data);
                return data;
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getVpnEngineName() {
        return stored(VPN_SEARCH_ENGINE_NAME);
    }

    @Override
    public boolean getVpnEngineShow() {
        // Defaults to false, so the engine is hidden until a config sets it.
        return mPrefs.getBoolean(VPN_SEARCH_ENGINE_SHOW, false);
    }

    @Override
    public String getVpnEngineDomain() {
        return stored(VPN_SEARCH_ENGINE_DOMAIN);
    }

    @Override
    public String getVpnEngineUrl() {
        return stored(VPN_SEARCH_ENGINE_URL);
    }

    @Override
    public String getVpnEngineSuggestUrl() {
        return stored(VPN_SEARCH_ENGINE_SUGGEST_URL);
    }

    @Override
    public String getVpnEngineSuggestUrl(String query) {
        // The fallback to assets applies here as well.
        String url = stored(VPN_SEARCH_ENGINE_SUGGEST_URL);
        // Every {searchTerms} is replaced by the raw query with no encoding, and the result is
        // passed to ApiHost.of. For example, a template ending in q={searchTerms} with query cat
        // gives q=cat. A non-null query is needed when a template is stored, since replace throws
        // on null; an empty or null template is returned as is.
        if (!TextUtils.isEmpty(url))
            url = ApiHost.of(url.replace("{searchTerms}", query));
        return url;
    }

    @Override
    public String getVpnEngineFavicon() {
        return stored(VPN_SEARCH_ENGINE_FAVICON);
    }

    @Override
    public String getVpnEngineEncoding() {
        return stored(VPN_SEARCH_ENGINE_ENCODING);
    }

    @Override
    public boolean isOperatorPathToggle() {
        // Defaults to true when no config has set it.
        return mPrefs.getBoolean(VPN_OPERATOR_PATH_TOGGLE, true);
    }

    @Override
    public boolean getVpnEngineSwitchCurrent() {
        // Until a current value is saved it follows the server switch. For example, with the
        // server switch true and no current value this returns true; after
        // setVpnEngineSwitchCurrent(false) it returns false whatever the server says.
        return mPrefs.getBoolean(VPN_SEARCH_ENGINE_SWITCH_CURRENT, getVpnEngineSwitch());
    }

    @Override
    public boolean getVpnEngineSwitch() {
        // Defaults to false, so the current switch also reads false while neither is set.
        return mPrefs.getBoolean(VPN_SEARCH_ENGINE_SWITCH_SERVER, false);
    }

    
    @Override
    public boolean isVpnTellJokeSwitch() {
        // Both tell-joke flags default to true when unset.
        return mPrefs.getBoolean(VPN_TELL_JOKE_SWITCH, true);
    }

    @Override
    public boolean isVpnTellJokeToggle() {
        return mPrefs.getBoolean(VPN_TELL_JOKE_TOGGLE, true);
    }

    @Override
    public void setVpnEngineName(String name) {
        // Also called by dealLocalJson to save the value it read from assets.
        mEditor.putString(VPN_SEARCH_ENGINE_NAME, name).apply();
    }

    @Override
    public void setVpnEngineShow(boolean engineShow) {
        mEditor.putBoolean(VPN_SEARCH_ENGINE_SHOW, engineShow).apply();
    }

    @Override
    public void setVpnEngineDomain(String domain) {
        mEditor.putString(VPN_SEARCH_ENGINE_DOMAIN, domain).apply();
    }

    @Override
    public void setVpnEngineUrl(String url) {
        mEditor.putString(VPN_SEARCH_ENGINE_URL, url).apply();

    }

    @Override
    public void setVpnEngineSuggestUrl(String suggest) {
        mEditor.putString(VPN_SEARCH_ENGINE_SUGGEST_URL, suggest).apply();
    }

    @Override
    public void setVpnEngineFavicon(String favicon) {
        mEditor.putString(VPN_SEARCH_ENGINE_FAVICON, favicon).apply();
    }

    @Override
    public void setVpnEngineEncoding(String encoding) {
        mEditor.putString(VPN_SEARCH_ENGINE_ENCODING, encoding).apply();

    }

    @Override
    public void setOperatorPathToggle(boolean switchOperator) {
        mEditor.putBoolean(VPN_OPERATOR_PATH_TOGGLE, switchOperator).apply();
    }


    @Override
    public void setVpnTellJokeSwitch(boolean switchEngine) {
        mEditor.putBoolean(VPN_TELL_JOKE_SWITCH, switchEngine).apply();
    }

    @Override
    public void setVpnTellJokeToggle(boolean toggle) {
        mEditor.putBoolean(VPN_TELL_JOKE_TOGGLE, toggle).apply();
    }

    @Override
    public void setVpnEngineSwitch(boolean switchEngine) {
        mEditor.putBoolean(VPN_SEARCH_ENGINE_SWITCH_SERVER, switchEngine).apply();
    }

    @Override
    public void setVpnEngineSwitchCurrent(boolean switchEngine) {
        mEditor.putBoolean(VPN_SEARCH_ENGINE_SWITCH_CURRENT, switchEngine).apply();
    }
}
