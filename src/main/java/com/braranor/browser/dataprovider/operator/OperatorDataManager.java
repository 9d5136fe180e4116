/*
 * Loads the operator configuration on a background thread and exposes parts of it through getters.
 * A flag in the sume_global preferences marks whether this is the first launch. On the first
 * launch the config comes from a serialized object file, a stored JSON string or an asset named
 * after the operator. Observer callbacks then push the start page, home page and search engine
 * defaults, and the flag is set afterwards. Later launches prefer the server JSON, fall back to
 * the same file path, and also parse the start page and default engine JSON. The getters return
 * null until the task started by initOperatorConfig has filled the fields.
 */
package com.braranor.browser.dataprovider.operator;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.operator.bean.HomePageBean;
import com.braranor.browser.dataprovider.operator.bean.NewWindowPageBean;
import com.braranor.browser.dataprovider.operator.bean.OperatorConfigBean;
import com.braranor.browser.dataprovider.operator.bean.SearchEngineBean;
import com.braranor.browser.dataprovider.operator.bean.StartMainPageBean;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.identity.Identity;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.AssetsUtils;
import com.braranor.commontools.utils.FileUtils;
import com.braranor.commontools.utils.URLUtils;

public class OperatorDataManager {
    public final static String OPERATOR_CONFIG_JSON = "operator_config_json";
    public final static String OPERATOR_CONFIG_JSON_NEW = "operator_config_json_new";
    public final static String START_MAIN_JSON = "start_main_json";
    public static final String OPERATOR_CONFIG = "operator_config";
    public final static String ORIGINAL_DEFAULT_HOMEPAGE_URL = "original_default_homepage_url";
    public final static String ORIGINAL_RESTORE_DEFAULT_SEARCH_ENGINE = "original_restore_default_search_engine";
    public final static String DEFAULT_OPERATOR = "ume";
    private Context mContext;
    /**
     * Lazily created singleton. The Context of the first caller is the one kept, and contexts
     * passed later are ignored.
     */
    private static OperatorDataManager mOperatorDataManager;
    private OperatorConfigBean mOperatorConfigBean;
    private SearchEngineBean mSearchEngineBean;
    private StartMainPageBean mStartMainPageBean;

    /**
     * Preference key for the flag that separates the first launch from later ones.
     */
    private static final String START_APP_NORMAL = "start_app_normal_0109";

    public OperatorDataManager(Context context){
        mContext = context;
    }

    public static OperatorDataManager getInstance(Context context){
        if(mOperatorDataManager == null){
            synchronized(OperatorDataManager.class){
                if(mOperatorDataManager == null){
                    mOperatorDataManager = new OperatorDataManager(context);
                }
            }
        }

        return mOperatorDataManager;
    }

    private String getLocalOperatorConfig() {
        SharedPreferences prefs = mContext.getSharedPreferences("sume_global", Context.MODE_PRIVATE);
        return prefs.getString(OPERATOR_CONFIG_JSON, null);
    }

    private String getServerOperatorConfig() {
        SharedPreferences prefs = mContext.getSharedPreferences("sume_global", Context.MODE_PRIVATE);
        return prefs.getString(OPERATOR_CONFIG_JSON_NEW, null);
    }

    private String getStartMainPage(){
        SharedPreferences prefs = mContext.getSharedPreferences("sume_global", Context.MODE_PRIVATE);
        return prefs.getString(START_MAIN_JSON, null);
    }

    private String getDefaultSearchEngine() {
        return DataProvider.getInstance().getSearchEngineProvider().getDefaultSearchEngine().getSearch_engine_name();
    }

    /**
     * A null or empty operator name falls back to DEFAULT_OPERATOR, which selects the asset
     * operator_config/ume.json when no saved config exists. onInitDataAfter runs only if nothing
     * above threw. Any exception is logged and ends the method.
     */
    private void getOperatorConfig(String operatorName, OperatorChangeObserver changeObserver){

        String operator = operatorName;
        if(TextUtils.isEmpty(operatorName)){
            operator = OperatorDataManager.DEFAULT_OPERATOR;
        }
        try {
            // The flag is saved only after readOperatorFromFile returns, so the first-launch
            // checks inside that method still see a first launch.
            if(!isStartAppNormal()) { // 第一次开启
                readOperatorFromFile(operator, changeObserver);
                saveStartAppNormal(true);
            }else{

                String serverConf = getServerOperatorConfig();
                if(!TextUtils.isEmpty(serverConf)){
                    // On later launches the server JSON wins. Every callback inside
                    // readOperatorFromFile is gated on the first-launch flag, so the fallback in
                    // the else branch only loads the bean.
                    mOperatorConfigBean = JSON.parseObject(serverConf, OperatorConfigBean.class);
                }else{
                    readOperatorFromFile(operator, changeObserver);
                }
                String startPage = getStartMainPage();
                if(!TextUtils.isEmpty(startPage)){
                    mStartMainPageBean = JSON.parseObject(startPage, StartMainPageBean.class);
                }
                String defEngine = DataProvider.getInstance().getSearchEngineProvider().getDefaultEngineJson();
                // If this parse throws, the catch below skips onInitDataAfter.
                mSearchEngineBean = JSON.parseObject(defEngine, SearchEngineBean.class);
            }

            if(changeObserver != null) changeObserver.onInitDataAfter(operator);
        } catch (Exception e) {
            UmeLogger.i("getOperatorConfig error = %s", e.getMessage());
        }
    }

    private void readOperatorFromFile(String operator, OperatorChangeObserver changeObserver) {
        try {
            // Sources are tried in order: a serialized OperatorConfigBean in the file, then the
            // stored operator JSON, then the asset. For example, operator "ume" reads
            // operator_config/ume.json.
            Object ob = FileUtils.readObject(mContext, OperatorDataManager.OPERATOR_CONFIG);
            if(ob == null || !(ob instanceof OperatorConfigBean)) {
                String localConf = getLocalOperatorConfig();
                if (TextUtils.isEmpty(localConf)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("operator_config/").append(operator).append(".json");
                    localConf = AssetsUtils.getStringFromAssetsFile(mContext, sb.toString());
                }

                mOperatorConfigBean = JSON.parseObject(localConf, OperatorConfigBean.class);
            }else{
                mOperatorConfigBean = (OperatorConfigBean)ob;
                // A deserialized bean without a new-window page gets one built from its home
                // page's URL and type, or an empty one when there is no home page. That keeps
                // getNewWindowPage non-null below for this source.
                if(mOperatorConfigBean.getNewWindowPage() == null){
                    NewWindowPageBean newWindowPageBean = new NewWindowPageBean();
                    HomePageBean homePage = mOperatorConfigBean.getHomePage();
                    if(homePage != null){
                        newWindowPageBean.setUrl(homePage.getUrl());
                        newWindowPageBean.setType(homePage.getType());
                    }
                    mOperatorConfigBean.setNewWindowPage(newWindowPageBean);

                }
            }

            // The start page and home page callbacks run only when this Identity check is false.
            // The engine callback further down sits outside this check.
            if(!Identity.getInstance(mContext).isZTEInternationalCover()) {
                String startUrl = getStartPageUrl();

                boolean isValidUrl = URLUtils.isValidUrl(startUrl);
                startUrl = isValidUrl ? URLUtils.addUrlHeader(startUrl) : startUrl;
                // A start URL of at most two characters counts as unset. For example, the empty
                // default from getStartPageUrl has length 0, so on the first launch the config's
                // home page URL is sent to onStartUrlChange.
                int length = startUrl.length();

                if (length <= 2 && changeObserver != null && !isStartAppNormal()) {

                    if (mOperatorConfigBean != null) {
                        HomePageBean homePage = mOperatorConfigBean.getHomePage();
                        changeObserver.onStartUrlChange(homePage != null ? homePage.getUrl() : null);
                    }
                }

                // On the first launch the new-window URL, which may be null, is both reported and
                // saved as the default home page through MainPagerProvider.
                if (changeObserver != null && mOperatorConfigBean != null && !isStartAppNormal()) {

                    NewWindowPageBean newWindowPageBean = mOperatorConfigBean.getNewWindowPage();
                    String newWindowUrl = newWindowPageBean != null ? newWindowPageBean.getUrl() : null;
                    changeObserver.onHomePageChange(newWindowUrl);
                    saveHomePageUrl(newWindowUrl);
                }
            }

            if(changeObserver != null && mOperatorConfigBean != null && mOperatorConfigBean.getSearchEngine() != null){
                String name = mOperatorConfigBean.getSearchEngine().getName();
                // defUrl holds the name of the current default engine. The callback fires only on
                // the first launch, and only when the config names a non-empty engine that differs
                // from it.
                String defUrl = getDefaultSearchEngine();

                if(!TextUtils.isEmpty(name) && !name.equals(defUrl) && !isStartAppNormal()){
                    changeObserver.onEngineNameChange(name);
                }
            }
        } catch (Exception e) {
            UmeLogger.i("readOpFromFile error=%s", e.getMessage());
        }
    }

    private void saveHomePageUrl(String url) {
        DataProvider.getInstance().getMainPagerProvider().setDefaultHomePageUrl(url);
    }

    /**
     * The load is queued on the thread pool and this returns at once, so observer callbacks arrive
     * on a pool thread. The user group is then passed to analytics with the given context, even
     * when loading logged an error, since getOperatorConfig catches its own exceptions.
     */
    public void initOperatorConfig(final String operator
            , final OperatorChangeObserver operatorChangeObserver, final Context context){

        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                getOperatorConfig(operator, operatorChangeObserver);

                int userGroup = DataProvider.getInstance().getAppSettings().getUserGroup();

                UmeAnalytics.initUserProperty(context, userGroup);
            }
        });
    }

    private void saveStartAppNormal(boolean normal){
        SharedPreferences prefs = mContext.getSharedPreferences("sume_global", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(START_APP_NORMAL, normal).apply();
    }

    private boolean isStartAppNormal(){
        SharedPreferences prefs = mContext.getSharedPreferences("sume_global", Context.MODE_PRIVATE);
        // The default of false is what sends a fresh install down the first-launch path.
        return prefs.getBoolean(START_APP_NORMAL, false);
    }

    private String getStartPageUrl() {
        // Reads the separate webconfig preferences file and returns an empty string when no
        // startup URL is stored.
        SharedPreferences prefs = mContext.getSharedPreferences("webconfig", Context.MODE_PRIVATE);
        return prefs.getString("startup_url", "");
    }

    public OperatorConfigBean.SiteBean getOperWebsite(){
        if(mOperatorConfigBean == null) return null;
        return mOperatorConfigBean.getSite();
    }

    public OperatorConfigBean.BookMarksBean getOperBookmarks(){
        if(mOperatorConfigBean == null) return null;
        return mOperatorConfigBean.getBookMarks();
    }

    public OperatorConfigBean.SettingsBean getOperSettings(){
        if(mOperatorConfigBean == null) return null;
        return mOperatorConfigBean.getSettings();
    }

    public SearchEngineBean getOperDefEngine(){
        // The default engine JSON parsed on later launches takes precedence. The engine from the
        // operator config is used only while that field is unset, as after a first launch.
        if(mSearchEngineBean != null) return mSearchEngineBean;
        if(mOperatorConfigBean == null) return null;
        return mOperatorConfigBean.getSearchEngine();
    }
}
