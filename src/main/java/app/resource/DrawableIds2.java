/*
 * Maps descriptive names to fixed int identifiers. Every value shares the 0x7f0f high half, and
 * the low half rises strictly as the names go through alphabetical order. No two constants share a
 * value. The numbering has gaps, so the set cannot be walked as a contiguous range, and no fixed
 * offset turns one name's value into a related name's value. Each field is a static final int with
 * a literal initialiser, so it is a compile-time constant: Java copies it into every caller and
 * allows it in switch case labels.
 */
package app.resource;

/**
 * Final and holding only static fields, so it cannot be subclassed and any instance would carry no
 * state.
 */
public final class DrawableIds2 {
    public final static int ad_taboola_title_bg = 0x7f0f0000;
    public final static int ads_divider = 0x7f0f0001;
    public final static int app_download_close = 0x7f0f0002;
    public final static int app_download_icon = 0x7f0f0003;

    /**
     * 0x7f0f0004 is skipped between app_download_icon and this entry; nothing in this class uses
     * that value.
     */
    public final static int arrow_right_day = 0x7f0f0005;
    public final static int arrow_right_night = 0x7f0f0006;
    /**
     * 0x7f0f0007 is also absent, so adding one to arrow_right_night gives 0x7f0f0007, not
     * bookmark_modify_selected at 0x7f0f0008.
     */
    public final static int bookmark_modify_selected = 0x7f0f0008;
    public final static int bookmark_modify_unselected = 0x7f0f0009;
    /**
     * Consecutive entries here differ by 0x2a, from 0x7f0f0009 to 0x7f0f0033.
     */
    public final static int common_arrow_btm_gray = 0x7f0f0033;

    /**
     * The btm and top arrows are 0x7f0f0033 and 0x7f0f0035, leaving 0x7f0f0034 unassigned here.
     */
    public final static int common_arrow_top_gray = 0x7f0f0035;
    public final static int day_sun = 0x7f0f0039;
    /**
     * This day and night pair sits on consecutive values, 0x7f0f003a and 0x7f0f003b, with the
     * night form one above.
     */
    public final static int download_item_edit = 0x7f0f003a;
    public final static int download_item_edit_night = 0x7f0f003b;
    public final static int file_navigation_unselected = 0x7f0f003c;

    public final static int flicker_bg = 0x7f0f003d;
    public final static int guatemala_claro_favicon = 0x7f0f0042;
    public final static int guide_bookmark = 0x7f0f0049;
    public final static int ic_ad_skip_hint = 0x7f0f0062;
    public final static int ic_alert = 0x7f0f0063;

    /**
     * The four ic_back variants run consecutively from 0x7f0f0065 to 0x7f0f0068, using colour or
     * theme suffixes rather than a _day/_night pair.
     */
    public final static int ic_back_blue = 0x7f0f0065;
    public final static int ic_back_dark = 0x7f0f0066;
    public final static int ic_back_night = 0x7f0f0067;
    public final static int ic_back_white = 0x7f0f0068;
    public final static int ic_default_earth = 0x7f0f006a;
    public final static int ic_delete = 0x7f0f006b;
    public final static int ic_down = 0x7f0f006c;
    /**
     * The notification pause and start entries are adjacent at 0x7f0f006d and 0x7f0f006e. The
     * plain pause entries follow from 0x7f0f006f, with audio, turn and night forms.
     */
    public final static int ic_download_notification_pause = 0x7f0f006d;
    public final static int ic_download_notification_start = 0x7f0f006e;
    public final static int ic_download_pause = 0x7f0f006f;
    public final static int ic_download_pause_audio = 0x7f0f0070;
    public final static int ic_download_pause_audio_turn = 0x7f0f0071;
    public final static int ic_download_pause_night = 0x7f0f0072;
    /**
     * The ic_file_ series fills 0x7f0f0074 to 0x7f0f007b without a gap; 0x7f0f0073 just before it
     * is unassigned here.
     */
    public final static int ic_file_apk = 0x7f0f0074;
    public final static int ic_file_audio = 0x7f0f0075;
    public final static int ic_file_document = 0x7f0f0076;
    public final static int ic_file_other = 0x7f0f0077;
    public final static int ic_file_picture = 0x7f0f0078;
    public final static int ic_file_retry = 0x7f0f0079;
    public final static int ic_file_video = 0x7f0f007a;
    public final static int ic_file_zip = 0x7f0f007b;
    public final static int ic_folder = 0x7f0f007c;
    public final static int ic_folder_day = 0x7f0f007d;
    public final static int ic_folder_night = 0x7f0f007e;
    public final static int ic_folder_privacy = 0x7f0f007f;
    public final static int ic_folder_privacy_night = 0x7f0f0080;
    /**
     * ic_launcher at 0x7f0f0085 follows a gap: 0x7f0f0081 to 0x7f0f0084 have no name here.
     */
    public final static int ic_launcher = 0x7f0f0085;
    public final static int ic_list_link = 0x7f0f0087;
    public final static int ic_list_link_night = 0x7f0f0088;

    public final static int ic_multi_item_normal = 0x7f0f0089;
    public final static int ic_multi_item_selected = 0x7f0f008a;
    /**
     * These radio entries, 0x7f0f0093 to 0x7f0f0095, are separate from icon_radio_normal and
     * icon_radio_selected further down at 0x7f0f00d5 and 0x7f0f00d6. The two sets have different
     * values and are not aliases.
     */
    public final static int ic_radio_night = 0x7f0f0093;
    public final static int ic_radio_normal = 0x7f0f0094;
    public final static int ic_radio_selected = 0x7f0f0095;
    public final static int ic_right_blue_bg = 0x7f0f009c;
    public final static int ic_split_line = 0x7f0f00a0;
    /**
     * The ic_thumbnail_ series covers 0x7f0f00a1 to 0x7f0f00a6, one value per category name.
     */
    public final static int ic_thumbnail_app = 0x7f0f00a1;
    public final static int ic_thumbnail_document = 0x7f0f00a2;
    public final static int ic_thumbnail_image = 0x7f0f00a3;
    public final static int ic_thumbnail_music = 0x7f0f00a4;
    public final static int ic_thumbnail_other = 0x7f0f00a5;
    public final static int ic_thumbnail_video = 0x7f0f00a6;
    public final static int ic_up = 0x7f0f00a7;
    public final static int ic_video_player = 0x7f0f00ad;
    public final static int icon_add_blue = 0x7f0f00b1;
    public final static int icon_add_close = 0x7f0f00b2;
    public final static int icon_add_close_night = 0x7f0f00b3;
    public final static int icon_arrow_down = 0x7f0f00b4;
    /**
     * The clear-default-browser step entries come as step and night pairs from 0x7f0f00bc to
     * 0x7f0f00bf.
     */
    public final static int icon_clear_default_browser_step_1 = 0x7f0f00bc;
    public final static int icon_clear_default_browser_step_1_night = 0x7f0f00bd;
    public final static int icon_clear_default_browser_step_2 = 0x7f0f00be;
    public final static int icon_clear_default_browser_step_2_night = 0x7f0f00bf;
    public final static int icon_close = 0x7f0f00c0;
    public final static int icon_close_dark = 0x7f0f00c1;
    public final static int icon_download_dialog_delete = 0x7f0f00c2;
    public final static int icon_download_file_right = 0x7f0f00c3;
    /**
     * icon_edit_ has five states here: enable, night, normal, selected and unselected. Night forms
     * exist only for selected and unselected, plus a bare icon_edit_night, so not every state has
     * its own night constant.
     */
    public final static int icon_edit_enable = 0x7f0f00c5;
    public final static int icon_edit_night = 0x7f0f00c6;
    public final static int icon_edit_normal = 0x7f0f00c7;
    public final static int icon_edit_selected = 0x7f0f00c8;
    public final static int icon_edit_selected_night = 0x7f0f00c9;
    public final static int icon_edit_unselected = 0x7f0f00ca;

    public final static int icon_edit_unselected_night = 0x7f0f00cb;
    public final static int icon_file_path = 0x7f0f00cc;
    public final static int icon_folder = 0x7f0f00cd;
    public final static int icon_folder_night = 0x7f0f00ce;
    /**
     * icon_no_records at 0x7f0f00d0 leaves 0x7f0f00cf unassigned after icon_folder_night.
     */
    public final static int icon_no_records = 0x7f0f00d0;
    /**
     * The three permission entries are consecutive from 0x7f0f00d1 to 0x7f0f00d3, under their
     * names as written.
     */
    public final static int icon_permission_camera = 0x7f0f00d1;
    public final static int icon_permission_location = 0x7f0f00d2;
    public final static int icon_permission_stroge = 0x7f0f00d3;
    public final static int icon_radio_normal = 0x7f0f00d5;
    public final static int icon_radio_selected = 0x7f0f00d6;
    public final static int icon_rating_star = 0x7f0f00d7;
    public final static int icon_search_back = 0x7f0f00d8;

    public final static int icon_search_back_night = 0x7f0f00d9;
    public final static int icon_search_clear = 0x7f0f00da;
    public final static int icon_search_clear_night = 0x7f0f00db;
    public final static int icon_search_delete = 0x7f0f00dc;
    /**
     * The default-browser entries pair a normal and a _night form twice, once for the plain name
     * and once for pre_installed, spanning 0x7f0f00e3 to 0x7f0f00e6.
     */
    public final static int icon_set_default_browser = 0x7f0f00e3;
    public final static int icon_set_default_browser_night = 0x7f0f00e4;
    public final static int icon_set_default_browser_pre_installed = 0x7f0f00e5;
    public final static int icon_set_default_browser_pre_installed_night = 0x7f0f00e6;
    /**
     * The icon_sort_ entries run without a gap from 0x7f0f00e7 to 0x7f0f00ec.
     */
    public final static int icon_sort_apps = 0x7f0f00e7;
    public final static int icon_sort_decements = 0x7f0f00e8;
    public final static int icon_sort_music = 0x7f0f00e9;
    public final static int icon_sort_others = 0x7f0f00ea;
    public final static int icon_sort_photo = 0x7f0f00eb;
    public final static int icon_sort_video = 0x7f0f00ec;
    public final static int icon_toolbar_add_folder = 0x7f0f00ef;
    public final static int icon_toolbar_add_folder_night = 0x7f0f00f0;

    public final static int icon_voice_search = 0x7f0f00f6;
    public final static int image_policy_icon = 0x7f0f0101;
    public final static int img_def_head_day = 0x7f0f010d;
    
    public final static int img_def_head_night = 0x7f0f010e;
    /**
     * The empty-state images are three day/night pairs for bookmark, download and history, from
     * 0x7f0f010f to 0x7f0f0114. Each day value is one below its night value.
     */
    public final static int img_empty_bookmark_day = 0x7f0f010f;
    public final static int img_empty_bookmark_night = 0x7f0f0110;
    public final static int img_empty_download_day = 0x7f0f0111;
    public final static int img_empty_download_night = 0x7f0f0112;
    public final static int img_empty_history_day = 0x7f0f0113;
    public final static int img_empty_history_night = 0x7f0f0114;

    /**
     * img_search_day has no _night counterpart in this class.
     */
    public final static int img_search_day = 0x7f0f0115;

    public final static int night_right = 0x7f0f0125;
    public final static int offline_page_default = 0x7f0f0126;

    /**
     * The pop_menu_ suffix sets differ per item. adblock uses unenable where add uses unable, only
     * some items have unable_night, and night_mode has just enable and normal. Code that builds
     * one of these names from a base and a suffix can miss.
     */
    public final static int pop_menu_adblock_enable = 0x7f0f0138;
    public final static int pop_menu_adblock_night = 0x7f0f0139;
    public final static int pop_menu_adblock_normal = 0x7f0f013a;
    public final static int pop_menu_adblock_unenable = 0x7f0f013b;
    public final static int pop_menu_add_enable = 0x7f0f013c;
    public final static int pop_menu_add_night = 0x7f0f013d;
    public final static int pop_menu_add_normal = 0x7f0f013e;
    public final static int pop_menu_add_selected = 0x7f0f013f;
    public final static int pop_menu_add_unable = 0x7f0f0140;
    public final static int pop_menu_add_unable_night = 0x7f0f0141;
    /**
     * pop_menu_back_night is one above pop_menu_back, while pop_menu_bookmark_night is one below
     * pop_menu_bookmark_normal. The order follows the names, so the sign of the day-to-night
     * offset is not fixed.
     */
    public final static int pop_menu_back = 0x7f0f0142;
    public final static int pop_menu_back_night = 0x7f0f0143;
    public final static int pop_menu_bookmark_night = 0x7f0f0144;
    public final static int pop_menu_bookmark_normal = 0x7f0f0145;
    public final static int pop_menu_clear_data_night = 0x7f0f0146;
    public final static int pop_menu_clear_data_normal = 0x7f0f0147;
    public final static int pop_menu_clear_data_unable = 0x7f0f0148;
    public final static int pop_menu_close_night = 0x7f0f0149;
    public final static int pop_menu_close_normal = 0x7f0f014a;
    public final static int pop_menu_computer_enable = 0x7f0f014b;
    public final static int pop_menu_computer_night = 0x7f0f014c;
    public final static int pop_menu_computer_normal = 0x7f0f014d;
    public final static int pop_menu_computer_unable = 0x7f0f014e;
    public final static int pop_menu_download_night = 0x7f0f014f;
    public final static int pop_menu_download_normal = 0x7f0f0150;
    public final static int pop_menu_exit_night = 0x7f0f0151;
    public final static int pop_menu_exit_normal = 0x7f0f0152;
    public final static int pop_menu_faq_night = 0x7f0f0153;
    public final static int pop_menu_faq_normal = 0x7f0f0154;
    public final static int pop_menu_findinpage_night = 0x7f0f0155;

    public final static int pop_menu_findinpage_normal = 0x7f0f0156;
    public final static int pop_menu_findinpage_unable = 0x7f0f0157;
    public final static int pop_menu_findinpage_unable_night = 0x7f0f0158;
    public final static int pop_menu_full_screen_enable = 0x7f0f0159;
    public final static int pop_menu_full_screen_night = 0x7f0f015a;
    public final static int pop_menu_full_screen_normal = 0x7f0f015b;
    public final static int pop_menu_history_night = 0x7f0f015c;
    public final static int pop_menu_history_normal = 0x7f0f015d;
    public final static int pop_menu_history_unable = 0x7f0f015e;
    public final static int pop_menu_lockbar_enable = 0x7f0f015f;
    public final static int pop_menu_lockbar_normal = 0x7f0f0160;
    public final static int pop_menu_lockbar_unable = 0x7f0f0161;
    public final static int pop_menu_night_mode_enable = 0x7f0f0162;
    public final static int pop_menu_night_mode_normal = 0x7f0f0163;
    public final static int pop_menu_notrace_enable = 0x7f0f0164;
    public final static int pop_menu_notrace_night = 0x7f0f0165;
    public final static int pop_menu_notrace_normal = 0x7f0f0166;
    public final static int pop_menu_picture_mode_enable = 0x7f0f0167;
    public final static int pop_menu_picture_mode_night = 0x7f0f0168;
    public final static int pop_menu_picture_mode_normal = 0x7f0f0169;
    public final static int pop_menu_picture_mode_unable = 0x7f0f016a;
    /**
     * pop_menu_privasity_ and pop_menu_private_ are distinct names with distinct values, starting
     * at 0x7f0f016b and 0x7f0f016d.
     */
    public final static int pop_menu_privasity_enable = 0x7f0f016b;
    public final static int pop_menu_privasity_normal = 0x7f0f016c;
    public final static int pop_menu_private_enable = 0x7f0f016d;
    public final static int pop_menu_private_night = 0x7f0f016e;
    public final static int pop_menu_private_normal = 0x7f0f016f;
    public final static int pop_menu_refresh_night = 0x7f0f0170;
    public final static int pop_menu_refresh_normal = 0x7f0f0171;
    public final static int pop_menu_refresh_unable = 0x7f0f0172;
    public final static int pop_menu_refresh_unable_night = 0x7f0f0173;
    public final static int pop_menu_savepage_night = 0x7f0f0174;
    public final static int pop_menu_savepage_normal = 0x7f0f0175;
    public final static int pop_menu_savepage_unable = 0x7f0f0176;
    public final static int pop_menu_savepage_unable_night = 0x7f0f0177;
    public final static int pop_menu_screenshot_night = 0x7f0f0178;
    public final static int pop_menu_screenshot_normal = 0x7f0f0179;
    public final static int pop_menu_screenshot_unable = 0x7f0f017a;
    public final static int pop_menu_setting_night = 0x7f0f017b;
    public final static int pop_menu_setting_normal = 0x7f0f017c;
    public final static int pop_menu_share_night = 0x7f0f017d;
    public final static int pop_menu_share_normal = 0x7f0f017e;
    public final static int pop_menu_tools_night = 0x7f0f017f;
    public final static int pop_menu_tools_normal = 0x7f0f0180;
    public final static int pop_menu_translate_night = 0x7f0f0181;
    public final static int pop_menu_translate_normal = 0x7f0f0182;
    public final static int pop_menu_translate_unable = 0x7f0f0183;
    public final static int pop_menu_translate_unable_night = 0x7f0f0184;
    public final static int pop_menu_video_night = 0x7f0f0185;
    public final static int pop_menu_video_normal = 0x7f0f0186;

    /**
     * The vpn entries close the pop_menu_ block, which is contiguous from 0x7f0f0138 to
     * 0x7f0f0189, so every value in that span has a name here.
     */
    public final static int pop_menu_vpn_enable = 0x7f0f0187;
    public final static int pop_menu_vpn_night = 0x7f0f0188;
    public final static int pop_menu_vpn_normal = 0x7f0f0189;
    /**
     * search_clear_day and search_clear_night are separate constants from icon_search_clear and
     * its night form at 0x7f0f00da and 0x7f0f00db.
     */
    public final static int search_clear_day = 0x7f0f0191;
    public final static int search_clear_night = 0x7f0f0192;

    public final static int search_return_day = 0x7f0f019c;
    public final static int search_return_night = 0x7f0f019d;
    /**
     * setting_toggle_off has a night form, but setting_toggle_on at 0x7f0f01a2 does not. Appending
     * _night to either name finds a constant only for off.
     */
    public final static int setting_toggle_off = 0x7f0f01a0;
    public final static int setting_toggle_off_night = 0x7f0f01a1;
    public final static int setting_toggle_on = 0x7f0f01a2;
    public final static int signout = 0x7f0f01a3;
    /**
     * start_download at 0x7f0f01a6 follows signout, leaving 0x7f0f01a4 and 0x7f0f01a5 unassigned
     * here.
     */
    public final static int start_download = 0x7f0f01a6;
    /**
     * The toolbar delete and edit entries run from 0x7f0f01ae to 0x7f0f01b4, and only edit has a
     * pressed state.
     */
    public final static int toolbar_delete_day = 0x7f0f01ae;
    public final static int toolbar_delete_night = 0x7f0f01af;
    public final static int toolbar_edit_day = 0x7f0f01b0;
    public final static int toolbar_edit_night = 0x7f0f01b1;
    public final static int toolbar_edit_pressed = 0x7f0f01b2;
    public final static int toolbar_edit_unable_day = 0x7f0f01b3;
    public final static int toolbar_edit_unable_night = 0x7f0f01b4;

    /**
     * translation_radio_selector at 0x7f0f01f1 skips 0x7f0f01f0 after the two normal forms.
     */
    public final static int translation_radio_normal = 0x7f0f01ee;
    public final static int translation_radio_normal_night = 0x7f0f01ef;
    public final static int translation_radio_selector = 0x7f0f01f1;
    /**
     * The urlbar https entries are two day/night pairs, invalid and valid, from 0x7f0f0202 to
     * 0x7f0f0205.
     */
    public final static int urlbar_https_invalid = 0x7f0f0202;
    public final static int urlbar_https_invalid_night = 0x7f0f0203;
    public final static int urlbar_https_valid = 0x7f0f0204;
    public final static int urlbar_https_valid_night = 0x7f0f0205;
    public final static int vip = 0x7f0f0214;
    public final static int vip_right = 0x7f0f0215;
    /**
     * watch_ads_white holds the largest value, 0x7f0f0217, and closes the ascending sequence.
     */
    public final static int watch_ads_white = 0x7f0f0217;

}
