/*
 * Sends app usage events and user properties to Firebase Analytics, and holds a large set of
 * string constants that callers pass in as event names. Each logEvent overload and logAdEvent goes
 * through addPublicParam, which writes country, language, device model, mid and cid into the
 * event's Bundle just before FirebaseAnalytics.logEvent sends it. initUserProperty sets the user
 * id and user-level properties in a separate call, and the two Bundle builders make parameter
 * bundles for callers to hand to logEvent. The class keeps no state of its own, and each logging
 * call looks up the Identity, PhoneInfo and FirebaseAnalytics instances again.
 */
package com.braranor.commontools.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.braranor.commontools.identity.Identity;
import com.braranor.commontools.utils.PhoneInfo;

import java.util.Locale;

// 浏览器界面：toolbar_
// 首页：homepage_
// 顶部菜单：menu_
// 底部菜单：bottombar_
// 内容wrapper：wrapper_
// 新闻：news_
// 翻译：translation_
// 词卡：flash_card_
// 词库：phrasebook_
// 通知：notification_
// 设置：setting_，细分如下：
// ·翻译设置：setting_translation_
// ·安全设置：setting_privacy_


public class UmeAnalytics {

    /**
     * From here down the constants are only strings. logEvent sends whatever name it is given to
     * Firebase unchanged, except for the _privacy suffix added by the four-argument overload.
     * Changing a value therefore changes the name under which that event is recorded.
     */
    public static final String REQUEST = "request";
    public static final String FILLING = "filling";
    public static final String CLICK = "click";
    public static final String SEARCH_CLICK = "search";
    public static final String SEARCH = "search";


    /**
     * Home-screen events share the home_ prefix. Firebase event names may contain only letters,
     * digits and underscores and must start with a letter, and every value in this class keeps to
     * that.
     */
    public static final String HOME_BACK = "home_back_button_click";
    public static final String HOME_ELDEVIA_CLICK = "home_eldevia_click";
    public static final String HOME_REFRESH_CLICK = "home_refresh_click";
    public static final String HOME_REFRESH_STOP_CLICK = "home_refresh_stop_click";
    public static final String HOME_COVER_CHANGE = "home_cover_change";
    public static final String HOME_COVER_ADD_PIC = "home_cover_add_pic";
    public static final String HOME_COVER_SELECT_MODE = "home_cover_select_mode";
    public static final String HOME_SEARCH_BOX_CLICK = "home_search_box_click";
    public static final String HOME_GOTO_SEARCH_ENGINE = "home_goto_search_engine";
    public static final String HOME_GOTO_SEARCH_URL = "home_goto_search_url";
    public static final String HOME_COLLECT = "home_collect_click";
    public static final String HOME_PRIVACY_POLCICY = "home_privacy_polcicy";//隐私政策
    public static final String HOME_USER_AGREEMENT = "home_user_agreement";//用户协议


    /**
     * Sign-in entry, success and failure are recorded as three separate event names, not as one
     * event with a result parameter.
     */
    public static final String SIGNIN_CLICK = "signin_click";//注册登录入口点击
    public static final String SIGNIN_SUCCESS = "signin_success";//登录成功
    public static final String SIGNIN_FAILED = "signin_failed";//登录失败


    /**
     * All video controller events start with video_. Only the player-shown event uses
     * video_player_; the rest use video_page_.
     */
    public static final String VIDEO_PLAYER_SHOW = "video_player_show";//视频控制器：播放器显示
    public static final String VIDEO_PAGE_BACK = "video_page_back";//视频控制器：返回键
    public static final String VIDEO_PAGE_SPEED = "video_page_speed";//视频控制器：速度栏
    public static final String VIDEO_PAGE_QUICK_BACK = "video_page_quick_back";//视频控制器：快退
    public static final String VIDEO_PAGE_QUICK_FORWARD = "video_page_quick_forward";//视频控制器：快进
    public static final String VIDEO_PAGE_FULLSCREEN = "video_page_fullscreen";//视频控制器：全屏
    public static final String VIDEO_PAGE_NON_FULL_SCREEN = "video_page_non_fullscreen";//视频控制器：取消全屏
    public static final String VIDEO_PAGE_VOLUME = "video_page_volume";//视频控制器：音量按钮
    public static final String VIDEO_PAGE_SCROLL_LIGHT = "video_page_scroll_light";//视频控制器：上下手势：左侧调节亮度
    public static final String VIDEO_PAGE_SCROLL_VOLUME = "video_page_scroll_volume";//视频控制器：上下手势：右侧调节音量
    public static final String VIDEO_PAGE_SCROLL_PROGRESS = "video_page_scroll_progress";//视频控制器：左右手势：调节播放时间戳
    public static final String VIDEO_PAGE_DOWNLOAD = "video_page_download";//视频控制器：播放器下载
    public static final String VIDEO_PAGE_SCROLL_SEEKBAR = "video_page_scroll_seekbar";//视频控制器：滑动播放进度条
    public static final String VIDEO_PAGE_SCREEN_LOCK = "video_page_lock_screen";//视频控制器：锁定屏幕


    public static final String WRAPPER_MORE_CLICK = "wrapper_more_click";

    public static final String OFFLINE_CLICK = "offline_click";


    //新闻（资讯）
    public static final String TOOLBAR_NEWS = "toolbar_news_show";//新闻
    /**
     * The Taboola display and click events carry the news_ prefix, while the news toolbar event
     * above uses toolbar_, following the prefix table at the top of the file.
     */
    public static final String TABOOLA_DISPLAY_EVENT = "news_taboola_display";//taboola新闻展示
    public static final String TABOOLA_CLICK = "news_taboola_click";//taboola新闻点击

    //卡片
    public static final String WIKI_CARD_SHOW = "wiki_card_show";//wiki卡片- 展示
    /**
     * Each place a wiki card can lead to has its own event name, so the destination is recorded in
     * the name and not in a parameter.
     */
    public static final String WIKI_CARD_TO_WIKI = "wiki_card_to_wiki";//wiki卡片- 进入wiki全文
    public static final String WIKI_CARD_TO_GOOGLE = "wiki_card_to_google";//wiki卡片- 进入google搜索
    public static final String WIKI_CARD_TO_WEB = "wiki_card_to_web";//wiki卡片- 进入正文页
    public static final String WIKI_CARD_SEARCH = "wiki_card_search";//wiki卡片- 进入搜索结果页

    /**
     * App-open ad shown and app-open ad not ready are separate events.
     */
    public static final String AD_OPEN_AD_SHOW = "ad_app_open_show";//开屏广告展示

    public static final String AD_OPEN_AD_NO_READY = "ad_app_open_no_ready";//开屏广告 未就绪

    public static final String AD_REMOVE_ADS = "ad_remove_ads";//remove ads 权限免广告页展示

    /**
     * Word sync and text sync are logged under separate names.
     */
    public static final String TRANSLATION_SYNC_WORD = "translation_sync_word";
    public static final String TRANSLATION_SYNC_TEXT = "translation_sync_text";

    //屏蔽广告跳过
    public static final String AD_SKIP = "ad_skip";
    //appopen广告
    public static final String AD_APP_REOPEN = "app_reopen";
    // 广告展示
    public static final String AD_POS_MAIN_MENU = "ad_main_menu";
    /**
     * The placement names all start with ad_. The shown code does not combine them with anything,
     * so they are recorded exactly as written when passed to logEvent.
     */
    public static final String AD_POS_HISTORY = "ad_history";
    public static final String AD_POS_BOOKMARK = "ad_bookmark";

    //游戏页
    public static final String AD_POS_GAME = "ad_game";
    /**
     * The web-page placements are told apart only by a trailing digit: ad_webpage, ad_webpage2 and
     * ad_webpage3. The countdown variant extends the third one.
     */
    public static final String AD_POS_FILE_DOWNLOAD = "ad_file_download";
    public static final String AD_POS_WEB_PAGE = "ad_webpage";
    public static final String AD_POS_WEB_PAGE2 = "ad_webpage2";
    public static final String AD_POS_WEB_PAGE3 = "ad_webpage3";
    public static final String AD_POS_WEB_PAGE3_COUNT_DOWN = "ad_webpage3_countdown";
    //广告展示点击类型
    public static final String AD_COUNT_DOWN_SHOW = "ad_count_down_show";

    //法案
    public static final String GDPR_SHOW = "gdpr_show";
    /**
     * Consent accept, deny and policy-link click are three distinct events that follow the
     * gdpr_show event.
     */
    public static final String GDPR_PRIVACY_POLICY_ACCEPT = "gdpr_privacy_policy_accept";
    public static final String GDPR_PRIVACY_POLICY_DENY = "gdpr_privacy_policy_deny";
    public static final String GDPR_PRIVACY_POLICY_CLICK = "gdpr_privacy_policy_click";

    //应用内升级
    public static final String UPGRADE_CLICK = "upgrade_click";
    /**
     * The constant name ends in CLOSER, but the recorded value is upgrade_signin_close. Searches
     * of the analytics data must use the value.
     */
    public static final String UPGRADE_SIGNIN_CLOSER = "upgrade_signin_close";
    public static final String UPGRADE_SIGNIN_CONFIRM = "upgrade_signin_confirm";

    //购买
    public static final String PURCHASE_PAGE_1 = "purchase_page_1";
    /**
     * Purchase pages 1 to 4 have fixed constants. PURCHASE_PAGE_ below gives the bare prefix for
     * the same naming scheme.
     */
    public static final String PURCHASE_PAGE_2 = "purchase_page_2";
    public static final String PURCHASE_PAGE_3 = "purchase_page_3";

    public static final String PURCHASE_PAGE_4 = "purchase_page_4";

    /**
     * The value ends with an underscore, so it only becomes a full name once something is
     * appended. For example, appending 2 gives purchase_page_2, the same text as PURCHASE_PAGE_2.
     */
    public static final String PURCHASE_PAGE_ = "purchase_page_";
    public static final String PURCHASE_ONE_YEAR_CLICK = "purchase_one_year_click";
    public static final String PURCHASE_ONE_MONTH_CLICK = "purchase_one_month_click";
    /**
     * Purchase outcome is recorded in the event name, with success and failure as separate events.
     */
    public static final String PURCHASE_SUCCESS = "purchase_success";
    public static final String PURCHASE_FAILED = "purchase_failed";

    //首次启动引导页
    public static final String GUIDE_LANGUAGE_UI_1 = "guide_language_ui_1";
    public static final String GUIDE_LANGUAGE_UI_2 = "guide_language_ui_2";
    /**
     * The values contain new_type even though the constant names say only TYPE. Reports list these
     * events under the value.
     */
    public static final String GUIDE_TYPE_UI_1 = "guide_new_type_ui_1";
    public static final String GUIDE_TYPE_UI_2 = "guide_new_type_ui_2";
    public static final String GUIDE_SKIP_1 = "guide_skip_1";
    public static final String GUIDE_SKIP_2 = "guide_skip_2";
    public static final String GUIDE_SKIP_3 = "guide_skip_3";
    public static final String GUIDE_SKIP_4 = "guide_skip_4";
    public static final String GUIDE_SKIP_5 = "guide_skip_5";
    public static final String GUIDE_TO_DEMO = "guide_to_demo";
    public static final String GUIDE_VIDEO_SKIP = "guide_video_skip";
    /**
     * The value has no _1 suffix, while its counterpart GUIDE_OPEN_URL_2 is guide_open_url_demo_2.
     */
    public static final String GUIDE_OPEN_URL_1 = "guide_open_url_demo";

    public static final String GUIDE_TO_DEMO_2 = "guide_to_demo_2";
    public static final String GUIDE_VIDEO_FINISH = "guide_video_finish";
    public static final String GUIDE_OPEN_URL_2 = "guide_open_url_demo_2";
    public static final String GUIDE_FINISH = "guide_finish";

    //登录成功引导页
    public static final String SIGNIN_SUCCESS_POP_SHOW_2 = "signin_success_pop_show_2";
    /**
     * Show events exist for pop-up steps 2 and 3, and skip events for steps 1 and 2.
     */
    public static final String SIGNIN_SUCCESS_POP_SHOW_3 = "signin_success_pop_show_3";
    public static final String SIGNIN_SUCCESS_POP_SKIP_1 = "signin_success_pop_skip_1";
    public static final String SIGNIN_SUCCESS_POP_SKIP_2 = "signin_success_pop_skip_2";
    /*
     * 通知统计埋点
     * */

    public static final String NOTIFICATION_FLASH_CARD_SHOW = "notification_flash_card_show";

    /**
     * Each notification kind (flash card, news, translations) has the same three events: show,
     * click and prohibit.
     */
    public static final String NOTIFICATION_FLASH_CARD_CLICK = "notification_flash_card_click";

    public static final String NOTIFICATION_FLASH_CARD_PROHIBIT = "notification_flash_card_prohibit";

    public static final String NOTIFICATION_NEWS_SHOW = "notification_news_show";

    public static final String NOTIFICATION_NEWS_CLICK = "notification_news_click";

    public static final String NOTIFICATION_NEWS_PROHIBIT = "notification_news_prohibit";

    public static final String NOTIFICATION_TRANSLATIONS_SHOW = "notification_translations_show";

    public static final String NOTIFICATION_TRANSLATIONS_CLICK = "notification_translations_click";

    public static final String NOTIFICATION_TRANSLATIONS_PROHIBIT = "notification_translations_prohibit";


    /*
     * bottombar
     * */

    public static final String BOTTOMBAR_BACK = "bottombar_back";

    /**
     * Each bottom-bar button has its own event name under the bottombar_ prefix.
     */
    public static final String BOTTOMBAR_FORWARD = "bottombar_forward";

    public static final String BOTTOMBAR_HOME = "bottombar_home";

    public static final String BOTTOMBAR_MENU = "bottombar_menu";

    public static final String BOTTOMBAR_YOUTUBE = "bottombar_youtube";

    public static final String BOTTOMBAR_MULTI_TAB = "bottombar_multi_tab";


    /*
     * Multi-window
     * */

    public static final String MULTI_WINDOW_INCOGNITO = "multi_window_incognito";

    /**
     * Multi-window events cover the window list and its items. Switching between grid and list
     * view is two events, not one event with a parameter.
     */
    public static final String MULTI_WINDOW_ADD = "multi_window_add";

    public static final String MULTI_WINDOW_DELETE = "multi_window_delete";

    public static final String MULTI_WINDOW_BACK = "multi_window_back";

    public static final String MULTI_WINDOW_SWITCH_GRID = "multi_window_switch_grid";

    public static final String MULTI_WINDOW_SWITCH_LIST = "multi_window_switch_list";

    public static final String MULTI_WINDOW_ITEM = "multi_window_item";

    public static final String MULTI_WINDOW_ITEM_DELETE = "multi_window_item_delete";

    /*
     * Flash Card
     * */

    public static final String FLASH_CARD_SHOW = "flash_card_show";

    /**
     * Flash card events mostly use the flash_card_ prefix. Entry from the bottom bar and entry
     * from the menu are recorded separately.
     */
    public static final String FLASH_CARD_PLAY_CLICK = "flash_card_play_click";

    public static final String FLASH_CARD_EXIT = "flash_card_exit";

    public static final String FLASH_CARD_FROM_BOTTOMBAR = "flash_card_from_bottombar";

    public static final String FLASH_CARD_FROM_MENU = "flash_card_from_menu";

    public static final String FLASH_CARD_STRUGGLED_CLICK = "flash_card_struggled_click";

    public static final String FLASH_CARD_MASTERED_CLICK = "flash_card_mastered_click";

    public static final String FLASH_CARD_DELETE_CLICK = "flash_card_delete_click";

    public static final String FLASH_CARD_VOICE_CLICK = "flash_card_voice_click";

    /**
     * These two values have no flash_card_ prefix, so they are recorded as voice_us_click and
     * voice_uk_click.
     */
    public static final String FLASH_CARD_VOICE_US_CLICK = "voice_us_click";

    public static final String FLASH_CARD_VOICE_UK_CLICK = "voice_uk_click";

    public static final String FLASH_CARD_SELECT_TYPE_CLICK = "flash_card_select_type_click";

    public static final String FLASH_CARD_SEE_DEFINITION_CLICK = "flash_card_see_definition_click";

    public static final String FLASH_CARD_SEE_USAGE_CLICK = "flash_card_see_usage_click";

    public static final String FLASH_CARD_SETTING = "flash_card_setting";

    public static final String FLASH_CARD_WORD_PLAY = "flash_card_word_play";

    public static final String FLASH_CARD_WORD_SLIDE = "flash_card_word_slide";

    public static final String FLASH_CARD_TO_SOURCE_PAGE = "flash_card_to_source_page";

    /**
     * Flash card settings events. The two play modes, shuffle and repeat, are separate names.
     */
    public static final String FLASH_CARD_SETTING_AUTO_PLAY = "flash_card_setting_auto_play";

    public static final String FLASH_CARD_SETTING_PLAY_INTERVAL = "flash_card_setting_play_interval";

    public static final String FLASH_CARD_SETTING_PLAY_MODE_SHUFFLE = "flash_card_setting_play_mode_shuffle";

    public static final String FLASH_CARD_SETTING_PLAY_MODE_REPEAT = "flash_card_setting_play_mode_repeat";



        /*
         * Phrase Book
         * */

    public static final String PHRASEBOOK_TO_SOURCE_PAGE = "phrasebook_to_source_page";

    /**
     * Phrasebook events. As with flash cards, entry from the bottom bar and entry from the menu
     * are separate names.
     */
    public static final String PHRASEBOOK_SELECT_DATA = "phrasebook_select_data";

    public static final String PHRASEBOOK_FROM_BOTTOMBAR = "phrasebook_from_bottombar";

    public static final String PHRASEBOOK_FROM_MENU = "phrasebook_from_menu";

    public static final String PHRASEBOOK_DELETE_CLICK = "phrasebook_delete_click";

    public static final String PHRASEBOOK_DETAIL_SHOW = "phrasebook_detail_show";

    public static final String PHRASEBOOK_LIST_SHOW = "phrasebook_list_show";


    public static final String PHRASEBOOK_DETAIL_EXIT = "phrasebook_detail_exit";


    public static final String PHRASEBOOK_SEE_DEFINITION_CLICK = "phrasebook_see_definition_click";

    public static final String PHRASEBOOK_SEE_USAGE_CLICK = "phrasebook_see_usage_click";

    public static final String PHRASEBOOK_WORD_CLICK_ITEM = "phrasebook_word_click_item";


    public static final String PHRASEBOOK_TRANSLATIONS_SHOW = "phrasebook_translations_show";
    public static final String PHRASEBOOK_TRANSLATIONS_CLICK_ITEM = "phrasebook_translations_click_item";

    /**
     * The two sort orders, A to Z and by date, are separate events.
     */
    public static final String PHRASEBOOK_SORT_AZ_CLICK = "phrasebook_sort_az_click";

    public static final String PHRASEBOOK_SORT_DATE_CLICK = "phrasebook_sort_date_click";




    /*
     * Menu
     * */
    public static final String MENU_BILINGUAL_SWITCH_ON = "menu_bilingual_switch_on";
    /**
     * Switch state is part of the name here, as an _on/_off pair. createLogBundle offers the other
     * approach, one name plus a type parameter of on or off. The bilingual switch has an extra
     * event for use while not signed in.
     */
    public static final String MENU_BILINGUAL_SWITCH_OFF = "menu_bilingual_switch_off";
    public static final String MENU_BILINGUAL_SWITCH_UNSIGNIN = "menu_bilingual_switch_unsignin";
    public static final String MENU_TRANSLATE_SWITCH_ON = "menu_translate_switch_on";
    public static final String MENU_TRANSLATE_SWITCH_OFF = "menu_translate_switch_off";
    public static final String MENU_CAROUSEL_SWITCH_ON = "menu_carousel_switch_on";
    public static final String MENU_CAROUSEL_SWITCH_OFF = "menu_carousel_switch_off";
    public static final String MENU_SHARE = "menu_share";
    public static final String MENU_BOOKMARK = "menu_bookmark";
    public static final String MENU_HISTORY = "menu_history";
    public static final String MENU_DOWNLOAD = "menu_download";
    public static final String MENU_ADD_BOOKMARK = "menu_add_bookmark";
    public static final String MENU_INCOGNITO = "menu_incognito";
    public static final String MENU_CLEAR_DATA = "menu_clear_data";
    public static final String MENU_NIGHT_MODE = "menu_night_mode";
    public static final String MENU_LOCK_BARS = "menu_lock_bars";
    public static final String MENU_FIND_PAGE = "menu_find_page";
    public static final String MENU_TEXT_ONLY = "menu_text_only";
    public static final String MENU_SETTINGS = "menu_settings";
    public static final String MENU_TAP_TO_TRANSLATE = "menu_tap_to_translate";
    /**
     * Tap-to-translate has a menu entry event, on and off events, and a permission event.
     */
    public static final String MENU_TAP_TO_TRANSLATE_ON = "menu_tap_to_translate_on";
    public static final String MENU_TAP_TO_TRANSLATE_OFF = "menu_tap_to_translate_off";
    public static final String MENU_TAP_TO_TRANSLATE_PERMIT = "menu_tap_to_translate_permit";

    /*
     * Homepage
     * */
    public static final String HOMEPAGE_NATIVE = "homepage_native";
    /**
     * The three homepage choices are native, website and third-party app.
     */
    public static final String HOMEPAGE_WEBSITE = "homepage_website";
    public static final String HOMEPAGE_THIRD_APP = "homepage_third_app";

    /*
     * Tap To Translate
     * */
    public static final String TRANSLATE_CARD_FROM_TAP_TO_TRANSLATE = "translate_card_from_tap_to_translate";

    /**
     * Translate card events record both how the card was reached (tap, text selection, small-card
     * click, left slide, carousel) and what was done in it.
     */
    public static final String TRANSLATE_CARD_SMALL_SHOW_FROM_SELECTED = "translate_card_small_show_from_selected";

    public static final String TRANSLATE_CARD_FROM_SMALL_CARD_CLICK = "translate_card_from_small_card_click";

    public static final String TRANSLATE_CARD_FROM_LEFT_SLIDE = "translate_card_from_left_slide";

    public static final String TRANSLATE_CARD_SMALL_SHOW_FROM_CAROUSEL = "translate_card_small_show_from_carousel";

    public static final String TRANSLATE_CARD_SHOW = "translate_card_show";

    public static final String TRANSLATE_CARD_TO_GOOGLE = "translate_card_to_google";

    public static final String TRANSLATE_CARD_GO_WEB_URL = "translate_card_go_web_url";

    public static final String TRANSLATE_CARD_SEARCH = "translate_card_search";

    public static final String TRANSLATE_CARD_VOICE_UK_PLAY = "translate_card_voice_uk_play";

    public static final String TRANSLATE_CARD_VOICE_US_PLAY = "translate_card_voice_us_play";

    public static final String TRANSLATE_CARD_SETTING = "translate_card_setting";

    public static final String TRANSLATE_CARD_SETTING_LANGUAGE_TOP = "translate_card_setting_language_top";

    public static final String TRANSLATE_CARD_SETTING_LANGUAGE_BOTTOM = "translate_card_setting_language_bottom";

    public static final String TRANSLATE_CARD_SWITCH = "translate_card_switch";

    public static final String TRANSLATE_CARD_SETTING_SAVE = "translate_card_setting_save";

    /*
     * Settings
     * */
    public static final String SETTING_HOMEPAGE = "setting_homepage";
    /**
     * Settings events use the setting_ prefix, with the sub-prefixes setting_browser_,
     * setting_privacy_ and setting_features_.
     */
    public static final String SETTING_SEARCH_ENGINE = "setting_search_engine";

    public static final String SETTING_BROWSER_RESTORE_TABS = "setting_browser_restore_tabs";
    public static final String SETTING_BROWSER_LANGUAGE = "setting_browser_language";
    public static final String SETTING_BROWSER_USER_AGENT = "setting_browser_user_agent";
    public static final String SETTING_BROWSER_ENABLE_JAVASCRIPT = "setting_browser_enable_javascript";
    public static final String SETTING_BROWSER_FONT_FORCE_ENABLE_ZOOM = "setting_browser_font_force_enable_zoom";
    public static final String SETTING_BROWSER_FONT_SIZE = "setting_browser_font_size";
    public static final String SETTING_BROWSER_SWIPE_REFRESH = "setting_browser_swipe_refresh";
    public static final String SETTING_BROWSER_NOTIFICATION = "setting_browser_notification";

    /**
     * These are the privacy settings events. The prefix table at the top of the file lists them
     * under setting_privacy_.
     */
    public static final String SETTING_PRIVACY_ACCESS_LOCATION = "setting_privacy_access_location";
    public static final String SETTING_PRIVACY_ACCEPT_COOKIE = "setting_privacy_accept_cookie";
    public static final String SETTING_PRIVACY_SAVE_FORM_DATA = "setting_privacy_save_form_data";
    public static final String SETTING_PRIVACY_DO_NOT_TRACK = "setting_privacy_do_not_track";
    public static final String SETTING_PRIVACY_SAVE_PASSWORDS = "setting_privacy_save_passwords";

    public static final String SETTING_CLEAR_DATA = "setting_clear_data";

    public static final String SETTING_FEATURES = "setting_features";
    /**
     * Feature settings cover translation options, language source and target, and per-item sync
     * switches.
     */
    public static final String SETTING_FEATURES_TRANSLATE = "setting_features_translate";
    public static final String SETTING_FEATURES_TAP_TO_TRANSLATE = "setting_features_tap_to_translate";
    public static final String SETTING_FEATURES_TRANSLATE_DICTIONARY = "setting_features_translate_dictionary";
    public static final String SETTING_FEATURES_TRANSLATE_WIKI = "setting_features_translate_wiki";
    public static final String SETTING_FEATURES_LANGUAGE = "setting_features_language";
    public static final String SETTING_FEATURES_SYNC_AUTO = "setting_features_sync_auto";
    public static final String SETTING_FEATURES_SYNC_TRANSLATION = "setting_features_sync_translation";
    public static final String SETTING_FEATURES_SYNC_BOOKMARK = "setting_features_sync_bookmark";
    public static final String SETTING_FEATURES_SYNC_PHRASEBOOK = "setting_features_sync_phrasebook";
    public static final String SETTING_FEATURES_LANGUAGE_SOURCE = "setting_features_language_source";
    public static final String SETTING_FEATURES_LANGUAGE_TARGET = "setting_features_language_target";


    /**
     * These are remaining settings events with no shared sub-prefix. The two permission events are
     * separate from the setting they belong to.
     */
    public static final String SETTING_USER_AGREEMENT_DISAGREE = "setting_user_agreement_disagree";
    public static final String SETTING_DOWNLOAD_PATH = "setting_download_path";
    public static final String SETTING_DOWNLOAD_MAX = "setting_download_max";
    public static final String SETTING_MY_ACCOUNT = "setting_my_account";
    public static final String SETTING_TRANSLATION_TAP = "setting_translation_tap";

    public static final String SETTING_DOWNLOAD_PATH_PERMIT = "setting_download_path_permit";
    public static final String SETTING_TARGET_LANGUAGE = "setting_target_language";


    /*
     * bilingual-reading
     * */
    public static final String BILINGUAL_CLICK = "bilingual_click";

    /**
     * Bilingual reading has a click event and a show event.
     */
    public static final String BILINGUAL_SHOW = "bilingual_show";

    /*
     * carousel-reading
     * */
    public static final String CAROUSEL_CLICK = "carousel_click";

    /**
     * Carousel reading has a click event and a show event.
     */
    public static final String CAROUSEL_SHOW = "carousel_show";

    /**
     * This and the following click events name list items and account actions directly, without a
     * feature prefix.
     */
    public static final String SEARCH_HISTORY_CLICK = "search_history_click";

    public static final String HISTORY_ITEM_CLICK = "history_click";

    public static final String BOOKMARK_ITEM_CLICK = "bookmark_click";

    public static final String MSN_NEWS_ITEM_CLICK = "msn_news_click";

    public static final String MOST_VISITED_CLICK = "most_visited_click";

    public static final String MY_ACCOUNT_CLICK = "my_account_click";

    public static final String MY_ACCOUNT_SIGNOUT = "my_account_signout";

    public static final String MY_ACCOUNT_EXIT = "my_account_exit";

    /*
     * Shopping
     * */
    public static final String SEARCH_SOURCE_INITATIVE = "initiative";

    /**
     * Unlike most constants here, these values carry no feature prefix and read as source kinds:
     * initiative, history, correlative.
     */
    public static final String SEARCH_SOURCE_HISTORY = "history";

    public static final String SEARCH_SOURCE_CORRELATIVE = "correlative";

    /**
     * Shopping show and shopping click are separate values.
     */
    public static final String SEARCH_SOURCE_SHOPPING_SHOW = "shopping_show";

    public static final String SEARCH_SOURCE_SHOPPING_CLICK = "shopping_click";

    /*
     * Translation
     * */
    public static final String SEARCH_TRANSLATION_SELECT = "search_translation_select";

    /**
     * Translation selection and translation content are separate values.
     */
    public static final String SEARCH_TRANSLATION_CONTENT = "search_translation_content";




    /*
     * 上传公共参：
     * 1.国家
     * 2.语言
     * 3.设备 (model名称)
     * 4.mid
     * 5.cid
     */
    private static void addPublicParam(Context context, Bundle bundle) {

        // The Identity instance is fetched on every call, since nothing is cached in this class.
        // mid and cid are read from it as they are at the moment of the event.
        Identity iden = Identity.getInstance(context);
        String cidStr = iden.getCid();
        String midStr = iden.getMid();
        // Country comes from PhoneInfo, not from the Locale. It can therefore differ from the
        // country user property that initUserProperty takes from Locale.getDefault().getCountry().
        String countryStr = PhoneInfo.getInstance(context).getCountry(context);
        // Locale.toString gives the combined form. For example, a default Locale with language en
        // and country US gives "en_US", whereas initUserProperty sends only "en".
        String languageStr = Locale.getDefault().toString();
        String modelStr = Build.MODEL;


        // These puts go into the caller's own Bundle, so that object is changed. Any existing keys
        // country, language, device, mid or cid are overwritten; for example, a caller's "device"
        // entry of "tablet" is replaced by the Build.MODEL value.
        bundle.putString("country", countryStr);
        bundle.putString("language", languageStr);
        bundle.putString("device", modelStr);
        bundle.putString("mid", midStr);
        bundle.putString("cid", cidStr);

    }

    /**
     * Logs an event with only the five public parameters. A null context returns at once and
     * nothing is logged; otherwise it hands an empty Bundle to the three-argument overload.
     */
    public static void logEvent(final Context context, String eventName) {

        if (context == null) return;
        logEvent(context, eventName, new Bundle());
    }


    /**
     * Logs the caller's parameters together with the public ones. When isPublic is false,
     * "_privacy" is appended to the name, so the public and private forms of an event are recorded
     * as two names. For example, logEvent(ctx, "menu_share", null, false) sends
     * "menu_share_privacy" with a fresh bundle holding only the public parameters.
     */
    public static void logEvent(final Context context, String eventName, Bundle bundle, boolean isPublic) {
        // The null bundle is replaced before the context is checked. A null context still ends the
        // call without logging.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (context == null) return;

        // Public parameters are written after the caller's, so they take precedence over caller
        // keys of the same name.
        addPublicParam(context, bundle);

        // The empty string leaves public event names unchanged. Firebase limits event names to 40
        // characters and the suffix adds eight, so a base name passed with isPublic false must be
        // at most 32 characters to stay within that limit.
        String auto = "";
        if (!isPublic) {
            auto = "_privacy";
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName + auto, bundle);
    }


    /**
     * Behaves like the four-argument overload with isPublic true. The name is sent as given, with
     * no suffix.
     */
    public static void logEvent(final Context context, String eventName, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (context == null) return;
        // As in the other overloads, the caller's Bundle receives the public keys and is changed
        // by this call.
        addPublicParam(context, bundle);



        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * Builds an ad event name from four parts. The order in the name is label, event_type,
     * ad_position, tag, which differs from the parameter order. For example, label "ad", tag
     * "show", ad_position "history", event_type "banner" gives "ad_banner_history_show".
     */
    public static void logAdEvent(final Context context, String label, String tag, String ad_position, String event_type) {
        StringBuffer buffer = new StringBuffer();

        // StringBuffer.append writes a null String as the text "null". A missing part therefore
        // ends up inside the name, e.g. "ad_null_history_show".
        buffer.append(label).append("_").append(event_type).append("_").append(ad_position).append("_").append(tag);
        String eventName = buffer.toString();

        // A new Bundle is always used, so ad events carry only the five public parameters and no
        // caller data.
        Bundle bundle = new Bundle();

        addPublicParam(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * Wraps a switch state in a new Bundle under the key "type": true becomes "on" and false
     * becomes "off". Passing the result to logEvent then adds the public parameters to this same
     * Bundle.
     */
    public static Bundle createLogBundle(boolean type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type ? "on" : "off");
        return bundle;
    }

    /**
     * Puts the three strings under the keys word, from and to in a new Bundle. Bundle.putString
     * accepts null, so a null argument is stored as a null value, not skipped.
     */
    public static Bundle createLogWordBundle(String word, String from, String to) {
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        bundle.putString("from", from);
        bundle.putString("to", to);
        return bundle;

    }

    /**
     * Sets the Firebase user id and the user-level properties, separate from any single event.
     * Calling it again replaces the earlier values with the current ones.
     */
    public static void initUserProperty(Context context, int imsi) {
        Identity iden = Identity.getInstance(context);
/*
     * 上传用户属性：
     * 1.国家
     * 2.语言
     * 3.设备 (model名称)
     * 4.mid
     * 5.cid
     * 6.运营商
     * 7.imsi
     */

        String midStr = iden.getMid();
        String cidStr = iden.getCid();
        // Country and language come from the default Locale as separate parts. For a Locale of en
        // and US these give "US" and "en", unlike the combined "en_US" sent with each event.
        String countryStr = Locale.getDefault().getCountry();
        String languageStr = Locale.getDefault().getLanguage();
        String operStr = iden.getOper();
        String modelStr = Build.MODEL;


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Turns analytics collection on every time this runs, whatever it was set to before.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The user id is the mid, the same value addPublicParam attaches to each event as a
        // parameter.
        mFirebaseAnalytics.setUserId(midStr);
        mFirebaseAnalytics.setUserProperty("cid", cidStr);
        mFirebaseAnalytics.setUserProperty("operator", operStr);
        mFirebaseAnalytics.setUserProperty("device", modelStr);
        // The int is sent as its decimal text, e.g. 0 becomes "0" and -1 becomes "-1".
        mFirebaseAnalytics.setUserProperty("imsi", String.valueOf(imsi));
        mFirebaseAnalytics.setUserProperty("country", countryStr);
        mFirebaseAnalytics.setUserProperty("language", languageStr);

    }

    /**
     * This method has an empty body, so calling it changes nothing. Logging does not depend on it,
     * because each logging call fetches the FirebaseAnalytics instance itself.
     */
    public static void init(Context context) {
        // NOP
    }

    /**
     * The body is empty, so calling this at any point has no effect on what is logged.
     */
    public static void onStart(Context context) {
        // NOP
    }

    /**
     * The body is empty, so calling this records no event and leaves Firebase settings unchanged.
     */
    public static void onEnd(Context context) {
        // NOP
    }
}
