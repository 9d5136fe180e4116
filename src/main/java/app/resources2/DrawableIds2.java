/*
 * Holds named int identifiers as public static final fields for other code to reference. Nearly
 * all get a literal in the declaration, which makes them compile-time constants that the Java
 * compiler copies into each class that reads them. Four search icon fields are left blank and
 * assigned in the static block at the end, so those four are read from this class at run time and
 * cause it to be initialized. Values rise strictly in declaration order but skip some numbers.
 */
package app.resources2;

/**
 * The class has only static fields and one static initializer, and no field changes after class
 * initialization, so each field keeps one value for the life of the process.
 */
public final class DrawableIds2 {

  static public final int ad_taboola_title_bg = 2131689472;

  /**
   * A literal initializer makes each such field a constant variable: code elsewhere that reads
   * ads_divider gets 2131689473 written into its own class file, so changing a number here does
   * not reach those readers until they are recompiled too.
   */
  static public final int ads_divider = 2131689473;

  static public final int app_download_close = 2131689474;

  static public final int app_download_icon = 2131689475;

  /**
   * The sequence has gaps: 2131689476 falls between app_download_icon at 2131689475 and
   * arrow_right_day at 2131689477, and no field here holds it; the same is true of 2131689479,
   * just before bookmark_modify_selected.
   */
  static public final int arrow_right_day = 2131689477;

  static public final int arrow_right_night = 2131689478;

  static public final int bookmark_modify_selected = 2131689480;

  static public final int bookmark_modify_unselected = 2131689481;

  /**
   * Between bookmark_modify_unselected at 2131689481 and this field at 2131689523 lie 41 numbers
   * that no field in this class uses.
   */
  static public final int common_arrow_btm_gray = 2131689523;

  static public final int common_arrow_top_gray = 2131689525;

  static public final int day_sun = 2131689529;

  static public final int file_navigation_unselected = 2131689532;

  static public final int guatemala_claro_favicon = 2131689538;

  static public final int guide_bookmark = 2131689545;

  static public final int ic_ad_skip_hint = 2131689570;

  static public final int ic_alert = 2131689571;

  static public final int ic_back_blue = 2131689573;

  static public final int ic_back_dark = 2131689574;

  /**
   * Paired names such as ic_back_dark at 2131689574 and ic_back_night at 2131689575 sit one apart,
   * but nothing in the class links them. ic_folder_privacy and ic_folder_privacy_night at
   * 2131689599 and 2131689600 show the same spacing only because of the numbers as written, so
   * code that wants one variant has to name that field.
   */
  static public final int ic_back_night = 2131689575;

  static public final int ic_back_white = 2131689576;

  static public final int ic_default_earth = 2131689578;

  static public final int ic_delete = 2131689579;

  static public final int ic_down = 2131689580;

  static public final int ic_download_notification_pause = 2131689581;

  static public final int ic_download_notification_start = 2131689582;

  static public final int ic_download_pause = 2131689583;

  static public final int ic_download_pause_audio = 2131689584;

  static public final int ic_download_pause_audio_turn = 2131689585;

  static public final int ic_download_pause_night = 2131689586;

  /**
   * ic_file_apk through ic_folder occupy the unbroken run 2131689588 to 2131689596, nine fields,
   * while 2131689587 just before it has no field.
   */
  static public final int ic_file_apk = 2131689588;

  static public final int ic_file_audio = 2131689589;

  static public final int ic_file_document = 2131689590;

  static public final int ic_file_other = 2131689591;

  static public final int ic_file_picture = 2131689592;

  static public final int ic_file_retry = 2131689593;

  static public final int ic_file_video = 2131689594;

  static public final int ic_file_zip = 2131689595;

  static public final int ic_folder = 2131689596;

  static public final int ic_folder_day = 2131689597;

  static public final int ic_folder_night = 2131689598;

  static public final int ic_folder_privacy = 2131689599;

  static public final int ic_folder_privacy_night = 2131689600;

  static public final int ic_launcher = 2131689605;

  static public final int ic_list_link = 2131689607;

  static public final int ic_list_link_night = 2131689608;

  static public final int ic_multi_item_normal = 2131689609;

  static public final int ic_multi_item_selected = 2131689610;

  static public final int ic_radio_night = 2131689619;

  static public final int ic_radio_normal = 2131689620;

  static public final int ic_radio_selected = 2131689621;

  static public final int ic_right_blue_bg = 2131689628;

  static public final int ic_split_line = 2131689632;

  /**
   * ic_thumbnail_app to ic_thumbnail_video take the six consecutive values 2131689633 to
   * 2131689638, and ic_up follows at 2131689639, so that stretch has no gap.
   */
  static public final int ic_thumbnail_app = 2131689633;

  static public final int ic_thumbnail_document = 2131689634;

  static public final int ic_thumbnail_image = 2131689635;

  static public final int ic_thumbnail_music = 2131689636;

  static public final int ic_thumbnail_other = 2131689637;

  static public final int ic_thumbnail_video = 2131689638;

  static public final int ic_up = 2131689639;

  static public final int ic_video_player = 2131689645;

  static public final int icon_add_blue = 2131689649;

  static public final int icon_add_close = 2131689650;

  static public final int icon_add_close_night = 2131689651;

  static public final int icon_arrow_down = 2131689652;

  static public final int icon_clear_default_browser_step_1 = 2131689660;

  static public final int icon_clear_default_browser_step_1_night = 2131689661;

  static public final int icon_clear_default_browser_step_2 = 2131689662;

  static public final int icon_clear_default_browser_step_2_night = 2131689663;

  static public final int icon_close = 2131689664;

  static public final int icon_close_dark = 2131689665;

  static public final int icon_download_dialog_delete = 2131689666;

  static public final int icon_edit_enable = 2131689669;

  static public final int icon_edit_night = 2131689670;

  static public final int icon_edit_normal = 2131689671;

  static public final int icon_edit_selected = 2131689672;

  static public final int icon_edit_selected_night = 2131689673;

  static public final int icon_edit_unselected = 2131689674;

  static public final int icon_edit_unselected_night = 2131689675;

  static public final int icon_file_path = 2131689676;

  static public final int icon_folder = 2131689677;

  static public final int icon_folder_night = 2131689678;

  static public final int icon_no_records = 2131689680;

  static public final int icon_permission_camera = 2131689681;

  static public final int icon_permission_location = 2131689682;

  static public final int icon_permission_stroge = 2131689683;

  static public final int icon_radio_normal = 2131689685;

  static public final int icon_radio_selected = 2131689686;

  static public final int icon_rating_star = 2131689687;

  /**
   * icon_search_back and the next three fields are blank finals with no initializer. Java requires
   * each to be assigned exactly once in the static block. Because they are not constant variables,
   * they cannot serve as switch case labels or annotation values, and reading one triggers
   * initialization of DrawableIds2.
   */
  static public final int icon_search_back;

  static public final int icon_search_back_night;

  static public final int icon_search_clear;

  static public final int icon_search_clear_night;

  /**
   * icon_search_back through icon_search_delete form the contiguous run 2131689688 to 2131689692,
   * five values, with the first four supplied by the static block and only this one written
   * inline.
   */
  static public final int icon_search_delete = 2131689692;

  static public final int icon_set_default_browser = 2131689699;

  static public final int icon_set_default_browser_night = 2131689700;

  static public final int icon_set_default_browser_pre_installed = 2131689701;

  static public final int icon_set_default_browser_pre_installed_night = 2131689702;

  static public final int icon_toolbar_add_folder = 2131689711;

  static public final int icon_toolbar_add_folder_night = 2131689712;

  static public final int icon_voice_search = 2131689718;

  static public final int image_policy_icon = 2131689729;

  static public final int img_def_head_day = 2131689741;

  static public final int img_def_head_night = 2131689742;

  static public final int img_empty_bookmark_day = 2131689743;

  static public final int img_empty_bookmark_night = 2131689744;

  static public final int img_empty_download_day = 2131689745;

  static public final int img_empty_download_night = 2131689746;

  static public final int img_empty_history_day = 2131689747;

  static public final int img_empty_history_night = 2131689748;

  static public final int img_search_day = 2131689749;

  static public final int night_right = 2131689765;

  /**
   * The pop_menu_ fields fill 2131689784 to 2131689865 with no gaps: 2131689865 − 2131689784 + 1 =
   * 82 values for 82 fields, and each suffix variant of a menu name takes its own number.
   */
  static public final int pop_menu_adblock_enable = 2131689784;

  static public final int pop_menu_adblock_night = 2131689785;

  static public final int pop_menu_adblock_normal = 2131689786;

  static public final int pop_menu_adblock_unenable = 2131689787;

  static public final int pop_menu_add_enable = 2131689788;

  static public final int pop_menu_add_night = 2131689789;

  static public final int pop_menu_add_normal = 2131689790;

  static public final int pop_menu_add_selected = 2131689791;

  static public final int pop_menu_add_unable = 2131689792;

  static public final int pop_menu_add_unable_night = 2131689793;

  static public final int pop_menu_back = 2131689794;

  static public final int pop_menu_back_night = 2131689795;

  static public final int pop_menu_bookmark_night = 2131689796;

  static public final int pop_menu_bookmark_normal = 2131689797;

  static public final int pop_menu_clear_data_night = 2131689798;

  static public final int pop_menu_clear_data_normal = 2131689799;

  static public final int pop_menu_clear_data_unable = 2131689800;

  static public final int pop_menu_close_night = 2131689801;

  static public final int pop_menu_close_normal = 2131689802;

  static public final int pop_menu_computer_enable = 2131689803;

  static public final int pop_menu_computer_night = 2131689804;

  static public final int pop_menu_computer_normal = 2131689805;

  static public final int pop_menu_computer_unable = 2131689806;

  static public final int pop_menu_download_night = 2131689807;

  static public final int pop_menu_download_normal = 2131689808;

  static public final int pop_menu_exit_night = 2131689809;

  static public final int pop_menu_exit_normal = 2131689810;

  static public final int pop_menu_faq_night = 2131689811;

  static public final int pop_menu_faq_normal = 2131689812;

  static public final int pop_menu_findinpage_night = 2131689813;

  static public final int pop_menu_findinpage_normal = 2131689814;

  static public final int pop_menu_findinpage_unable = 2131689815;

  static public final int pop_menu_findinpage_unable_night = 2131689816;

  static public final int pop_menu_full_screen_enable = 2131689817;

  static public final int pop_menu_full_screen_night = 2131689818;

  static public final int pop_menu_full_screen_normal = 2131689819;

  static public final int pop_menu_history_night = 2131689820;

  static public final int pop_menu_history_normal = 2131689821;

  static public final int pop_menu_history_unable = 2131689822;

  static public final int pop_menu_lockbar_enable = 2131689823;

  static public final int pop_menu_lockbar_normal = 2131689824;

  static public final int pop_menu_lockbar_unable = 2131689825;

  /**
   * pop_menu_night_mode has only enable and normal variants, at 2131689826 and 2131689827, while
   * pop_menu_history has three. The set of variants differs from name to name, so no single suffix
   * list fits every menu entry.
   */
  static public final int pop_menu_night_mode_enable = 2131689826;

  static public final int pop_menu_night_mode_normal = 2131689827;

  static public final int pop_menu_notrace_enable = 2131689828;

  static public final int pop_menu_notrace_night = 2131689829;

  static public final int pop_menu_notrace_normal = 2131689830;

  static public final int pop_menu_picture_mode_enable = 2131689831;

  static public final int pop_menu_picture_mode_night = 2131689832;

  static public final int pop_menu_picture_mode_normal = 2131689833;

  static public final int pop_menu_picture_mode_unable = 2131689834;

  static public final int pop_menu_privasity_enable = 2131689835;

  static public final int pop_menu_privasity_normal = 2131689836;

  static public final int pop_menu_private_enable = 2131689837;

  static public final int pop_menu_private_night = 2131689838;

  static public final int pop_menu_private_normal = 2131689839;

  static public final int pop_menu_refresh_night = 2131689840;

  static public final int pop_menu_refresh_normal = 2131689841;

  static public final int pop_menu_refresh_unable = 2131689842;

  static public final int pop_menu_refresh_unable_night = 2131689843;

  static public final int pop_menu_savepage_night = 2131689844;

  static public final int pop_menu_savepage_normal = 2131689845;

  static public final int pop_menu_savepage_unable = 2131689846;

  static public final int pop_menu_savepage_unable_night = 2131689847;

  static public final int pop_menu_screenshot_night = 2131689848;

  static public final int pop_menu_screenshot_normal = 2131689849;

  static public final int pop_menu_screenshot_unable = 2131689850;

  static public final int pop_menu_setting_night = 2131689851;

  static public final int pop_menu_setting_normal = 2131689852;

  static public final int pop_menu_share_night = 2131689853;

  static public final int pop_menu_share_normal = 2131689854;

  static public final int pop_menu_tools_night = 2131689855;

  static public final int pop_menu_tools_normal = 2131689856;

  static public final int pop_menu_translate_night = 2131689857;

  static public final int pop_menu_translate_normal = 2131689858;

  static public final int pop_menu_translate_unable = 2131689859;

  static public final int pop_menu_translate_unable_night = 2131689860;

  static public final int pop_menu_video_night = 2131689861;

  static public final int pop_menu_video_normal = 2131689862;

  static public final int pop_menu_vpn_enable = 2131689863;

  static public final int pop_menu_vpn_night = 2131689864;

  static public final int pop_menu_vpn_normal = 2131689865;

  /**
   * search_clear_day and search_clear_night at 2131689873 and 2131689874 are distinct from
   * icon_search_clear and icon_search_clear_night set in the static block, and the two pairs share
   * no values.
   */
  static public final int search_clear_day = 2131689873;

  static public final int search_clear_night = 2131689874;

  static public final int search_return_day = 2131689884;

  static public final int search_return_night = 2131689885;

  static public final int setting_toggle_off = 2131689888;

  static public final int setting_toggle_off_night = 2131689889;

  static public final int setting_toggle_on = 2131689890;

  static public final int signout = 2131689891;

  static public final int toolbar_delete_day = 2131689902;

  static public final int toolbar_delete_night = 2131689903;

  static public final int toolbar_edit_day = 2131689904;

  static public final int toolbar_edit_night = 2131689905;

  static public final int toolbar_edit_pressed = 2131689906;

  static public final int toolbar_edit_unable_day = 2131689907;

  static public final int toolbar_edit_unable_night = 2131689908;

  static public final int translation_radio_normal = 2131689966;

  static public final int translation_radio_normal_night = 2131689967;

  /**
   * translation_radio_selector at 2131689969 skips 2131689968, which no field holds after
   * translation_radio_normal_night at 2131689967.
   */
  static public final int translation_radio_selector = 2131689969;

  static public final int urlbar_https_invalid = 2131689986;

  static public final int urlbar_https_invalid_night = 2131689987;

  static public final int urlbar_https_valid = 2131689988;

  static public final int urlbar_https_valid_night = 2131689989;

  /**
   * The values jump from 2131689989 to 2131690004 here. The largest, watch_ads_white at
   * 2131690007, is still below Integer.MAX_VALUE of 2147483647, so every constant in the class is
   * a positive int.
   */
  static public final int vip = 2131690004;

  static public final int vip_right = 2131690005;

  static public final int watch_ads_white = 2131690007;

  static {
    // These assignments run once, when the JVM initializes the class and before any read of the
    // four blank finals returns. Assigning one of them outside a static initializer, or twice,
    // would not compile.
    icon_search_back = 2131689688;
    icon_search_back_night = 2131689689;
    icon_search_clear = 2131689690;
    icon_search_clear_night = 2131689691;
  }
}
