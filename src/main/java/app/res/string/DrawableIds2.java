/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods and
 * no instance state. Most fields get their value from an initializer on the declaration, while
 * thirteen are blank finals that the static initializer at the end fills in once. Checked field by
 * field, the values rise strictly in declaration order, so no two fields share a value. Callers
 * use these names instead of literal numbers. The constant-initialized fields can be copied into a
 * caller when the caller is compiled, but a read of a blank final happens at runtime and first
 * forces this class to initialize.
 */
package app.res.string;

/**
 * Final, and it holds only static fields, so it acts as a namespace. No field changes after class
 * initialization finishes, because each one is final and assigned once.
 */
public final class DrawableIds2 {
    /**
     * This is the lowest value in the table. Each later declaration holds a larger int, often one
     * more than the field before it, though some steps skip values, as 2131689475 to 2131689477
     * does next.
     */
    public static final int ad_taboola_title_bg = 2131689472;
    public static final int ads_divider = 2131689473;
    public static final int app_download_close = 2131689474;
    public static final int app_download_icon = 2131689475;
    /**
     * Many names come in variants that differ only by a suffix such as _day, _night, _normal or
     * _selected, and each variant holds its own value. Pairs are often one apart, as this
     * 2131689477 and arrow_right_night 2131689478 are. That spacing is not a rule:
     * ic_download_pause is 2131689583 but ic_download_pause_night is 2131689586. To get a variant,
     * use its field rather than adding an offset to another one.
     */
    public static final int arrow_right_day = 2131689477;
    public static final int arrow_right_night = 2131689478;
    public static final int bookmark_modify_selected = 2131689480;
    public static final int bookmark_modify_unselected = 2131689481;
    /**
     * The values jump from 2131689481 to 2131689523 here. A new field placed in this order needs a
     * value between those of its neighbours that no other field already holds, so that the strict
     * ascending order survives.
     */
    public static final int common_arrow_btm_gray = 2131689523;
    public static final int common_arrow_top_gray = 2131689525;
    public static final int day_sun = 2131689529;
    public static final int download_item_edit = 2131689530;
    public static final int download_item_edit_night = 2131689531;
    public static final int file_navigation_unselected = 2131689532;
    public static final int flicker_bg = 2131689533;
    public static final int guatemala_claro_favicon = 2131689538;
    public static final int guide_bookmark = 2131689545;
    public static final int ic_ad_skip_hint = 2131689570;
    public static final int ic_alert = 2131689571;
    public static final int ic_back_blue = 2131689573;
    public static final int ic_back_dark = 2131689574;
    public static final int ic_back_night = 2131689575;
    public static final int ic_back_white = 2131689576;
    public static final int ic_default_earth = 2131689578;
    public static final int ic_delete = 2131689579;
    public static final int ic_down = 2131689580;
    public static final int ic_download_notification_pause = 2131689581;
    public static final int ic_download_notification_start = 2131689582;
    /**
     * This field and the three after it hold four consecutive ints, 2131689583 to 2131689586. The
     * night variant therefore sits three above the base name, not one.
     */
    public static final int ic_download_pause = 2131689583;
    public static final int ic_download_pause_audio = 2131689584;
    public static final int ic_download_pause_audio_turn = 2131689585;
    public static final int ic_download_pause_night = 2131689586;
    public static final int ic_file_apk = 2131689588;
    public static final int ic_file_audio = 2131689589;
    public static final int ic_file_document = 2131689590;
    public static final int ic_file_other = 2131689591;
    public static final int ic_file_picture = 2131689592;
    public static final int ic_file_retry = 2131689593;
    public static final int ic_file_video = 2131689594;
    public static final int ic_file_zip = 2131689595;
    public static final int ic_folder = 2131689596;
    public static final int ic_folder_day = 2131689597;
    public static final int ic_folder_night = 2131689598;
    public static final int ic_folder_privacy = 2131689599;
    public static final int ic_folder_privacy_night = 2131689600;
    public static final int ic_launcher = 2131689605;
    public static final int ic_list_link = 2131689607;
    public static final int ic_list_link_night = 2131689608;
    public static final int ic_multi_item_normal = 2131689609;
    public static final int ic_multi_item_selected = 2131689610;
    /**
     * The quick back and quick forward numbered sets, together with the three radio fields after
     * them, run unbroken from 2131689613 to 2131689621.
     */
    public static final int ic_quick_back_01 = 2131689613;
    public static final int ic_quick_back_02 = 2131689614;
    public static final int ic_quick_back_03 = 2131689615;
    public static final int ic_quick_forward_01 = 2131689616;
    public static final int ic_quick_forward_02 = 2131689617;
    public static final int ic_quick_forward_03 = 2131689618;
    public static final int ic_radio_night = 2131689619;
    public static final int ic_radio_normal = 2131689620;
    public static final int ic_radio_selected = 2131689621;
    public static final int ic_right_blue_bg = 2131689628;
    public static final int ic_split_line = 2131689632;
    public static final int ic_thumbnail_app = 2131689633;
    public static final int ic_thumbnail_document = 2131689634;
    public static final int ic_thumbnail_image = 2131689635;
    public static final int ic_thumbnail_music = 2131689636;
    public static final int ic_thumbnail_other = 2131689637;
    public static final int ic_thumbnail_video = 2131689638;
    public static final int ic_up = 2131689639;
    /**
     * Blank final with no initializer here; the static block assigns it 2131689640. It is not a
     * constant variable, so callers read it at runtime, and it cannot be used as a switch case
     * label, unlike the fields initialized on their declarations.
     */
    public static final int ic_video_back;
    /**
     * Set to 2131689641 in the static block. Its value falls between ic_video_back at 2131689640
     * and ic_video_load_failed at 2131689642, so the ascending order holds across the two kinds of
     * initialization.
     */
    public static final int ic_video_fullscreen;
    public static final int ic_video_load_failed = 2131689642;
    /**
     * Gets 2131689643 in the static block, one above ic_video_load_failed, which is declared just
     * before it with 2131689642.
     */
    public static final int ic_video_pause;
    /**
     * Takes 2131689644 in the static block, one below ic_video_player, which keeps its initializer
     * here at 2131689645.
     */
    public static final int ic_video_play;
    public static final int ic_video_player = 2131689645;
    /**
     * Assigned 2131689646 in the static block, between ic_video_player at 2131689645 and
     * ic_video_unfullscreen at 2131689647.
     */
    public static final int ic_video_speed;
    /**
     * This is the last of the six ic_video_ blank finals, set to 2131689647 in the static block,
     * two below icon_add_blue at 2131689649.
     */
    public static final int ic_video_unfullscreen;
    public static final int icon_add_blue = 2131689649;
    public static final int icon_add_close = 2131689650;
    public static final int icon_add_close_night = 2131689651;
    public static final int icon_arrow_down = 2131689652;
    /**
     * The two step fields and their night variants hold the four consecutive values 2131689660 to
     * 2131689663.
     */
    public static final int icon_clear_default_browser_step_1 = 2131689660;
    public static final int icon_clear_default_browser_step_1_night = 2131689661;
    public static final int icon_clear_default_browser_step_2 = 2131689662;
    public static final int icon_clear_default_browser_step_2_night = 2131689663;
    public static final int icon_close = 2131689664;
    public static final int icon_close_dark = 2131689665;
    public static final int icon_download_dialog_delete = 2131689666;
    public static final int icon_download_file_right = 2131689667;
    public static final int icon_edit_enable = 2131689669;
    public static final int icon_edit_night = 2131689670;
    public static final int icon_edit_normal = 2131689671;
    public static final int icon_edit_selected = 2131689672;
    public static final int icon_edit_selected_night = 2131689673;
    public static final int icon_edit_unselected = 2131689674;
    public static final int icon_edit_unselected_night = 2131689675;
    public static final int icon_file_path = 2131689676;
    public static final int icon_folder = 2131689677;
    public static final int icon_folder_night = 2131689678;
    public static final int icon_no_records = 2131689680;
    public static final int icon_permission_camera = 2131689681;
    public static final int icon_permission_location = 2131689682;
    public static final int icon_permission_stroge = 2131689683;
    public static final int icon_radio_normal = 2131689685;
    public static final int icon_radio_selected = 2131689686;
    public static final int icon_rating_star = 2131689687;
    public static final int icon_search_back = 2131689688;
    public static final int icon_search_back_night = 2131689689;
    public static final int icon_search_clear = 2131689690;
    public static final int icon_search_clear_night = 2131689691;
    public static final int icon_search_delete = 2131689692;
    public static final int icon_set_default_browser = 2131689699;
    public static final int icon_set_default_browser_night = 2131689700;
    public static final int icon_set_default_browser_pre_installed = 2131689701;
    public static final int icon_set_default_browser_pre_installed_night = 2131689702;
    public static final int icon_sort_apps = 2131689703;
    public static final int icon_sort_decements = 2131689704;
    public static final int icon_sort_music = 2131689705;
    public static final int icon_sort_others = 2131689706;
    public static final int icon_sort_photo = 2131689707;
    public static final int icon_sort_video = 2131689708;
    public static final int icon_toolbar_add_folder = 2131689711;
    public static final int icon_toolbar_add_folder_night = 2131689712;
    public static final int icon_voice_search = 2131689718;
    public static final int image_policy_icon = 2131689729;
    /**
     * The img_ head and empty-state fields, each paired as _day and _night, run from 2131689741 to
     * 2131689748. Day always takes the lower value of each pair here.
     */
    public static final int img_def_head_day = 2131689741;
    public static final int img_def_head_night = 2131689742;
    public static final int img_empty_bookmark_day = 2131689743;
    public static final int img_empty_bookmark_night = 2131689744;
    public static final int img_empty_download_day = 2131689745;
    public static final int img_empty_download_night = 2131689746;
    public static final int img_empty_history_day = 2131689747;
    public static final int img_empty_history_night = 2131689748;
    public static final int img_search_day = 2131689749;
    public static final int night_right = 2131689765;
    public static final int offline_page_default = 2131689766;
    /**
     * Every pop_menu_ field from here to pop_menu_vpn_normal falls in one unbroken run from
     * 2131689784 to 2131689865. That is 82 fields for 82 ints, so no value in that range is free.
     */
    public static final int pop_menu_adblock_enable = 2131689784;
    public static final int pop_menu_adblock_night = 2131689785;
    public static final int pop_menu_adblock_normal = 2131689786;
    public static final int pop_menu_adblock_unenable = 2131689787;
    /**
     * A single name can have as many as six variants here: enable, night, normal, selected, unable
     * and unable_night. They fill 2131689788 to 2131689793 in that order.
     */
    public static final int pop_menu_add_enable = 2131689788;
    public static final int pop_menu_add_night = 2131689789;
    public static final int pop_menu_add_normal = 2131689790;
    public static final int pop_menu_add_selected = 2131689791;
    public static final int pop_menu_add_unable = 2131689792;
    public static final int pop_menu_add_unable_night = 2131689793;
    public static final int pop_menu_back = 2131689794;
    public static final int pop_menu_back_night = 2131689795;
    public static final int pop_menu_bookmark_night = 2131689796;
    public static final int pop_menu_bookmark_normal = 2131689797;
    public static final int pop_menu_clear_data_night = 2131689798;
    public static final int pop_menu_clear_data_normal = 2131689799;
    public static final int pop_menu_clear_data_unable = 2131689800;
    public static final int pop_menu_close_night = 2131689801;
    public static final int pop_menu_close_normal = 2131689802;
    public static final int pop_menu_computer_enable = 2131689803;
    public static final int pop_menu_computer_night = 2131689804;
    public static final int pop_menu_computer_normal = 2131689805;
    public static final int pop_menu_computer_unable = 2131689806;
    public static final int pop_menu_download_night = 2131689807;
    public static final int pop_menu_download_normal = 2131689808;
    public static final int pop_menu_exit_night = 2131689809;
    public static final int pop_menu_exit_normal = 2131689810;
    public static final int pop_menu_faq_night = 2131689811;
    public static final int pop_menu_faq_normal = 2131689812;
    public static final int pop_menu_findinpage_night = 2131689813;
    public static final int pop_menu_findinpage_normal = 2131689814;
    public static final int pop_menu_findinpage_unable = 2131689815;
    public static final int pop_menu_findinpage_unable_night = 2131689816;
    public static final int pop_menu_full_screen_enable = 2131689817;
    public static final int pop_menu_full_screen_night = 2131689818;
    public static final int pop_menu_full_screen_normal = 2131689819;
    public static final int pop_menu_history_night = 2131689820;
    public static final int pop_menu_history_normal = 2131689821;
    public static final int pop_menu_history_unable = 2131689822;
    public static final int pop_menu_lockbar_enable = 2131689823;
    public static final int pop_menu_lockbar_normal = 2131689824;
    public static final int pop_menu_lockbar_unable = 2131689825;
    public static final int pop_menu_night_mode_enable = 2131689826;
    public static final int pop_menu_night_mode_normal = 2131689827;
    public static final int pop_menu_notrace_enable = 2131689828;
    public static final int pop_menu_notrace_night = 2131689829;
    public static final int pop_menu_notrace_normal = 2131689830;
    public static final int pop_menu_picture_mode_enable = 2131689831;
    public static final int pop_menu_picture_mode_night = 2131689832;
    public static final int pop_menu_picture_mode_normal = 2131689833;
    public static final int pop_menu_picture_mode_unable = 2131689834;
    public static final int pop_menu_privasity_enable = 2131689835;
    public static final int pop_menu_privasity_normal = 2131689836;
    public static final int pop_menu_private_enable = 2131689837;
    public static final int pop_menu_private_night = 2131689838;
    public static final int pop_menu_private_normal = 2131689839;
    public static final int pop_menu_refresh_night = 2131689840;
    public static final int pop_menu_refresh_normal = 2131689841;
    public static final int pop_menu_refresh_unable = 2131689842;
    public static final int pop_menu_refresh_unable_night = 2131689843;
    public static final int pop_menu_savepage_night = 2131689844;
    public static final int pop_menu_savepage_normal = 2131689845;
    public static final int pop_menu_savepage_unable = 2131689846;
    public static final int pop_menu_savepage_unable_night = 2131689847;
    public static final int pop_menu_screenshot_night = 2131689848;
    public static final int pop_menu_screenshot_normal = 2131689849;
    public static final int pop_menu_screenshot_unable = 2131689850;
    public static final int pop_menu_setting_night = 2131689851;
    public static final int pop_menu_setting_normal = 2131689852;
    public static final int pop_menu_share_night = 2131689853;
    public static final int pop_menu_share_normal = 2131689854;
    public static final int pop_menu_tools_night = 2131689855;
    public static final int pop_menu_tools_normal = 2131689856;
    public static final int pop_menu_translate_night = 2131689857;
    public static final int pop_menu_translate_normal = 2131689858;
    public static final int pop_menu_translate_unable = 2131689859;
    public static final int pop_menu_translate_unable_night = 2131689860;
    public static final int pop_menu_video_night = 2131689861;
    public static final int pop_menu_video_normal = 2131689862;
    public static final int pop_menu_vpn_enable = 2131689863;
    public static final int pop_menu_vpn_night = 2131689864;
    public static final int pop_menu_vpn_normal = 2131689865;
    /**
     * search_clear and search_return each form a day/night pair one apart, 2131689873/2131689874
     * and 2131689884/2131689885. The gap of ten between the pairs holds no field of this class.
     */
    public static final int search_clear_day = 2131689873;
    public static final int search_clear_night = 2131689874;
    public static final int search_return_day = 2131689884;
    public static final int search_return_night = 2131689885;
    /**
     * The three setting_toggle_ fields are consecutive, 2131689888 to 2131689890. Only the off
     * state has a night variant.
     */
    public static final int setting_toggle_off = 2131689888;
    public static final int setting_toggle_off_night = 2131689889;
    public static final int setting_toggle_on = 2131689890;
    public static final int signout = 2131689891;
    public static final int start_download = 2131689894;
    /**
     * This is the first of five blank finals, assigned 2131689895 to 2131689899 in the static
     * block. They sit between start_download at 2131689894 and toolbar_delete_day at 2131689902,
     * which leaves 2131689900 and 2131689901 held by no field here.
     */
    public static final int system_ui_brightness_add;
    public static final int system_ui_brightness_sub;
    public static final int system_ui_scroll_no_volume;
    public static final int system_ui_volume_add;
    public static final int system_ui_volume_sub;
    /**
     * The toolbar_ fields hold the seven consecutive values 2131689902 to 2131689908.
     */
    public static final int toolbar_delete_day = 2131689902;
    public static final int toolbar_delete_night = 2131689903;
    public static final int toolbar_edit_day = 2131689904;
    public static final int toolbar_edit_night = 2131689905;
    public static final int toolbar_edit_pressed = 2131689906;
    public static final int toolbar_edit_unable_day = 2131689907;
    public static final int toolbar_edit_unable_night = 2131689908;
    /**
     * translation_radio_normal and its night variant are 2131689966 and 2131689967.
     * translation_radio_selector then skips to 2131689969.
     */
    public static final int translation_radio_normal = 2131689966;
    public static final int translation_radio_normal_night = 2131689967;
    public static final int translation_radio_selector = 2131689969;
    /**
     * The four urlbar_https_ fields are consecutive, 2131689986 to 2131689989, with each night
     * variant one above its base.
     */
    public static final int urlbar_https_invalid = 2131689986;
    public static final int urlbar_https_invalid_night = 2131689987;
    public static final int urlbar_https_valid = 2131689988;
    public static final int urlbar_https_valid_night = 2131689989;
    public static final int video_download = 2131690001;
    /**
     * Blank final, given 2131690002 in the static block. Together with video_unlock at 2131690003,
     * it sits between video_download at 2131690001 and vip at 2131690004.
     */
    public static final int video_locked;
    public static final int video_unlock;
    public static final int vip = 2131690004;
    public static final int vip_right = 2131690005;
    /**
     * This is the highest value in the table, 2131690007.
     */
    public static final int watch_ads_white = 2131690007;

    static {
        // Runs once, when the class is first initialized, and assigns each of the thirteen blank
        // finals exactly once. The compiler rejects the class if any one of them is left
        // unassigned or assigned twice, so removing or duplicating a line here breaks the build. A
        // read of these fields before this block completes, such as from code reached during this
        // class's own initialization, sees the default 0.
        ic_video_back = 2131689640;
        ic_video_fullscreen = 2131689641;
        ic_video_pause = 2131689643;
        ic_video_play = 2131689644;
        ic_video_speed = 2131689646;
        ic_video_unfullscreen = 2131689647;
        // The five system_ui_ values are consecutive, 2131689895 to 2131689899, matching the
        // declaration order above.
        system_ui_brightness_add = 2131689895;
        system_ui_brightness_sub = 2131689896;
        system_ui_scroll_no_volume = 2131689897;
        system_ui_volume_add = 2131689898;
        system_ui_volume_sub = 2131689899;
        // These are the last two assignments. They give video_locked and video_unlock adjacent
        // values that fit between their neighbours, video_download and vip.
        video_locked = 2131690002;
        video_unlock = 2131690003;
    }
}
