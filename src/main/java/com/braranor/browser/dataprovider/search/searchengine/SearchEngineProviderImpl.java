/*
 * Keeps the search engines loaded from the app database in memory, and stores two engine names,
 * the current one and the default one, in a private preferences file. Lookups of the current or
 * default engine match names exactly against the cached list. When the stored name is missing or
 * unmatched, they fall back to another engine and write that fallback back, so reads can cause
 * writes. Setting the default always sets the current engine too. Search and suggestion URLs are
 * built by filling placeholder tokens in the chosen engine's templates, and updateSearchEngine
 * swaps the cached list for a model's engines and saves them to the database.
 */
package com.braranor.browser.dataprovider.search.searchengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ConfigCenter;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.dataprovider.config.model.SearchEngineModel;
import com.braranor.browser.dataprovider.database.AppDatabaseService;
import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.browser.dataprovider.operator.bean.SearchEngineBean;
import com.braranor.commontools.utils.PhoneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchEngineProviderImpl implements ISearchEngineProvider {

    /**
     * Preference key for the name of the engine in use, written by setCurrentEngine and by the
     * fallback paths of the getters.
     */
    public static final String CODE_CURRENT_SEARCH_ENGINE = "current_search_engine";

    /**
     * Key for the raw JSON passed to setDefaultEngineJson; it is stored only after the JSON parses
     * into a non-null bean.
     */
    public static final String CODE_DEFAULT_ENGINE_JSON = "default_engine_json";

    /**
     * Key for the default engine's name; setDefaultSearchEngine writes it and
     * getTransferDefaultEngine reads it without any fallback.
     */
    public static final String CODE_DEFAULT_SEARCH_ENGINE = "default_search_engine";

    private static final String DEFAULT_SEARCH_ENGINE_INDEX = "default_search_engine_index";

    private static final String SEARCH_ENGINE_FILE_NAME = "search_engine";

    private Context mContext;

    /**
     * Cached engines, filled from the database at construction and replaced only by
     * updateSearchEngine; it may be null, so the lookups check for null before iterating.
     */
    private List<SearchEngine> mSearchEngines;

    private final SharedPreferences mPrefs;

    /**
     * One editor shared by all setters; each put is followed by apply(), which commits in memory
     * at once and queues the disk write.
     */
    private final SharedPreferences.Editor mEditor;

    public SearchEngineProviderImpl(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(SEARCH_ENGINE_FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // The engine list is read once here; updateSearchEngine is the only other place that
        // replaces it.
        mSearchEngines = DataProvider.getInstance().getAppDatabase().getAllSearchEngines();
    }

    /**
     * True only when the cached list is non-null and holds at least one engine.
     */
    private boolean isValid(){
        return !(mSearchEngines == null ||
                mSearchEngines.isEmpty());
    }

    @Override
    public List<SearchEngine> getAllSearchEngine() {
        return mSearchEngines;
    }

    @Override
    public List<String> getAllSearchEngineName() {
        List<String> ret = new ArrayList<String>();
        // A null cache yields an empty list rather than null.
        if (mSearchEngines == null) return ret;
        for(SearchEngine se:mSearchEngines){
            ret.add(se.getSearch_engine_name());
        }
        return ret;
    }

    @Override
    public SearchEngine getCurrentEngine() {
        String current = mPrefs.getString(CODE_CURRENT_SEARCH_ENGINE, null);
        SearchEngine ret = null;
        if (!TextUtils.isEmpty(current) && mSearchEngines != null) {
            // The loop does not break, so if several engines share the name, the last one wins.
            for(SearchEngine se:mSearchEngines){
                if(current.equals(se.getSearch_engine_name())){
                    ret = se;
                }
            }
        }
        // An unset, empty or unmatched name falls back to the default engine, and the current key
        // is rewritten with its name, or with an empty string when there are no engines at all.
        if (ret == null) {
            ret = getDefaultSearchEngine();
            setCurrentEngine(ret != null ? ret.getSearch_engine_name() : "");
        }

        return ret;
    }

    @Override
    public SearchEngine getCurrentEngineTemporary() {
        String engineName;
        // One-shot override: a non-empty ConfigCenter.searchTemporary is used once and then
        // cleared, so the next call reads the stored current engine again.
        if (!TextUtils.isEmpty(ConfigCenter.searchTemporary)) {
            engineName = ConfigCenter.searchTemporary;
            ConfigCenter.searchTemporary = "";
        } else {
            engineName = mPrefs.getString(CODE_CURRENT_SEARCH_ENGINE, null);
        }

        SearchEngine ret = null;
        if (!TextUtils.isEmpty(engineName) && mSearchEngines != null) {
            for(SearchEngine se:mSearchEngines){
                if(engineName.equals(se.getSearch_engine_name())){
                    ret = se;
                }
            }
        }
        // If neither the override nor the stored name matches, the default engine is stored as
        // current, replacing the saved current name.
        if (ret == null) {
            ret = getDefaultSearchEngine();
            setCurrentEngine(ret != null ? ret.getSearch_engine_name() : "");
        }

        return ret;
    }

    @Override
    public String getDefaultEngineJson() {
        return mPrefs.getString(CODE_DEFAULT_ENGINE_JSON,"");
    }

    @Override
    public SearchEngine getDefaultSearchEngine() {
        String current = mPrefs.getString(CODE_DEFAULT_SEARCH_ENGINE, null);
        SearchEngine ret = null;
        if (!TextUtils.isEmpty(current) && mSearchEngines != null) {
            for(SearchEngine se:mSearchEngines){
                if(current.equals(se.getSearch_engine_name())){
                    ret = se;
                }
            }
        }
        if (ret == null) {
            // stored default engine not in engines, use the first one.
            if (mSearchEngines == null || mSearchEngines.isEmpty()) {
                // With no engines, null is returned and nothing is written.
                return ret;
            }
            // The first engine is saved as the default, and setDefaultSearchEngine also makes it
            // the current engine.
            ret = mSearchEngines.get(0);
            setDefaultSearchEngine(ret.getSearch_engine_name());
        }
        return ret;
    }

    /*
  * Get engine  engineName
  * return null if not found
  */
    @Override
    public SearchEngine getSearchEngineByName(String engineName){
        if (TextUtils.isEmpty(engineName) || !isValid()) {
            return null;
        }

        for(SearchEngine se:mSearchEngines){
            if(engineName.equals(se.getSearch_engine_name())){
                return se;
            }
        }
        return null;
    }

    @Override
    public int getSearchEngineIndex(String engineName) {
        // Index 0 is returned for an empty name, an empty list or no match, so a miss looks the
        // same as the first engine. For example, engines [A, B] with name "b" give 1, because this
        // match ignores case, unlike getSearchEngineByName.
        int ret = 0;
        if (TextUtils.isEmpty(engineName) || !isValid()) {
            return ret;
        }

        for (int i = 0, count = mSearchEngines.size(); i < count; i++) {
            if (engineName.equalsIgnoreCase(mSearchEngines.get(i).getSearch_engine_name())) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    @Override
    public String getSearchUrl(String engineName, String keyword) {
        SearchEngine  engine = getSearchEngineByName(engineName);
        if (engine == null){
            return null;
        }
        // An engine whose template is null or empty gives null, just as an unknown name does.
        final String url = engine.getSearch_uri();
        if(!TextUtils.isEmpty(url)) {
           // Tokens are replaced literally and the keyword is inserted exactly as passed in. For
           // example, "...?q={searchTerms}&ie={inputEncoding}" with keyword cats becomes
           // "...?q=cats&ie=UTF-8", and {user_id} is always emptied.
           return url.replace("{searchTerms}", keyword)
                   .replace("{inputEncoding}", "UTF-8")
                   .replace("{mkt}", PhoneInfo.getInstance(mContext).getLanguage())
                   .replace("{device}", Build.MODEL + " " + Build.VERSION.RELEASE)
                   .replace("{country}", PhoneInfo.getInstance(mContext).getCountry(mContext))
                   .replace("{user_id}","");
        }
        return null;
    }

    @Override
    public String getSuggestUrl(String keyword) {
        String country = PhoneInfo.getInstance(mContext).getCountry(mContext);
        // Language is the default locale's string form, such as en_US, whereas getSearchUrl takes
        // {mkt} from PhoneInfo.
        String language = Locale.getDefault().toString();
        // Going through getCurrentEngine means this call can also save a fallback engine as
        // current.
        SearchEngine engine = getCurrentEngine();
        if (engine == null) {
            return null;
        }
        // The suggest template passes through ApiHost.of before its tokens are filled.
        String url = ApiHost.of(engine.getSuggest_uri());
        return url.replace("{searchTerms}", keyword)
                .replace("{country}", country)
                .replace("{language}", language);
    }

    @Override
    public String getTransferDefaultEngine() {
        // Returns the stored default name as it is, or null if it was never set, without the
        // fallback that getDefaultSearchEngine applies.
        return mPrefs.getString(CODE_DEFAULT_SEARCH_ENGINE,null);
    }

    @Override
    public void setCurrentEngine(String search_engine_name) {
        mEditor.putString(CODE_CURRENT_SEARCH_ENGINE, search_engine_name).apply();
    }

    @Override
    public void setDefaultEngineJson(String engineJson) {
        if(TextUtils.isEmpty(engineJson)){
            return;
        }

        // Input that fails to parse, or parses to null, leaves both keys unchanged. Otherwise only
        // the bean's name is used, and the JSON is saved after the default is set.
        try{
            SearchEngineBean bean = JSON.parseObject(engineJson, SearchEngineBean.class);
            if(bean == null){
                return;
            }

            setDefaultSearchEngine(bean.getName());
            mEditor.putString(CODE_DEFAULT_ENGINE_JSON, engineJson).apply();
        }catch (Exception e){
        }
    }

    @Override
    public void setDefaultSearchEngine(String search_engine_name) {
        // Writing the default also overwrites the current engine, so choosing a default replaces
        // any different current choice.
        mEditor.putString(CODE_DEFAULT_SEARCH_ENGINE, search_engine_name).apply();
        setCurrentEngine(search_engine_name);
    }

    @Override
    public void updateSearchEngine(SearchEngineModel model) {
        if(model == null) {
            return;
        }

        try {
            AppDatabaseService appdabase = DataProvider.getInstance().getAppDatabase();
            if(appdabase == null){
                return;
            }

            // Nothing changes if the database service is null. Otherwise the cache is replaced
            // before the emptiness check, so a model with no engines clears the in-memory list
            // while the database is left as it was. Any exception is swallowed.
            mSearchEngines = model.getEngines();
            if(mSearchEngines!= null && !mSearchEngines.isEmpty()){
                appdabase.insertSearchEngines(mSearchEngines);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getVersion() {
        return -1;
    }
}
