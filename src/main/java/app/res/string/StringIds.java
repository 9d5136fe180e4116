/*
 * Holds a flat table of named int identifiers as static final fields of one class, with no methods
 * and no mutable state. Callers read a field by name to get its number, and the numbers rise
 * strictly in declaration order from 2131886080 at the top to 2131886918 at the bottom, so no two
 * fields share a value. Most fields are constant variables that javac copies into each class that
 * reads them. Two are blank finals filled by the static block at the end, which runs once when the
 * class is initialized, so those two are read at run time instead.
 */
package app.res.string;

/**
 * Marked final so it cannot be subclassed. Every member is static, and since no constructor is
 * declared the compiler supplies a public no-argument one, which yields an object with no fields
 * of its own. Nothing here is computed at run time except the two assignments in the static block.
 * Callers therefore have no setup order to follow beyond normal class initialization, which the
 * language triggers on the first read of either blank final field.
 */
public final class StringIds {
	/**
	 * Every field with a literal initializer, like this one, is a constant variable: javac
	 * substitutes the number directly into any class that reads it, and reading it does not
	 * initialize this class. So changing a number here has no effect on already compiled readers
	 * until they are rebuilt. The name differs from the keyword continue only by its capital C,
	 * which Java treats as a separate identifier. Its value 2131886080 is the lowest in the table.
	 */
	public static final int Continue = 2131886080;
	/**
	 * The fourteen fields from here through the video quality entry take consecutive values
	 * 2131886081 to 2131886094, one apart in declaration order; the third of them,
	 * MediaControlView_ad_text, is 2131886081 + 2 = 2131886083. Inserting a field inside a run
	 * like this without renumbering the rest would either duplicate a neighbour's value or break
	 * the ascending order, and the language checks neither.
	 */
	public static final int MediaControlView_ad_remaining_time = 2131886081;
	public static final int MediaControlView_ad_skip_wait_time = 2131886082;
	public static final int MediaControlView_ad_text = 2131886083;
	public static final int MediaControlView_audio_track_none_text = 2131886084;
	public static final int MediaControlView_audio_track_number_text = 2131886085;
	public static final int MediaControlView_audio_track_text = 2131886086;
	public static final int MediaControlView_custom_playback_speed_text = 2131886087;
	public static final int MediaControlView_playback_speed_normal = 2131886088;
	public static final int MediaControlView_playback_speed_text = 2131886089;
	public static final int MediaControlView_subtitle_off_text = 2131886090;
	public static final int MediaControlView_subtitle_track_number_and_lang_text = 2131886091;
	public static final int MediaControlView_subtitle_track_number_text = 2131886092;
	public static final int MediaControlView_time_placeholder = 2131886093;
	public static final int MediaControlView_video_quality_auto_text = 2131886094;
	/**
	 * These two close the block of names that begin with a capital letter, which fills the first
	 * seventeen fields and the values 2131886080 through 2131886096; every name after them starts
	 * in lower case. This opening block has no hole, so its field count equals its span of values:
	 * 2131886096 − 2131886080 + 1 = 17.
	 */
	public static final int SslExceptionAccessAllowedByUserToast = 2131886095;
	public static final int SslExceptionAccessDisallowedByUserToast = 2131886096;
	/**
	 * The abc_ run spans 27 fields with values 2131886097 to 2131886123, each one above the last,
	 * and it follows the previous field without a skipped number. A member's value is its
	 * zero-based offset in the run plus 2131886097; abc_capital_off, the seventh, is 2131886097 +
	 * 6 = 2131886103.
	 */
	public static final int abc_action_bar_home_description = 2131886097;
	public static final int abc_action_bar_up_description = 2131886098;
	public static final int abc_action_menu_overflow_description = 2131886099;
	public static final int abc_action_mode_done = 2131886100;
	public static final int abc_activity_chooser_view_see_all = 2131886101;
	public static final int abc_activitychooserview_choose_application = 2131886102;
	public static final int abc_capital_off = 2131886103;
	public static final int abc_capital_on = 2131886104;
	public static final int abc_menu_alt_shortcut_label = 2131886105;
	public static final int abc_menu_ctrl_shortcut_label = 2131886106;
	public static final int abc_menu_delete_shortcut_label = 2131886107;
	public static final int abc_menu_enter_shortcut_label = 2131886108;
	public static final int abc_menu_function_shortcut_label = 2131886109;
	public static final int abc_menu_meta_shortcut_label = 2131886110;
	public static final int abc_menu_shift_shortcut_label = 2131886111;
	public static final int abc_menu_space_shortcut_label = 2131886112;
	public static final int abc_menu_sym_shortcut_label = 2131886113;
	public static final int abc_prepend_shortcut_label = 2131886114;
	public static final int abc_search_hint = 2131886115;
	public static final int abc_searchview_description_clear = 2131886116;
	public static final int abc_searchview_description_query = 2131886117;
	public static final int abc_searchview_description_search = 2131886118;
	public static final int abc_searchview_description_submit = 2131886119;
	public static final int abc_searchview_description_voice = 2131886120;
	public static final int abc_shareactionprovider_share_with = 2131886121;
	public static final int abc_shareactionprovider_share_with_application = 2131886122;
	public static final int abc_toolbar_collapse_description = 2131886123;
	public static final int access_failed = 2131886124;
	public static final int accessibility_find_toolbar_btn_next = 2131886125;
	public static final int accessibility_find_toolbar_btn_prev = 2131886126;
	public static final int accessibility_http_auth_password_input = 2131886127;
	public static final int accessibility_http_auth_username_input = 2131886128;
	public static final int accessible_find_in_page_count = 2131886129;
	public static final int accessible_find_in_page_no_results = 2131886130;
	/**
	 * The account_ names fill twenty consecutive values, 2131886131 through 2131886150. The digits
	 * inside the names do not line up with the values: account_tips3 is 2131886140 while
	 * account_welcome_tips3 is 2131886146. Code must therefore name each field rather than compute
	 * one from a suffix.
	 */
	public static final int account_msg1 = 2131886131;
	public static final int account_msg2 = 2131886132;
	public static final int account_msg3 = 2131886133;
	public static final int account_msg4 = 2131886134;
	public static final int account_msg5 = 2131886135;
	public static final int account_sync_tips = 2131886136;
	public static final int account_tips0 = 2131886137;
	public static final int account_tips1 = 2131886138;
	public static final int account_tips2 = 2131886139;
	public static final int account_tips3 = 2131886140;
	public static final int account_tips4 = 2131886141;
	public static final int account_tips5 = 2131886142;
	public static final int account_tips_desc2 = 2131886143;
	public static final int account_welcome_tips1 = 2131886144;
	public static final int account_welcome_tips2 = 2131886145;
	public static final int account_welcome_tips3 = 2131886146;
	public static final int account_welcome_tips4 = 2131886147;
	public static final int account_welcome_tips5 = 2131886148;
	public static final int account_welcome_tips6 = 2131886149;
	public static final int account_welcome_tips7 = 2131886150;
	public static final int ad_count_down_show_hint = 2131886151;
	public static final int ad_remove_ads = 2131886152;
	public static final int ad_skip = 2131886153;
	public static final int ad_ume_team = 2131886154;
	public static final int add = 2131886155;
	public static final int add_bookmark = 2131886156;
	public static final int add_bookmark_content = 2131886157;
	public static final int add_custom_top_site = 2131886158;
	public static final int add_folder = 2131886159;
	public static final int add_folder_cover = 2131886160;
	public static final int add_home_screen = 2131886161;
	public static final int add_speed_dial = 2131886162;
	public static final int add_successzed = 2131886163;
	public static final int add_tag = 2131886164;
	public static final int add_to = 2131886165;
	public static final int add_to_home_page = 2131886166;
	public static final int add_to_speed_dial = 2131886167;
	/**
	 * add_top_site at 2131886168 ends the first unbroken stretch, which starts at 2131886080 and
	 * puts 89 fields on 89 consecutive numbers.
	 */
	public static final int add_top_site = 2131886168;
	/**
	 * ads_tips_buy jumps to 2131886170, so 2131886169 belongs to no field and a search of the
	 * table for it finds nothing. This is the first of several holes. They keep the values
	 * ascending, but they stop a value from being turned into a position by subtracting
	 * 2131886080: here that gives 90, yet this field sits at zero-based position 89.
	 */
	public static final int ads_tips_buy = 2131886170;
	public static final int ads_tips_have1 = 2131886171;
	public static final int ads_tips_have2 = 2131886172;
	public static final int album = 2131886173;
	public static final int all = 2131886174;
	public static final int all_repeat = 2131886175;
	/**
	 * allow at 2131886177 skips 2131886176, after the six-field run from ads_tips_buy to
	 * all_repeat (2131886170 to 2131886175).
	 */
	public static final int allow = 2131886177;
	public static final int and = 2131886178;
	public static final int androidx_startup = 2131886179;
	public static final int app_name = 2131886180;
	public static final int appbar_scrolling_view_behavior = 2131886181;
	public static final int apps = 2131886182;
	/**
	 * auto_detected at 2131886184 skips 2131886183, so its difference from apps at 2131886182 is
	 * 2, not 1.
	 */
	public static final int auto_detected = 2131886184;
	public static final int autoplay_sound = 2131886185;
	public static final int autosync = 2131886186;
	public static final int bookmark_already_delete = 2131886187;
	public static final int bookmark_no_exist = 2131886188;
	public static final int bookmark_no_record = 2131886189;
	public static final int bookmark_root = 2131886190;
	public static final int bookmark_undo = 2131886191;
	public static final int bookmarks_folder_exist = 2131886192;
	public static final int bottom_sheet_behavior = 2131886193;
	public static final int bottomsheet_action_expand_halfway = 2131886194;
	public static final int brvah_app_name = 2131886195;
	public static final int brvah_load_end = 2131886196;
	public static final int brvah_load_failed = 2131886197;
	public static final int brvah_loading = 2131886198;
	/**
	 * The size-unit names are spread through the table rather than grouped: byteShort 2131886199,
	 * gigabyteShort 2131886381, kilobyteShort 2131886436, megabyteShort 2131886495, petabyteShort
	 * 2131886641 and terabyteShort 2131886857. Their values do not rise with the unit's size (giga
	 * is below kilo and mega). Code that steps through units must keep its own ordered list of the
	 * six fields.
	 */
	public static final int byteShort = 2131886199;
	public static final int cancel = 2131886200;
	public static final int cancel_anytime_in_google_play = 2131886201;
	public static final int card_play = 2131886202;
	public static final int carousel = 2131886203;
	public static final int caution_notice = 2131886204;
	public static final int certificate_info_titile = 2131886205;
	public static final int certificate_time = 2131886206;
	public static final int character_counter_content_description = 2131886207;
	public static final int character_counter_overflowed_content_description = 2131886208;
	public static final int character_counter_pattern = 2131886209;
	public static final int chip_text = 2131886210;
	public static final int choose_upload = 2131886211;
	public static final int choose_vocabulary = 2131886212;
	public static final int chrome_extension = 2131886213;
	public static final int clear = 2131886214;
	public static final int clear_all = 2131886215;
	public static final int clear_text_end_icon_content_description = 2131886216;
	public static final int clear_user_data = 2131886217;
	public static final int cleared = 2131886218;
	public static final int click_refresh = 2131886219;
	public static final int click_to_view = 2131886220;
	public static final int close = 2131886221;
	/**
	 * A single hole: 2131886222 is held by no field between close at 2131886221 and this field at
	 * 2131886223.
	 */
	public static final int com_mopub_nativeads_sponsored_by = 2131886223;
	public static final int common_google_play_services_enable_button = 2131886224;
	public static final int common_google_play_services_enable_text = 2131886225;
	public static final int common_google_play_services_enable_title = 2131886226;
	public static final int common_google_play_services_install_button = 2131886227;
	public static final int common_google_play_services_install_text = 2131886228;
	public static final int common_google_play_services_install_title = 2131886229;
	public static final int common_google_play_services_notification_channel_name = 2131886230;
	public static final int common_google_play_services_notification_ticker = 2131886231;
	public static final int common_google_play_services_unknown_issue = 2131886232;
	public static final int common_google_play_services_unsupported_text = 2131886233;
	public static final int common_google_play_services_update_button = 2131886234;
	public static final int common_google_play_services_update_text = 2131886235;
	public static final int common_google_play_services_update_title = 2131886236;
	public static final int common_google_play_services_updating_text = 2131886237;
	public static final int common_google_play_services_wear_update_text = 2131886238;
	public static final int common_open_on_phone = 2131886239;
	public static final int common_signin_button_text = 2131886240;
	public static final int common_signin_button_text_long = 2131886241;
	/**
	 * The eight common_use_phrase_bottom_bar_ fields hold 2131886242 through 2131886249 in an
	 * unbroken block, ending just before confirm at 2131886250.
	 */
	public static final int common_use_phrase_bottom_bar_arrow_left_txt = 2131886242;
	public static final int common_use_phrase_bottom_bar_arrow_right_txt = 2131886243;
	public static final int common_use_phrase_bottom_bar_com_txt = 2131886244;
	public static final int common_use_phrase_bottom_bar_org_txt = 2131886245;
	public static final int common_use_phrase_bottom_bar_point_txt = 2131886246;
	public static final int common_use_phrase_bottom_bar_point_txt_me = 2131886247;
	public static final int common_use_phrase_bottom_bar_slash_txt = 2131886248;
	public static final int common_use_phrase_bottom_bar_www_txt = 2131886249;
	public static final int confirm = 2131886250;
	public static final int confirm_notice = 2131886251;
	public static final int contect_network = 2131886252;
	public static final int contextmenu_copy_link_address = 2131886253;
	public static final int contextmenu_copy_link_text = 2131886254;
	public static final int contextmenu_open_image = 2131886255;
	public static final int contextmenu_open_in_background = 2131886256;
	public static final int contextmenu_open_in_new_tab = 2131886257;
	public static final int contextmenu_save_image = 2131886258;
	public static final int contextmenu_share_image = 2131886259;
	public static final int continue_download = 2131886260;
	public static final int copy_to_clipboard_success_message = 2131886261;
	public static final int copy_toast_msg = 2131886262;
	public static final int create_folder = 2131886263;
	public static final int create_new_folder = 2131886264;
	public static final int create_new_phrasebooks = 2131886265;
	public static final int custom_tag = 2131886266;
	public static final int date = 2131886267;
	public static final int dear_user = 2131886268;
	public static final int default_browser_clear = 2131886269;
	public static final int default_browser_setup = 2131886270;
	public static final int default_browser_title_clear = 2131886271;
	public static final int default_browser_title_setup = 2131886272;
	public static final int default_notification_channel_name = 2131886273;
	/**
	 * delete at 2131886275 leaves 2131886274 with no field, one above
	 * default_notification_channel_name at 2131886273.
	 */
	public static final int delete = 2131886275;
	public static final int delete_all_files = 2131886276;
	public static final int delete_local_files = 2131886277;
	public static final int delete_record = 2131886278;
	public static final int delete_selected_notice = 2131886279;
	public static final int delete_selected_notice_confirm = 2131886280;
	public static final int delete_tips = 2131886281;
	public static final int demo_page = 2131886282;
	public static final int deny = 2131886283;
	public static final int device_not_found_notice = 2131886284;
	public static final int dialog_ssl_title = 2131886285;
	public static final int dialog_tips = 2131886286;
	public static final int dictionary = 2131886287;
	public static final int difficult_word = 2131886288;
	/**
	 * document at 2131886290 leaves 2131886289 with no field after difficult_word at 2131886288.
	 */
	public static final int document = 2131886290;
	public static final int done = 2131886291;
	/**
	 * The sixteen download_ fields from here to download_top_translation hold 2131886292 through
	 * 2131886307 with no hole. downloading, downloading_notice and downloading_paused continue at
	 * 2131886308 to 2131886310.
	 */
	public static final int download_ask_always_ask = 2131886292;
	public static final int download_ask_download_directly = 2131886293;
	public static final int download_ask_new_task = 2131886294;
	public static final int download_auto_reconnect = 2131886295;
	public static final int download_completed = 2131886296;
	public static final int download_filedownload = 2131886297;
	public static final int download_going = 2131886298;
	public static final int download_max_counts = 2131886299;
	public static final int download_notification = 2131886300;
	public static final int download_path = 2131886301;
	public static final int download_path_save = 2131886302;
	public static final int download_percent = 2131886303;
	public static final int download_queued = 2131886304;
	public static final int download_retag = 2131886305;
	public static final int download_settings = 2131886306;
	public static final int download_top_translation = 2131886307;
	public static final int downloading = 2131886308;
	public static final int downloading_notice = 2131886309;
	public static final int downloading_paused = 2131886310;
	/**
	 * each_10s through each_8s hold 2131886311 to 2131886315 in the order 10, 2, 4, 6, 8. So
	 * each_10s has the smallest value and each_8s the largest, and each_2s is 2131886312 rather
	 * than the first of the five. Value order is not the order of the numbers in the names.
	 */
	public static final int each_10s = 2131886311;
	public static final int each_2s = 2131886312;
	public static final int each_4s = 2131886313;
	public static final int each_6s = 2131886314;
	public static final int each_8s = 2131886315;
	public static final int edit = 2131886316;
	public static final int edit_address = 2131886317;
	public static final int edit_already_exist = 2131886318;
	public static final int edit_delete = 2131886319;
	public static final int edit_empty = 2131886320;
	public static final int edit_folder_tips = 2131886321;
	public static final int edit_name = 2131886322;
	public static final int edit_selecte_one = 2131886323;
	public static final int edit_selected_all = 2131886324;
	public static final int edit_url = 2131886325;
	public static final int enable = 2131886326;
	public static final int enjoy_nextword = 2131886327;
	public static final int enter_incognito = 2131886328;
	public static final int enter_incognito_latest = 2131886329;
	public static final int error_icon_content_description = 2131886330;
	public static final int error_page_massage_check_connection = 2131886331;
	public static final int error_page_massage_check_signal = 2131886332;
	public static final int error_page_massage_search_for = 2131886333;
	public static final int error_page_massage_turn_off_airplane = 2131886334;
	public static final int error_page_massage_you_can_try = 2131886335;
	public static final int error_page_title_no_network = 2131886336;
	public static final int error_page_title_open_page_failed = 2131886337;
	public static final int example = 2131886338;
	public static final int exit = 2131886339;
	public static final int exposed_dropdown_menu_content_description = 2131886340;
	public static final int fab_transformation_scrim_behavior = 2131886341;
	public static final int fab_transformation_sheet_behavior = 2131886342;
	public static final int facebook_app_id = 2131886343;
	public static final int fallback_menu_item_copy_link = 2131886344;
	public static final int fallback_menu_item_open_in_browser = 2131886345;
	public static final int fallback_menu_item_share_link = 2131886346;
	public static final int faq = 2131886347;
	public static final int fb_login_protocol_scheme = 2131886348;
	public static final int fcm_fallback_notification_channel_label = 2131886349;
	public static final int features_preferred_languages = 2131886350;
	public static final int feed_news_title = 2131886351;
	public static final int fileSizeSuffix = 2131886352;
	public static final int file_being_download_notice = 2131886353;
	public static final int file_copy_error_notice = 2131886354;
	public static final int file_download_failed = 2131886355;
	public static final int file_open_failed_notice = 2131886356;
	public static final int file_was_download_notice = 2131886357;
	public static final int filename_hint = 2131886358;
	public static final int find_in_page_count = 2131886359;
	public static final int fingerprints = 2131886360;
	/**
	 * flash_card at 2131886362 skips 2131886361, one above fingerprints at 2131886360.
	 */
	public static final int flash_card = 2131886362;
	public static final int flash_confirm = 2131886363;
	public static final int flash_setting_content = 2131886364;
	public static final int flashcard = 2131886365;
	public static final int folder_name = 2131886366;
	public static final int folder_path = 2131886367;
	public static final int font_force_zoom = 2131886368;
	public static final int font_force_zoom_desc = 2131886369;
	/**
	 * The five font_size_ fields run 2131886370 to 2131886374 as huge, large, normal, small, tiny.
	 * Their values therefore rise as the named size shrinks: huge is lowest and tiny highest. Code
	 * that treats a larger value as a larger size would invert them.
	 */
	public static final int font_size_huge = 2131886370;
	public static final int font_size_large = 2131886371;
	public static final int font_size_normal = 2131886372;
	public static final int font_size_small = 2131886373;
	public static final int font_size_tiny = 2131886374;
	public static final int free_dictionary = 2131886375;
	/**
	 * gdpr_agree at 2131886377 skips 2131886376 after free_dictionary at 2131886375.
	 */
	public static final int gdpr_agree = 2131886377;
	public static final int gdpr_disagree = 2131886378;
	/**
	 * get_started at 2131886380 skips 2131886379 after gdpr_disagree at 2131886378, so two holes
	 * sit only three values apart here.
	 */
	public static final int get_started = 2131886380;
	public static final int gigabyteShort = 2131886381;
	public static final int glad_to_meet_you = 2131886382;
	public static final int go_premium = 2131886383;
	/**
	 * guide_bookmark at 2131886388 follows go_premium at 2131886383, so the four values 2131886384
	 * to 2131886387 have no field. Only the later six-value hole before the offline_ names is
	 * wider.
	 */
	public static final int guide_bookmark = 2131886388;
	public static final int guide_end_text = 2131886389;
	public static final int guide_incognito = 2131886390;
	public static final int guide_multi_list = 2131886391;
	public static final int guide_news = 2131886392;
	public static final int guide_personal_space = 2131886393;
	public static final int guide_search = 2131886394;
	/**
	 * guide_text_1 to guide_text_6 are consecutive, so guide_text_n equals 2131886394 + n; for n =
	 * 4 that is 2131886398. The guide_title_ fields that follow (2131886401 to 2131886404) carry
	 * words, not digits, in their names.
	 */
	public static final int guide_text_1 = 2131886395;
	public static final int guide_text_2 = 2131886396;
	public static final int guide_text_3 = 2131886397;
	public static final int guide_text_4 = 2131886398;
	public static final int guide_text_5 = 2131886399;
	public static final int guide_text_6 = 2131886400;
	public static final int guide_title = 2131886401;
	public static final int guide_title_primary = 2131886402;
	public static final int guide_title_second = 2131886403;
	public static final int guide_title_third = 2131886404;
	public static final int guide_video_download = 2131886405;
	public static final int guide_vpn = 2131886406;
	public static final int guide_vpn_server = 2131886407;
	public static final int hello = 2131886408;
	public static final int hide_bottom_view_on_scroll_behavior = 2131886409;
	public static final int hint_find_in_page = 2131886410;
	public static final int hint_open_third_app_content = 2131886411;
	public static final int hint_open_third_app_title = 2131886412;
	public static final int history_add_record = 2131886413;
	public static final int history_delete_all_title = 2131886414;
	public static final int history_delete_record = 2131886415;
	public static final int history_group_today = 2131886416;
	public static final int history_group_twodaysago = 2131886417;
	public static final int history_group_yesterday = 2131886418;
	public static final int history_share_record = 2131886419;
	public static final int history_word_desc = 2131886420;
	public static final int home_cover_change = 2131886421;
	public static final int home_search_hint = 2131886422;
	public static final int home_setting = 2131886423;
	public static final int home_sign_text = 2131886424;
	public static final int home_wrapper_local_hint = 2131886425;
	public static final int home_wrapper_local_title = 2131886426;
	/**
	 * home_wrapper_no_data at 2131886428 skips 2131886427; the field before it,
	 * home_wrapper_local_title, is 2131886426.
	 */
	public static final int home_wrapper_no_data = 2131886428;
	public static final int home_wrapper_server_title = 2131886429;
	public static final int http_auth_title = 2131886430;
	public static final int icon_content_description = 2131886431;
	public static final int inernal_storage_fail = 2131886432;
	public static final int initial_download_speed = 2131886433;
	public static final int internal_storage = 2131886434;
	public static final int item_view_role_description = 2131886435;
	public static final int kilobyteShort = 2131886436;
	public static final int label_nextword_nbrowser = 2131886437;
	public static final int label_nextword_translate_nextension = 2131886438;
	public static final int label_nextword_universal_ntranslate = 2131886439;
	public static final int language = 2131886440;
	public static final int language_recommendation = 2131886441;
	public static final int languages = 2131886442;
	public static final int lbspermisinfo = 2131886443;
	public static final int lbspermistitle = 2131886444;
	public static final int learned = 2131886445;
	public static final int leave_incognito = 2131886446;
	public static final int leave_incognito_latest = 2131886447;
	public static final int local_file_lost = 2131886448;
	public static final int mastered = 2131886449;
	public static final int material_clock_display_divider = 2131886450;
	public static final int material_clock_toggle_content_description = 2131886451;
	public static final int material_hour_selection = 2131886452;
	public static final int material_hour_suffix = 2131886453;
	public static final int material_minute_selection = 2131886454;
	public static final int material_minute_suffix = 2131886455;
	public static final int material_slider_range_end = 2131886456;
	public static final int material_slider_range_start = 2131886457;
	public static final int material_timepicker_am = 2131886458;
	public static final int material_timepicker_clock_mode_description = 2131886459;
	public static final int material_timepicker_hour = 2131886460;
	public static final int material_timepicker_minute = 2131886461;
	public static final int material_timepicker_pm = 2131886462;
	public static final int material_timepicker_select_time = 2131886463;
	public static final int material_timepicker_text_input_mode_description = 2131886464;
	/**
	 * The 22 mcv2_ fields take 2131886465 through 2131886486 without a break.
	 */
	public static final int mcv2_back_button_desc = 2131886465;
	public static final int mcv2_cc_is_off = 2131886466;
	public static final int mcv2_cc_is_on = 2131886467;
	public static final int mcv2_error_dialog_button = 2131886468;
	public static final int mcv2_ffwd_button_desc = 2131886469;
	public static final int mcv2_full_screen_button_desc = 2131886470;
	public static final int mcv2_launch_button_desc = 2131886471;
	public static final int mcv2_music_artist_unknown_text = 2131886472;
	public static final int mcv2_music_title_unknown_text = 2131886473;
	public static final int mcv2_next_button_desc = 2131886474;
	public static final int mcv2_non_music_title_unknown_text = 2131886475;
	public static final int mcv2_overflow_left_button_desc = 2131886476;
	public static final int mcv2_overflow_right_button_desc = 2131886477;
	public static final int mcv2_pause_button_desc = 2131886478;
	public static final int mcv2_play_button_desc = 2131886479;
	public static final int mcv2_playback_error_text = 2131886480;
	public static final int mcv2_previous_button_desc = 2131886481;
	public static final int mcv2_replay_button_desc = 2131886482;
	public static final int mcv2_rewind_button_desc = 2131886483;
	public static final int mcv2_seek_bar_desc = 2131886484;
	public static final int mcv2_settings_button_desc = 2131886485;
	public static final int mcv2_video_quality_button_desc = 2131886486;
	/**
	 * The md_ fields run 2131886487 to 2131886494, eight in a row, and megabyteShort follows at
	 * 2131886495.
	 */
	public static final int md_back_label = 2131886487;
	public static final int md_cancel_label = 2131886488;
	public static final int md_choose_label = 2131886489;
	public static final int md_custom_label = 2131886490;
	public static final int md_done_label = 2131886491;
	public static final int md_error_label = 2131886492;
	public static final int md_presets_label = 2131886493;
	public static final int md_storage_perm_error = 2131886494;
	public static final int megabyteShort = 2131886495;
	public static final int menu_adblocker = 2131886496;
	public static final int menu_add = 2131886497;
	public static final int menu_add_home = 2131886498;
	public static final int menu_bookmarks = 2131886499;
	public static final int menu_clear_data = 2131886500;
	public static final int menu_computer = 2131886501;
	public static final int menu_downloads = 2131886502;
	public static final int menu_find_in_page = 2131886503;
	public static final int menu_full_screen = 2131886504;
	public static final int menu_history = 2131886505;
	public static final int menu_incognito = 2131886506;
	public static final int menu_new_tab = 2131886507;
	public static final int menu_night_mode = 2131886508;
	public static final int menu_no_picture = 2131886509;
	public static final int menu_persional = 2131886510;
	public static final int menu_private = 2131886511;
	public static final int menu_refresh = 2131886512;
	public static final int menu_remove_ads = 2131886513;
	public static final int menu_save_page = 2131886514;
	public static final int menu_tools = 2131886515;
	public static final int menu_translate = 2131886516;
	public static final int mobile_data_connected = 2131886517;
	public static final int more_phrasebooks_notranslate = 2131886518;
	public static final int more_phrasebooks_notranslate3 = 2131886519;
	public static final int most_visited = 2131886520;
	public static final int move_to = 2131886521;
	public static final int msn_no_more_feeds = 2131886522;
	public static final int msn_tab_dining = 2131886523;
	public static final int msn_tab_entertainment = 2131886524;
	public static final int msn_tab_finance = 2131886525;
	public static final int msn_tab_health = 2131886526;
	public static final int msn_tab_lifestyle = 2131886527;
	public static final int msn_tab_news = 2131886528;
	public static final int msn_tab_sports = 2131886529;
	public static final int msn_tab_travel = 2131886530;
	public static final int msn_tab_video = 2131886531;
	public static final int msn_tab_weather = 2131886532;
	public static final int mtrl_badge_numberless_content_description = 2131886533;
	public static final int mtrl_chip_close_icon_content_description = 2131886534;
	public static final int mtrl_exceed_max_badge_number_content_description = 2131886535;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131886536;
	/**
	 * The 31 mtrl_picker_ fields run 2131886537 through 2131886567 in an unbroken block.
	 */
	public static final int mtrl_picker_a11y_next_month = 2131886537;
	public static final int mtrl_picker_a11y_prev_month = 2131886538;
	public static final int mtrl_picker_announce_current_selection = 2131886539;
	public static final int mtrl_picker_cancel = 2131886540;
	public static final int mtrl_picker_confirm = 2131886541;
	public static final int mtrl_picker_date_header_selected = 2131886542;
	public static final int mtrl_picker_date_header_title = 2131886543;
	public static final int mtrl_picker_date_header_unselected = 2131886544;
	public static final int mtrl_picker_day_of_week_column_header = 2131886545;
	public static final int mtrl_picker_invalid_format = 2131886546;
	public static final int mtrl_picker_invalid_format_example = 2131886547;
	public static final int mtrl_picker_invalid_format_use = 2131886548;
	public static final int mtrl_picker_invalid_range = 2131886549;
	public static final int mtrl_picker_navigate_to_year_description = 2131886550;
	public static final int mtrl_picker_out_of_range = 2131886551;
	public static final int mtrl_picker_range_header_only_end_selected = 2131886552;
	public static final int mtrl_picker_range_header_only_start_selected = 2131886553;
	public static final int mtrl_picker_range_header_selected = 2131886554;
	public static final int mtrl_picker_range_header_title = 2131886555;
	public static final int mtrl_picker_range_header_unselected = 2131886556;
	public static final int mtrl_picker_save = 2131886557;
	public static final int mtrl_picker_text_input_date_hint = 2131886558;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131886559;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131886560;
	public static final int mtrl_picker_text_input_day_abbr = 2131886561;
	public static final int mtrl_picker_text_input_month_abbr = 2131886562;
	public static final int mtrl_picker_text_input_year_abbr = 2131886563;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886564;
	public static final int mtrl_picker_toggle_to_day_selection = 2131886565;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131886566;
	public static final int mtrl_picker_toggle_to_year_selection = 2131886567;
	public static final int multi_clear_all = 2131886568;
	public static final int multi_incognito_enter = 2131886569;
	public static final int multi_incognito_exit = 2131886570;
	public static final int music = 2131886571;
	public static final int my_account = 2131886572;
	public static final int my_download = 2131886573;
	public static final int native_body = 2131886574;
	public static final int native_headline = 2131886575;
	public static final int native_media_view = 2131886576;
	public static final int network_mobile = 2131886577;
	/**
	 * Declared without an initializer, so this is a blank final whose value, 2131886578, is set in
	 * the static block at the end of the class. The compiler requires that block to assign it
	 * exactly once and rejects a second assignment. The value fits the ascending sequence, one
	 * above network_mobile at 2131886577 and one below network_wifi at 2131886579. Because it is
	 * not a constant variable, readers fetch it at run time, the first read initializes the class,
	 * and it cannot serve as a switch case label.
	 */
	public static final int network_unavailable;
	public static final int network_wifi = 2131886579;
	public static final int new_folder = 2131886580;
	public static final int new_tab = 2131886581;
	public static final int news_no_content = 2131886582;
	public static final int next = 2131886583;
	public static final int next_start = 2131886584;
	public static final int next_word_collections = 2131886585;
	public static final int night_model_off = 2131886586;
	public static final int night_model_on = 2131886587;
	public static final int no_collection = 2131886588;
	/**
	 * no_more at 2131886590 skips 2131886589, one above no_collection at 2131886588.
	 */
	public static final int no_more = 2131886590;
	public static final int no_translation_records = 2131886591;
	public static final int no_wifi = 2131886592;
	public static final int not_install = 2131886593;
	public static final int notification_download_complete = 2131886594;
	public static final int notification_download_failure = 2131886595;
	public static final int notification_push = 2131886596;
	public static final int notification_ticker = 2131886597;
	public static final int notification_translate = 2131886598;
	public static final int notification_word = 2131886599;
	public static final int notifications_permission_confirm = 2131886600;
	public static final int notifications_permission_decline = 2131886601;
	public static final int notifications_permission_title = 2131886602;
	/**
	 * offline_notification_text at 2131886609 follows notifications_permission_title at
	 * 2131886602, so the six values 2131886603 through 2131886608 have no field, the widest hole
	 * in the table. From here the sequence runs unbroken for 67 fields to privacy_show at
	 * 2131886675.
	 */
	public static final int offline_notification_text = 2131886609;
	public static final int offline_notification_title = 2131886610;
	public static final int offline_opt_in_confirm = 2131886611;
	public static final int offline_opt_in_confirmation = 2131886612;
	public static final int offline_opt_in_decline = 2131886613;
	public static final int offline_opt_in_message = 2131886614;
	public static final int offline_opt_in_title = 2131886615;
	public static final int offline_save_toast = 2131886616;
	public static final int offline_view = 2131886617;
	public static final int ok = 2131886618;
	public static final int ok_sign_me_in = 2131886619;
	public static final int only_avaliable_on_nextword_browser = 2131886620;
	public static final int oops = 2131886621;
	public static final int oops_content = 2131886622;
	public static final int open = 2131886623;
	public static final int original = 2131886624;
	public static final int other = 2131886625;
	public static final int other_app_tips = 2131886626;
	public static final int our_other_app = 2131886627;
	public static final int page_add = 2131886628;
	public static final int page_delete = 2131886629;
	public static final int paragraph = 2131886630;
	public static final int password_toggle_content_description = 2131886631;
	public static final int path_password_eye = 2131886632;
	public static final int path_password_eye_mask_strike_through = 2131886633;
	public static final int path_password_eye_mask_visible = 2131886634;
	public static final int path_password_strike_through = 2131886635;
	public static final int pause_button_content_description = 2131886636;
	public static final int permission_camera_title = 2131886637;
	public static final int permission_location_title = 2131886638;
	public static final int permission_policy = 2131886639;
	public static final int permission_storage_title = 2131886640;
	public static final int petabyteShort = 2131886641;
	public static final int photo = 2131886642;
	public static final int phrase_dialog_tips = 2131886643;
	public static final int phrase_dialog_title = 2131886644;
	public static final int picture_dispaly = 2131886645;
	public static final int picture_hide = 2131886646;
	public static final int play = 2131886647;
	public static final int play_button_content_description = 2131886648;
	public static final int play_interval = 2131886649;
	public static final int play_mode = 2131886650;
	public static final int play_mode_select = 2131886651;
	public static final int play_mode_title = 2131886652;
	public static final int please_input_something = 2131886653;
	public static final int please_request_again = 2131886654;
	public static final int policy_accept = 2131886655;
	public static final int policy_end = 2131886656;
	public static final int policy_start = 2131886657;
	public static final int popmenu_bookmark = 2131886658;
	public static final int popmenu_clearData = 2131886659;
	public static final int popmenu_downloads = 2131886660;
	public static final int popmenu_findInPage = 2131886661;
	public static final int popmenu_incognito = 2131886662;
	public static final int popmenu_lockbars = 2131886663;
	public static final int popmenu_more = 2131886664;
	public static final int popmenu_readList = 2131886665;
	public static final int popmenu_setting = 2131886666;
	public static final int popmenu_share = 2131886667;
	public static final int popmenu_tap2translate = 2131886668;
	public static final int popmenu_textOnly = 2131886669;
	public static final int preferred_languages = 2131886670;
	public static final int privacy_content = 2131886671;
	public static final int privacy_continue = 2131886672;
	public static final int privacy_go = 2131886673;
	public static final int privacy_remind = 2131886674;
	public static final int privacy_show = 2131886675;
	/**
	 * queue4_downlaod at 2131886677 leaves 2131886676 with no field after privacy_show.
	 */
	public static final int queue4_downlaod = 2131886677;
	public static final int queue4_download_ticker = 2131886678;
	public static final int quick_translate = 2131886679;
	public static final int quit_press_back_again = 2131886680;
	public static final int rating_description = 2131886681;
	public static final int rating_suggestion = 2131886682;
	public static final int rating_us = 2131886683;
	/**
	 * recent_lookup at 2131886685, recommend_language at 2131886687 and remember_my_choice at
	 * 2131886689 each sit two above the field before. That leaves 2131886684, 2131886686 and
	 * 2131886688 with no field, and after the third the values run on by one again.
	 */
	public static final int recent_lookup = 2131886685;
	public static final int recommend_language = 2131886687;
	public static final int remember_my_choice = 2131886689;
	public static final int remove = 2131886690;
	public static final int remove_ad_desc1 = 2131886691;
	public static final int remove_ad_desc1_notranslate = 2131886692;
	public static final int remove_ad_desc2 = 2131886693;
	public static final int remove_ad_desc2_notranslate = 2131886694;
	public static final int remove_ad_desc3_notranslate = 2131886695;
	public static final int remove_ads = 2131886696;
	public static final int remove_ads_notranslate = 2131886697;
	public static final int remove_bottom_desc = 2131886698;
	public static final int remove_month = 2131886699;
	public static final int remove_month_desc = 2131886700;
	public static final int remove_purchase = 2131886701;
	public static final int remove_year = 2131886702;
	public static final int remove_year_desc = 2131886703;
	public static final int reset = 2131886704;
	public static final int retag = 2131886705;
	public static final int retry = 2131886706;
	public static final int retry_download = 2131886707;
	public static final int reward_ads_earned = 2131886708;
	/**
	 * s1 to s7 take seven consecutive values, so each equals 2131886708 plus its digit: s5 is
	 * 2131886708 + 5 = 2131886713.
	 */
	public static final int s1 = 2131886709;
	public static final int s2 = 2131886710;
	public static final int s3 = 2131886711;
	public static final int s4 = 2131886712;
	public static final int s5 = 2131886713;
	public static final int s6 = 2131886714;
	public static final int s7 = 2131886715;
	public static final int search_hint = 2131886716;
	public static final int search_history = 2131886717;
	public static final int search_menu_title = 2131886718;
	public static final int search_most_visited = 2131886719;
	public static final int second_language = 2131886720;
	public static final int see_definition = 2131886721;
	public static final int see_translation = 2131886722;
	public static final int see_usage = 2131886723;
	public static final int select_folder = 2131886724;
	public static final int send_the_link = 2131886725;
	public static final int set_browser_fail = 2131886726;
	public static final int set_browser_success = 2131886727;
	public static final int set_default_browser_fail = 2131886728;
	/**
	 * The 52 setting_ fields hold 2131886729 through 2131886780 consecutively, and settings
	 * follows at 2131886781.
	 */
	public static final int setting_about = 2131886729;
	public static final int setting_about_agreenment = 2131886730;
	public static final int setting_about_version = 2131886731;
	public static final int setting_accept_cookies = 2131886732;
	public static final int setting_access_location = 2131886733;
	public static final int setting_adblock = 2131886734;
	public static final int setting_adblock_number = 2131886735;
	public static final int setting_browser_settings = 2131886736;
	public static final int setting_clear_cache = 2131886737;
	public static final int setting_clear_cookie = 2131886738;
	public static final int setting_clear_history_visiting = 2131886739;
	public static final int setting_clear_location = 2131886740;
	public static final int setting_clear_pwd = 2131886741;
	public static final int setting_clear_records = 2131886742;
	public static final int setting_clear_user_data = 2131886743;
	public static final int setting_contact = 2131886744;
	public static final int setting_custom_homepage = 2131886745;
	public static final int setting_default = 2131886746;
	public static final int setting_default_homepage = 2131886747;
	public static final int setting_default_search_engine = 2131886748;
	public static final int setting_dialog_tips_1 = 2131886749;
	public static final int setting_dialog_tips_2 = 2131886750;
	public static final int setting_dialog_title = 2131886751;
	public static final int setting_dialog_title_other = 2131886752;
	public static final int setting_do_not_track = 2131886753;
	public static final int setting_enable_javascript = 2131886754;
	public static final int setting_font_size = 2131886755;
	public static final int setting_force_zoom = 2131886756;
	public static final int setting_general_settings = 2131886757;
	public static final int setting_homepage = 2131886758;
	public static final int setting_play = 2131886759;
	public static final int setting_privacy_policy = 2131886760;
	public static final int setting_privacy_settings = 2131886761;
	public static final int setting_pull_down_refresh = 2131886762;
	public static final int setting_rate = 2131886763;
	public static final int setting_restore_default_toast = 2131886764;
	public static final int setting_restore_tab_on_startup = 2131886765;
	public static final int setting_restore_to_default = 2131886766;
	public static final int setting_restore_to_default_message = 2131886767;
	public static final int setting_restore_to_default_title = 2131886768;
	public static final int setting_save_formdata = 2131886769;
	public static final int setting_save_passwords = 2131886770;
	public static final int setting_set_default_browser = 2131886771;
	public static final int setting_set_homepage = 2131886772;
	public static final int setting_show_notification = 2131886773;
	public static final int setting_show_startup_url = 2131886774;
	public static final int setting_slide_back = 2131886775;
	public static final int setting_slide_hide_toolbar = 2131886776;
	public static final int setting_translate = 2131886777;
	public static final int setting_user_agent = 2131886778;
	public static final int setting_vocabulary = 2131886779;
	public static final int setting_wordwise_card = 2131886780;
	public static final int settings = 2131886781;
	public static final int settings_copycright = 2131886782;
	public static final int sha1_fingerprint = 2131886783;
	public static final int sha256_fingerprint = 2131886784;
	public static final int share = 2131886785;
	public static final int share_link_chooser_title = 2131886786;
	public static final int share_url_no_found = 2131886787;
	public static final int show_more = 2131886788;
	public static final int shuffle = 2131886789;
	public static final int sign_in = 2131886790;
	public static final int sign_in_feature = 2131886791;
	public static final int sign_in_feature_new = 2131886792;
	public static final int sign_in_first = 2131886793;
	public static final int sign_in_sync_bookmarks = 2131886794;
	public static final int sign_in_text = 2131886795;
	public static final int sign_in_tips = 2131886796;
	public static final int sign_out = 2131886797;
	public static final int sign_out_tips = 2131886798;
	public static final int sign_out_tips_new = 2131886799;
	public static final int signed_in_with_google = 2131886800;
	public static final int skip = 2131886801;
	public static final int skip_start = 2131886802;
	public static final int skip_to_next_item_button_content_description = 2131886803;
	public static final int skip_to_previous_item_button_content_description = 2131886804;
	public static final int speed_add_toast = 2131886805;
	public static final int splash_desc1 = 2131886806;
	public static final int splash_desc3 = 2131886807;
	public static final int splash_desc4 = 2131886808;
	public static final int splash_title1 = 2131886809;
	public static final int splash_title3 = 2131886810;
	public static final int splash_title4 = 2131886811;
	public static final int sponsored = 2131886812;
	/**
	 * srl_footer_loading at 2131886814 leaves 2131886813 with no field after sponsored at
	 * 2131886812. From here the values run unbroken to the end: 105 fields on 105 numbers, with
	 * video_no_volume's 2131886904 closing what would otherwise be a hole.
	 */
	public static final int srl_footer_loading = 2131886814;
	/**
	 * The 21 ssl_ fields take 2131886815 through 2131886835 in order, with no hole.
	 */
	public static final int ssl_advanced = 2131886815;
	public static final int ssl_back_to_safety = 2131886816;
	public static final int ssl_common_name = 2131886817;
	public static final int ssl_date_invalid = 2131886818;
	public static final int ssl_expired = 2131886819;
	public static final int ssl_hide_advanced = 2131886820;
	public static final int ssl_idmismatch = 2131886821;
	public static final int ssl_invalid = 2131886822;
	public static final int ssl_invalid_message = 2131886823;
	public static final int ssl_invalid_message1 = 2131886824;
	public static final int ssl_invalid_message2 = 2131886825;
	public static final int ssl_invalid_message3 = 2131886826;
	public static final int ssl_invalid_message4 = 2131886827;
	public static final int ssl_invalid_title = 2131886828;
	public static final int ssl_learn_more = 2131886829;
	public static final int ssl_organization = 2131886830;
	public static final int ssl_organization_unit = 2131886831;
	public static final int ssl_process_unsafe_url = 2131886832;
	public static final int ssl_untrusted = 2131886833;
	public static final int ssl_valid_message = 2131886834;
	public static final int ssl_valid_title = 2131886835;
	public static final int starting_download_ticker = 2131886836;
	public static final int status_bar_notification_info_overflow = 2131886837;
	public static final int storage_insufficient_notice = 2131886838;
	public static final int struggled = 2131886839;
	public static final int submit_folder_tips = 2131886840;
	public static final int suggested = 2131886841;
	public static final int sync_bookmark = 2131886842;
	public static final int sync_setting_off = 2131886843;
	public static final int sync_settings = 2131886844;
	public static final int sync_title_features = 2131886845;
	public static final int sync_translation = 2131886846;
	public static final int sync_wordbook = 2131886847;
	public static final int tab = 2131886848;
	public static final int tab_bookmarks = 2131886849;
	public static final int tab_download = 2131886850;
	public static final int tab_history = 2131886851;
	public static final int tab_home = 2131886852;
	public static final int tab_offline = 2131886853;
	public static final int tab_readingList = 2131886854;
	public static final int tap_to_translate = 2131886855;
	public static final int target_languages = 2131886856;
	public static final int terabyteShort = 2131886857;
	public static final int text_issued_by = 2131886858;
	public static final int text_issued_to = 2131886859;
	public static final int text_scale_tips = 2131886860;
	public static final int text_scaling = 2131886861;
	public static final int text_valid = 2131886862;
	public static final int thank_you = 2131886863;
	public static final int title = 2131886864;
	public static final int title_default_loading = 2131886865;
	public static final int title_is_request = 2131886866;
	public static final int to = 2131886867;
	public static final int too_many_windows_dialog_message = 2131886868;
	public static final int translate = 2131886869;
	public static final int translate_destination = 2131886870;
	public static final int translate_primary = 2131886871;
	public static final int translate_search_tips = 2131886872;
	public static final int translate_title = 2131886873;
	public static final int translation = 2131886874;
	public static final int translation_history_translations = 2131886875;
	public static final int translation_history_word = 2131886876;
	public static final int translation_search = 2131886877;
	public static final int translation_tap_setting_text = 2131886878;
	public static final int translation_tap_setting_text_tips = 2131886879;
	public static final int two_days_ago = 2131886880;
	public static final int universal_translate = 2131886881;
	public static final int unknown_autority = 2131886882;
	public static final int update_activate = 2131886883;
	public static final int update_activate_description = 2131886884;
	public static final int update_version_failed_description = 2131886885;
	public static final int update_version_failed_title = 2131886886;
	public static final int update_version_not_now = 2131886887;
	public static final int update_version_now = 2131886888;
	public static final int update_version_success_description = 2131886889;
	public static final int upgrade = 2131886890;
	public static final int url = 2131886891;
	public static final int url_address = 2131886892;
	public static final int url_duplicate = 2131886893;
	public static final int url_is_request = 2131886894;
	public static final int usage = 2131886895;
	public static final int usage_url = 2131886896;
	public static final int user_agent_android = 2131886897;
	public static final int user_agent_computer = 2131886898;
	public static final int user_agent_ipad = 2131886899;
	public static final int user_agent_iphone = 2131886900;
	public static final int valid_until = 2131886901;
	public static final int video = 2131886902;
	public static final int video_load_failure = 2131886903;
	/**
	 * Same pattern as network_unavailable: a blank final assigned 2131886904 in the static block,
	 * between video_load_failure at 2131886903 and video_tutorial at 2131886905. Unlike its
	 * literal-initialized neighbours it is read from the field at run time, so a change to its
	 * value reaches callers without recompiling them. It is not usable where Java demands a
	 * constant expression, such as a switch case or an annotation element.
	 */
	public static final int video_no_volume;
	public static final int video_tutorial = 2131886905;
	public static final int view_certificate = 2131886906;
	public static final int waiting2_retry = 2131886907;
	public static final int waiting4_wifi = 2131886908;
	public static final int watermark_label_prefix = 2131886909;
	public static final int web_download_download = 2131886910;
	public static final int web_download_play_online = 2131886911;
	public static final int web_download_titile = 2131886912;
	public static final int welcome_back = 2131886913;
	public static final int wiki = 2131886914;
	public static final int wikipedia = 2131886915;
	public static final int wikipedia_tip = 2131886916;
	public static final int yesterday = 2131886917;
	/**
	 * you_must_provide_url holds the highest value, 2131886918. Across the 813 fields the span
	 * 2131886080 to 2131886918 covers 839 numbers, so 26 have no field, spread over the holes
	 * noted above. A field appended here with 2131886919 keeps the values ascending and distinct.
	 */
	public static final int you_must_provide_url = 2131886918;

	static {
		// Runs once, during initialization of the class, and is the only executable code here. The
		// two assignments depend on nothing else, so their order does not matter. Removing either
		// leaves its field unassigned, which the compiler reports as an error rather than
		// defaulting it to zero.
		network_unavailable = 2131886578;
		// A plain int literal assignment cannot throw, so this block cannot fail class
		// initialization. If it did, later accesses to the class would fail with
		// NoClassDefFoundError.
		video_no_volume = 2131886904;
	}
};
