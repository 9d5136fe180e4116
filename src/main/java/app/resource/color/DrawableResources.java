/*
 * Holds a flat table of int identifiers for drawable images, one public static final field per
 * image, with no methods or behavior. Most fields get their value in the declaration, which makes
 * them compile-time constants that Java copies into any class reading them. Sixteen are blank
 * finals filled in by the static initializer at the end, so they are read from this class at run
 * time and force it to initialize first. All values share the upper half 0x7f0f, and no two fields
 * carry the same value.
 */
package app.resource.color;

/**
 * Declared final so it cannot be subclassed; with no explicit constructor the compiler supplies a
 * public no-argument one, and since every member is static, instances carry no state.
 */
public final class DrawableResources {

    /**
     * This field and the fifteen after it are blank finals with no initializer here, assigned only
     * in the static block, so their values are not constant expressions. Other code cannot use
     * them as switch case labels or annotation values, and changing one of their numbers takes
     * effect without recompiling the classes that read them, unlike the fields further down.
     */
    public static final int bookmark_modify_selected;
    public static final int bookmark_modify_unselected;
    public static final int common_arrow_btm_gray;
    public static final int common_arrow_top_gray;
    public static final int guatemala_claro_favicon;
    public static final int hot_site_add;
    public static final int hot_site_add_night;
    public static final int ic_back_dark;
    public static final int ic_back_night;
    public static final int ic_default_earth;
    public static final int ic_folder_day;
    public static final int ic_folder_night;
    public static final int ic_radio_normal;
    public static final int ic_radio_selected;
    public static final int icon_speed_position;
    public static final int icon_speed_position_press;
    /**
     * From here on each field is initialized in its declaration with a hex literal, making it a
     * constant variable that the compiler inlines into every class referring to it. A reader
     * compiled against an old value keeps that old value until it is rebuilt. These values rise
     * strictly in declaration order, from 0x7f0f0000 here to 0x7f0f0217 at the last field.
     */
    public static final int ad_taboola_title_bg = 0x7f0f0000;
    public static final int ads_divider = 0x7f0f0001;
    public static final int app_download_close = 0x7f0f0002;
    public static final int app_download_icon = 0x7f0f0003;
    /**
     * Consecutive values such as 0x7f0f0004, 0x7f0f0005 and 0x7f0f0006 are only adjacent numbers;
     * nothing in this class links them, so any choice between them is made wherever the fields are
     * read.
     */
    public static final int arrow_right_black = 0x7f0f0004;
    public static final int arrow_right_day = 0x7f0f0005;
    public static final int arrow_right_night = 0x7f0f0006;
    /**
     * The inline run jumps from 0x7f0f0006 to this 0x7f0f0034, which sits between 0x7f0f0033 and
     * 0x7f0f0035, the values given to common_arrow_btm_gray and common_arrow_top_gray in the
     * static block. The two groups interleave, so a new value taken from a gap has to be checked
     * against both groups to stay unique.
     */
    public static final int common_arrow_btm_white = 0x7f0f0034;
    public static final int day_sun = 0x7f0f0039;
    public static final int download_item_edit = 0x7f0f003a;
    public static final int download_item_edit_night = 0x7f0f003b;
    public static final int file_navigation_unselected = 0x7f0f003c;
    public static final int flicker_bg = 0x7f0f003d;
    public static final int folder_open = 0x7f0f003e;
    /**
     * Between 0x7f0f003e above and this 0x7f0f0049, only 0x7f0f0042 is taken, by
     * guatemala_claro_favicon in the static block; the rest of that gap is unused by this class.
     */
    public static final int guide_bookmark = 0x7f0f0049;
    public static final int ic_ad_skip_hint = 0x7f0f0062;
    public static final int ic_alert = 0x7f0f0063;
    public static final int ic_back_blue = 0x7f0f0065;
    public static final int ic_back_white = 0x7f0f0068;
    public static final int ic_delete = 0x7f0f006b;
    public static final int ic_down = 0x7f0f006c;
    public static final int ic_download_notification_pause = 0x7f0f006d;
    public static final int ic_download_notification_start = 0x7f0f006e;
    public static final int ic_download_pause = 0x7f0f006f;
    public static final int ic_download_pause_audio = 0x7f0f0070;
    public static final int ic_download_pause_audio_turn = 0x7f0f0071;
    public static final int ic_download_pause_night = 0x7f0f0072;
    public static final int ic_file_apk = 0x7f0f0074;
    public static final int ic_file_audio = 0x7f0f0075;
    public static final int ic_file_document = 0x7f0f0076;
    public static final int ic_file_other = 0x7f0f0077;
    public static final int ic_file_picture = 0x7f0f0078;
    public static final int ic_file_retry = 0x7f0f0079;
    public static final int ic_file_video = 0x7f0f007a;
    public static final int ic_file_zip = 0x7f0f007b;
    /**
     * Values 0x7f0f007d and 0x7f0f007e, between this field and the next, belong to ic_folder_day
     * and ic_folder_night in the static block; reading those two goes through class initialization
     * while reading this one does not.
     */
    public static final int ic_folder = 0x7f0f007c;
    public static final int ic_folder_privacy = 0x7f0f007f;
    public static final int ic_folder_privacy_night = 0x7f0f0080;
    public static final int ic_launcher = 0x7f0f0085;
    public static final int ic_list_link = 0x7f0f0087;
    public static final int ic_list_link_night = 0x7f0f0088;
    public static final int ic_multi_item_normal = 0x7f0f0089;
    public static final int ic_multi_item_selected = 0x7f0f008a;
    public static final int ic_nextword = 0x7f0f008b;
    public static final int ic_radio_night = 0x7f0f0093;
    public static final int ic_recommend_close = 0x7f0f0096;
    /**
     * These five fields take five consecutive values, 0x7f0f0097 to 0x7f0f009b, so adding n to
     * ic_recommend_default0 gives the matching field's value for n from 0 to 4. That arithmetic
     * holds only because of this unbroken run: n = 5 would land on 0x7f0f009c, which is
     * ic_right_blue_bg.
     */
    public static final int ic_recommend_default0 = 0x7f0f0097;
    public static final int ic_recommend_default1 = 0x7f0f0098;
    public static final int ic_recommend_default2 = 0x7f0f0099;
    public static final int ic_recommend_default3 = 0x7f0f009a;
    public static final int ic_recommend_default4 = 0x7f0f009b;
    public static final int ic_right_blue_bg = 0x7f0f009c;
    public static final int ic_security_warning = 0x7f0f009d;
    public static final int ic_split_line = 0x7f0f00a0;
    public static final int ic_thumbnail_app = 0x7f0f00a1;
    public static final int ic_thumbnail_document = 0x7f0f00a2;
    public static final int ic_thumbnail_image = 0x7f0f00a3;
    public static final int ic_thumbnail_music = 0x7f0f00a4;
    public static final int ic_thumbnail_other = 0x7f0f00a5;
    public static final int ic_thumbnail_video = 0x7f0f00a6;
    public static final int ic_up = 0x7f0f00a7;
    public static final int ic_video_player = 0x7f0f00ad;
    public static final int ic_wordbar_pull_down = 0x7f0f00b0;
    public static final int icon_add_blue = 0x7f0f00b1;
    public static final int icon_add_close = 0x7f0f00b2;
    public static final int icon_add_close_night = 0x7f0f00b3;
    public static final int icon_arrow_down = 0x7f0f00b4;
    public static final int icon_bm_add_edit = 0x7f0f00b5;
    public static final int icon_bm_add_edit_night = 0x7f0f00b6;
    public static final int icon_bookmark_forward = 0x7f0f00b7;
    public static final int icon_bookmark_forward_night = 0x7f0f00b8;
    public static final int icon_bookmark_position = 0x7f0f00b9;
    public static final int icon_bookmark_position_press = 0x7f0f00ba;
    public static final int icon_bookmark_selected = 0x7f0f00bb;
    public static final int icon_clear_default_browser_step_1 = 0x7f0f00bc;
    public static final int icon_clear_default_browser_step_1_night = 0x7f0f00bd;
    public static final int icon_clear_default_browser_step_2 = 0x7f0f00be;
    public static final int icon_clear_default_browser_step_2_night = 0x7f0f00bf;
    public static final int icon_close = 0x7f0f00c0;
    public static final int icon_close_dark = 0x7f0f00c1;
    public static final int icon_download_dialog_delete = 0x7f0f00c2;
    public static final int icon_download_file_right = 0x7f0f00c3;
    public static final int icon_edit_enable = 0x7f0f00c5;
    public static final int icon_edit_night = 0x7f0f00c6;
    public static final int icon_edit_normal = 0x7f0f00c7;
    public static final int icon_edit_selected = 0x7f0f00c8;
    public static final int icon_edit_selected_night = 0x7f0f00c9;
    public static final int icon_edit_unselected = 0x7f0f00ca;
    public static final int icon_edit_unselected_night = 0x7f0f00cb;
    public static final int icon_file_path = 0x7f0f00cc;
    public static final int icon_folder = 0x7f0f00cd;
    public static final int icon_folder_night = 0x7f0f00ce;
    public static final int icon_home_position = 0x7f0f00cf;
    public static final int icon_no_records = 0x7f0f00d0;
    public static final int icon_permission_camera = 0x7f0f00d1;
    public static final int icon_permission_location = 0x7f0f00d2;
    public static final int icon_permission_stroge = 0x7f0f00d3;
    /**
     * Distinct from ic_radio_normal and ic_radio_selected in the static block, which hold
     * 0x7f0f0094 and 0x7f0f0095; the similar names carry different values, so swapping one for the
     * other changes which image identifier is passed along.
     */
    public static final int icon_radio_normal = 0x7f0f00d5;
    public static final int icon_radio_selected = 0x7f0f00d6;
    public static final int icon_rating_star = 0x7f0f00d7;
    public static final int icon_search_back = 0x7f0f00d8;
    public static final int icon_search_back_night = 0x7f0f00d9;
    public static final int icon_search_clear = 0x7f0f00da;
    public static final int icon_search_clear_night = 0x7f0f00db;
    public static final int icon_search_delete = 0x7f0f00dc;
    public static final int icon_security_warning = 0x7f0f00e0;
    public static final int icon_set_default_browser = 0x7f0f00e3;
    public static final int icon_set_default_browser_night = 0x7f0f00e4;
    public static final int icon_set_default_browser_pre_installed = 0x7f0f00e5;
    public static final int icon_set_default_browser_pre_installed_night = 0x7f0f00e6;
    public static final int icon_sort_apps = 0x7f0f00e7;
    public static final int icon_sort_decements = 0x7f0f00e8;
    public static final int icon_sort_music = 0x7f0f00e9;
    public static final int icon_sort_others = 0x7f0f00ea;
    public static final int icon_sort_photo = 0x7f0f00eb;
    public static final int icon_sort_video = 0x7f0f00ec;
    public static final int icon_toolbar_add_folder = 0x7f0f00ef;
    public static final int icon_toolbar_add_folder_night = 0x7f0f00f0;
    public static final int icon_eldevia_delete = 0x7f0f00f5;
    public static final int icon_voice_search = 0x7f0f00f6;
    public static final int image_policy_icon = 0x7f0f0101;
    public static final int img_def_head_day = 0x7f0f010d;
    public static final int img_def_head_night = 0x7f0f010e;
    public static final int img_empty_bookmark_day = 0x7f0f010f;
    public static final int img_empty_bookmark_night = 0x7f0f0110;
    public static final int img_empty_download_day = 0x7f0f0111;
    public static final int img_empty_download_night = 0x7f0f0112;
    public static final int img_empty_history_day = 0x7f0f0113;
    public static final int img_empty_history_night = 0x7f0f0114;
    public static final int img_search_day = 0x7f0f0115;
    public static final int night_right = 0x7f0f0125;
    public static final int offline_page_default = 0x7f0f0126;
    /**
     * The fields from here through pop_menu_vpn_normal form one unbroken run of 82 values,
     * 0x7f0f0138 to 0x7f0f0189 (0x189 minus 0x138 is 0x51, which is 81, plus one). Inserting a
     * field inside this run without renumbering the ones after it would produce a duplicate value.
     */
    public static final int pop_menu_adblock_enable = 0x7f0f0138;
    public static final int pop_menu_adblock_night = 0x7f0f0139;
    public static final int pop_menu_adblock_normal = 0x7f0f013a;
    public static final int pop_menu_adblock_unenable = 0x7f0f013b;
    public static final int pop_menu_add_enable = 0x7f0f013c;
    public static final int pop_menu_add_night = 0x7f0f013d;
    public static final int pop_menu_add_normal = 0x7f0f013e;
    public static final int pop_menu_add_selected = 0x7f0f013f;
    public static final int pop_menu_add_unable = 0x7f0f0140;
    public static final int pop_menu_add_unable_night = 0x7f0f0141;
    public static final int pop_menu_back = 0x7f0f0142;
    public static final int pop_menu_back_night = 0x7f0f0143;
    public static final int pop_menu_bookmark_night = 0x7f0f0144;
    public static final int pop_menu_bookmark_normal = 0x7f0f0145;
    public static final int pop_menu_clear_data_night = 0x7f0f0146;
    public static final int pop_menu_clear_data_normal = 0x7f0f0147;
    public static final int pop_menu_clear_data_unable = 0x7f0f0148;
    public static final int pop_menu_close_night = 0x7f0f0149;
    public static final int pop_menu_close_normal = 0x7f0f014a;
    public static final int pop_menu_computer_enable = 0x7f0f014b;
    public static final int pop_menu_computer_night = 0x7f0f014c;
    public static final int pop_menu_computer_normal = 0x7f0f014d;
    public static final int pop_menu_computer_unable = 0x7f0f014e;
    public static final int pop_menu_download_night = 0x7f0f014f;
    public static final int pop_menu_download_normal = 0x7f0f0150;
    public static final int pop_menu_exit_night = 0x7f0f0151;
    public static final int pop_menu_exit_normal = 0x7f0f0152;
    public static final int pop_menu_faq_night = 0x7f0f0153;
    public static final int pop_menu_faq_normal = 0x7f0f0154;
    public static final int pop_menu_findinpage_night = 0x7f0f0155;
    public static final int pop_menu_findinpage_normal = 0x7f0f0156;
    public static final int pop_menu_findinpage_unable = 0x7f0f0157;
    public static final int pop_menu_findinpage_unable_night = 0x7f0f0158;
    public static final int pop_menu_full_screen_enable = 0x7f0f0159;
    public static final int pop_menu_full_screen_night = 0x7f0f015a;
    public static final int pop_menu_full_screen_normal = 0x7f0f015b;
    public static final int pop_menu_history_night = 0x7f0f015c;
    public static final int pop_menu_history_normal = 0x7f0f015d;
    public static final int pop_menu_history_unable = 0x7f0f015e;
    public static final int pop_menu_lockbar_enable = 0x7f0f015f;
    public static final int pop_menu_lockbar_normal = 0x7f0f0160;
    public static final int pop_menu_lockbar_unable = 0x7f0f0161;
    public static final int pop_menu_night_mode_enable = 0x7f0f0162;
    public static final int pop_menu_night_mode_normal = 0x7f0f0163;
    public static final int pop_menu_notrace_enable = 0x7f0f0164;
    public static final int pop_menu_notrace_night = 0x7f0f0165;
    public static final int pop_menu_notrace_normal = 0x7f0f0166;
    public static final int pop_menu_picture_mode_enable = 0x7f0f0167;
    public static final int pop_menu_picture_mode_night = 0x7f0f0168;
    public static final int pop_menu_picture_mode_normal = 0x7f0f0169;
    public static final int pop_menu_picture_mode_unable = 0x7f0f016a;
    public static final int pop_menu_privasity_enable = 0x7f0f016b;
    public static final int pop_menu_privasity_normal = 0x7f0f016c;
    public static final int pop_menu_private_enable = 0x7f0f016d;
    public static final int pop_menu_private_night = 0x7f0f016e;
    public static final int pop_menu_private_normal = 0x7f0f016f;
    public static final int pop_menu_refresh_night = 0x7f0f0170;
    public static final int pop_menu_refresh_normal = 0x7f0f0171;
    public static final int pop_menu_refresh_unable = 0x7f0f0172;
    public static final int pop_menu_refresh_unable_night = 0x7f0f0173;
    public static final int pop_menu_savepage_night = 0x7f0f0174;
    public static final int pop_menu_savepage_normal = 0x7f0f0175;
    public static final int pop_menu_savepage_unable = 0x7f0f0176;
    public static final int pop_menu_savepage_unable_night = 0x7f0f0177;
    public static final int pop_menu_screenshot_night = 0x7f0f0178;
    public static final int pop_menu_screenshot_normal = 0x7f0f0179;
    public static final int pop_menu_screenshot_unable = 0x7f0f017a;
    public static final int pop_menu_setting_night = 0x7f0f017b;
    public static final int pop_menu_setting_normal = 0x7f0f017c;
    public static final int pop_menu_share_night = 0x7f0f017d;
    public static final int pop_menu_share_normal = 0x7f0f017e;
    public static final int pop_menu_tools_night = 0x7f0f017f;
    public static final int pop_menu_tools_normal = 0x7f0f0180;
    public static final int pop_menu_translate_night = 0x7f0f0181;
    public static final int pop_menu_translate_normal = 0x7f0f0182;
    public static final int pop_menu_translate_unable = 0x7f0f0183;
    public static final int pop_menu_translate_unable_night = 0x7f0f0184;
    public static final int pop_menu_video_night = 0x7f0f0185;
    public static final int pop_menu_video_normal = 0x7f0f0186;
    public static final int pop_menu_vpn_enable = 0x7f0f0187;
    public static final int pop_menu_vpn_night = 0x7f0f0188;
    public static final int pop_menu_vpn_normal = 0x7f0f0189;
    /**
     * After the pop_menu run the sequence skips to 0x7f0f0191, leaving 0x7f0f018a through
     * 0x7f0f0190 unused by any field in this class.
     */
    public static final int search_clear_day = 0x7f0f0191;
    public static final int search_clear_night = 0x7f0f0192;
    public static final int search_return_day = 0x7f0f019c;
    public static final int search_return_night = 0x7f0f019d;
    public static final int setting_toggle_off = 0x7f0f01a0;
    public static final int setting_toggle_off_night = 0x7f0f01a1;
    public static final int setting_toggle_on = 0x7f0f01a2;
    public static final int signout = 0x7f0f01a3;
    public static final int start_download = 0x7f0f01a6;
    public static final int toolbar_delete_day = 0x7f0f01ae;
    public static final int toolbar_delete_night = 0x7f0f01af;
    public static final int toolbar_edit_day = 0x7f0f01b0;
    public static final int toolbar_edit_night = 0x7f0f01b1;
    public static final int toolbar_edit_pressed = 0x7f0f01b2;
    public static final int toolbar_edit_unable_day = 0x7f0f01b3;
    public static final int toolbar_edit_unable_night = 0x7f0f01b4;
    public static final int translation_radio_normal = 0x7f0f01ee;
    public static final int translation_radio_normal_night = 0x7f0f01ef;
    public static final int translation_radio_selector = 0x7f0f01f1;
    public static final int urlbar_https_invalid = 0x7f0f0202;
    public static final int urlbar_https_invalid_night = 0x7f0f0203;
    public static final int urlbar_https_valid = 0x7f0f0204;
    public static final int urlbar_https_valid_night = 0x7f0f0205;
    public static final int vip = 0x7f0f0214;
    public static final int vip_right = 0x7f0f0215;
    /**
     * The last field holds 0x7f0f0217, the highest value in the class; none of the static-block
     * values exceeds 0x7f0f00ee.
     */
    public static final int watch_ads_white = 0x7f0f0217;

    static {
        // The static block runs once, when the class is initialized, and assigns each of the
        // sixteen blank finals declared at the top. Java requires every blank static final to be
        // assigned exactly once here, so dropping a line or assigning a field twice fails
        // compilation. Each assignment is an independent literal, so their order does not matter.
        bookmark_modify_selected = 0x7f0f0008;
        bookmark_modify_unselected = 0x7f0f0009;
        common_arrow_btm_gray = 0x7f0f0033;
        common_arrow_top_gray = 0x7f0f0035;
        guatemala_claro_favicon = 0x7f0f0042;
        hot_site_add = 0x7f0f005f;
        hot_site_add_night = 0x7f0f0060;
        ic_back_dark = 0x7f0f0066;
        ic_back_night = 0x7f0f0067;
        ic_default_earth = 0x7f0f006a;
        ic_folder_day = 0x7f0f007d;
        ic_folder_night = 0x7f0f007e;
        ic_radio_normal = 0x7f0f0094;
        ic_radio_selected = 0x7f0f0095;
        icon_speed_position = 0x7f0f00ed;
        // This final assignment gives 0x7f0f00ee, one below icon_toolbar_add_folder at 0x7f0f00ef,
        // so icon_speed_position and this field fill the two slots just ahead of it.
        icon_speed_position_press = 0x7f0f00ee;
    }
}
