/*
 * Keeps the browser's server-driven configuration in step with a remote config service.
 * checkUpdate runs on a pool thread: it builds the shared request-parameter map, posts it for a
 * GlobalConfig holding one version number per feature, and passes that to updateServerData, which
 * refetches each feature whose server version exceeds the version kept in ServerSettings. It then
 * refreshes the ad CSS rules and translate script (downloaded files checked by MD5), the phrase
 * book, account tips and notification flags, and a home wrapper JSON fetched at most once a day.
 * Results go into DataProvider sub-providers or cache files on storage.
 */
package com.braranor.browser.dataprovider.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.tencent.mmkv.MMKV;
import com.braranor.browser.adview.model.AdSettingConfig;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.dataprovider.config.api.RestProxy;
import com.braranor.browser.dataprovider.config.api.wrapper.HomeWrapperProxy;
import com.braranor.browser.dataprovider.config.model.AccountTipsConfig;
import com.braranor.browser.dataprovider.config.model.AdblockModel;
import com.braranor.browser.dataprovider.config.model.BaseModel;
import com.braranor.browser.dataprovider.config.model.GameDomainModel;
import com.braranor.browser.dataprovider.config.model.GlobalConfig;
import com.braranor.browser.dataprovider.config.model.HomeBgModel;
import com.braranor.browser.dataprovider.config.model.NightModeModel;
import com.braranor.browser.dataprovider.config.model.RequestParams;
import com.braranor.browser.dataprovider.config.model.SearchEngineModel;
import com.braranor.browser.dataprovider.config.model.SettingModel;
import com.braranor.browser.dataprovider.config.model.SuggestionModel;
import com.braranor.browser.dataprovider.config.model.TranslationLanguageModel;
import com.braranor.browser.dataprovider.config.model.VersionModel;
import com.braranor.browser.dataprovider.config.model.VideoSniffingModel;
import com.braranor.browser.dataprovider.config.model.VpnConfModel;
import com.braranor.browser.dataprovider.config.model.WebSiteModel;
import com.braranor.browser.dataprovider.config.settings.ServerSettings;
import com.braranor.browser.dataprovider.operator.bean.PhraseBookBean;
import com.braranor.browser.dataprovider.operator.bean.StartMainPageBean;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.browser.dataprovider.version.IVersionProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.Md5;
import com.braranor.commontools.utils.OkFileUtils;
import com.braranor.commontools.utils.PkgUtils;
import com.braranor.commontools.utils.SdCardUtils;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * A process-wide singleton: init must run before getInstance returns anything but null, and most
 * fetch helpers read the map field that checkUpdate fills in first.
 */
public class ConfigCenter {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used by fetchWrapperData to limit
     * the home wrapper fetch to once a day.
     */
    public static final long DAY_TIME = 24 * 60 * 60 * 1000;
    private static ConfigCenter instance;
    private RestProxy mRestProxy;
    private DataProvider mDataProvider;
    private ServerSettings mServerSettings;
    private Context mContext;
    /**
     * Space id passed to fetchWebSiteConfig, so server top sites are always inserted into space
     * "0".
     */
    public static final String DEFAULT_PRIVACY_SPACE_ID="0";
    public static String searchTemporary="";
    /**
     * Request parameters shared by the synchronous fetch helpers; the constructor sets it to an
     * empty map and each checkUpdate replaces it with fields converted from a fresh RequestParams.
     */
    private Map<String, String> map;

    public static ConfigCenter getInstance() {
        return instance;
    }

    /**
     * Creates the singleton only on the first call, so a later call with another Context keeps the
     * first one; MMKV.initialize runs on every call.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ConfigCenter(context);
        }
        MMKV.initialize(context);
    }

    /**
     * Nothing here blocks the caller: the whole refresh runs on a ThreadPoolManager thread, and
     * any exception ends that run with a stack trace while stored versions stay as they were.
     */
    public void checkUpdate() {
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                // Must come before every step below, because the fetch helpers post this field
                // rather than taking parameters.
                map = ConversionUtils.bean2Map(new RequestParams(mContext));
                GlobalConfig globalConfig = mRestProxy.getRequestApi().postGlobalConfig(map)
                        .execute().body();
                // With no global config nothing is updated, including the steps that do not depend
                // on it, such as the phrase book and the home wrapper.
                if (globalConfig == null) {
                    return;
                }
                // The steps run one after another on this thread; updateAdCssRulesData and
                // updateChapterTranslateJS only start async requests, so their downloads can
                // finish after the later steps.
                updateServerData(globalConfig);
                updateAdCssRulesData();
                updateChapterTranslateJS();
                updatePhraseBook();
                updateAccountTextTips();
                updateNotification();
                // Builds its own request map, so the shared map field stays as set above.
                fetchWrapperData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    private HomeWrapperProxy mHomeWrapperProxy;

    /**
     * Private so instances come only from init; it caches the proxies and providers that every
     * fetch helper uses.
     */
    private ConfigCenter(Context context) {
        mContext = context;
        map = new HashMap<>(16);
        mRestProxy = RestProxy.getInstance();
        mServerSettings = new ServerSettings(context);
        mDataProvider = DataProvider.getInstance();
        mHomeWrapperProxy = HomeWrapperProxy.getInstance();
    }

    // Refetches every config whose server version is newer than the stored one,
    // and stores the new version only when the fetch succeeded.
    public void updateServerData(GlobalConfig config) {
        // Versions are compared with a strict greater-than: with a server value of 5 and a stored
        // value of 4 the top sites are refetched, and if that fetch fails the stored 4 stays, so
        // the next checkUpdate tries again; equal values skip the fetch.
        long topsitesVersion = config.getTopsites();
        if (topsitesVersion > mServerSettings.getWebsiteVersion()) {
            boolean result = fetchWebSiteConfig(DEFAULT_PRIVACY_SPACE_ID);
            if (result) {
                mServerSettings.setWebsiteVersion(topsitesVersion);
            }
        }
        long searchEngineVersion = config.getSetting_searchengines();
        if (searchEngineVersion > mServerSettings.getSearchEngineVersion()) {
            boolean result = fetchSearchEngineConfig();
            if (result) {
                mServerSettings.setSearchEngineVersion(searchEngineVersion);
            }
        }
        long newsVersion = config.getNews2_config();
        if (newsVersion > mServerSettings.getNewsVersion()) {
            boolean result = fetchNewsConfig();
            if (result) {
                mServerSettings.setNewsVersion(newsVersion);
            }
        }
        long settingVersion = config.getSettings_config();
        if (settingVersion > mServerSettings.getSettingVersion()) {
            boolean result = fetchSettingConfig();
            if (result) {
                mServerSettings.setSettingVersion(settingVersion);
            }
        }
        long versionUpdate = config.getVersion_update();
        if (versionUpdate > mServerSettings.getUpdateVersion()) {
            boolean result = fetchVersionConfig();
            if (result) {
                mServerSettings.setUpdateVersion(versionUpdate);
            }
        }
        long engineVersion = config.getDefault_search_engine();
        if (engineVersion > mServerSettings.getDefaultEngineVersion()) {
            boolean result = fetchDefaultEngineConfig();
            if (result) {
                mServerSettings.setDefaultEngineVersion(engineVersion);
            }
        }
        long adblockVersion = config.getAdblock_config();
        if (adblockVersion > mServerSettings.getAdblockWhiteVersion()) {
            boolean result = fetchAdblockWhiteConfig();
            if (result) {
                mServerSettings.setAdblockWhiteVersion(adblockVersion);
            }
        }
        long videoSniffing = config.getVideo_config();
        if (videoSniffing > mServerSettings.getVideoSniffingVersion()) {
            boolean result = fetchVideoSniffingConfig();
            if (result) {
                mServerSettings.setVideoSniffingVersion(videoSniffing);
            }
        }
        long nightMode = config.getNight_mode_config();
        if (nightMode > mServerSettings.getNightModeVersion()) {
            boolean result = fetchNightModeConfig();
            if (result) {
                mServerSettings.setNightModeVersion(nightMode);
            }
        }
        // Only the version number is recorded for the ads config; no request is made for it here.
        long adsConfig = config.getAds_config();
        if (adsConfig > mServerSettings.getAdsConfigVersion()) {
            mServerSettings.setAdsConfigVersion(adsConfig);
        }
        long vpnConfig = config.getVpn_browser_config();
        if (vpnConfig > mServerSettings.getVpnConfigVersion()) {
            boolean result = fetchVpnConfig();
            if (result) {
                mServerSettings.setVpnConfigVersion(vpnConfig);
            }
        }
        long suggesstionConf = config.getSuggestion_config();
        if (suggesstionConf > mServerSettings.getSuggestionVersion()) {
            boolean result = fetchSuggestionConf();
            if (result) {
                mServerSettings.setSuggestionVersion(suggesstionConf);
            }
        }

        long startMainPageConf = config.getStart_main_page();
        if (startMainPageConf > mServerSettings.getStartMainPageVersion()) {
            boolean result = fetchStartMainPageConfig();
            if (result) {
                mServerSettings.setStartMainPageVersion(startMainPageConf);
            }
        }
        long gameDomainConf = config.getGame_domain();
        if (gameDomainConf > mServerSettings.getGameDomainVersion()) {
            boolean result = fetchGameDomainConfig();
            if (result) {
                mServerSettings.setGameDomainVersion(gameDomainConf);
            }


        }

        long homeBgConf = config.getSearch_image_config();
        if (homeBgConf > mServerSettings.getHomeBgVersion()) {
            boolean result = fetchHomeBackGroundConfig();
            if (result) {
                mServerSettings.setHomeBgVersion(homeBgConf);
            }
        }

        long translationLanguageConf = config.getBrowser_language_config();
        if (translationLanguageConf > mServerSettings.getTranslationLanguageVersion()) {
            // The result of languageSettingConfig decides whether the translation language version
            // is saved.
            boolean result = languageSettingConfig();
            if (result) {
                mServerSettings.setTranslationLanguageVersion(translationLanguageConf);
            }
        }

    }


    /**
     * Like the other fetch helpers, returns false when getClassModel gives null, so
     * updateServerData leaves the stored version unchanged.
     */
    private boolean fetchAdblockWhiteConfig() {
        Call<AdblockModel> call = mRestProxy.getRequestApi().postAdblockWhiteServer(map);
        AdblockModel model = (AdblockModel) getClassModel(call);
        if (model == null) {
            return false;
        }
        // Hands the MD5, download URL and toggle flag to the adblock provider, which does any
        // download itself.
        mDataProvider.getIAdblockWhiteProvider().saveAdblockWhiteFile(model.getMd5(),
                model.getDownload_url(), model.isToggle());
        return true;
    }


    /**
     * Passes only the MD5 and download URL on; whether the file is fetched or checked is up to the
     * video sniffing provider.
     */
    private boolean fetchVideoSniffingConfig() {
        Call<VideoSniffingModel> call = mRestProxy.getRequestApi().postVideoSniffingServer(map);
        VideoSniffingModel model = (VideoSniffingModel) getClassModel(call);
        if (model == null) {
            return false;
        }
        mDataProvider.getIVideoSniffingProvider().saveVideoSniffingFile(model.getMd5(), model.getDownload_url());
        return true;
    }

    private boolean fetchNightModeConfig() {
        Call<NightModeModel> call = mRestProxy.getRequestApi().postNightModeServer(map);
        NightModeModel model = (NightModeModel) getClassModel(call);
        if (model == null) {
            return false;
        }
        mDataProvider.getNightModeProvider().saveNightModeFile(model.getMd5(), model.getDownload_url());
        return true;
    }

    /**
     * Wrapped in try/catch so a failure inside the translation provider also yields false instead
     * of ending the update pass.
     */
    private boolean languageSettingConfig() {
        try {
            Call<TranslationLanguageModel> call = mRestProxy.getRequestApi().postLanguageSettingServer(map);
            TranslationLanguageModel model = (TranslationLanguageModel) getClassModel(call);
            if (model == null) {
                return false;
            }
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationLanguage(model);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean fetchVpnConfig() {
        try {
            Call<VpnConfModel> call = mRestProxy.getRequestApi().postVpnConfServer(map);
            VpnConfModel model = (VpnConfModel) getClassModel(call);
            if (model == null) {
                return false;
            }
            mDataProvider.getVpnConfProvider().setVpnConfig(model);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the code, download URL and name of the latest app version, with nothing compared
     * against the installed version here.
     */
    private boolean fetchVersionConfig() {
        Call<VersionModel> call = mRestProxy.getRequestApi().postVersionConfig(map);
        VersionModel model = (VersionModel) getClassModel(call);
        if (model == null) {
            return false;
        }

        IVersionProvider provider = mDataProvider.getVersionProvider();
        provider.setVersionCode(model.getVersion_code());
        provider.setVersionUrl(model.getDownload_url());
        provider.setVersionName(model.getVersion_name());
        return true;
    }

    /**
     * Copies two switches from the server settings model into app settings.
     */
    private boolean fetchSettingConfig() {
        Call<SettingModel> call = mRestProxy.getRequestApi().postSettingsConfig(map);
        SettingModel model = (SettingModel) getClassModel(call);
        if (model == null) {
            return false;
        }
        IAppSettings settings = mDataProvider.getAppSettings();
        settings.setVideoSniffing(model.isVideo_sniffing());
        settings.setTaboolaNotificationEnable(model.isTaboola_notification());
        return true;
    }

    /**
     * Bypasses getClassModel because the news config is kept as the raw JSON text rather than as a
     * model; an empty body counts as a failure.
     */
    private boolean fetchNewsConfig() {
        try {
            Call<ResponseBody> call = mRestProxy.getRequestApi().postNewsConfig(map);
            Response<ResponseBody> response = call.execute();
            // Any non-2xx response falls through to return false; only an IOException is caught,
            // other exceptions reach checkUpdate's handler.
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    return false;
                }
                String json = body.string();
                mDataProvider.getNewsProvider().saveJsonFile(json);
                return true;
            }
        } catch (IOException e) {

        }
        return false;
    }

    /**
     * Saves the fixed count first, then inserts the top sites for spaceId in one database
     * transaction, then posts a bus event so listeners can reload.
     */
    private boolean fetchWebSiteConfig(String spaceId) {
        Call<WebSiteModel> call = mRestProxy.getRequestApi().postWebsiteConfig(map);
        WebSiteModel model = (WebSiteModel) getClassModel(call);
        if (model == null) {
            return false;
        }

        mDataProvider.getWebsiteProvider().setFixedCount(model.getFixedCount());
        mDataProvider.getAppDatabase().insertWebsiteInTx(model.getTopsites(), spaceId);
        AppBus.getInstance()
                .post(new BusEvent(1030));
        return true;
    }

    private boolean fetchSearchEngineConfig() {
        Call<SearchEngineModel> call = mRestProxy.getRequestApi().postSearchEngineConfig(map);
        SearchEngineModel model = (SearchEngineModel) getClassModel(call);
        if (model == null) {
            return false;
        }
        mDataProvider.getSearchEngineProvider().updateSearchEngine(model);
        return true;
    }

    /**
     * Like fetchNewsConfig it keeps the raw response text, here given to the search engine
     * provider as the default engine JSON, and any exception yields false.
     */
    private boolean fetchDefaultEngineConfig() {
        try {
            Call<ResponseBody> responseBodyCall = mRestProxy.getRequestApi().postDefaultEngineConfig(map);
            Response<ResponseBody> response = responseBodyCall.execute();
            if (!response.isSuccessful()) {
                return false;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return false;
            }
            String json = body.string();
            mDataProvider.getSearchEngineProvider().setDefaultEngineJson(json);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Passes the whole start-page bean to the main pager provider; any exception counts as a
     * failed fetch.
     */
    private boolean fetchStartMainPageConfig() {
        try {
            Call<StartMainPageBean> call = mRestProxy.getRequestApi().postStartMainPageConfServer(map);
            StartMainPageBean bean = (StartMainPageBean) getClassModel(call);
            if (bean == null) {
                return false;
            }
            DataProvider.getInstance().getMainPagerProvider().updateServer(bean);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same pattern for the home background model from the search image config.
     */
    private boolean fetchHomeBackGroundConfig() {
        try {
            Call<HomeBgModel> call = mRestProxy.getRequestApi().postHomeBackgroundConfServer(map);
            HomeBgModel bean = (HomeBgModel) getClassModel(call);
            if (bean == null) {
                return false;
            }
            DataProvider.getInstance().getHomeBackgroundProvider().updateHomeBackgroundModel(bean);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Same pattern for the search suggestion server config.
     */
    private boolean fetchSuggestionConf() {
        try {
            Call<SuggestionModel> call = mRestProxy.getRequestApi().postSuggestionConfServer(map);
            SuggestionModel model = (SuggestionModel) getClassModel(call);
            if (model == null) {
                return false;
            }
            DataProvider.getInstance().getSuggestionProvider().setSuggestionServerConf(model);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the domain list from the model is forwarded to the game domain provider.
     */
    private boolean fetchGameDomainConfig() {
        try {
            Call<GameDomainModel> call = mRestProxy.getRequestApi().postGameDomainConfServer(map);
            GameDomainModel model = (GameDomainModel) getClassModel(call);
            if (model == null) {
                return false;
            }
            DataProvider.getInstance().getGameDomainProvider().updateServerConf(model.getDomains());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Runs the call synchronously; returns the body on success, null otherwise.
    private BaseModel getClassModel(Call call) {
        // The call runs on the current thread, so callers must already be off the main thread, as
        // checkUpdate's pool task is.
        try {
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                // Unchecked cast: callers must pass calls whose response type extends BaseModel,
                // and they cast the result back to that type.
                return (BaseModel) response.body();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Downloads to a temporary file, checks its MD5 against the expected value, then swaps it in
     * as the live rules file; the version is saved only after the swap, so a failed or mismatched
     * download is retried on a later update.
     */
    public void saveAdCssRulesFile(String downloadUrl, String md5, long timestamp) {
        try {
            // Both the temporary and the live file live in the adblock cache directory from
            // SdCardUtils.
            final String dir = SdCardUtils.getAdblockCachePath(mContext);
            HttpRequest.getInstance().downloadFileAsyn(downloadUrl, dir, "adcsscookierulesTemp.dat", new StringCallback() {
                @Override
                public void onSuccess(String url) {
                    File file = new File(dir, "adcsscookierulesTemp.dat");
                    // The download callback can report success with no file on disk, so the file
                    // is checked before hashing.
                    if (!(file.isFile() && file.exists())) {
                        return;
                    }
                    String md5sum = Md5.md5_file(file.getAbsolutePath());
                    // On an MD5 mismatch the temporary file is deleted, and the live file and
                    // stored version stay as they were.
                    if (!md5sum.equals(md5)) {
                        file.delete();
                    } else {
                        // The old file is removed before the rename so the temporary file can take
                        // its name.
                        File oldFile = new File(dir, "adcsscookierules.dat");
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        file.renameTo(oldFile);
                        mServerSettings.setAdCssRulesVersion(timestamp);
                    }

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same download, MD5 check and swap as saveAdCssRulesFile, with its own directory, file names
     * and stored version, for the chapter translate script.
     */
    public void saveChapterTranslateJS(String downloadUrl, String md5, long timestamp) {
        try {
            final String dir = SdCardUtils.getTranslateJSPath(mContext);
            HttpRequest.getInstance().downloadFileAsyn(downloadUrl, dir, "chaptertranslateTemp.dat", new StringCallback() {
                @Override
                public void onSuccess(String url) {
                    File file = new File(dir, "chaptertranslateTemp.dat");
                    if (!(file.isFile() && file.exists())) {
                        return;
                    }
                    String md5sum = Md5.md5_file(file.getAbsolutePath());
                    if (!md5sum.equals(md5)) {
                        file.delete();
                    } else {
                        File oldFile = new File(dir, "chaptertranslate.dat");
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        file.renameTo(oldFile);
                        mServerSettings.setChapterTranslateVersion(timestamp);
                    }

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server for the latest ad CSS rules descriptor; the answer arrives later on the HTTP
     * callback, not within checkUpdate's run.
     */
    private void updateAdCssRulesData() {
        String url = ApiHost.of("https://api.browserconfig.example/common/ad_css_cookie_rules");
        HttpRequest.getInstance().getForString(url, new StringCallback() {
            @Override
            public void onSuccess(String body) {

                try {
                    JSONObject obj = new JSONObject(body);
                    // The body must hold download_url, md5 and timestamp; if any is missing the
                    // JSON read throws and the update is skipped.
                    String downloadUrl = obj.getString("download_url");
                    String md5 = obj.getString("md5");
                    long version = obj.getLong("timestamp");
                    // With a server timestamp of 1700 and a stored one of 1600, the download
                    // starts; an equal or lower timestamp means the stored file is current.
                    if (version > mServerSettings.getAdCssRulesVersion()) {
                        saveAdCssRulesFile(downloadUrl, md5, version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });


    }

    /**
     * Same descriptor check as updateAdCssRulesData, for the chapter translate script and its own
     * stored version.
     */
    private void updateChapterTranslateJS() {
        String url = ApiHost.of("https://api.browserconfig.example/common/translate_inject_script");
        HttpRequest.getInstance().getForString(url, new StringCallback() {
            @Override
            public void onSuccess(String body) {

                try {
                    JSONObject obj = new JSONObject(body);
                    String downloadUrl = obj.getString("download_url");
                    String md5 = obj.getString("md5");
                    long version = obj.getLong("timestamp");
                    if (version > mServerSettings.getChapterTranslateVersion()) {
                        saveChapterTranslateJS(downloadUrl, md5, version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Reads notification switches from the ad settings endpoint and copies the word, translation
     * and news flags into the translation settings provider.
     */
    private void updateNotification() {
        Call<AdSettingConfig> call = mRestProxy.getRequestApi().getNotificationConfig(map);
        if (call == null) {
            return;
        }

        try {
            AdSettingConfig body = call.execute().body();
            // A response without a notification block leaves all three flags unchanged.
            if (body != null && body.getNotification() != null) {
                TranslationSettingsProvider provider = mDataProvider.getTranslationSettingsProvider();
                System.out.println("taboola netword = " + provider + " : " + body.getNotification().isNews());
                provider.setNotificationWord(body.getNotification().isWord());
                provider.setNotificationTranslation(body.getNotification().isTranslation());
                provider.setNotificationNew(body.getNotification().isNews());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a server phrase book only when its timestamp is newer than the stored one.
     */
    private void updatePhraseBook() {
        Call<PhraseBookBean> call = mRestProxy.getRequestApi().postPhrasebookServer(map);
        if (call == null) {
            return;
        }

        try {
            PhraseBookBean body = call.execute().body();
            if (body == null) {
                return;
            }
            long currentTime = mDataProvider.getPhraseBookImplProvider().getPhrasebookTimeDate();

            // With a stored time of 0 any positive server timestamp is accepted; an equal
            // timestamp is ignored.
            if (body.getTimestamp() > currentTime) {
                mDataProvider.getPhraseBookImplProvider().setPhrasebookTimeDate(body.getTimestamp());
                // The bean is re-serialized with fastjson, so the stored text is the model's
                // fields rather than the exact server response.
                mDataProvider.getPhraseBookImplProvider().setPhrasebookJsonData(JSON.toJSONString(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves the server account tips config when none is stored yet or when the server copy has a
     * newer timestamp; errors are swallowed.
     */
    private void updateAccountTextTips() {
        Call<AccountTipsConfig> call = mRestProxy.getRequestApi().getAccountTextTips(map);
        if (call == null) {
            return;
        }
        try {
            AccountTipsConfig body = call.execute().body();
            // Read before the body null check; a null local config means any server config is
            // saved.
            AccountTipsConfig localConfig = mDataProvider.getUsrStatusProvider().getAccountTipsConfigSync();
            if (body == null) {
                return;
            }
            if (localConfig == null || body.timestamp > localConfig.timestamp) {
                mDataProvider.getUsrStatusProvider().saveConfig(body);
            }


        } catch (Exception e) {
        }

    }

    /**
     * Fetches the home wrapper JSON at most once per DAY_TIME and writes it to the home wrapper
     * cache directory; the request uses country, language, package name and version name instead
     * of the shared map.
     */
    private void fetchWrapperData() {
        try {
            long lastTime = DataProvider.getInstance().getHomeWrapperProvider().getFetchWrapperDataTime();
            long cur = System.currentTimeMillis();
            // If the last fetch was at time t and now is t + 3,600,000 (one hour), 3,600,000 is
            // below 86,400,000 and the fetch is skipped; a stored time of 0 always lets it run.
            if (cur - lastTime < DAY_TIME) {
                return;
            }

            String pkg = mContext.getApplicationContext().getPackageName();
            Map<String, String> map = ConversionUtils.wrapper2Map(Locale.getDefault().getCountry(),
                    Locale.getDefault().getLanguage(), pkg, PkgUtils.getVersionName(mContext));

            // Enqueued asynchronously, so checkUpdate's pool task ends before the response arrives
            // and the try/catch around this call does not cover the callback.
            mHomeWrapperProxy.getRequestApi().fetchHomeWrapper(map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // The time is saved for every successful response, before the body check,
                        // so an empty body still counts as the day's fetch.
                        DataProvider.getInstance().getHomeWrapperProvider().setFetchWrapperDataTime(System.currentTimeMillis());
                        String content;
                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        try {
                            content = body.string();
                            // The body is written to the file wrapper.json under the home wrapper
                            // cache path, replacing what that file held before.
                            OkFileUtils.writeFile(SdCardUtils.getHomeWrapperCachePath(mContext) +
                                    "wrapper.json", content);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
