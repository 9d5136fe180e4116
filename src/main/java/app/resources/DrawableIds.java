/*
 * Maps drawable resource names to int identifiers that other code passes wherever a drawable id is
 * expected. Each name is a public static final int, so the class is a lookup table with no
 * behavior and no mutable state. Most fields get their value in the declaration and are therefore
 * compile-time constants. Ten are blank finals that the static initializer fills in when the class
 * is initialized. All values are distinct and rise in declaration order, which follows the
 * alphabetical order of the names.
 */
package app.resources;

/**
 * drawable resource identifiers
 */
public final class DrawableIds
{

    /**
     * Neighbouring entries usually differ by one, as here 2131230727 and then 2131230728. Every
     * value must stay unique across the class, because code that compares ids cannot tell two
     * names apart if they share one. Fields initialized in their declaration are compile-time
     * constants, which Java copies into the classes that use them, so changing one of these values
     * needs those classes recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * A plain entry and its _anim variant are separate constants with adjacent values, 2131230730
     * and 2131230731, so removing one leaves the other unchanged.
     */
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Numeric suffixes such as _000 and _015 belong to the names as written, and each suffix is a
     * separate constant with its own value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The _00001 and _00012 entries are two distinct constants, 2131230740 and 2131230741, and not
     * a range; no entries exist for the suffixes between them.
     */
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
     * The sequence is not contiguous. abc_vector_test holds 2131230805 and the next entry,
     * arrow_down, holds 2131230815, a gap of ten. An id therefore cannot be derived by adding an
     * offset to another id.
     */
    public static final int abc_vector_test = 2131230805;
    public static final int arrow_down = 2131230815;
    public static final int arrow_up = 2131230816;
    public static final int avd_hide_password = 2131230817;
    public static final int avd_show_password = 2131230818;
    /**
     * Another gap: avd_show_password ends at 2131230818 and this entry starts at 2131230904. The
     * radio entries below skip from 2131230907 to 2131230910.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230904;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230905;
    public static final int btn_checkbox_unchecked_mtrl = 2131230906;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230907;
    public static final int btn_radio_off_mtrl = 2131230910;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230911;
    public static final int btn_radio_on_mtrl = 2131230912;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230913;
    /**
     * The nineteen common_ entries run without gaps from 2131230924 to 2131230942.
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
     * The design_ entries take six consecutive values, 2131230951 through 2131230956.
     */
    public static final int design_bottom_navigation_item_background = 2131230951;
    public static final int design_fab_background = 2131230952;
    public static final int design_ic_visibility = 2131230953;
    public static final int design_ic_visibility_off = 2131230954;
    public static final int design_password_eye = 2131230955;
    public static final int design_snackbar_background = 2131230956;
    public static final int example_appwidget_preview = 2131231023;
    public static final int googleg_disabled_color_18 = 2131231035;
    public static final int googleg_standard_color_18 = 2131231036;
    public static final int gradient = 2131231037;
    public static final int ic_arrow_forward = 2131231065;
    public static final int ic_arrow_next = 2131231066;
    public static final int ic_arrow_previous = 2131231067;
    /**
     * This is a blank final with no initializer. Java requires it to be assigned exactly once, and
     * the static block does that. Because it is not a compile-time constant, it cannot be a case
     * label in a switch. Code that uses it reads the field at run time instead of holding a copied
     * literal.
     */
    public static final int ic_breaking;
    public static final int ic_breaking_news_tag_bottom = 2131231072;
    public static final int ic_breaking_news_tag_top = 2131231073;
    /**
     * This is a blank final assigned in the static block, like ic_breaking. Its value falls
     * between the two ic_breaking_news_tag entries and ic_cancel.
     */
    public static final int ic_breaking_spanish;
    public static final int ic_cancel = 2131231075;
    public static final int ic_chevron_right_blue = 2131231076;
    public static final int ic_circle_framed_background = 2131231077;
    public static final int ic_hot_icon = 2131231082;
    public static final int ic_icon_attribution = 2131231083;
    public static final int ic_mtrl_chip_checked_black = 2131231090;
    public static final int ic_mtrl_chip_checked_circle = 2131231091;
    public static final int ic_mtrl_chip_close_circle = 2131231092;
    public static final int ic_notification_small = 2131231093;
    public static final int ic_refresh_no_background = 2131231095;
    public static final int ic_round_corners = 2131231096;
    /**
     * This is a blank final set in the static block. It is one less than
     * ic_sponsored_content_blue_tag_top, which is 2131231099.
     */
    public static final int ic_sponsored;
    public static final int ic_sponsored_content_blue_tag_top = 2131231099;
    public static final int ic_sponsored_content_blue_tag_top_round_corners = 2131231100;
    public static final int ic_sponsored_content_grey_background_top = 2131231101;
    public static final int ic_sponsored_content_grey_tag_top = 2131231102;
    public static final int ic_sponsored_content_grey_tag_top_round_corners = 2131231103;
    public static final int ic_sponsored_content_transparent_grey = 2131231104;
    public static final int ic_sponsored_content_white_tag_top = 2131231105;
    /**
     * This is a blank final set in the static block, and its value sits between
     * ic_sponsored_content_white_tag_top and ic_time.
     */
    public static final int ic_sponsored_spanish;
    public static final int ic_time = 2131231107;
    public static final int ic_trending = 2131231110;
    public static final int ic_widget_icon = 2131231112;
    public static final int mtrl_tabs_default_indicator = 2131231215;
    public static final int navigation_empty_icon = 2131231240;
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
    public static final int ocamba_multimessage_arrow_next = 2131231256;
    public static final int ocamba_multimessage_arrow_previous = 2131231257;
    public static final int ocamba_multimessage_indicator = 2131231258;
    /**
     * placeholder and placeholder_round hold adjacent values, 2131231267 and 2131231268. Only
     * placeholder_round is a constant expression; placeholder gets its value from the static
     * block.
     */
    public static final int placeholder;
    public static final int placeholder_round = 2131231268;
    /**
     * The five blank finals from here through thumbnail_read_more_expanded_default are all
     * assigned in the static block.
     */
    public static final int push_img_placeholder;
    public static final int round_corners_blue;
    public static final int round_corners_transparent;
    public static final int thumbnail_read_more_collapsed_default;
    public static final int thumbnail_read_more_expanded_default;
    /**
     * The constant entries resume here and keep rising to the last field,
     * widget_button_background, which holds 2131231540.
     */
    public static final int tooltip_frame_dark = 2131231513;
    public static final int tooltip_frame_light = 2131231514;
    public static final int widget_background = 2131231539;
    public static final int widget_button_background = 2131231540;

    static {
        // Assigns the ten blank finals in the order they are declared. The block runs once, when
        // the class is initialized. Java starts that initialization on the first read of any of
        // these fields from another class, so outside readers never see the default value 0.
        ic_breaking = 2131231071;
        // 2131231074 fits between ic_breaking_news_tag_top (2131231073) and ic_cancel
        // (2131231075), so the table stays in ascending order.
        ic_breaking_spanish = 2131231074;
        // 2131231098 comes just before ic_sponsored_content_blue_tag_top (2131231099).
        ic_sponsored = 2131231098;
        // 2131231106 lies between ic_sponsored_content_white_tag_top (2131231105) and ic_time
        // (2131231107).
        ic_sponsored_spanish = 2131231106;
        placeholder = 2131231267;
        // 2131231396 falls inside the large gap between placeholder_round (2131231268) and
        // round_corners_blue (2131231413).
        push_img_placeholder = 2131231396;
        // The two round_corners_ values are adjacent, 2131231413 and 2131231414.
        round_corners_blue = 2131231413;
        round_corners_transparent = 2131231414;
        // These two adjacent values, 2131231501 and 2131231502, stay below tooltip_frame_dark
        // (2131231513), which keeps the ascending order.
        thumbnail_read_more_collapsed_default = 2131231501;
        thumbnail_read_more_expanded_default = 2131231502;
    }
}
