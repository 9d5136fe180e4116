/*
 * Holds a flat table of named int identifiers, one public static final field per drawable name,
 * with no methods and no state that changes after class initialization. Callers read a field by
 * name and use the int it holds; nothing here checks, converts or looks up an id. Every field
 * except ad_img_holder is a constant expression and is copied into referencing code at compile
 * time. ad_img_holder is set once in the static block and read through the field at runtime.
 * Values rise strictly in the same order as the names sorted by character, and every value begins
 * with 0x7f08.
 */
package app.res.drawable;

/** application drawable file resources. */
public final class DrawableIds {

    /**
     * Like every field here except ad_img_holder, this is a constant variable, so javac copies
     * 0x7f080007 into each class that reads it. Changing a value here has no effect on callers
     * that are already compiled until they are rebuilt. Printed in decimal, this id shows as
     * 2131230727, since 0x7f080007 = 127 × 16777216 + 8 × 65536 + 7.
     */
    public static final int abc_ab_share_pack_mtrl_alpha =
                        0x7f080007;

    /**
     * Each value is larger than the one before it, so no two names share an id, and a lookup from
     * an int back to a name finds at most one match. A new entry must keep that uniqueness, or two
     * names become the same number and can no longer be told apart at runtime.
     */
    public static final int abc_action_bar_item_background_material =
                        0x7f080008;

    public static final int abc_btn_borderless_material =
                        0x7f080009;

    public static final int abc_btn_check_material =
                        0x7f08000a;

    /**
     * The _anim entry sits one above its base name, 0x7f08000a then 0x7f08000b, only because the
     * two names sort next to each other. Nothing in this class ties the pair together, so code
     * should name each field rather than add one to the other.
     */
    public static final int abc_btn_check_material_anim =
                        0x7f08000b;

    public static final int abc_btn_check_to_on_mtrl_000 =
                        0x7f08000c;

    public static final int abc_btn_check_to_on_mtrl_015 =
                        0x7f08000d;

    /**
     * Each field is a plain int, not a distinct type. The compiler therefore accepts this id
     * anywhere an int fits, including a spot meant for some other kind of number, and only the
     * chosen field name tells the ids apart.
     */
    public static final int abc_btn_colored_material =
                        0x7f08000e;

    public static final int abc_btn_default_mtrl_shape =
                        0x7f08000f;

    public static final int abc_btn_radio_material =
                        0x7f080010;

    public static final int abc_btn_radio_material_anim =
                        0x7f080011;

    public static final int abc_btn_radio_to_on_mtrl_000 =
                        0x7f080012;

    public static final int abc_btn_radio_to_on_mtrl_015 =
                        0x7f080013;

    /**
     * From abc_ab_share_pack_mtrl_alpha at 0x7f080007 up to this field, fourteen fields hold the
     * fourteen consecutive values 0x7f080007 through 0x7f080014, with none skipped.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 =
                        0x7f080014;

    public static final int abc_btn_switch_to_on_mtrl_00012 =
                        0x7f080015;

    public static final int abc_cab_background_internal_bg =
                        0x7f080016;

    public static final int abc_cab_background_top_material =
                        0x7f080017;

    public static final int abc_cab_background_top_mtrl_alpha =
                        0x7f080018;

    public static final int abc_control_background_material =
                        0x7f080019;

    public static final int abc_dialog_material_background =
                        0x7f08001a;

    public static final int abc_edit_text_material =
                        0x7f08001b;

    /**
     * The top byte of every value here is 0x7f, which leaves the int sign bit clear. Every id in
     * this class is therefore positive, so a test such as id > 0 holds for each one, and 0 never
     * appears as a value.
     */
    public static final int abc_ic_ab_back_material =
                        0x7f08001c;

    public static final int abc_ic_arrow_drop_right_black_24dp =
                        0x7f08001d;

    public static final int abc_ic_clear_material =
                        0x7f08001e;

    public static final int abc_ic_commit_search_api_mtrl_alpha =
                        0x7f08001f;

    public static final int abc_ic_go_search_api_material =
                        0x7f080020;

    public static final int abc_ic_menu_copy_mtrl_am_alpha =
                        0x7f080021;

    public static final int abc_ic_menu_cut_mtrl_alpha =
                        0x7f080022;

    public static final int abc_ic_menu_overflow_material =
                        0x7f080023;

    public static final int abc_ic_menu_paste_mtrl_am_alpha =
                        0x7f080024;

    public static final int abc_ic_menu_selectall_mtrl_alpha =
                        0x7f080025;

    public static final int abc_ic_menu_share_mtrl_alpha =
                        0x7f080026;

    public static final int abc_ic_search_api_material =
                        0x7f080027;

    public static final int abc_ic_voice_search_api_material =
                        0x7f080028;

    /**
     * The dark and light variants are separate ids, 0x7f080029 and 0x7f08002a, declared side by
     * side. The class offers no way to get one from the other, so a caller must name the exact
     * field it wants.
     */
    public static final int abc_item_background_holo_dark =
                        0x7f080029;

    public static final int abc_item_background_holo_light =
                        0x7f08002a;

    public static final int abc_list_divider_material =
                        0x7f08002b;

    public static final int abc_list_divider_mtrl_alpha =
                        0x7f08002c;

    public static final int abc_list_focused_holo =
                        0x7f08002d;

    public static final int abc_list_longpressed_holo =
                        0x7f08002e;

    public static final int abc_list_pressed_holo_dark =
                        0x7f08002f;

    public static final int abc_list_pressed_holo_light =
                        0x7f080030;

    public static final int abc_list_selector_background_transition_holo_dark =
                        0x7f080031;

    public static final int abc_list_selector_background_transition_holo_light =
                        0x7f080032;

    public static final int abc_list_selector_disabled_holo_dark =
                        0x7f080033;

    public static final int abc_list_selector_disabled_holo_light =
                        0x7f080034;

    public static final int abc_list_selector_holo_dark =
                        0x7f080035;

    public static final int abc_list_selector_holo_light =
                        0x7f080036;

    /**
     * Callers cannot change any field: final forbids reassignment, and the class has no methods or
     * other fields. Once the class is initialized, every value stays fixed, so reading these ids
     * from several threads at once needs no locking.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult =
                        0x7f080037;

    public static final int abc_popup_background_mtrl_mult =
                        0x7f080038;

    public static final int abc_ratingbar_indicator_material =
                        0x7f080039;

    public static final int abc_ratingbar_material =
                        0x7f08003a;

    public static final int abc_ratingbar_small_material =
                        0x7f08003b;

    public static final int abc_scrubber_control_off_mtrl_alpha =
                        0x7f08003c;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 =
                        0x7f08003d;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 =
                        0x7f08003e;

    public static final int abc_scrubber_primary_mtrl_alpha =
                        0x7f08003f;

    public static final int abc_scrubber_track_mtrl_alpha =
                        0x7f080040;

    public static final int abc_seekbar_thumb_material =
                        0x7f080041;

    public static final int abc_seekbar_tick_mark_material =
                        0x7f080042;

    public static final int abc_seekbar_track_material =
                        0x7f080043;

    public static final int abc_spinner_mtrl_am_alpha =
                        0x7f080044;

    public static final int abc_spinner_textfield_background_material =
                        0x7f080045;

    public static final int abc_star_black_48dp =
                        0x7f080046;

    public static final int abc_star_half_black_48dp =
                        0x7f080047;

    public static final int abc_switch_thumb_material =
                        0x7f080048;

    public static final int abc_switch_track_mtrl_alpha =
                        0x7f080049;

    public static final int abc_tab_indicator_material =
                        0x7f08004a;

    public static final int abc_tab_indicator_mtrl_alpha =
                        0x7f08004b;

    public static final int abc_text_cursor_material =
                        0x7f08004c;

    public static final int abc_text_select_handle_left_mtrl =
                        0x7f08004d;

    public static final int abc_text_select_handle_middle_mtrl =
                        0x7f08004e;

    public static final int abc_text_select_handle_right_mtrl =
                        0x7f08004f;

    public static final int abc_textfield_activated_mtrl_alpha =
                        0x7f080050;

    public static final int abc_textfield_default_mtrl_alpha =
                        0x7f080051;

    public static final int abc_textfield_search_activated_mtrl_alpha =
                        0x7f080052;

    public static final int abc_textfield_search_default_mtrl_alpha =
                        0x7f080053;

    public static final int abc_textfield_search_material =
                        0x7f080054;

    /**
     * abc_vector_test closes a run of 79 fields holding 0x7f080007 through 0x7f080055 with one
     * value per step. Since 0x55 − 0x07 + 1 = 79, the abc_ prefix block has no holes.
     */
    public static final int abc_vector_test =
                        0x7f080055;

    /**
     * Because this is a blank final, Java requires the static block to assign it exactly once;
     * leaving it unassigned or assigning it twice fails to compile. It is not a constant variable,
     * so callers read the field at runtime, and that read starts initialization of this class if
     * it has not yet run. For the same reason the name cannot be used as a switch case label or as
     * an annotation element value.
     */
    public static final int ad_img_holder;

    /**
     * After ad_img_holder's 0x7f080056 the next value is 0x7f08005c, so 0x7f080057 through
     * 0x7f08005b belong to no field here. Adding one to an id does not always land on another
     * field in this class.
     */
    public static final int admob_close_button_black_circle_white_cross =
                        0x7f08005c;

    public static final int admob_close_button_white_circle_black_cross =
                        0x7f08005d;

    /**
     * The gaps are uneven. The step from 0x7f08005d to 0x7f080061 skips three values, while the
     * step just before it skipped five.
     */
    public static final int avd_hide_password =
                        0x7f080061;

    public static final int avd_show_password =
                        0x7f080062;

    public static final int bg_bookmark_button =
                        0x7f08006d;

    public static final int bg_native_ad =
                        0x7f080080;

    /**
     * This _night field (0x7f080081) sits directly after its base (0x7f080080) but is not derived
     * from it in any way. No member of this class chooses between the two values.
     */
    public static final int bg_native_ad_night =
                        0x7f080081;

    public static final int bg_root_book_layout =
                        0x7f08008f;

    /**
     * bg_root_book_layout sorts ahead of bg_root_layout because 'b' comes before 'l', and the
     * values follow that order: 0x7f08008f, then 0x7f080090.
     */
    public static final int bg_root_layout =
                        0x7f080090;

    public static final int bg_settings_item_night_selector =
                        0x7f080098;

    public static final int bg_settings_item_selector =
                        0x7f080099;

    public static final int bg_settings_item_selector_gray =
                        0x7f08009a;

    public static final int bg_settings_item_selector_gray_night =
                        0x7f08009b;

    public static final int bg_tv_go =
                        0x7f0800a1;

    public static final int bg_watch_more =
                        0x7f0800a7;

    /**
     * bottombar_bg at 0x7f0800b4 comes after a step of 13 from bg_watch_more at 0x7f0800a7. Its
     * _night partner follows one value later.
     */
    public static final int bottombar_bg =
                        0x7f0800b4;

    public static final int bottombar_bg_night =
                        0x7f0800b5;

    public static final int brvah_sample_footer_loading =
                        0x7f0800b6;

    public static final int brvah_sample_footer_loading_progress =
                        0x7f0800b7;

    public static final int btn_checkbox_checked_mtrl =
                        0x7f0800b8;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
                        0x7f0800b9;

    public static final int btn_checkbox_unchecked_mtrl =
                        0x7f0800ba;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
                        0x7f0800bb;

    /**
     * The step from 0x7f0800bb to 0x7f0800be skips 0x7f0800bc and 0x7f0800bd, so this radio group
     * does not continue straight on from the checkbox group before it.
     */
    public static final int btn_radio_off_mtrl =
                        0x7f0800be;

    public static final int btn_radio_off_to_on_mtrl_animation =
                        0x7f0800bf;

    public static final int btn_radio_on_mtrl =
                        0x7f0800c0;

    public static final int btn_radio_on_to_off_mtrl_animation =
                        0x7f0800c1;

    public static final int common_full_open_on_phone =
                        0x7f0800cc;

    /**
     * The eighteen fields from here through 0x7f0800de take consecutive values, because 0xde −
     * 0xcd + 1 = 18 gives one value per field in name order.
     */
    public static final int common_google_signin_btn_icon_dark =
                        0x7f0800cd;

    public static final int common_google_signin_btn_icon_dark_focused =
                        0x7f0800ce;

    public static final int common_google_signin_btn_icon_dark_normal =
                        0x7f0800cf;

    public static final int common_google_signin_btn_icon_dark_normal_background =
                        0x7f0800d0;

    public static final int common_google_signin_btn_icon_disabled =
                        0x7f0800d1;

    public static final int common_google_signin_btn_icon_light =
                        0x7f0800d2;

    public static final int common_google_signin_btn_icon_light_focused =
                        0x7f0800d3;

    public static final int common_google_signin_btn_icon_light_normal =
                        0x7f0800d4;

    public static final int common_google_signin_btn_icon_light_normal_background =
                        0x7f0800d5;

    public static final int common_google_signin_btn_text_dark =
                        0x7f0800d6;

    public static final int common_google_signin_btn_text_dark_focused =
                        0x7f0800d7;

    public static final int common_google_signin_btn_text_dark_normal =
                        0x7f0800d8;

    public static final int common_google_signin_btn_text_dark_normal_background =
                        0x7f0800d9;

    public static final int common_google_signin_btn_text_disabled =
                        0x7f0800da;

    public static final int common_google_signin_btn_text_light =
                        0x7f0800db;

    public static final int common_google_signin_btn_text_light_focused =
                        0x7f0800dc;

    public static final int common_google_signin_btn_text_light_normal =
                        0x7f0800dd;

    public static final int common_google_signin_btn_text_light_normal_background =
                        0x7f0800de;

    public static final int design_bottom_navigation_item_background =
                        0x7f0800e7;

    public static final int design_fab_background =
                        0x7f0800e8;

    public static final int design_ic_visibility =
                        0x7f0800e9;

    public static final int design_ic_visibility_off =
                        0x7f0800ea;

    public static final int design_password_eye =
                        0x7f0800eb;

    public static final int design_snackbar_background =
                        0x7f0800ec;

    /**
     * dialog_cancel_btn_blue_night comes before dialog_cancel_btn_low_blue because 'b' sorts
     * before 'l', and the values 0x7f0800ee and 0x7f0800ef keep that order. No int lies between
     * those two values, so inserting a name here while keeping both name order and rising values
     * means renumbering other fields.
     */
    public static final int dialog_cancel_btn_blue_night =
                        0x7f0800ee;

    public static final int dialog_cancel_btn_low_blue =
                        0x7f0800ef;

    public static final int dialog_cancel_btn_night =
                        0x7f0800f0;

    public static final int dialog_cancel_btn_night_selector =
                        0x7f0800f1;

    public static final int dialog_left_button =
                        0x7f0800f2;

    public static final int dialog_left_button_night =
                        0x7f0800f3;

    /**
     * The value 0x7f0800f4 is skipped between dialog_left_button_night at 0x7f0800f3 and this
     * field at 0x7f0800f5.
     */
    public static final int dialog_ok_btn_blue =
                        0x7f0800f5;

    public static final int dialog_ok_btn_blue_selector =
                        0x7f0800f6;

    public static final int dialog_ok_btn_check =
                        0x7f0800f7;

    public static final int dialog_reward_success_bg =
                        0x7f0800f8;

    public static final int dialog_translate_btn_cancel =
                        0x7f0800fb;

    public static final int dialog_translate_btn_ok =
                        0x7f0800fc;

    public static final int dialog_translate_remainder_bg =
                        0x7f0800fd;

    /**
     * The value here jumps from 0x7f0800fd to 0x7f080139, a step of 0x3c or 60, the widest step up
     * to this point in the list.
     */
    public static final int gnt_outline_shape =
                        0x7f080139;

    public static final int gnt_rounded_corners_shape =
                        0x7f08013a;

    public static final int googleg_disabled_color_18 =
                        0x7f08013b;

    public static final int googleg_standard_color_18 =
                        0x7f08013c;

    public static final int gray_circle =
                        0x7f08013e;

    public static final int head_login =
                        0x7f080144;

    public static final int head_unlogin =
                        0x7f080145;

    /**
     * ic_arrow_right at 0x7f08015c lies 0x17, or 23, above head_unlogin's 0x7f080145.
     */
    public static final int ic_arrow_right =
                        0x7f08015c;

    public static final int ic_clock_black_24dp =
                        0x7f080166;

    public static final int ic_folder_blue =
                        0x7f080167;

    public static final int ic_folder_selector =
                        0x7f080169;

    public static final int ic_keyboard_black_24dp =
                        0x7f08016c;

    public static final int ic_launcher_foreground =
                        0x7f08016d;

    public static final int ic_llink_image =
                        0x7f08016e;

    public static final int ic_mopub_close_button =
                        0x7f08016f;

    public static final int ic_mopub_skip_button =
                        0x7f080170;

    public static final int ic_mtrl_checked_circle =
                        0x7f080171;

    public static final int ic_mtrl_chip_checked_black =
                        0x7f080172;

    public static final int ic_mtrl_chip_checked_circle =
                        0x7f080173;

    public static final int ic_mtrl_chip_close_circle =
                        0x7f080174;

    public static final int ic_radio_btn =
                        0x7f080176;

    public static final int ic_toolbar_back =
                        0x7f080184;

    public static final int ic_toolbar_edit =
                        0x7f080185;

    public static final int ic_up_down =
                        0x7f080187;

    /**
     * The three icon_splash_ fields take 0x7f08018a, 0x7f08018b and 0x7f08018c with no gap. icon_
     * sorts after every ic_ name because '_' comes before 'o' in character order.
     */
    public static final int icon_splash_font =
                        0x7f08018a;

    public static final int icon_splash_main =
                        0x7f08018b;

    public static final int icon_splash_title =
                        0x7f08018c;

    public static final int img_def_head =
                        0x7f08018e;

    public static final int img_search_clear =
                        0x7f080193;

    public static final int img_search_return =
                        0x7f080194;

    /**
     * The step from img_search_return's 0x7f080194 to here is 0x14, or 20.
     */
    public static final int material_cursor_drawable =
                        0x7f0801a8;

    public static final int material_ic_calendar_black_24dp =
                        0x7f0801a9;

    public static final int material_ic_clear_black_24dp =
                        0x7f0801aa;

    public static final int material_ic_edit_black_24dp =
                        0x7f0801ab;

    public static final int material_ic_keyboard_arrow_left_black_24dp =
                        0x7f0801ac;

    public static final int material_ic_keyboard_arrow_next_black_24dp =
                        0x7f0801ad;

    public static final int material_ic_keyboard_arrow_previous_black_24dp =
                        0x7f0801ae;

    public static final int material_ic_keyboard_arrow_right_black_24dp =
                        0x7f0801af;

    public static final int material_ic_menu_arrow_down_black_24dp =
                        0x7f0801b0;

    public static final int material_ic_menu_arrow_up_black_24dp =
                        0x7f0801b1;

    /**
     * The md_ block runs from 0x7f0801b2 through 0x7f0801c8, twenty-three fields on twenty-three
     * consecutive values, continuing with no gap from the material_ block before it.
     */
    public static final int md_btn_selected =
                        0x7f0801b2;

    public static final int md_btn_selected_dark =
                        0x7f0801b3;

    public static final int md_btn_selector =
                        0x7f0801b4;

    public static final int md_btn_selector_dark =
                        0x7f0801b5;

    public static final int md_btn_selector_ripple =
                        0x7f0801b6;

    public static final int md_btn_selector_ripple_dark =
                        0x7f0801b7;

    public static final int md_btn_shape =
                        0x7f0801b8;

    public static final int md_item_selected =
                        0x7f0801b9;

    public static final int md_item_selected_dark =
                        0x7f0801ba;

    public static final int md_multi_item_selector =
                        0x7f0801bb;

    public static final int md_nav_back =
                        0x7f0801bc;

    public static final int md_negative_night_selector =
                        0x7f0801bd;

    public static final int md_negative_night_shape =
                        0x7f0801be;

    public static final int md_negative_press_night_shape =
                        0x7f0801bf;

    public static final int md_negative_press_shape =
                        0x7f0801c0;

    public static final int md_negative_selector =
                        0x7f0801c1;

    public static final int md_negative_shape =
                        0x7f0801c2;

    public static final int md_positive_press_shape =
                        0x7f0801c3;

    public static final int md_positive_selector =
                        0x7f0801c4;

    public static final int md_positive_shape =
                        0x7f0801c5;

    public static final int md_selector =
                        0x7f0801c6;

    public static final int md_selector_dark =
                        0x7f0801c7;

    public static final int md_transparent =
                        0x7f0801c8;

    /**
     * media2_ names sort before media_ names because '2' comes before '_' in character order, and
     * the values keep that order.
     */
    public static final int media2_widget_custom_progress =
                        0x7f0801c9;

    public static final int media2_widget_custom_progress_thumb =
                        0x7f0801ca;

    public static final int media2_widget_ic_audiotrack =
                        0x7f0801cb;

    public static final int media2_widget_ic_check =
                        0x7f0801cc;

    public static final int media2_widget_ic_chevron_left =
                        0x7f0801cd;

    public static final int media2_widget_ic_chevron_right =
                        0x7f0801ce;

    public static final int media2_widget_ic_default_album_image =
                        0x7f0801cf;

    public static final int media2_widget_ic_forward_30 =
                        0x7f0801d0;

    public static final int media2_widget_ic_fullscreen =
                        0x7f0801d1;

    public static final int media2_widget_ic_fullscreen_exit =
                        0x7f0801d2;

    public static final int media2_widget_ic_launch =
                        0x7f0801d3;

    public static final int media2_widget_ic_pause_circle_filled =
                        0x7f0801d4;

    public static final int media2_widget_ic_play_circle_filled =
                        0x7f0801d5;

    public static final int media2_widget_ic_replay_circle_filled =
                        0x7f0801d6;

    public static final int media2_widget_ic_rewind_10 =
                        0x7f0801d7;

    public static final int media2_widget_ic_settings =
                        0x7f0801d8;

    public static final int media2_widget_ic_skip_next =
                        0x7f0801d9;

    public static final int media2_widget_ic_skip_previous =
                        0x7f0801da;

    public static final int media2_widget_ic_speed =
                        0x7f0801db;

    public static final int media2_widget_ic_subtitle_off =
                        0x7f0801dc;

    public static final int media2_widget_ic_subtitle_on =
                        0x7f0801dd;

    public static final int media2_widget_title_bar_gradient =
                        0x7f0801de;

    public static final int media_session_service_notification_ic_music_note =
                        0x7f0801df;

    public static final int media_session_service_notification_ic_pause =
                        0x7f0801e0;

    public static final int media_session_service_notification_ic_play =
                        0x7f0801e1;

    public static final int media_session_service_notification_ic_skip_to_next =
                        0x7f0801e2;

    /**
     * From material_cursor_drawable at 0x7f0801a8 through this field at 0x7f0801e3, sixty fields
     * fill sixty consecutive values, since 0x1e3 − 0x1a8 + 1 = 60.
     */
    public static final int media_session_service_notification_ic_skip_to_previous =
                        0x7f0801e3;

    /**
     * After 0x7f0801e3 the value skips three places to 0x7f0801e7. The nine mtrl_ fields then run
     * without a gap to 0x7f0801ef.
     */
    public static final int mtrl_dialog_background =
                        0x7f0801e7;

    public static final int mtrl_dropdown_arrow =
                        0x7f0801e8;

    public static final int mtrl_ic_arrow_drop_down =
                        0x7f0801e9;

    public static final int mtrl_ic_arrow_drop_up =
                        0x7f0801ea;

    public static final int mtrl_ic_cancel =
                        0x7f0801eb;

    public static final int mtrl_ic_error =
                        0x7f0801ec;

    public static final int mtrl_popupmenu_background =
                        0x7f0801ed;

    public static final int mtrl_popupmenu_background_dark =
                        0x7f0801ee;

    public static final int mtrl_tabs_default_indicator =
                        0x7f0801ef;

    /**
     * navigation_empty_icon lies 0x19, or 25, above mtrl_tabs_default_indicator at 0x7f0801ef.
     */
    public static final int navigation_empty_icon =
                        0x7f080208;

    /**
     * The notification_ and notify_ fields hold twelve consecutive values, 0x7f08020c through
     * 0x7f080217. notification_ comes first because 'i' sorts before 'y'.
     */
    public static final int notification_action_background =
                        0x7f08020c;

    public static final int notification_bg =
                        0x7f08020d;

    public static final int notification_bg_low =
                        0x7f08020e;

    public static final int notification_bg_low_normal =
                        0x7f08020f;

    public static final int notification_bg_low_pressed =
                        0x7f080210;

    public static final int notification_bg_normal =
                        0x7f080211;

    public static final int notification_bg_normal_pressed =
                        0x7f080212;

    public static final int notification_icon_background =
                        0x7f080213;

    public static final int notification_template_icon_bg =
                        0x7f080214;

    public static final int notification_template_icon_low_bg =
                        0x7f080215;

    public static final int notification_tile_bg =
                        0x7f080216;

    public static final int notify_panel_notification_icon_bg =
                        0x7f080217;

    /**
     * The step from 0x7f080217 to 0x7f0802d1 is 0xba, or 186, the widest in the whole list.
     */
    public static final int selector_guide_item_bg =
                        0x7f0802d1;

    public static final int selector_guide_item_select =
                        0x7f0802d2;

    public static final int selector_widget_blue_bottom_bg =
                        0x7f0802db;

    public static final int selector_widget_white_bg =
                        0x7f0802dc;

    public static final int selector_widget_white_bg_night =
                        0x7f0802dd;

    public static final int shape_ad_calltoaction_menu =
                        0x7f0802e3;

    public static final int shape_ad_facebook_button =
                        0x7f0802e4;

    public static final int shape_ad_facebook_button_new =
                        0x7f0802e5;

    public static final int shape_btn_bottom_normal_bg =
                        0x7f0802e6;

    public static final int shape_btn_bottom_press_bg =
                        0x7f0802e7;

    /**
     * The two shape_skip_button_disable fields and shape_skip_button_normal take 0x7f0802f2
     * through 0x7f0802f4 in a row, after a step of 11 from 0x7f0802e7.
     */
    public static final int shape_skip_button_disable =
                        0x7f0802f2;

    public static final int shape_skip_button_disable_night =
                        0x7f0802f3;

    public static final int shape_skip_button_normal =
                        0x7f0802f4;

    public static final int splash_image_2 =
                        0x7f0802fc;

    public static final int switch_thumb =
                        0x7f0802fe;

    public static final int switch_thumb_day =
                        0x7f0802ff;

    public static final int switch_thumb_night =
                        0x7f080300;

    /**
     * switch_track_off_day sorts before switch_track_on because 'f' comes before 'n'. The four
     * switch_track fields run from 0x7f080301 to 0x7f080304.
     */
    public static final int switch_track =
                        0x7f080301;

    public static final int switch_track_off_day =
                        0x7f080302;

    public static final int switch_track_off_night =
                        0x7f080303;

    public static final int switch_track_on =
                        0x7f080304;

    public static final int test_custom_background =
                        0x7f080307;

    /**
     * toggle_selector at 0x7f080312 comes 11 above test_custom_background's 0x7f080307, and the
     * toolbar_ and tooltip_ fields that follow take consecutive values up to 0x7f08031a.
     */
    public static final int toggle_selector =
                        0x7f080312;

    public static final int toolbar_back_black_selector =
                        0x7f080313;

    public static final int toolbar_back_black_selector_night =
                        0x7f080314;

    public static final int toolbar_back_img =
                        0x7f080315;

    public static final int toolbar_bg =
                        0x7f080316;

    public static final int toolbar_bg_night =
                        0x7f080317;

    public static final int toolbar_bg_white =
                        0x7f080318;

    public static final int tooltip_frame_dark =
                        0x7f080319;

    public static final int tooltip_frame_light =
                        0x7f08031a;

    public static final int update_version_now_bg =
                        0x7f08032c;

    public static final int update_version_now_bg_night =
                        0x7f08032d;

    public static final int urlbar_https_invalid_selector =
                        0x7f080330;

    /**
     * This is the largest value in the class, 0x7f080331, or 2131231537 in decimal. With
     * 0x7f080007 as the smallest, every id here lies between those two values inclusive.
     */
    public static final int urlbar_https_valid_selector =
                        0x7f080331;

    // Assigned here rather than inline, so it is not a compile-time constant.
    static {
        // This block runs once, while the class is initialized, for example on the first read of
        // ad_img_holder. Reading any other field does not start it, because those constants are
        // already copied into the caller. The value 0x7f080056 falls between abc_vector_test's
        // 0x7f080055 and admob_close_button_black_circle_white_cross's 0x7f08005c, which keeps the
        // rising order intact.
        ad_img_holder = 0x7f080056;
    }

}
