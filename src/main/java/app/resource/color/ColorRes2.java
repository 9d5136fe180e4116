/*
 * Maps color names to fixed int identifiers through public static final fields, with no methods
 * and no mutable state. Callers read a field such as ColorRes2.black to get its number; nothing
 * here turns an identifier into a color. Most fields carry their value in the declaration, which
 * makes them compile-time constants copied into calling code. The 24 fields declared after
 * yellow_FFB930 are left blank and get their values in the static initializer at the end, so they
 * are read from this class at run time once it is initialized. Across both groups the values climb
 * as the names climb in character-code order, from 2131099649 to 2131100219, with gaps, so no
 * identifier can be computed from a name's position.
 */
package app.resource.color;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers use the class name
 * and never need an instance. The implicit constructor still allows one, but it would carry no
 * state.
 */
public final class ColorRes2 {
    /**
     * Smallest value in the class. The name starts with an upper-case letter, which sorts before
     * every lower-case name, so it comes ahead of the abc_ run. Changing an initialized value here
     * does not reach already compiled callers until they are recompiled, because the constant is
     * copied into them.
     */
    public static final int DCDCDC_Alpha11 = 2131099649;
    /**
     * No field holds 2131099650 through 2131099653, so the jump from 2131099649 to 2131099654
     * shows that an identifier cannot be derived as the first value plus a field index.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099654;
    public static final int abc_background_cache_hint_selector_material_light = 2131099655;
    public static final int abc_btn_colored_borderless_text_material = 2131099656;
    public static final int abc_btn_colored_text_material = 2131099657;
    public static final int abc_color_highlight_material = 2131099658;
    public static final int abc_decor_view_status_guard = 2131099659;
    public static final int abc_decor_view_status_guard_light = 2131099660;
    /**
     * Each _dark and _light pair differs by exactly one, with _dark first because 'd' sorts before
     * 'l'. Here 2131099661 is followed by 2131099662.
     */
    public static final int abc_hint_foreground_material_dark = 2131099661;
    public static final int abc_hint_foreground_material_light = 2131099662;
    public static final int abc_primary_text_disable_only_material_dark = 2131099663;
    public static final int abc_primary_text_disable_only_material_light = 2131099664;
    public static final int abc_primary_text_material_dark = 2131099665;
    public static final int abc_primary_text_material_light = 2131099666;
    /**
     * The bare name sorts before its longer variants, so abc_search_url_text is 2131099667 and
     * _normal, _pressed and _selected follow at 2131099668, 2131099669 and 2131099670.
     */
    public static final int abc_search_url_text = 2131099667;
    public static final int abc_search_url_text_normal = 2131099668;
    public static final int abc_search_url_text_pressed = 2131099669;
    public static final int abc_search_url_text_selected = 2131099670;
    public static final int abc_secondary_text_material_dark = 2131099671;
    public static final int abc_secondary_text_material_light = 2131099672;
    public static final int abc_tint_btn_checkable = 2131099673;
    public static final int abc_tint_default = 2131099674;
    public static final int abc_tint_edittext = 2131099675;
    public static final int abc_tint_seek_thumb = 2131099676;
    public static final int abc_tint_spinner = 2131099677;
    public static final int abc_tint_switch_track = 2131099678;
    public static final int accent_material_dark = 2131099679;
    public static final int accent_material_light = 2131099680;
    /**
     * Within this run digits sort before upper case and upper case before lower case. account_007
     * is 2131099681, account_DCD is 2131099686 and account_fff is 2131099689.
     */
    public static final int account_007 = 2131099681;
    public static final int account_121 = 2131099682;
    public static final int account_212121 = 2131099683;
    public static final int account_333 = 2131099684;
    public static final int account_999 = 2131099685;
    public static final int account_DCD = 2131099686;
    public static final int account_DFE = 2131099687;
    public static final int account_EFF = 2131099688;
    public static final int account_fff = 2131099689;
    public static final int account_link = 2131099690;
    public static final int ad_secondrey = 2131099691;
    public static final int ad_title = 2131099692;
    /**
     * The step from ad_title at 2131099692 to 2131099696 leaves three values unassigned here.
     * 2131099698 is also skipped before background_floating_material_dark.
     */
    public static final int androidx_core_ripple_material_light = 2131099696;
    public static final int androidx_core_secondary_text_default_material_light = 2131099697;
    public static final int background_floating_material_dark = 2131099699;
    public static final int background_floating_material_light = 2131099700;
    public static final int background_material_dark = 2131099701;
    public static final int background_material_light = 2131099702;
    public static final int bg_account_cardview = 2131099703;
    /**
     * The bare name sorts before any suffixed one, so black is 2131099704 and black_05000000
     * follows at 2131099705.
     */
    public static final int black = 2131099704;
    /**
     * This run interleaves with the blank finals set in the static initializer. 2131099705 and
     * 2131099706 are here, 2131099707 and 2131099708 go to black_1F272B and black_1d1d1d,
     * 2131099709 comes back here, and 2131099710 goes to black_202020.
     */
    public static final int black_05000000 = 2131099705;
    public static final int black_1B2428 = 2131099706;
    /**
     * black_1f272b (2131099709) and black_1F272B (2131099707) differ only in letter case. They are
     * separate Java identifiers with separate values, so the case chosen at a call site decides
     * which identifier is used.
     */
    public static final int black_1f272b = 2131099709;
    public static final int black_212121 = 2131099711;
    public static final int black_313332 = 2131099712;
    public static final int black_353D41 = 2131099714;
    public static final int black_3A3A3A = 2131099715;
    public static final int black_555555 = 2131099716;
    public static final int black_5A5A5C = 2131099717;
    /**
     * The gaps in this blue run at 2131099724, 2131099726 and 2131099727 are filled by
     * blue_126e99, blue_14A8ED and blue_14A8EE in the static initializer.
     */
    public static final int blue_0063cc = 2131099719;
    public static final int blue_006BDF = 2131099720;
    public static final int blue_007AFF = 2131099721;
    public static final int blue_00A6F0 = 2131099722;
    public static final int blue_057dff = 2131099723;
    public static final int blue_149BEE = 2131099725;
    public static final int blue_1BB6F1 = 2131099728;
    public static final int blue_1f8ce2 = 2131099729;
    public static final int blue_308DDD = 2131099730;
    public static final int blue_3b88c8 = 2131099731;
    public static final int blue_7CD7FF = 2131099732;
    /**
     * Letters sort after digits, so blue_alpha_14FFFF (2131099733) comes after blue_7CD7FF
     * (2131099732) and before blue_b7cde6 (2131099734).
     */
    public static final int blue_alpha_14FFFF = 2131099733;
    public static final int blue_b7cde6 = 2131099734;
    public static final int blue_d3e8f8 = 2131099735;
    /**
     * blue_e7f6fd (2131099736) and gray_e7f6fd (2131099919) share a suffix but have different
     * values. A shared suffix never makes two fields interchangeable.
     */
    public static final int blue_e7f6fd = 2131099736;
    public static final int bookmark_btn_font = 2131099737;
    public static final int bookmark_input_text = 2131099738;
    public static final int bookmark_item_title = 2131099739;
    public static final int bright_foreground_disabled_material_dark = 2131099741;
    public static final int bright_foreground_disabled_material_light = 2131099742;
    public static final int bright_foreground_inverse_material_dark = 2131099743;
    public static final int bright_foreground_inverse_material_light = 2131099744;
    public static final int bright_foreground_material_dark = 2131099745;
    public static final int bright_foreground_material_light = 2131099746;
    public static final int brown_728599 = 2131099747;
    public static final int brown_94acc6 = 2131099748;
    public static final int browser_actions_bg_grey = 2131099749;
    public static final int browser_actions_divider_color = 2131099750;
    public static final int browser_actions_text_color = 2131099751;
    public static final int browser_actions_title_color = 2131099752;
    /**
     * The name stands as written. It sorts between browser_actions_title_color and
     * button_down_color because "bul" precedes "but". 2131099754 is skipped after it.
     */
    public static final int bule_ra = 2131099753;
    public static final int button_down_color = 2131099755;
    public static final int button_material_dark = 2131099756;
    public static final int button_material_light = 2131099757;
    public static final int buy_item_desc = 2131099758;
    public static final int cardview_dark_background = 2131099759;
    public static final int cardview_light_background = 2131099760;
    public static final int cardview_shadow_end_color = 2131099761;
    public static final int cardview_shadow_start_color = 2131099762;
    public static final int checkbox_themeable_attribute_color = 2131099763;
    /**
     * Upper-case letters sort before the underscore, so colorAccent, colorPrimary and
     * colorPrimaryDark (2131099764 to 2131099766) precede color_ad_hint. 2131099767 through
     * 2131099769 are not assigned here.
     */
    public static final int colorAccent = 2131099764;
    public static final int colorPrimary = 2131099765;
    public static final int colorPrimaryDark = 2131099766;
    /**
     * A name and its _night variant are consecutive: 2131099770 and 2131099771.
     */
    public static final int color_ad_hint = 2131099770;
    public static final int color_ad_hint_night = 2131099771;
    public static final int color_remove_ads_card = 2131099772;
    public static final int color_tv_title = 2131099773;
    public static final int color_wordbar_item = 2131099774;
    public static final int common_google_signin_btn_text_dark = 2131099775;
    public static final int common_google_signin_btn_text_dark_default = 2131099776;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099777;
    public static final int common_google_signin_btn_text_dark_focused = 2131099778;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099779;
    public static final int common_google_signin_btn_text_light = 2131099780;
    public static final int common_google_signin_btn_text_light_default = 2131099781;
    public static final int common_google_signin_btn_text_light_disabled = 2131099782;
    public static final int common_google_signin_btn_text_light_focused = 2131099783;
    public static final int common_google_signin_btn_text_light_pressed = 2131099784;
    public static final int common_google_signin_btn_tint = 2131099785;
    /**
     * 2131099786 is skipped between common_google_signin_btn_tint at 2131099785 and this field at
     * 2131099787.
     */
    public static final int content_bg = 2131099787;
    public static final int content_bg_gray = 2131099788;
    /**
     * The dark_ run has holes at 2131099796, 2131099798 and 2131099804, filled by dark_212121,
     * dark_333333 and dark_DCDCDC in the static initializer.
     */
    public static final int dark_052236 = 2131099791;
    public static final int dark_192227 = 2131099793;
    public static final int dark_1d1f22 = 2131099794;
    public static final int dark_202020 = 2131099795;
    public static final int dark_303030 = 2131099797;
    public static final int dark_414141 = 2131099799;
    public static final int dark_5D5F5E = 2131099800;
    public static final int dark_666666 = 2131099801;
    public static final int dark_CDCDCD = 2131099803;
    public static final int dark_EEEEEE = 2131099805;
    public static final int dark_alpha_333333 = 2131099806;
    public static final int default_fill_color = 2131099809;
    public static final int default_shadow_color = 2131099810;
    public static final int default_text_color = 2131099811;
    public static final int default_text_color_gray = 2131099812;
    /**
     * From here through design_snackbar_background_color the values run without a gap. There are
     * 38 fields for 2131099814 through 2131099851.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099814;
    public static final int design_box_stroke_color = 2131099815;
    public static final int design_dark_default_color_background = 2131099816;
    public static final int design_dark_default_color_error = 2131099817;
    public static final int design_dark_default_color_on_background = 2131099818;
    public static final int design_dark_default_color_on_error = 2131099819;
    public static final int design_dark_default_color_on_primary = 2131099820;
    public static final int design_dark_default_color_on_secondary = 2131099821;
    public static final int design_dark_default_color_on_surface = 2131099822;
    public static final int design_dark_default_color_primary = 2131099823;
    public static final int design_dark_default_color_primary_dark = 2131099824;
    public static final int design_dark_default_color_primary_variant = 2131099825;
    public static final int design_dark_default_color_secondary = 2131099826;
    public static final int design_dark_default_color_secondary_variant = 2131099827;
    public static final int design_dark_default_color_surface = 2131099828;
    /**
     * design_dark_ sorts before design_default_ because 'a' precedes 'e' at the first differing
     * letter. The dark set therefore ends at 2131099828 and this one starts at 2131099829.
     */
    public static final int design_default_color_background = 2131099829;
    public static final int design_default_color_error = 2131099830;
    public static final int design_default_color_on_background = 2131099831;
    public static final int design_default_color_on_error = 2131099832;
    public static final int design_default_color_on_primary = 2131099833;
    public static final int design_default_color_on_secondary = 2131099834;
    public static final int design_default_color_on_surface = 2131099835;
    public static final int design_default_color_primary = 2131099836;
    public static final int design_default_color_primary_dark = 2131099837;
    public static final int design_default_color_primary_variant = 2131099838;
    public static final int design_default_color_secondary = 2131099839;
    public static final int design_default_color_secondary_variant = 2131099840;
    public static final int design_default_color_surface = 2131099841;
    public static final int design_error = 2131099842;
    public static final int design_fab_shadow_end_color = 2131099843;
    public static final int design_fab_shadow_mid_color = 2131099844;
    public static final int design_fab_shadow_start_color = 2131099845;
    public static final int design_fab_stroke_end_inner_color = 2131099846;
    public static final int design_fab_stroke_end_outer_color = 2131099847;
    public static final int design_fab_stroke_top_inner_color = 2131099848;
    public static final int design_fab_stroke_top_outer_color = 2131099849;
    public static final int design_icon_tint = 2131099850;
    public static final int design_snackbar_background_color = 2131099851;
    public static final int dialog_cancel_light_blue = 2131099852;
    public static final int dim_foreground_disabled_material_dark = 2131099853;
    public static final int dim_foreground_disabled_material_light = 2131099854;
    public static final int dim_foreground_material_dark = 2131099855;
    public static final int dim_foreground_material_light = 2131099856;
    /**
     * 2131099857 and 2131099858 are not assigned here, so this run starts at 2131099859.
     */
    public static final int download_clear_all_color = 2131099859;
    public static final int download_notice_bg = 2131099860;
    public static final int download_ui_item_hint = 2131099861;
    public static final int download_ui_item_title = 2131099862;
    public static final int download_ui_page_light_bg = 2131099863;
    public static final int download_ui_progress_bg = 2131099864;
    public static final int download_ui_progress_value = 2131099865;
    public static final int error_color_material_dark = 2131099866;
    public static final int error_color_material_light = 2131099867;
    /**
     * Values 2131099868 through 2131099872 lie between error_color_material_light and this field
     * and have no field here.
     */
    public static final int foreground_material_dark = 2131099873;
    public static final int foreground_material_light = 2131099874;
    public static final int gnt_999 = 2131099875;
    public static final int gnt_ad_green = 2131099876;
    public static final int gnt_black = 2131099877;
    public static final int gnt_blue = 2131099878;
    public static final int gnt_gray = 2131099879;
    public static final int gnt_green = 2131099880;
    public static final int gnt_outline = 2131099881;
    public static final int gnt_red = 2131099882;
    public static final int gnt_test_background_color = 2131099883;
    public static final int gnt_test_background_color_2 = 2131099884;
    public static final int gnt_white = 2131099885;
    /**
     * The gray_ run is split with the static initializer, which supplies 2131099895, 2131099899,
     * 2131099909, 2131099913 and 2131099923.
     */
    public static final int gray_1cdcdcdc = 2131099888;
    public static final int gray_323433 = 2131099889;
    public static final int gray_40979797 = 2131099890;
    /**
     * 2131099891 is skipped. Character order puts gray_53 after gray_40979797 and before
     * gray_5d5f5e, whatever the suffix lengths.
     */
    public static final int gray_53 = 2131099892;
    public static final int gray_5d5f5e = 2131099893;
    public static final int gray_94ACC6 = 2131099897;
    public static final int gray_979797 = 2131099898;
    public static final int gray_D4DBE2 = 2131099902;
    /**
     * gray_ECECEC (2131099904) and gray_ececec (2131099922) differ only in case and are 18 apart,
     * because upper-case suffixes sort before every lower-case one.
     */
    public static final int gray_ECECEC = 2131099904;
    public static final int gray_F3F3F3 = 2131099907;
    public static final int gray_c4c4c4 = 2131099911;
    public static final int gray_c5c5c5 = 2131099912;
    public static final int gray_dadada = 2131099914;
    public static final int gray_dcdcdc = 2131099915;
    public static final int gray_dedede = 2131099916;
    public static final int gray_dfe5ec = 2131099917;
    public static final int gray_e7f6fd = 2131099919;
    public static final int gray_e8ebf1 = 2131099920;
    public static final int gray_eaeaea = 2131099921;
    public static final int gray_ececec = 2131099922;
    public static final int gray_f1f5f9 = 2131099924;
    public static final int gray_f5f5f5 = 2131099925;
    public static final int gray_f6f6f6 = 2131099926;
    /**
     * The longer suffixes still sort by character: "ffb" precedes "ffc", giving 2131099927 and
     * 2131099928.
     */
    public static final int gray_ffbdbdbd = 2131099927;
    public static final int gray_ffccd2d5 = 2131099928;
    public static final int green_0FBC6D = 2131099929;
    public static final int green_14EE9F = 2131099930;
    public static final int green_27995b = 2131099931;
    public static final int green_32c575 = 2131099932;
    public static final int green_42DB9F = 2131099933;
    /**
     * 2131099934 is not assigned here. It falls between green_42DB9F and half_white.
     */
    public static final int half_white = 2131099935;
    public static final int highlighted_text_material_dark = 2131099936;
    public static final int highlighted_text_material_light = 2131099937;
    public static final int home_bg_color = 2131099938;
    /**
     * The ten values 2131099939 through 2131099948 between home_bg_color and this field have no
     * field here, the widest gap in the first half of the class.
     */
    public static final int loading_60D8D8D8 = 2131099949;
    public static final int logout_img_tint = 2131099950;
    public static final int main_ripple_color = 2131099951;
    public static final int material_blue_grey_800 = 2131099952;
    public static final int material_blue_grey_900 = 2131099953;
    public static final int material_blue_grey_950 = 2131099954;
    public static final int material_cursor_color = 2131099955;
    public static final int material_deep_teal_200 = 2131099956;
    public static final int material_deep_teal_500 = 2131099957;
    /**
     * Suffixes sort as text, not as numbers. material_grey_50 (2131099960) falls between _300
     * (2131099959) and _600 (2131099961), so the numeric part cannot be used to find an
     * identifier.
     */
    public static final int material_grey_100 = 2131099958;
    public static final int material_grey_300 = 2131099959;
    public static final int material_grey_50 = 2131099960;
    public static final int material_grey_600 = 2131099961;
    public static final int material_grey_800 = 2131099962;
    public static final int material_grey_850 = 2131099963;
    public static final int material_grey_900 = 2131099964;
    public static final int material_on_background_disabled = 2131099965;
    public static final int material_on_background_emphasis_high_type = 2131099966;
    public static final int material_on_background_emphasis_medium = 2131099967;
    public static final int material_on_primary_disabled = 2131099968;
    public static final int material_on_primary_emphasis_high_type = 2131099969;
    public static final int material_on_primary_emphasis_medium = 2131099970;
    public static final int material_on_surface_disabled = 2131099971;
    public static final int material_on_surface_emphasis_high_type = 2131099972;
    public static final int material_on_surface_emphasis_medium = 2131099973;
    public static final int material_on_surface_stroke = 2131099974;
    public static final int material_slider_active_tick_marks_color = 2131099975;
    public static final int material_slider_active_track_color = 2131099976;
    public static final int material_slider_halo_color = 2131099977;
    public static final int material_slider_inactive_tick_marks_color = 2131099978;
    public static final int material_slider_inactive_track_color = 2131099979;
    public static final int material_slider_thumb_color = 2131099980;
    public static final int material_timepicker_button_background = 2131099981;
    public static final int material_timepicker_button_stroke = 2131099982;
    public static final int material_timepicker_clock_text_color = 2131099983;
    public static final int material_timepicker_clockface = 2131099984;
    public static final int material_timepicker_modebutton_tint = 2131099985;
    /**
     * The day and night variants are adjacent: md_bg_color is 2131099987 and md_bg_color_night is
     * 2131099988.
     */
    public static final int md_bg_color = 2131099987;
    public static final int md_bg_color_night = 2131099988;
    public static final int md_btn_selected = 2131099989;
    public static final int md_btn_selected_dark = 2131099990;
    public static final int md_btn_text_color = 2131099991;
    public static final int md_content_color_light = 2131099992;
    public static final int md_content_color_night = 2131099993;
    public static final int md_divider_black = 2131099994;
    public static final int md_divider_color_night = 2131099995;
    public static final int md_divider_white = 2131099996;
    public static final int md_edittext_error = 2131099997;
    public static final int md_material_blue_600 = 2131099998;
    public static final int md_material_blue_800 = 2131099999;
    /**
     * The value passes from 2131099999 to 2131100000 here as a plain increment of one. The order
     * is unchanged.
     */
    public static final int md_negative_normal_color = 2131100000;
    public static final int md_negative_press_color = 2131100001;
    public static final int md_negative_press_night_color = 2131100002;
    public static final int md_negative_text_color = 2131100003;
    public static final int md_negative_text_color_night = 2131100004;
    public static final int md_positive_normal_color = 2131100005;
    public static final int md_positive_press_color = 2131100006;
    public static final int md_positive_text_color = 2131100007;
    public static final int md_title_text_color = 2131100008;
    public static final int md_title_text_color_night = 2131100009;
    public static final int md_widget_color = 2131100010;
    /**
     * "md" sorts before "me", so this run begins right after md_widget_color with 2131100011.
     */
    public static final int media2_widget_black_opacity_70 = 2131100011;
    public static final int media2_widget_bottom_bar_background = 2131100012;
    public static final int media2_widget_center_view_background = 2131100013;
    public static final int media2_widget_gray = 2131100014;
    public static final int media2_widget_music_view_default_background = 2131100015;
    public static final int media2_widget_title_bar_gradient_end = 2131100016;
    public static final int media2_widget_title_bar_gradient_start = 2131100017;
    public static final int media2_widget_white = 2131100018;
    public static final int media2_widget_white_opacity_70 = 2131100019;
    /**
     * From here through mtrl_textinput_hovered_box_stroke_color there are 51 fields for 2131100020
     * to 2131100070, with no gap.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100020;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131100021;
    public static final int mtrl_bottom_nav_item_tint = 2131100022;
    public static final int mtrl_bottom_nav_ripple_color = 2131100023;
    public static final int mtrl_btn_bg_color_selector = 2131100024;
    public static final int mtrl_btn_ripple_color = 2131100025;
    public static final int mtrl_btn_stroke_color_selector = 2131100026;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100027;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100028;
    public static final int mtrl_btn_text_color_disabled = 2131100029;
    public static final int mtrl_btn_text_color_selector = 2131100030;
    public static final int mtrl_btn_transparent_bg_color = 2131100031;
    public static final int mtrl_calendar_item_stroke_color = 2131100032;
    public static final int mtrl_calendar_selected_range = 2131100033;
    public static final int mtrl_card_view_foreground = 2131100034;
    public static final int mtrl_card_view_ripple = 2131100035;
    public static final int mtrl_chip_background_color = 2131100036;
    public static final int mtrl_chip_close_icon_tint = 2131100037;
    public static final int mtrl_chip_surface_color = 2131100038;
    public static final int mtrl_chip_text_color = 2131100039;
    public static final int mtrl_choice_chip_background_color = 2131100040;
    public static final int mtrl_choice_chip_ripple_color = 2131100041;
    public static final int mtrl_choice_chip_text_color = 2131100042;
    public static final int mtrl_error = 2131100043;
    public static final int mtrl_fab_bg_color_selector = 2131100044;
    public static final int mtrl_fab_icon_text_color_selector = 2131100045;
    public static final int mtrl_fab_ripple_color = 2131100046;
    public static final int mtrl_filled_background_color = 2131100047;
    public static final int mtrl_filled_icon_tint = 2131100048;
    public static final int mtrl_filled_stroke_color = 2131100049;
    public static final int mtrl_indicator_text_color = 2131100050;
    public static final int mtrl_navigation_item_background_color = 2131100051;
    public static final int mtrl_navigation_item_icon_tint = 2131100052;
    public static final int mtrl_navigation_item_text_color = 2131100053;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100054;
    public static final int mtrl_on_surface_ripple_color = 2131100055;
    public static final int mtrl_outlined_icon_tint = 2131100056;
    public static final int mtrl_outlined_stroke_color = 2131100057;
    public static final int mtrl_popupmenu_overlay_color = 2131100058;
    public static final int mtrl_scrim_color = 2131100059;
    public static final int mtrl_tabs_colored_ripple_color = 2131100060;
    public static final int mtrl_tabs_icon_color_selector = 2131100061;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100062;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100063;
    public static final int mtrl_tabs_ripple_color = 2131100064;
    public static final int mtrl_text_btn_text_color_selector = 2131100065;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100066;
    public static final int mtrl_textinput_disabled_color = 2131100067;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100068;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100069;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100070;
    /**
     * 2131100071 through 2131100075 have no field here, so this value is 2131100076.
     */
    public static final int notification_action_color_filter = 2131100076;
    public static final int notification_icon_bg_color = 2131100077;
    public static final int notification_material_background_media_default_color = 2131100078;
    public static final int pop_menu_title = 2131100081;
    public static final int primary_dark_material_dark = 2131100084;
    public static final int primary_dark_material_light = 2131100085;
    public static final int primary_material_dark = 2131100086;
    public static final int primary_material_light = 2131100087;
    public static final int primary_text_default_material_dark = 2131100088;
    public static final int primary_text_default_material_light = 2131100089;
    public static final int primary_text_disabled_material_dark = 2131100090;
    public static final int primary_text_disabled_material_light = 2131100091;
    /**
     * 2131100092 through 2131100095 are skipped before this field.
     */
    public static final int progress_notify_action = 2131100096;
    public static final int progress_notify_action_color = 2131100097;
    public static final int progress_notify_action_press = 2131100098;
    /**
     * Each _night and _90 variant follows its base name directly. The single hole at 2131100106 is
     * public_night_mode_content, set in the static initializer.
     */
    public static final int public_bottombar_color = 2131100099;
    public static final int public_bottombar_color_90 = 2131100100;
    public static final int public_bottombar_color_night = 2131100101;
    public static final int public_bottombar_color_night_90 = 2131100102;
    public static final int public_content_color = 2131100103;
    public static final int public_content_color_night = 2131100104;
    public static final int public_night_mode_assist_text = 2131100105;
    public static final int public_night_mode_image = 2131100107;
    public static final int public_night_mode_line = 2131100108;
    public static final int public_night_mode_primary = 2131100109;
    public static final int public_night_mode_searchbox = 2131100110;
    public static final int public_night_mode_text = 2131100111;
    public static final int public_normal_mode_text = 2131100112;
    public static final int public_toolbar_color = 2131100113;
    public static final int public_toolbar_color_night = 2131100114;
    public static final int public_toolbar_color_white = 2131100115;
    public static final int radiobutton_themeable_attribute_color = 2131100116;
    /**
     * Text ordering makes random_bg_color_10 through _14 (2131100118 to 2131100122) come before _2
     * (2131100123). Code that chooses one by its number needs an explicit mapping, not an offset
     * from random_bg_color_1.
     */
    public static final int random_bg_color_1 = 2131100117;
    public static final int random_bg_color_10 = 2131100118;
    public static final int random_bg_color_11 = 2131100119;
    public static final int random_bg_color_12 = 2131100120;
    public static final int random_bg_color_13 = 2131100121;
    public static final int random_bg_color_14 = 2131100122;
    public static final int random_bg_color_2 = 2131100123;
    public static final int random_bg_color_3 = 2131100124;
    public static final int random_bg_color_4 = 2131100125;
    public static final int random_bg_color_5 = 2131100126;
    public static final int random_bg_color_6 = 2131100127;
    public static final int random_bg_color_7 = 2131100128;
    public static final int random_bg_color_8 = 2131100129;
    public static final int random_bg_color_9 = 2131100130;
    /**
     * The bare name again comes first: red is 2131100131 and the suffixed reds follow from
     * 2131100132.
     */
    public static final int red = 2131100131;
    public static final int red_EB4335 = 2131100132;
    public static final int red_EE1414 = 2131100133;
    public static final int red_FE2C2C = 2131100134;
    public static final int red_cf6679 = 2131100135;
    /**
     * 2131100136 is skipped before this field, and 2131100139 and 2131100140 after
     * ripple_material_light go to root_bg_day and root_bg_night in the static initializer.
     */
    public static final int ripple_material_dark = 2131100137;
    public static final int ripple_material_light = 2131100138;
    /**
     * 2131100141 and 2131100142 have no field here.
     */
    public static final int search_text = 2131100143;
    public static final int secondary_text_default_material_dark = 2131100144;
    public static final int secondary_text_default_material_light = 2131100145;
    public static final int secondary_text_disabled_material_dark = 2131100146;
    public static final int secondary_text_disabled_material_light = 2131100147;
    public static final int select_white_black = 2131100148;
    /**
     * The twelve values 2131100149 through 2131100160 after select_white_black are not assigned
     * here. The hole at 2131100166 inside this run is statusbar_toolbar_color from the static
     * initializer.
     */
    public static final int statusbar_home_feednews_color = 2131100161;
    public static final int statusbar_home_nativepage_color = 2131100162;
    public static final int statusbar_home_webpage_color = 2131100163;
    public static final int statusbar_multiwindow_color = 2131100164;
    public static final int statusbar_searchbar_color = 2131100165;
    public static final int statusbar_toolbar_color_gray = 2131100167;
    public static final int statusbar_toolbar_color_night = 2131100168;
    public static final int switch_thumb_disabled_material_dark = 2131100169;
    public static final int switch_thumb_disabled_material_light = 2131100170;
    public static final int switch_thumb_material_dark = 2131100171;
    public static final int switch_thumb_material_light = 2131100172;
    public static final int switch_thumb_normal_material_dark = 2131100173;
    public static final int switch_thumb_normal_material_light = 2131100174;
    /**
     * 2131100175 through 2131100177 go to the tab_ fields in the static initializer, and
     * 2131100178 is not assigned. "test" sorts before "text" because 's' precedes 'x'.
     */
    public static final int test_mtrl_calendar_day = 2131100179;
    public static final int test_mtrl_calendar_day_selected = 2131100180;
    public static final int textColorPrimary = 2131100181;
    public static final int toolbar_title = 2131100185;
    public static final int tooltip_background_dark = 2131100186;
    public static final int tooltip_background_light = 2131100187;
    /**
     * Between this field (2131100188) and white (2131100203) the fourteen values 2131100189
     * through 2131100202 have no field here.
     */
    public static final int transparent = 2131100188;
    public static final int white_05ffffff = 2131100204;
    public static final int white_666666 = 2131100205;
    public static final int white_F1F5F9 = 2131100207;
    /**
     * white_FFFFFF (2131100208) and white_ffffff (2131100216) differ only in case and are eight
     * apart.
     */
    public static final int white_FFFFFF = 2131100208;
    public static final int white_alpha20 = 2131100209;
    public static final int white_e1e1e2 = 2131100210;
    public static final int white_eaeaea = 2131100211;
    public static final int white_ededed = 2131100212;
    public static final int white_efefef = 2131100213;
    public static final int white_f3f3f3 = 2131100215;
    public static final int yellow_EED014 = 2131100218;
    /**
     * Largest value in the class. It leaves 16383428 below Integer.MAX_VALUE, so small offsets
     * from these identifiers cannot overflow an int.
     */
    public static final int yellow_FFB930 = 2131100219;
    /**
     * These 24 fields have no initializer, so they are blank finals. The language requires each to
     * be assigned exactly once before the static initializer completes, or compilation fails.
     * Because they are not compile-time constants, they cannot serve as switch case labels or
     * annotation element values, and reading one from another class triggers initialization of
     * this class.
     */
    public static final int black_1F272B;
    public static final int black_1d1d1d;
    public static final int black_202020;
    public static final int black_333333;
    public static final int blue_126e99;
    public static final int blue_14A8ED;
    public static final int blue_14A8EE;
    public static final int dark_212121;
    public static final int dark_333333;
    public static final int dark_DCDCDC;
    public static final int gray_888888;
    public static final int gray_999999;
    public static final int gray_c0c2c3;
    public static final int gray_d6d6d6;
    public static final int gray_eff0f2;
    /**
     * Receives 2131100106, which sits between public_night_mode_assist_text (2131100105) and
     * public_night_mode_image (2131100107) in the sequence.
     */
    public static final int public_night_mode_content;
    public static final int root_bg_day;
    public static final int root_bg_night;
    public static final int statusbar_toolbar_color;
    public static final int tab_normal_day;
    public static final int tab_normal_night;
    public static final int tab_selected;
    /**
     * Set to 2131100203, the value just below white_05ffffff (2131100204).
     */
    public static final int white;
    public static final int white_ffffff;

    static {
        // Every assignment is an independent literal, so their order inside this block does not
        // matter. Removing an assignment, or assigning a field twice, breaks compilation.
        black_1F272B = 2131099707;
        black_1d1d1d = 2131099708;
        black_202020 = 2131099710;
        black_333333 = 2131099713;
        blue_126e99 = 2131099724;
        blue_14A8ED = 2131099726;
        blue_14A8EE = 2131099727;
        // dark_212121 (2131099796), black_212121 (2131099711) and account_212121 (2131099683)
        // share a suffix, yet each prefix keeps its own identifier.
        dark_212121 = 2131099796;
        dark_333333 = 2131099798;
        dark_DCDCDC = 2131099804;
        gray_888888 = 2131099895;
        gray_999999 = 2131099899;
        gray_c0c2c3 = 2131099909;
        gray_d6d6d6 = 2131099913;
        gray_eff0f2 = 2131099923;
        // Placed so that the public_night_mode_ run from 2131100105 to 2131100111 stays continuous
        // across both groups.
        public_night_mode_content = 2131100106;
        root_bg_day = 2131100139;
        root_bg_night = 2131100140;
        statusbar_toolbar_color = 2131100166;
        // These three fill 2131100175 through 2131100177, so the "tab" names sort between the
        // switch_thumb_ names and test_mtrl_calendar_day.
        tab_normal_day = 2131100175;
        tab_normal_night = 2131100176;
        tab_selected = 2131100177;
        white = 2131100203;
        // The largest value set in this block, 2131100216. It follows white_f3f3f3 (2131100215)
        // because lower-case "ff" sorts after "f3".
        white_ffffff = 2131100216;
    }
}
