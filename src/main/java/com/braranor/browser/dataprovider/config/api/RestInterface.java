/*
 * Declares the Retrofit endpoints for remote browser configuration; each method turns a parameter
 * map into a Call that the caller runs with execute() or enqueue(). Every parameter map is sent
 * through @QueryMap, so even the POST methods put their values in the URL query string and send an
 * empty body. Methods typed with a model class rely on the Gson converter that RestProxy installs
 * to build that object from the JSON reply, while the ResponseBody methods hand back raw bytes for
 * the caller to parse. Paths have no leading slash, so Retrofit resolves them against the base
 * URL's path.
 */
package com.braranor.browser.dataprovider.config.api;

import com.braranor.browser.adview.model.AdSettingConfig;
import com.braranor.browser.dataprovider.config.model.AccountTipsConfig;
import com.braranor.browser.dataprovider.config.model.AdblockModel;
import com.braranor.browser.dataprovider.config.model.GameDomainModel;
import com.braranor.browser.dataprovider.config.model.GlobalConfig;
import com.braranor.browser.dataprovider.config.model.HomeBgModel;
import com.braranor.browser.dataprovider.config.model.NightModeModel;
import com.braranor.browser.dataprovider.config.model.SearchBgModel;
import com.braranor.browser.dataprovider.config.model.SearchEngineModel;
import com.braranor.browser.dataprovider.config.model.SettingModel;
import com.braranor.browser.dataprovider.config.model.SuggestionModel;
import com.braranor.browser.dataprovider.config.model.TranslationLanguageModel;
import com.braranor.browser.dataprovider.config.model.VersionModel;
import com.braranor.browser.dataprovider.config.model.VideoSniffingModel;
import com.braranor.browser.dataprovider.config.model.VpnConfModel;
import com.braranor.browser.dataprovider.config.model.WebSiteModel;
import com.braranor.browser.dataprovider.operator.bean.PhraseBookBean;
import com.braranor.browser.dataprovider.operator.bean.StartMainPageBean;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * RestProxy builds the implementation through Retrofit.create, so the interface carries no base
 * URL of its own.
 */
public interface RestInterface {
    @POST("v1/adblock_config")
    Call<AdblockModel> postAdblockWhiteServer(@QueryMap Map<String, String> params);

    /**
     * Returns ResponseBody, so no converter runs; the caller must read and close the body itself.
     */
    @POST("v1/ads_setting")
    Call<ResponseBody> postAdsSettingServer(@QueryMap Map<String, String> params);

    /**
     * The path version here is v1.4 while most neighbours use v1; changing it moves the request to
     * a different server route.
     */
    @POST("v1.4/ads_config")
    Call<ResponseBody> postAdConfServer(@QueryMap Map<String, String> params);

    @POST("v1/video_config")
    Call<VideoSniffingModel> postVideoSniffingServer(@QueryMap Map<String, String> params);

    @POST("v1/version_update_config")
    Call<VersionModel> postVersionConfig(@QueryMap Map<String, String> params);

    @POST("v1/setting_engine_config")
    Call<SearchEngineModel> postSearchEngineConfig(@QueryMap Map<String, String> params);

    @POST("v1/default_search_config")
    Call<ResponseBody> postDefaultEngineConfig(@QueryMap Map<String, String> params);

    /**
     * Feedback values travel in the query string like every other parameter here, not as a form or
     * JSON body.
     */
    @POST("v1/app_feedback/post")
    Call<ResponseBody> postFeedbackServer(@QueryMap Map<String, String> params);

    @POST("v1/night_mode_config")
    Call<NightModeModel> postNightModeServer(@QueryMap Map<String, String> params);

    @POST("v1/browser_language_config")
    Call<TranslationLanguageModel> postLanguageSettingServer(@QueryMap Map<String, String> params);

    @POST("v1/start_page_config")
    Call<StartMainPageBean> postStartMainPageConfServer(@QueryMap Map<String, String> params);

    @POST("v1/search_background_config")
    Call<SearchBgModel> postSearchBackgroundConfServer(@QueryMap Map<String, String> params);

    /**
     * The search_image_config path deserializes into HomeBgModel, whereas search_background_config
     * above maps to SearchBgModel.
     */
    @POST("v1/search_image_config")
    Call<HomeBgModel> postHomeBackgroundConfServer(@QueryMap Map<String, String> params);

    @POST("v1/suggestion_config")
    Call<SuggestionModel> postSuggestionConfServer(@QueryMap Map<String, String> params);

    @POST("v1/vpn_browser_config")
    Call<VpnConfModel> postVpnConfServer(@QueryMap Map<String, String> params);

    @POST("v1/word_album_config")
    Call<PhraseBookBean> postPhrasebookServer(@QueryMap Map<String, String> params);

    @POST("v1/top_site_config")
    Call<WebSiteModel> postWebsiteConfig(@QueryMap Map<String, String> params);

    @POST("v1/api/newage")
    Call<GlobalConfig> postGlobalConfig(@QueryMap Map<String, String> params);

    /**
     * The only endpoint under v2; the reply is returned raw for the caller to parse.
     */
    @POST("v2/news_config")
    Call<ResponseBody> postNewsConfig(@QueryMap Map<String, String> params);

    @POST("v1/game_domain")
    Call<GameDomainModel> postGameDomainConfServer(@QueryMap Map<String, String> params);

    @POST("v1/settings_config")
    Call<SettingModel> postSettingsConfig(@QueryMap Map<String, String> params);

    /**
     * One of the two GET methods; its path has no version segment, so it resolves to
     * common/user-status directly under the base URL.
     */
    @GET("common/user-status")
    Call<AccountTipsConfig> getAccountTextTips(@QueryMap Map<String, String> params);

    /**
     * The translation_config reply is decoded into AdSettingConfig from the adview package, so the
     * JSON field names must match that class.
     */
    @GET("v1/translation_config")
    Call<AdSettingConfig> getNotificationConfig(@QueryMap Map<String, String> params);
}
