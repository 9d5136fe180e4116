/*
 * Supplies a flat table of named int ids that other code reads by name; there are no methods and
 * no mutable state, only public static final fields. Most fields get their value in the
 * declaration, so they are compile-time constants that javac copies into each class that reads
 * them, and a changed value reaches those classes only after they are recompiled. Fourteen fields
 * are blank finals assigned in the static block at the end, so reading one of them goes through
 * the field at run time and first initializes this class.
 */
package app.popmenu;

/**
 *  Resources Ids of Drawables
 */
public final class DrawableIds {


    /**
     * Like every field here that has an initializer, this is a compile-time constant. A reader in
     * another class gets 2131230727 written into its own bytecode, can use it as a switch case
     * label or an annotation element, and does not cause this class to be initialized by reading
     * it. Because the class is final and the field is final, nothing can subclass the class to
     * shadow the field, and any assignment to it fails to compile.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    /**
     * Each value stands on its own, even where neighbours differ by one, as 2131230727 and
     * 2131230728 do here. A field's value cannot in general be worked out from its neighbour's,
     * because gaps appear further down the table.
     */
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

    /**
     * From the first field through this one the values run without a break, 2131230727 to
     * 2131230805, one per field: 2131230805 - 2131230727 = 78, so 79 fields in all.
     */
    public static final int abc_vector_test = 2131230805;

    /**
     * The next field holds 2131230808, so 2131230807 belongs to no field here. Two fields given
     * the same value would still compile. A switch that used both as case labels would fail with a
     * duplicate label, and an == test could no longer tell them apart.
     */
    public static final int ad_img_holder = 2131230806;

    public static final int add_tag_btn_bg = 2131230808;

    public static final int add_tag_btn_bg_night = 2131230809;

    public static final int add_tag_edit_bg = 2131230810;

    public static final int add_tag_edit_bg_night = 2131230811;

    public static final int admob_close_button_black_circle_white_cross = 2131230812;

    public static final int admob_close_button_white_circle_black_cross = 2131230813;

    public static final int animation_bg = 2131230814;

    /**
     * The previous field holds 2131230814, so 2131230815 and 2131230816 are skipped. Declaration
     * order still follows numeric order across the gap.
     */
    public static final int avd_hide_password = 2131230817;

    public static final int avd_show_password = 2131230818;

    public static final int banner_selected_bg = 2131230819;

    public static final int banner_selected_bg_night = 2131230820;

    public static final int bg_account_page = 2131230822;

    public static final int bg_advanced = 2131230826;

    public static final int bg_back_to_safe = 2131230827;

    public static final int bg_bookmark_button = 2131230829;

    public static final int bg_btn_month_purchase = 2131230834;

    public static final int bg_btn_upgrade = 2131230835;

    public static final int bg_btn_year_purchase = 2131230836;

    public static final int bg_buy_btn = 2131230837;

    public static final int bg_discount_purchase = 2131230838;

    /**
     * Seven values, 2131230839 through 2131230845, lie between the previous field and this one and
     * belong to no field in this class.
     */
    public static final int bg_hide_advanced = 2131230846;

    public static final int bg_link = 2131230847;

    public static final int bg_native_ad = 2131230848;

    public static final int bg_native_ad_night = 2131230849;

    public static final int bg_network_sign = 2131230850;

    public static final int bg_page = 2131230851;

    public static final int bg_premium = 2131230852;

    public static final int bg_recommend_content = 2131230856;

    public static final int bg_recommend_title = 2131230857;

    public static final int bg_remove_ads = 2131230858;

    public static final int bg_remove_ads_btn = 2131230859;

    public static final int bg_remove_ads_btn_day = 2131230860;

    public static final int bg_remove_ads_btn_night = 2131230861;

    public static final int bg_remove_ads_card = 2131230862;

    public static final int bg_root_book_layout = 2131230863;

    public static final int bg_root_layout = 2131230864;

    public static final int bg_search_day = 2131230865;

    public static final int bg_search_night = 2131230866;

    public static final int bg_search_selector = 2131230867;

    public static final int bg_set_sync_options = 2131230868;

    public static final int bg_settings_item_night_selector = 2131230872;

    public static final int bg_settings_item_selector = 2131230873;

    public static final int bg_settings_item_selector_gray = 2131230874;

    public static final int bg_settings_item_selector_gray_night = 2131230875;

    public static final int bg_signout = 2131230876;

    public static final int bg_signout_day = 2131230877;

    public static final int bg_signout_night = 2131230878;

    public static final int bg_translate_value = 2131230880;

    public static final int bg_tv_go = 2131230881;

    public static final int bg_video_download_title = 2131230884;

    public static final int bg_video_download_title_night = 2131230885;

    public static final int bg_watch_more = 2131230887;

    public static final int bg_welcome_login = 2131230888;

    public static final int bg_welcome_login_day = 2131230889;

    public static final int bg_welcome_login_night = 2131230890;

    public static final int bg_year_purchase = 2131230891;

    public static final int bg_year_purchase_press = 2131230892;

    /**
     * The field before holds 2131230892, and five values, 2131230893 through 2131230897, are
     * skipped before this one.
     */
    public static final int bookmark_search_bg = 2131230898;

    public static final int bookmark_search_night_bg = 2131230899;

    public static final int bottombar_bg = 2131230900;

    public static final int bottombar_bg_night = 2131230901;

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

    public static final int button_select_blue = 2131230914;

    public static final int buy_flag = 2131230915;

    public static final int buy_item_bg = 2131230916;

    public static final int buy_pic1 = 2131230917;

    public static final int buy_pic2 = 2131230918;

    public static final int buy_pic3 = 2131230919;

    public static final int color_blue = 2131230920;

    public static final int color_blue_5 = 2131230921;

    public static final int color_f2f3f7 = 2131230922;

    public static final int color_white = 2131230923;

    /**
     * This field and the eighteen after it are consecutive, 2131230924 through 2131230942. The
     * next field then jumps to 2131230951, leaving eight values unused.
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

    public static final int design_bottom_navigation_item_background = 2131230951;

    public static final int design_fab_background = 2131230952;

    public static final int design_ic_visibility = 2131230953;

    public static final int design_ic_visibility_off = 2131230954;

    public static final int design_password_eye = 2131230955;

    public static final int design_snackbar_background = 2131230956;

    public static final int dialog_bg = 2131230957;

    public static final int dialog_cancel_btn_blue_night = 2131230958;

    public static final int dialog_cancel_btn_low_blue = 2131230959;

    public static final int dialog_cancel_btn_night = 2131230960;

    public static final int dialog_cancel_btn_night_selector = 2131230961;

    public static final int dialog_left_button = 2131230962;

    public static final int dialog_left_button_night = 2131230963;

    public static final int dialog_night_bg = 2131230964;

    public static final int dialog_ok_btn_blue = 2131230965;

    public static final int dialog_ok_btn_blue_selector = 2131230966;

    public static final int dialog_ok_btn_check = 2131230967;

    public static final int dialog_reward_success_bg = 2131230968;

    public static final int dialog_translate_btn_cancel = 2131230971;

    public static final int dialog_translate_btn_ok = 2131230972;

    public static final int dialog_translate_remainder_bg = 2131230973;

    /**
     * This run is consecutive from 2131230974 to 2131230985, twelve fields.
     */
    public static final int download_notify_icon = 2131230974;

    public static final int download_progress_horizontal = 2131230975;

    public static final int download_status_failure = 2131230976;

    public static final int download_status_paused = 2131230977;

    public static final int download_status_queue = 2131230978;

    /**
     * These five share a name stem and hold consecutive values, 2131230979 to 2131230983. Nothing
     * in the class enforces that spacing, so code that reaches them as the first value plus an
     * offset depends on this exact ordering staying unchanged.
     */
    public static final int download_status_runing0 = 2131230979;

    public static final int download_status_runing1 = 2131230980;

    public static final int download_status_runing2 = 2131230981;

    public static final int download_status_runing3 = 2131230982;

    public static final int download_status_runing4 = 2131230983;

    public static final int download_status_running = 2131230984;

    public static final int download_status_success = 2131230985;

    /**
     * The field before holds 2131230985, so the 31 values from 2131230986 to 2131231016 are
     * skipped here (2131231017 - 2131230985 - 1 = 31).
     */
    public static final int edit_selected_bg = 2131231017;

    public static final int edit_selected_bg_night = 2131231018;

    public static final int edit_selected_card_bg_night = 2131231019;

    public static final int empty_download = 2131231021;

    public static final int flash_setting_premium_bg = 2131231024;

    public static final int flash_setting_premium_bg_night = 2131231025;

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

    public static final int guide_center_bg = 2131231039;

    public static final int guide_center_white_bg = 2131231040;

    public static final int guide_submit_normal = 2131231041;

    public static final int guide_submit_select = 2131231042;

    public static final int guide_submit_selector = 2131231043;

    /**
     * This is a blank final: it has no initializer and gets 2131231044 in the static block below.
     * Another class cannot fold it into its bytecode, cannot use it as a switch case label or an
     * annotation element, and initializes this class on its first read.
     */
    public static final int head_login;

    /**
     * This is also a blank final, set in the static block to 2131231045. That value sits between
     * the constant before this pair, 2131231043, and the one after, 2131231046, so numeric order
     * holds across the mix of constant and blank fields.
     */
    public static final int head_unlogin;

    public static final int history_dialog_bg = 2131231046;

    public static final int horizontal_popmenu_bg_selector = 2131231062;

    public static final int horizontal_popmenu_bg_shape_day = 2131231063;

    public static final int horizontal_popmenu_bg_shape_night = 2131231064;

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

    /**
     * The values are primitive int, so == compares them by value. Once they are boxed into
     * Integer, for example as map keys or list elements, equals is needed. The default Integer
     * cache only covers -128 to 127, so boxing 2131231114 twice may give two distinct objects.
     */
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

    public static final int layout_card_center = 2131231129;

    public static final int layout_card_center_night = 2131231130;

    public static final int layout_card_left = 2131231131;

    public static final int layout_card_left_night = 2131231132;

    public static final int layout_card_normal = 2131231133;

    public static final int layout_card_right = 2131231134;

    public static final int layout_card_right_night = 2131231135;

    public static final int layout_card_selector = 2131231136;

    public static final int layout_wiki_bg = 2131231137;

    public static final int layout_wiki_bg_night = 2131231138;

    public static final int login_welcome1_2 = 2131231139;

    public static final int login_welcome2 = 2131231140;

    public static final int login_welcome3 = 2131231141;

    public static final int login_welcome4_2 = 2131231142;

    public static final int login_welcome5_2 = 2131231143;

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
     * The fields from here through the one holding 2131231203 are consecutive, starting at
     * 2131231177: 27 values with no gap.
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
     * The previous value is 2131231205, so 2131231206 is skipped before this one.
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
     * There is a jump from 2131231215 to 2131231240 here, leaving 24 values unused.
     */
    public static final int navigation_empty_icon = 2131231240;

    public static final int night_button_selected_bg = 2131231242;

    public static final int night_button_selected_night_bg = 2131231243;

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
     * Three values, 2131231256 through 2131231258, are skipped before this one.
     */
    public static final int p_checked = 2131231259;

    public static final int p_unchecked = 2131231260;

    public static final int pause_download = 2131231261;

    public static final int phrasebook_item_add_bg = 2131231262;

    public static final int play_setting_btn_radio = 2131231269;

    public static final int pop_header_item_bg = 2131231271;

    public static final int pop_header_prisional_enable_bg = 2131231272;

    public static final int pop_header_prisional_normal_bg = 2131231273;

    public static final int pop_header_video_bg = 2131231274;

    public static final int pop_header_vpn_enable_bg = 2131231275;

    public static final int pop_header_vpn_normal_bg = 2131231276;

    public static final int pop_window_bg = 2131231277;

    public static final int pop_window_bg_night = 2131231278;

    public static final int popmenu_bg_selector = 2131231279;

    public static final int popmenu_bg_shape_day = 2131231280;

    public static final int popmenu_bg_shape_night = 2131231281;

    /**
     * From this field down to the one holding 2131231387, values run one per field with no gap.
     * That run counts the blank finals, whose values are supplied by the static block: 2131231387
     * - 2131231282 = 105, so 106 ids.
     */
    public static final int popmenu_day_book = 2131231282;

    public static final int popmenu_day_bookmark = 2131231283;

    public static final int popmenu_day_card = 2131231284;

    public static final int popmenu_day_cleardata = 2131231285;

    public static final int popmenu_day_download = 2131231286;

    public static final int popmenu_day_findinpage = 2131231287;

    public static final int popmenu_day_funllcreen = 2131231288;

    public static final int popmenu_day_incognito = 2131231289;

    public static final int popmenu_day_lock = 2131231290;

    public static final int popmenu_day_more = 2131231291;

    public static final int popmenu_day_newpage = 2131231292;

    public static final int popmenu_day_offlinepage = 2131231293;

    public static final int popmenu_day_readinglist = 2131231294;

    public static final int popmenu_day_refresh = 2131231295;

    public static final int popmenu_day_setting = 2131231296;

    public static final int popmenu_day_share = 2131231297;

    public static final int popmenu_day_textonly = 2131231298;

    public static final int popmenu_day_traslate_tap = 2131231299;

    public static final int popmenu_day_unable_bookmark = 2131231300;

    public static final int popmenu_day_unable_cleardata = 2131231301;

    public static final int popmenu_day_unable_download = 2131231302;

    public static final int popmenu_day_unable_findinpage = 2131231303;

    public static final int popmenu_day_unable_fullscreen = 2131231304;

    public static final int popmenu_day_unable_incognito = 2131231305;

    public static final int popmenu_day_unable_more = 2131231306;

    public static final int popmenu_day_unable_newpage = 2131231307;

    public static final int popmenu_day_unable_offlinepage = 2131231308;

    public static final int popmenu_day_unable_readlist = 2131231309;

    public static final int popmenu_day_unable_refresh = 2131231310;

    public static final int popmenu_day_unable_setting = 2131231311;

    public static final int popmenu_day_unable_share = 2131231312;

    public static final int popmenu_day_unable_textonly = 2131231313;

    public static final int popmenu_font_size_bg_checked = 2131231314;

    public static final int popmenu_font_size_bg_day = 2131231315;

    public static final int popmenu_font_size_bg_night = 2131231316;

    public static final int popmenu_font_size_bg_seletor = 2131231317;

    public static final int popmenu_fullscreen_on = 2131231318;

    public static final int popmenu_incognito_on = 2131231319;

    public static final int popmenu_line_selector = 2131231320;

    public static final int popmenu_lock_on = 2131231321;

    public static final int popmenu_night_book = 2131231322;

    public static final int popmenu_night_bookmark = 2131231323;

    public static final int popmenu_night_card = 2131231324;

    public static final int popmenu_night_cleardata = 2131231325;

    public static final int popmenu_night_download = 2131231326;

    public static final int popmenu_night_findinpage = 2131231327;

    public static final int popmenu_night_fullscreen = 2131231328;

    public static final int popmenu_night_incognito = 2131231329;

    public static final int popmenu_night_lock = 2131231330;

    public static final int popmenu_night_more = 2131231331;

    public static final int popmenu_night_newpage = 2131231332;

    public static final int popmenu_night_offlinepage = 2131231333;

    public static final int popmenu_night_readinglist = 2131231334;

    public static final int popmenu_night_refresh = 2131231335;

    public static final int popmenu_night_setting = 2131231336;

    public static final int popmenu_night_share = 2131231337;

    public static final int popmenu_night_textonly = 2131231338;

    public static final int popmenu_night_traslate_tap = 2131231339;

    public static final int popmenu_night_ubable_bookmark = 2131231340;

    public static final int popmenu_night_ubable_cleardata = 2131231341;

    public static final int popmenu_night_ubable_downlaod = 2131231342;

    public static final int popmenu_night_ubable_findinpage = 2131231343;

    public static final int popmenu_night_ubable_fullscreen = 2131231344;

    public static final int popmenu_night_ubable_incognito = 2131231345;

    public static final int popmenu_night_ubable_more = 2131231346;

    public static final int popmenu_night_ubable_newpage = 2131231347;

    public static final int popmenu_night_ubable_offlinepage = 2131231348;

    public static final int popmenu_night_ubable_readlist = 2131231349;

    public static final int popmenu_night_ubable_refresh = 2131231350;

    public static final int popmenu_night_ubable_setting = 2131231351;

    public static final int popmenu_night_ubable_share = 2131231352;

    public static final int popmenu_night_ubable_textonly = 2131231353;

    public static final int popmenu_press_traslate_tap = 2131231354;

    public static final int popmenu_pressed_bookmark = 2131231355;

    public static final int popmenu_pressed_cleardata = 2131231356;

    public static final int popmenu_pressed_download = 2131231357;

    public static final int popmenu_pressed_findinpage = 2131231358;

    public static final int popmenu_pressed_fullscreen = 2131231359;

    public static final int popmenu_pressed_incognito = 2131231360;

    public static final int popmenu_pressed_more = 2131231361;

    public static final int popmenu_pressed_newpage = 2131231362;

    public static final int popmenu_pressed_offlinepage = 2131231363;

    public static final int popmenu_pressed_readlist = 2131231364;

    public static final int popmenu_pressed_refresh = 2131231365;

    public static final int popmenu_pressed_setting = 2131231366;

    public static final int popmenu_pressed_share = 2131231367;

    public static final int popmenu_pressed_textonly = 2131231368;

    /**
     * The fields in this group mix constants and blank finals. A switch over them accepts this one
     * and the other constants as case labels, but the compiler rejects a blank final such as the
     * next field there, because its value is not a constant expression.
     */
    public static final int popmenu_selector_book = 2131231369;

    /**
     * This blank final gets 2131231370 in the static block, which fills the gap between 2131231369
     * just above and 2131231371 just below.
     */
    public static final int popmenu_selector_bookmark;

    public static final int popmenu_selector_card = 2131231371;

    /**
     * This field and the next two are blank finals set to 2131231372, 2131231373 and 2131231374.
     * They fill the run between the constant above and the one holding 2131231375.
     */
    public static final int popmenu_selector_cleardata;

    public static final int popmenu_selector_download;

    public static final int popmenu_selector_findinpage;

    public static final int popmenu_selector_fullscreen = 2131231375;

    /**
     * These three blank finals get 2131231376, 2131231377 and 2131231378, placing them between
     * 2131231375 above and 2131231379 below.
     */
    public static final int popmenu_selector_incognito;

    public static final int popmenu_selector_lock;

    public static final int popmenu_selector_more;

    public static final int popmenu_selector_newpage = 2131231379;

    public static final int popmenu_selector_offlinepage = 2131231380;

    /**
     * This blank final gets 2131231381, between the constants 2131231380 and 2131231382 on either
     * side.
     */
    public static final int popmenu_selector_readlist;

    public static final int popmenu_selector_refresh = 2131231382;

    /**
     * This field and the three after it are blank finals that get 2131231383 through 2131231386,
     * in declaration order. The constant after them continues at 2131231387.
     */
    public static final int popmenu_selector_settings;

    public static final int popmenu_selector_share;

    public static final int popmenu_selector_textonly;

    public static final int popmenu_selector_traslate_history;

    public static final int popmenu_textonly_on = 2131231387;

    public static final int progress_bg_blue = 2131231388;

    public static final int progressbar_enter_anim = 2131231389;

    /**
     * These six fields hold consecutive values, 2131231390 through 2131231395. The next field
     * skips 2131231396.
     */
    public static final int publicity1 = 2131231390;

    public static final int publicity2 = 2131231391;

    public static final int publicity3 = 2131231392;

    public static final int publicity4 = 2131231393;

    public static final int publicity5 = 2131231394;

    public static final int publicity6 = 2131231395;

    public static final int radio_flash_style = 2131231397;

    public static final int radio_flash_style_night = 2131231398;

    public static final int radio_style = 2131231399;

    public static final int radio_style_night = 2131231400;

    /**
     * Five values, 2131231401 through 2131231405, are skipped before this one.
     */
    public static final int remove_ads_day = 2131231406;

    public static final int remove_ads_night = 2131231407;

    public static final int ripple_bg = 2131231408;

    public static final int ripple_blue = 2131231409;

    public static final int ripple_upgrade = 2131231410;

    public static final int round_bg = 2131231411;

    public static final int round_bg_night = 2131231412;

    /**
     * This field skips 2131231413 and 2131231414 after the previous value, 2131231412.
     */
    public static final int round_rect_progress_action_bg = 2131231415;

    public static final int save_path_bg = 2131231416;

    public static final int save_path_bg_night = 2131231417;

    public static final int scrollbar_vertical_track = 2131231418;

    public static final int scrollbar_vertical_track_gray = 2131231419;

    public static final int search_bg = 2131231420;

    public static final int search_bg_night = 2131231421;

    public static final int search_text_bg_night = 2131231422;

    public static final int select_skip_normal = 2131231423;

    public static final int select_skip_selector = 2131231424;

    public static final int selector_button_blue_bg = 2131231425;

    public static final int selector_button_error = 2131231426;

    public static final int selector_button_flash = 2131231427;

    public static final int selector_button_flash_normal = 2131231428;

    public static final int selector_button_flash_selector = 2131231429;

    public static final int selector_button_flash_selector_end = 2131231430;

    public static final int selector_button_google = 2131231431;

    public static final int selector_button_gray_bg = 2131231432;

    public static final int selector_button_query = 2131231433;

    public static final int selector_button_query_dictionary = 2131231434;

    public static final int selector_button_skip = 2131231435;

    public static final int selector_button_wiki = 2131231436;

    public static final int selector_card_setting = 2131231437;

    public static final int selector_card_url = 2131231438;

    public static final int selector_flash_mastered = 2131231439;

    public static final int selector_flash_struggled = 2131231440;

    public static final int selector_guide_item_bg = 2131231441;

    public static final int selector_guide_item_select = 2131231442;

    public static final int selector_phrasebook_switch = 2131231443;

    public static final int selector_setting_button = 2131231444;

    public static final int selector_setting_button_night = 2131231445;

    public static final int selector_setting_dialog = 2131231446;

    public static final int selector_sort_bg = 2131231447;

    public static final int selector_translation_button = 2131231448;

    public static final int selector_welcome_login = 2131231450;

    public static final int selector_widget_blue_bottom_bg = 2131231451;

    public static final int selector_widget_white_bg = 2131231452;

    public static final int selector_widget_white_bg_night = 2131231453;

    public static final int selector_wordbar_item = 2131231454;

    /**
     * The previous value is 2131231454, so 2131231455 through 2131231457 are skipped.
     */
    public static final int shadow_left = 2131231458;

    public static final int shape_ad_calltoaction_menu = 2131231459;

    public static final int shape_ad_facebook_button = 2131231460;

    public static final int shape_ad_facebook_button_new = 2131231461;

    public static final int shape_btn_bottom_normal_bg = 2131231462;

    public static final int shape_btn_bottom_press_bg = 2131231463;

    /**
     * This jump, from 2131231463 to 2131231474, leaves ten values unused.
     */
    public static final int shape_skip_button_disable = 2131231474;

    public static final int shape_skip_button_disable_night = 2131231475;

    public static final int shape_skip_button_normal = 2131231476;

    public static final int shape_toast_view = 2131231477;

    public static final int shape_wordbar_pull_down = 2131231481;

    public static final int splash_image_2 = 2131231484;

    public static final int switch_thumb = 2131231486;

    public static final int switch_thumb_day = 2131231487;

    public static final int switch_thumb_night = 2131231488;

    public static final int switch_track = 2131231489;

    public static final int switch_track_off_day = 2131231490;

    public static final int switch_track_off_night = 2131231491;

    public static final int switch_track_on = 2131231492;

    public static final int tag_bg = 2131231493;

    public static final int tag_night_bg = 2131231494;

    public static final int test_custom_background = 2131231495;

    /**
     * Ten values are skipped here, from 2131231496 to 2131231505.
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

    public static final int translation_button_bg = 2131231517;

    public static final int translation_button_bg_ed = 2131231518;

    public static final int translation_button_bg_night = 2131231519;

    public static final int translation_card_check_btn = 2131231520;

    public static final int translation_card_selector = 2131231521;

    public static final int translation_radio_other = 2131231522;

    public static final int translation_radio_style = 2131231523;

    public static final int translation_radio_style_night = 2131231524;

    public static final int translation_setting_bottom_bg = 2131231525;

    public static final int translation_setting_bottom_bg_night = 2131231526;

    public static final int translation_setting_top_bg = 2131231527;

    public static final int translation_submit_selector = 2131231528;

    /**
     * Reading this field through reflection, for example with Class.getField and getInt, returns
     * the value held by the loaded class. A caller compiled against an older copy of this class
     * keeps whatever inlined value it was built with, so the two can disagree until that caller is
     * recompiled.
     */
    public static final int transparent = 2131231529;

    public static final int update_version_now_bg = 2131231532;

    public static final int update_version_now_bg_night = 2131231533;

    public static final int urlbar_https_invalid_selector = 2131231536;

    public static final int urlbar_https_valid_selector = 2131231537;

    /**
     * The values 2131231538 through 2131231540 are skipped before this field.
     */
    public static final int word_browser = 2131231541;

    public static final int word_example_bg = 2131231542;

    public static final int word_example_bg_night = 2131231543;

    public static final int word_example_bottom_bg = 2131231544;

    public static final int word_example_bottom_bg_night = 2131231545;

    public static final int word_example_bottom_bg_night_card = 2131231546;

    public static final int word_number_bg = 2131231547;

    public static final int word_phrasebook_add_bg = 2131231548;

    public static final int word_phrasebook_bg = 2131231549;

    public static final int word_phrasebook_select = 2131231550;

    public static final int word_screen = 2131231551;

    public static final int word_translation = 2131231552;

    public static final int words_button_normal_bg = 2131231553;

    public static final int words_button_normal_bg_night = 2131231554;

    public static final int words_button_select_bg = 2131231555;

    public static final int words_flash_bg = 2131231556;

    public static final int words_flash_bg_night = 2131231557;

    public static final int words_selected_bg = 2131231558;

    public static final int words_selected_bg_ed = 2131231559;

    public static final int words_selected_bg_night = 2131231560;

    public static final int words_selected_check = 2131231561;

    public static final int words_selected_check_ed = 2131231562;

    /**
     * This is the largest value in the table, 2131231563, which leaves 16252084 below the int
     * maximum of 2147483647. Summing two ids overflows: 2131230834 + 2131230835 wraps to
     * -32505627, so any arithmetic that combines ids needs long.
     */
    public static final int words_selected_check_night = 2131231563;

    // These ids are set at class initialization, so they are not compile-time constants.
    static {
        // The block runs once, when the class is initialized. Because reads of the constant fields
        // are inlined elsewhere, only a read of one of these blank finals, or some other first
        // active use of the class, triggers it. Each blank final must be assigned exactly once on
        // this path, or the class fails to compile.
        head_login = 2131231044;
        head_unlogin = 2131231045;
        // No assignment here reads another field, so the order of these lines does not affect any
        // value. Each value lands in the gap its field occupies in the declared sequence.
        popmenu_selector_bookmark = 2131231370;
        popmenu_selector_cleardata = 2131231372;
        popmenu_selector_download = 2131231373;
        popmenu_selector_findinpage = 2131231374;
        popmenu_selector_incognito = 2131231376;
        popmenu_selector_lock = 2131231377;
        popmenu_selector_more = 2131231378;
        popmenu_selector_readlist = 2131231381;
        popmenu_selector_settings = 2131231383;
        popmenu_selector_share = 2131231384;
        popmenu_selector_textonly = 2131231385;
        // This is the last of the fourteen assignments. Deleting any of them leaves its field
        // possibly unassigned, and adding a second assignment to the same field is also rejected;
        // either way the class fails to compile.
        popmenu_selector_traslate_history = 2131231386;
    }
    
}
