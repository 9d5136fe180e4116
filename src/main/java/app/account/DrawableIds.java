/*
 * Defines a flat table of named int identifiers and nothing else. Each one is a public static
 * final field, with no methods or behaviour attached. Most fields have literal initializers, so
 * they are compile-time constants that javac copies into any class that reads them. Three blank
 * finals get their values in the static block at the end of the class, so readers fetch those at
 * run time, which triggers class initialization. Across the whole table, the values are distinct
 * and strictly increase from top to bottom.
 */
package app.account;

/**
 * The class is final and declares no constructor, so the compiler adds a public no-argument one.
 * An instance would hold no state of its own, because every field is static. Code reads the fields
 * by class name, e.g. DrawableIds.bg_page, and never needs an object.
 */
public final class DrawableIds {
    /**
     * This is the first field of an unbroken run of 79 values, from 2131230727 through 2131230805,
     * one per field in declaration order. Because these are compile-time constants, a class that
     * reads one stores the literal number in its own bytecode. If a value here changes, that class
     * keeps the old number until it is recompiled too. These constants can also serve as switch
     * case labels and annotation arguments.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * After the first run, the values stop being contiguous. This field is 2131230806 and the next
     * is 2131230808, and more jumps follow down the table. Because of this, an identifier cannot
     * be found by adding an offset to a neighbour unless every value in between is checked against
     * this table.
     */
    public static final int ad_img_holder = 2131230806;
    public static final int add_tag_btn_bg = 2131230808;
    /**
     * Many names here come in a base and _night pair, with consecutive values, e.g. add_tag_btn_bg
     * = 2131230808 and add_tag_btn_bg_night = 2131230809. Nothing in this class links the two.
     * Whatever code chooses between them has to name both fields explicitly.
     */
    public static final int add_tag_btn_bg_night = 2131230809;
    public static final int add_tag_edit_bg = 2131230810;
    public static final int add_tag_edit_bg_night = 2131230811;
    public static final int admob_close_button_black_circle_white_cross = 2131230812;
    public static final int admob_close_button_white_circle_black_cross = 2131230813;
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    /**
     * The bg_ group shows mixed spacing. Some neighbours are one apart, such as bg_native_ad at
     * 2131230848 and bg_native_ad_night at 2131230849. Others are further apart, such as
     * bg_account_page at 2131230822 and bg_bookmark_button at 2131230829.
     */
    public static final int bg_account_page = 2131230822;
    public static final int bg_bookmark_button = 2131230829;
    public static final int bg_btn_month_purchase = 2131230834;
    public static final int bg_btn_year_purchase = 2131230836;
    public static final int bg_buy_btn = 2131230837;
    public static final int bg_discount_purchase = 2131230838;
    public static final int bg_link = 2131230847;
    public static final int bg_native_ad = 2131230848;
    public static final int bg_native_ad_night = 2131230849;
    public static final int bg_network_sign = 2131230850;
    public static final int bg_page = 2131230851;
    public static final int bg_premium = 2131230852;
    public static final int bg_remove_ads = 2131230858;
    public static final int bg_remove_ads_btn = 2131230859;
    /**
     * A few names carry both a _day and a _night suffix after a shared base. bg_remove_ads_btn,
     * bg_remove_ads_btn_day and bg_remove_ads_btn_night are 2131230859, 2131230860 and 2131230861.
     * bg_signout and bg_welcome_login follow the same three-value pattern.
     */
    public static final int bg_remove_ads_btn_day = 2131230860;
    public static final int bg_remove_ads_btn_night = 2131230861;
    public static final int bg_remove_ads_card = 2131230862;
    public static final int bg_root_book_layout = 2131230863;
    public static final int bg_root_layout = 2131230864;
    public static final int bg_search_day = 2131230865;
    public static final int bg_search_night = 2131230866;
    public static final int bg_search_selector = 2131230867;
    public static final int bg_settings_item_night_selector = 2131230872;
    public static final int bg_settings_item_selector = 2131230873;
    public static final int bg_settings_item_selector_gray = 2131230874;
    public static final int bg_settings_item_selector_gray_night = 2131230875;
    public static final int bg_signout = 2131230876;
    public static final int bg_signout_day = 2131230877;
    public static final int bg_signout_night = 2131230878;
    public static final int bg_tv_go = 2131230881;
    public static final int bg_video_download_title = 2131230884;
    public static final int bg_video_download_title_night = 2131230885;
    public static final int bg_watch_more = 2131230887;
    public static final int bg_welcome_login = 2131230888;
    public static final int bg_welcome_login_day = 2131230889;
    public static final int bg_welcome_login_night = 2131230890;
    public static final int bg_year_purchase = 2131230891;
    public static final int bg_year_purchase_press = 2131230892;
    public static final int bookmark_search_bg = 2131230898;
    public static final int bookmark_search_night_bg = 2131230899;
    public static final int bottombar_bg = 2131230900;
    public static final int bottombar_bg_night = 2131230901;
    /**
     * From here, 2131230898 through 2131230913 is one unbroken run of 16 values, spread across
     * several name prefixes. Values stay consecutive even where the name prefix changes, so the
     * prefix alone says nothing about where a gap falls.
     */
    public static final int brvah_sample_footer_loading = 2131230902;
    public static final int brvah_sample_footer_loading_progress = 2131230903;
    public static final int btn_checkbox_checked_mtrl = 2131230904;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230905;
    public static final int btn_checkbox_unchecked_mtrl = 2131230906;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230907;
    public static final int btn_month_normal = 2131230908;
    public static final int btn_month_press = 2131230909;
    public static final int btn_radio_off_mtrl = 2131230910;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230911;
    public static final int btn_radio_on_mtrl = 2131230912;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230913;
    public static final int buy_flag = 2131230915;
    /**
     * This is the last literal value before the three blank finals, at 2131230916. The static
     * block gives the blank finals 2131230917, 2131230918 and 2131230919, which continue the count
     * by one each time. Declaration order therefore stays ascending even though the values are set
     * later.
     */
    public static final int buy_item_bg = 2131230916;
    // Assigned in the static initializer, so these are not compile-time constants.
    public static final int buy_pic1;
    /**
     * These blank finals hold their values only once class initialization has run. Java's
     * definite-assignment rule requires each to be assigned exactly once in the static block.
     * Leaving one unassigned, or assigning it twice, is a compile error. Since they are not
     * constant expressions, they cannot be used as switch case labels or annotation values. Every
     * read goes through the field, so callers see whatever the static block stores without being
     * recompiled.
     */
    public static final int buy_pic2;
    public static final int buy_pic3;

    /**
     * Literal values resume at 2131230924, a jump of five from the blank finals' last value of
     * 2131230919. The 19 fields from here run without gaps through 2131230942.
     */
    public static final int common_full_open_on_phone = 2131230924;
    public static final int common_google_signin_btn_icon_dark = 2131230925;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230926;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230927;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230928;
    public static final int common_google_signin_btn_icon_disabled = 2131230929;
    public static final int common_google_signin_btn_icon_light = 2131230930;
    public static final int common_google_signin_btn_icon_light_focused = 2131230931;
    public static final int common_google_signin_btn_icon_light_normal = 2131230932;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230933;
    public static final int common_google_signin_btn_text_dark = 2131230934;
    public static final int common_google_signin_btn_text_dark_focused = 2131230935;
    public static final int common_google_signin_btn_text_dark_normal = 2131230936;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230937;
    public static final int common_google_signin_btn_text_disabled = 2131230938;
    public static final int common_google_signin_btn_text_light = 2131230939;
    public static final int common_google_signin_btn_text_light_focused = 2131230940;
    public static final int common_google_signin_btn_text_light_normal = 2131230941;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230942;
    /**
     * This group of six runs from 2131230951 through 2131230956. It starts nine above the previous
     * field's 2131230942.
     */
    public static final int design_bottom_navigation_item_background = 2131230951;
    public static final int design_fab_background = 2131230952;
    public static final int design_ic_visibility = 2131230953;
    public static final int design_ic_visibility_off = 2131230954;
    public static final int design_password_eye = 2131230955;
    public static final int design_snackbar_background = 2131230956;
    /**
     * In this group, dialog_left_button_night is 2131230963 and dialog_ok_btn_blue is 2131230965.
     * No field between them uses 2131230964. A related name therefore does not guarantee a
     * neighbouring value.
     */
    public static final int dialog_cancel_btn_blue_night = 2131230958;
    public static final int dialog_cancel_btn_low_blue = 2131230959;
    public static final int dialog_cancel_btn_night = 2131230960;
    public static final int dialog_cancel_btn_night_selector = 2131230961;
    public static final int dialog_left_button = 2131230962;
    public static final int dialog_left_button_night = 2131230963;
    public static final int dialog_ok_btn_blue = 2131230965;
    public static final int dialog_ok_btn_blue_selector = 2131230966;
    public static final int dialog_ok_btn_check = 2131230967;
    public static final int dialog_reward_success_bg = 2131230968;
    public static final int dialog_translate_btn_cancel = 2131230971;
    public static final int dialog_translate_btn_ok = 2131230972;
    public static final int dialog_translate_remainder_bg = 2131230973;
    /**
     * Here the values jump from 2131230973 to 2131231026, the largest gap so far. The flow_ fields
     * then pair base and _night names on consecutive values: 2131231026/2131231027,
     * 2131231028/2131231029 and 2131231030/2131231031.
     */
    public static final int flow_add_bg = 2131231026;
    public static final int flow_add_night_bg = 2131231027;
    public static final int flow_bg = 2131231028;
    public static final int flow_night_bg = 2131231029;
    public static final int flow_select_bg = 2131231030;
    public static final int flow_select_bg_night = 2131231031;
    public static final int gnt_outline_shape = 2131231033;
    public static final int gnt_rounded_corners_shape = 2131231034;
    public static final int googleg_disabled_color_18 = 2131231035;
    public static final int googleg_standard_color_18 = 2131231036;
    public static final int gray_circle = 2131231038;
    public static final int head_login = 2131231044;
    public static final int head_unlogin = 2131231045;
    /**
     * The ic_ names sit on irregular values, e.g. ic_folder_blue at 2131231079 and
     * ic_folder_selector at 2131231081. The value of any one of them has to be read from its own
     * field, not derived from its position.
     */
    public static final int ic_arrow_right = 2131231068;
    public static final int ic_back = 2131231069;
    public static final int ic_back_rlt = 2131231070;
    public static final int ic_clock_black_24dp = 2131231078;
    public static final int ic_folder_blue = 2131231079;
    public static final int ic_folder_selector = 2131231081;
    public static final int ic_keyboard_black_24dp = 2131231084;
    public static final int ic_launcher_foreground = 2131231085;
    public static final int ic_llink_image = 2131231086;
    public static final int ic_mopub_close_button = 2131231087;
    public static final int ic_mopub_skip_button = 2131231088;
    public static final int ic_mtrl_checked_circle = 2131231089;
    public static final int ic_mtrl_chip_checked_black = 2131231090;
    public static final int ic_mtrl_chip_checked_circle = 2131231091;
    public static final int ic_mtrl_chip_close_circle = 2131231092;
    public static final int ic_radio_btn = 2131231094;
    public static final int ic_shadow_light = 2131231097;
    public static final int ic_toolbar_back = 2131231108;
    public static final int ic_toolbar_edit = 2131231109;
    public static final int ic_up_down = 2131231111;
    public static final int icon_purchase_close = 2131231113;
    public static final int icon_splash_font = 2131231114;
    public static final int icon_splash_main = 2131231115;
    public static final int icon_splash_title = 2131231116;
    public static final int img_def_head = 2131231118;
    public static final int img_google_play = 2131231119;
    public static final int img_google_play_day = 2131231120;
    public static final int img_google_play_night = 2131231121;
    public static final int img_remove_ads = 2131231122;
    public static final int img_search_clear = 2131231123;
    public static final int img_search_return = 2131231124;
    /**
     * The welcome fields take five consecutive values, 2131231139 through 2131231143. Their name
     * suffixes (1_2, 2, 3, 4_2, 5_2) do not follow a plain count. A loop over these screens can
     * step by value from 2131231139, but not by building the names.
     */
    public static final int login_welcome1_2 = 2131231139;
    public static final int login_welcome2 = 2131231140;
    public static final int login_welcome3 = 2131231141;
    public static final int login_welcome4_2 = 2131231142;
    public static final int login_welcome5_2 = 2131231143;
    /**
     * This run continues unbroken from login_welcome1_2 at 2131231139 to menu_shape_night at
     * 2131231205, 67 values across the material_, md_, media2_ and media_session_ prefixes. Inside
     * the run, any field's value equals 2131231139 plus its offset. For example,
     * media2_widget_custom_progress is 2131231139 + 38 = 2131231177.
     */
    public static final int material_cursor_drawable = 2131231144;
    public static final int material_ic_calendar_black_24dp = 2131231145;
    public static final int material_ic_clear_black_24dp = 2131231146;
    public static final int material_ic_edit_black_24dp = 2131231147;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231148;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231149;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231150;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231151;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231152;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231153;
    public static final int md_btn_selected = 2131231154;
    public static final int md_btn_selected_dark = 2131231155;
    public static final int md_btn_selector = 2131231156;
    public static final int md_btn_selector_dark = 2131231157;
    public static final int md_btn_selector_ripple = 2131231158;
    public static final int md_btn_selector_ripple_dark = 2131231159;
    public static final int md_btn_shape = 2131231160;
    public static final int md_item_selected = 2131231161;
    public static final int md_item_selected_dark = 2131231162;
    public static final int md_multi_item_selector = 2131231163;
    public static final int md_nav_back = 2131231164;
    public static final int md_negative_night_selector = 2131231165;
    public static final int md_negative_night_shape = 2131231166;
    public static final int md_negative_press_night_shape = 2131231167;
    public static final int md_negative_press_shape = 2131231168;
    public static final int md_negative_selector = 2131231169;
    public static final int md_negative_shape = 2131231170;
    public static final int md_positive_press_shape = 2131231171;
    public static final int md_positive_selector = 2131231172;
    public static final int md_positive_shape = 2131231173;
    public static final int md_selector = 2131231174;
    public static final int md_selector_dark = 2131231175;
    public static final int md_transparent = 2131231176;
    /**
     * The 22 media2_widget_ fields run from 2131231177 through 2131231198. They are followed
     * directly by five media_session_service_notification_ fields from 2131231199 through
     * 2131231203.
     */
    public static final int media2_widget_custom_progress = 2131231177;
    public static final int media2_widget_custom_progress_thumb = 2131231178;
    public static final int media2_widget_ic_audiotrack = 2131231179;
    public static final int media2_widget_ic_check = 2131231180;
    public static final int media2_widget_ic_chevron_left = 2131231181;
    public static final int media2_widget_ic_chevron_right = 2131231182;
    public static final int media2_widget_ic_default_album_image = 2131231183;
    public static final int media2_widget_ic_forward_30 = 2131231184;
    public static final int media2_widget_ic_fullscreen = 2131231185;
    public static final int media2_widget_ic_fullscreen_exit = 2131231186;
    public static final int media2_widget_ic_launch = 2131231187;
    public static final int media2_widget_ic_pause_circle_filled = 2131231188;
    public static final int media2_widget_ic_play_circle_filled = 2131231189;
    public static final int media2_widget_ic_replay_circle_filled = 2131231190;
    public static final int media2_widget_ic_rewind_10 = 2131231191;
    public static final int media2_widget_ic_settings = 2131231192;
    public static final int media2_widget_ic_skip_next = 2131231193;
    public static final int media2_widget_ic_skip_previous = 2131231194;
    public static final int media2_widget_ic_speed = 2131231195;
    public static final int media2_widget_ic_subtitle_off = 2131231196;
    public static final int media2_widget_ic_subtitle_on = 2131231197;
    public static final int media2_widget_title_bar_gradient = 2131231198;
    public static final int media_session_service_notification_ic_music_note = 2131231199;
    public static final int media_session_service_notification_ic_pause = 2131231200;
    public static final int media_session_service_notification_ic_play = 2131231201;
    public static final int media_session_service_notification_ic_skip_to_next = 2131231202;
    public static final int media_session_service_notification_ic_skip_to_previous = 2131231203;
    public static final int menu_shape = 2131231204;
    public static final int menu_shape_night = 2131231205;
    /**
     * mtrl_dialog_background is 2131231207, two above menu_shape_night's 2131231205. The nine
     * mtrl_ fields then run through 2131231215 without gaps.
     */
    public static final int mtrl_dialog_background = 2131231207;
    public static final int mtrl_dropdown_arrow = 2131231208;
    public static final int mtrl_ic_arrow_drop_down = 2131231209;
    public static final int mtrl_ic_arrow_drop_up = 2131231210;
    public static final int mtrl_ic_cancel = 2131231211;
    public static final int mtrl_ic_error = 2131231212;
    public static final int mtrl_popupmenu_background = 2131231213;
    public static final int mtrl_popupmenu_background_dark = 2131231214;
    public static final int mtrl_tabs_default_indicator = 2131231215;
    /**
     * navigation_empty_icon sits alone at 2131231240, a jump of 25 from 2131231215. The next field
     * is 2131231242, which leaves one more unused value in between.
     */
    public static final int navigation_empty_icon = 2131231240;
    public static final int night_button_selected_bg = 2131231242;
    public static final int night_button_selected_night_bg = 2131231243;
    /**
     * The twelve notification and notify fields run from 2131231244 through 2131231255. This
     * continues the night_button pair that ends at 2131231243, so 2131231242 through 2131231255 is
     * one unbroken run.
     */
    public static final int notification_action_background = 2131231244;
    public static final int notification_bg = 2131231245;
    public static final int notification_bg_low = 2131231246;
    public static final int notification_bg_low_normal = 2131231247;
    public static final int notification_bg_low_pressed = 2131231248;
    public static final int notification_bg_normal = 2131231249;
    public static final int notification_bg_normal_pressed = 2131231250;
    public static final int notification_icon_background = 2131231251;
    public static final int notification_template_icon_bg = 2131231252;
    public static final int notification_template_icon_low_bg = 2131231253;
    public static final int notification_tile_bg = 2131231254;
    public static final int notify_panel_notification_icon_bg = 2131231255;
    /**
     * p_checked and p_unchecked differ by one, 2131231259 and 2131231260. Toggling between them is
     * a choice of field, not an arithmetic step that code can rely on elsewhere in the table.
     */
    public static final int p_checked = 2131231259;
    public static final int p_unchecked = 2131231260;
    /**
     * The eight pop_ fields run from 2131231271 through 2131231278. The _enable/_normal pairs sit
     * next to each other, e.g. pop_header_vpn_enable_bg at 2131231275 and pop_header_vpn_normal_bg
     * at 2131231276.
     */
    public static final int pop_header_item_bg = 2131231271;
    public static final int pop_header_prisional_enable_bg = 2131231272;
    public static final int pop_header_prisional_normal_bg = 2131231273;
    public static final int pop_header_video_bg = 2131231274;
    public static final int pop_header_vpn_enable_bg = 2131231275;
    public static final int pop_header_vpn_normal_bg = 2131231276;
    public static final int pop_window_bg = 2131231277;
    public static final int pop_window_bg_night = 2131231278;

    /**
     * The six publicity fields are consecutive. So publicity1 + k, for k from 0 to 5, equals the
     * field with suffix k + 1. For example, 2131231390 + 5 = 2131231395 = publicity6. For k = 6
     * the sum is 2131231396, which no field in this class holds, so any index must stay within 0
     * to 5.
     */
    public static final int publicity1 = 2131231390;
    public static final int publicity2 = 2131231391;
    public static final int publicity3 = 2131231392;
    public static final int publicity4 = 2131231393;
    public static final int publicity5 = 2131231394;
    public static final int publicity6 = 2131231395;
    /**
     * remove_ads_day and remove_ads_night are 2131231406 and 2131231407. The next field,
     * ripple_bg, is 2131231408, so a following value does not imply a name of the same family.
     */
    public static final int remove_ads_day = 2131231406;
    public static final int remove_ads_night = 2131231407;
    public static final int ripple_bg = 2131231408;
    public static final int save_path_bg = 2131231416;
    public static final int save_path_bg_night = 2131231417;
    /**
     * The two selector_guide_ fields are 2131231441 and 2131231442. The next declared field,
     * selector_welcome_login, jumps to 2131231450. Neighbours in the file may therefore be several
     * values apart even within one name prefix.
     */
    public static final int selector_guide_item_bg = 2131231441;
    public static final int selector_guide_item_select = 2131231442;

    public static final int selector_welcome_login = 2131231450;
    /**
     * selector_widget_white_bg and selector_widget_white_bg_night follow the base/_night pattern
     * at 2131231452 and 2131231453. They come right after selector_widget_blue_bottom_bg at
     * 2131231451, which has no _night partner here.
     */
    public static final int selector_widget_blue_bottom_bg = 2131231451;
    public static final int selector_widget_white_bg = 2131231452;
    public static final int selector_widget_white_bg_night = 2131231453;
    /**
     * The six fields from shadow_left through shape_btn_bottom_press_bg run from 2131231458
     * through 2131231463. After them, shape_skip_button_disable jumps to 2131231474.
     */
    public static final int shadow_left = 2131231458;
    public static final int shape_ad_calltoaction_menu = 2131231459;
    public static final int shape_ad_facebook_button = 2131231460;
    public static final int shape_ad_facebook_button_new = 2131231461;
    public static final int shape_btn_bottom_normal_bg = 2131231462;
    public static final int shape_btn_bottom_press_bg = 2131231463;

    public static final int shape_skip_button_disable = 2131231474;
    public static final int shape_skip_button_disable_night = 2131231475;
    public static final int shape_skip_button_normal = 2131231476;
    public static final int shape_toast_view = 2131231477;
    public static final int splash_image_2 = 2131231484;
    /**
     * The switch_ fields are consecutive from 2131231486 through 2131231492. Their name suffixes
     * (day, night, off_day, off_night, on) do not share one pattern, so every state is a separate
     * named value.
     */
    public static final int switch_thumb = 2131231486;
    public static final int switch_thumb_day = 2131231487;
    public static final int switch_thumb_night = 2131231488;
    public static final int switch_track = 2131231489;
    public static final int switch_track_off_day = 2131231490;
    public static final int switch_track_off_night = 2131231491;
    public static final int switch_track_on = 2131231492;
    public static final int test_custom_background = 2131231495;
    /**
     * The nine fields from toggle_selector through tooltip_frame_light run from 2131231506 through
     * 2131231514. They include the toolbar_ base/_night pairs, such as toolbar_bg at 2131231510
     * and toolbar_bg_night at 2131231511.
     */
    public static final int toggle_selector = 2131231506;
    public static final int toolbar_back_black_selector = 2131231507;
    public static final int toolbar_back_black_selector_night = 2131231508;
    public static final int toolbar_back_img = 2131231509;
    public static final int toolbar_bg = 2131231510;
    public static final int toolbar_bg_night = 2131231511;
    public static final int toolbar_bg_white = 2131231512;
    public static final int tooltip_frame_dark = 2131231513;
    public static final int tooltip_frame_light = 2131231514;

    public static final int translation_card_check_btn = 2131231520;

    /**
     * Two base/_night pairs follow here. update_version_now_bg is 2131231532 with its _night
     * variant at 2131231533, and the two urlbar_https_ selectors are 2131231536 and 2131231537.
     */
    public static final int update_version_now_bg = 2131231532;
    public static final int update_version_now_bg_night = 2131231533;
    public static final int urlbar_https_invalid_selector = 2131231536;
    public static final int urlbar_https_valid_selector = 2131231537;

    /**
     * word_browser is 2131231541, and the next field, word_screen, is 2131231551. Despite the
     * shared prefix they are ten apart, so counting across this family by value gives wrong
     * results.
     */
    public static final int word_browser = 2131231541;

    public static final int word_screen = 2131231551;
    /**
     * This is the largest value in the class, 2131231552. Its headroom below Integer.MAX_VALUE,
     * 2147483647, is 16252095. Arithmetic that adds more than that to it overflows int into a
     * negative number. Every field in the table is positive.
     */
    public static final int word_translation = 2131231552;

    static {
        // The three assignments give 2131230917, 2131230918 and 2131230919. These are one, two and
        // three above buy_item_bg's 2131230916, which keeps the buy_ fields consecutive in value.
        buy_pic1 = 2131230917;
        buy_pic2 = 2131230918;
        buy_pic3 = 2131230919;
    }

}
