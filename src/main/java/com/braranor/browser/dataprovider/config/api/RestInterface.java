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

import h.i0;

import java.util.Map;

import k.d_2;
import k.z.f_2;
import k.z.o;
import k.z.u;

/**
 * Each method names one config path with no host; RestProxy supplies API_BASE_URL when it builds
 * the client. Every call takes its parameters as a string map.
 */
public interface RestInterface {
    @o("v1/adblock_config")
    d_2<AdblockModel> postAdblockWhiteServer(@u Map<String, String> params);

    /**
     * This one, ads_config, default_search_config, app_feedback/post and news_config return i0
     * rather than a model class, so no model is bound to these responses here.
     */
    @o("v1/ads_setting")
    d_2<i0> postAdsSettingServer(@u Map<String, String> params);

    /**
     * The only path versioned v1.4. Changing the version string points the call at a different
     * endpoint.
     */
    @o("v1.4/ads_config")
    d_2<i0> postAdConfServer(@u Map<String, String> params);

    @o("v1/video_config")
    d_2<VideoSniffingModel> postVideoSniffingServer(@u Map<String, String> params);

    @o("v1/version_update_config")
    d_2<VersionModel> postVersionConfig(@u Map<String, String> params);

    @o("v1/setting_engine_config")
    d_2<SearchEngineModel> postSearchEngineConfig(@u Map<String, String> params);

    @o("v1/default_search_config")
    d_2<i0> postDefaultEngineConfig(@u Map<String, String> params);

    @o("v1/app_feedback/post")
    d_2<i0> postFeedbackServer(@u Map<String, String> params);

    @o("v1/night_mode_config")
    d_2<NightModeModel> postNightModeServer(@u Map<String, String> params);

    @o("v1/browser_language_config")
    d_2<TranslationLanguageModel> postLanguageSettingServer(@u Map<String, String> params);

    @o("v1/start_page_config")
    d_2<StartMainPageBean> postStartMainPageConfServer(@u Map<String, String> params);

    @o("v1/search_background_config")
    d_2<SearchBgModel> postSearchBackgroundConfServer(@u Map<String, String> params);

    @o("v1/search_image_config")
    d_2<HomeBgModel> postHomeBackgroundConfServer(@u Map<String, String> params);

    @o("v1/suggestion_config")
    d_2<SuggestionModel> postSuggestionConfServer(@u Map<String, String> params);

    @o("v1/vpn_browser_config")
    d_2<VpnConfModel> postVpnConfServer(@u Map<String, String> params);

    @o("v1/word_album_config")
    d_2<PhraseBookBean> postPhrasebookServer(@u Map<String, String> params);

    @o("v1/top_site_config")
    d_2<WebSiteModel> postWebsiteConfig(@u Map<String, String> params);

    /**
     * This path breaks the *_config naming of its neighbours. Keep it exactly as the server names
     * it.
     */
    @o("v1/api/newage")
    d_2<GlobalConfig> postGlobalConfig(@u Map<String, String> params);

    /**
     * The only v2 path in this interface.
     */
    @o("v2/news_config")
    d_2<i0> postNewsConfig(@u Map<String, String> params);

    @o("v1/game_domain")
    d_2<GameDomainModel> postGameDomainConfServer(@u Map<String, String> params);

    @o("v1/settings_config")
    d_2<SettingModel> postSettingsConfig(@u Map<String, String> params);

    /**
     * This call and the next use f_2 rather than o, unlike every other method here.
     */
    @f_2("common/user-status")
    d_2<AccountTipsConfig> getAccountTextTips(@u Map<String, String> params);

    /**
     * Reads v1/translation_config and maps the result to AdSettingConfig.
     */
    @f_2("v1/translation_config")
    d_2<AdSettingConfig> getNotificationConfig(@u Map<String, String> params);
}
