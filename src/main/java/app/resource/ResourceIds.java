/*
 * Holds a fixed table of named int constants for other code to read by name, with no methods or
 * state beyond the values themselves. All values are distinct and rise strictly in declaration
 * order. That order is the string order of the names, with upper-case names first. The numbering
 * is sparse, with gaps between some neighbours, so an id cannot be worked out from a field's
 * position. Each field is a static final int set from a literal, so Java copies the value into any
 * class that refers to it when that class is compiled. A changed value here reaches those classes
 * only after they are recompiled too.
 */
package app.resource;

/**
 * View id constants.
 */
public final class ResourceIds
{

    /**
     * Lowest value in the class. Every value here lies between 2131361792 and 2131363510, all
     * positive but close to Integer.MAX_VALUE (2147483647), so int arithmetic on them overflows
     * quickly: ALT + ALT would be 4262723584, which wraps to -32243712. Compare or store these ids
     * rather than adding or scaling them.
     */
    public static final int ALT = 2131361792;
    /**
     * The value jumps by 4 from ALT although this is the very next declaration, so ids cannot be
     * found by counting fields: ALT + 1 = 2131361793 matches no constant in this class. Code that
     * walks a range of ids must test each value rather than assume the run is dense.
     */
    public static final int BOTTOM_END = 2131361796;
    /**
     * Each field is a constant variable and no two share a value, so any of them can serve
     * together as case labels in one switch without a duplicate-label compile error; two equal
     * values would make such a switch fail to compile.
     */
    public static final int BOTTOM_START = 2131361797;
    /**
     * This field and the next three hold the consecutive values 2131361798 to 2131361801. The
     * names keep their mixed case and underscores exactly as written, and Java matches identifiers
     * exactly, so a reference must use the same spelling.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361798;
    public static final int BaseQuickAdapter_dragging_support = 2131361799;
    public static final int BaseQuickAdapter_swiping_support = 2131361800;
    public static final int BaseQuickAdapter_viewholder_support = 2131361801;
    /**
     * Named like a type but declared as an int field. Where it is statically imported, Java reads
     * a bare Bitmap in an expression as this variable before any type with the same simple name,
     * so access through ResourceIds.Bitmap keeps the meaning plain.
     */
    public static final int Bitmap = 2131361802;
    public static final int CTRL = 2131361803;
    public static final int Circle = 2131361804;
    public static final int FUNCTION = 2131361805;
    public static final int META = 2131361807;
    public static final int NO_DEBUG = 2131361810;
    public static final int OriginalText = 2131361811;
    public static final int SHIFT = 2131361814;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive ints, not powers of two, so they
     * cannot be combined as bit flags: SHOW_ALL | SHOW_PATH, that is 2131361815 | 2131361816,
     * gives 2131361823, which is the value of TOP_END. Test them with equality only.
     */
    public static final int SHOW_ALL = 2131361815;
    public static final int SHOW_PATH = 2131361816;
    public static final int SHOW_PROGRESS = 2131361817;
    public static final int SYM = 2131361818;
    public static final int StyleDefault = 2131361819;
    public static final int StyleOneself = 2131361820;
    public static final int StyleUnderLine = 2131361821;
    /**
     * TOP_END (2131361823) and TOP_START (2131361824) differ by 1, as do BOTTOM_END and
     * BOTTOM_START (2131361796, 2131361797). In both pairs END sorts before START by name, so the
     * END field holds the lower id of its pair.
     */
    public static final int TOP_END = 2131361823;
    public static final int TOP_START = 2131361824;
    /**
     * Distinct from the lower-case text field further down (2131363175). Java names are
     * case-sensitive, so picking the wrong one still compiles but yields an id 1349 away.
     * Upper-case names sort before every lower-case name, which is why this field comes before
     * accelerate.
     */
    public static final int Text = 2131361826;
    public static final int accelerate = 2131361828;
    /**
     * Sorts before the accessibility_custom_action fields because the letter a precedes c at the
     * first point where the names differ, so its value 2131361829 sits directly below theirs.
     */
    public static final int accessibility_action_clickable_span = 2131361829;
    /**
     * The 32 accessibility_custom_action fields take the unbroken run 2131361830 to 2131361861,
     * but in string order of their names, not in order of the number in the name. So action_n is
     * not action_0 + n: action_10 is action_0 + 2 (2131361832) and action_2 is action_0 + 12
     * (2131361842). Map an index to an id through an explicit table, never by arithmetic.
     */
    public static final int accessibility_custom_action_0 = 2131361830;
    public static final int accessibility_custom_action_1 = 2131361831;
    public static final int accessibility_custom_action_10 = 2131361832;
    public static final int accessibility_custom_action_11 = 2131361833;
    public static final int accessibility_custom_action_12 = 2131361834;
    public static final int accessibility_custom_action_13 = 2131361835;
    public static final int accessibility_custom_action_14 = 2131361836;
    public static final int accessibility_custom_action_15 = 2131361837;
    public static final int accessibility_custom_action_16 = 2131361838;
    public static final int accessibility_custom_action_17 = 2131361839;
    public static final int accessibility_custom_action_18 = 2131361840;
    public static final int accessibility_custom_action_19 = 2131361841;
    public static final int accessibility_custom_action_2 = 2131361842;
    public static final int accessibility_custom_action_20 = 2131361843;
    public static final int accessibility_custom_action_21 = 2131361844;
    public static final int accessibility_custom_action_22 = 2131361845;
    public static final int accessibility_custom_action_23 = 2131361846;
    public static final int accessibility_custom_action_24 = 2131361847;
    public static final int accessibility_custom_action_25 = 2131361848;
    public static final int accessibility_custom_action_26 = 2131361849;
    public static final int accessibility_custom_action_27 = 2131361850;
    public static final int accessibility_custom_action_28 = 2131361851;
    public static final int accessibility_custom_action_29 = 2131361852;
    public static final int accessibility_custom_action_3 = 2131361853;
    public static final int accessibility_custom_action_30 = 2131361854;
    public static final int accessibility_custom_action_31 = 2131361855;
    public static final int accessibility_custom_action_4 = 2131361856;
    public static final int accessibility_custom_action_5 = 2131361857;
    public static final int accessibility_custom_action_6 = 2131361858;
    public static final int accessibility_custom_action_7 = 2131361859;
    public static final int accessibility_custom_action_8 = 2131361860;
    public static final int accessibility_custom_action_9 = 2131361861;
    /**
     * Sorts before action_bar because the digit 0 (character code 48) precedes the underscore
     * (95), so action0 takes 2131361863, just below the action_ group.
     */
    public static final int action0 = 2131361863;
    /**
     * action_bar through action_bar_title are seven consecutive values, 2131361864 to 2131361870;
     * the next name, action_container, skips one value and lands on 2131361872.
     */
    public static final int action_bar = 2131361864;
    public static final int action_bar_activity_content = 2131361865;
    public static final int action_bar_container = 2131361866;
    public static final int action_bar_root = 2131361867;
    public static final int action_bar_spinner = 2131361868;
    public static final int action_bar_subtitle = 2131361869;
    public static final int action_bar_title = 2131361870;
    public static final int action_container = 2131361872;
    public static final int action_context_bar = 2131361873;
    public static final int action_divider = 2131361874;
    public static final int action_image = 2131361875;
    /**
     * action_menu_divider through action_mode_close_button run without gaps from 2131361877 to
     * 2131361881, after which action_text jumps 5 to 2131361886, another case where neighbouring
     * names are not neighbouring numbers.
     */
    public static final int action_menu_divider = 2131361877;
    public static final int action_menu_presenter = 2131361878;
    public static final int action_mode_bar = 2131361879;
    public static final int action_mode_bar_stub = 2131361880;
    public static final int action_mode_close_button = 2131361881;
    public static final int action_text = 2131361886;
    public static final int actions = 2131361888;
    public static final int activity_chooser_view_content = 2131361889;
    /**
     * Comes ahead of ad_choices_container because upper-case C (67) precedes the underscore (95).
     * From here through add the fifteen fields hold the unbroken run 2131361890 to 2131361904.
     */
    public static final int adContainer = 2131361890;
    public static final int ad_choices_container = 2131361891;
    public static final int ad_close = 2131361892;
    public static final int ad_external_link = 2131361893;
    public static final int ad_hint_text = 2131361894;
    public static final int ad_launch = 2131361895;
    public static final int ad_notification_view = 2131361896;
    public static final int ad_remaining = 2131361897;
    public static final int ad_skip = 2131361898;
    public static final int ad_skip_time = 2131361899;
    public static final int ad_text = 2131361900;
    public static final int ad_title_layout = 2131361901;
    public static final int ad_ume_team = 2131361902;
    public static final int ad_unit = 2131361903;
    /**
     * add is 2131361904 and adjust_height is 2131361919, a gap of 15 with no constant in between;
     * adjust_height and adjust_width are adjacent again at 2131361919 and 2131361920.
     */
    public static final int add = 2131361904;
    public static final int adjust_height = 2131361919;
    public static final int adjust_width = 2131361920;
    public static final int album = 2131361921;
    public static final int alertTitle = 2131361922;
    public static final int aligned = 2131361923;
    public static final int always = 2131361928;
    public static final int animateToEnd = 2131361931;
    public static final int animateToStart = 2131361932;
    public static final int artist = 2131361941;
    public static final int asConfigured = 2131361942;
    public static final int async = 2131361943;
    public static final int auto = 2131361944;
    public static final int autoComplete = 2131361945;
    public static final int autoCompleteToEnd = 2131361946;
    public static final int autoCompleteToStart = 2131361947;
    public static final int back = 2131361949;
    public static final int background = 2131361951;
    public static final int barrier = 2131361953;
    public static final int baseline = 2131361954;
    public static final int basic_controls = 2131361955;
    public static final int beginning = 2131361957;
    public static final int blocking = 2131361958;
    public static final int body = 2131361964;
    public static final int bottom = 2131361970;
    public static final int bottom_bar_background = 2131361975;
    public static final int bottom_bar_left = 2131361976;
    public static final int bottom_divider = 2131361977;
    public static final int bounce = 2131361983;
    /**
     * The five browser_actions_ fields are consecutive, 2131361990 to 2131361994; btn_right that
     * follows jumps 8 to 2131362002.
     */
    public static final int browser_actions_header_text = 2131361990;
    public static final int browser_actions_menu_item_icon = 2131361991;
    public static final int browser_actions_menu_item_text = 2131361992;
    public static final int browser_actions_menu_items = 2131361993;
    public static final int browser_actions_menu_view = 2131361994;
    public static final int btn_right = 2131362002;
    public static final int buttonPanel = 2131362004;
    public static final int call_to_action_layout = 2131362006;
    public static final int cancel_action = 2131362007;
    public static final int cancel_button = 2131362008;
    public static final int center = 2131362013;
    public static final int center_view = 2131362017;
    public static final int center_view_background = 2131362018;
    public static final int chain = 2131362020;
    public static final int check = 2131362022;
    public static final int checkbox = 2131362029;
    public static final int checked = 2131362030;
    /**
     * chip, chip1, chip2, chip3 and chip_group take the consecutive values 2131362031 to
     * 2131362035. The bare name comes first because it is a prefix of the others, and chip_group
     * comes last because the underscore (95) sorts after the digits (48 to 57).
     */
    public static final int chip = 2131362031;
    public static final int chip1 = 2131362032;
    public static final int chip2 = 2131362033;
    public static final int chip3 = 2131362034;
    public static final int chip_group = 2131362035;
    public static final int chronometer = 2131362037;
    public static final int circle_center = 2131362039;
    public static final int circular = 2131362040;
    public static final int clamp = 2131362041;
    public static final int clear_text = 2131362042;
    public static final int clockwise = 2131362045;
    /**
     * close (2131362046) and menu_close (2131362683) are separate ids, so a comparison with one
     * never matches the other, even though both names end the same way.
     */
    public static final int close = 2131362046;
    public static final int collapseActionView = 2131362048;
    public static final int confirm_button = 2131362055;
    public static final int container = 2131362056;
    public static final int content = 2131362058;
    public static final int contentPanel = 2131362059;
    public static final int contextContainer = 2131362072;
    public static final int contiguous = 2131362082;
    public static final int coordinator = 2131362083;
    public static final int cos = 2131362085;
    public static final int counterclockwise = 2131362086;
    public static final int cta = 2131362087;
    public static final int custom = 2131362088;
    public static final int customPanel = 2131362089;
    public static final int cut = 2131362090;
    public static final int dark = 2131362091;
    public static final int date_picker_actions = 2131362093;
    public static final int db_search = 2131362094;
    public static final int decelerate = 2131362095;
    public static final int decelerateAndComplete = 2131362096;
    public static final int decor_content_parent = 2131362097;
    public static final int default_activity_button = 2131362098;
    public static final int deltaRelative = 2131362101;
    /**
     * The design_ fields run from 2131362104 to 2131362108, and dialog_button continues at
     * 2131362109, so a run of consecutive values can cross from one name group into the next.
     */
    public static final int design_bottom_sheet = 2131362104;
    public static final int design_menu_item_action_area = 2131362105;
    public static final int design_menu_item_action_area_stub = 2131362106;
    public static final int design_menu_item_text = 2131362107;
    public static final int design_navigation_view = 2131362108;
    public static final int dialog_button = 2131362109;
    public static final int dialog_title = 2131362113;
    public static final int disableHome = 2131362116;
    public static final int disjoint = 2131362119;
    public static final int divider = 2131362120;
    public static final int done = 2131362121;
    /**
     * The 24 download_ fields from here through download_view_pager form the unbroken run
     * 2131362123 to 2131362146, one per name in string order. Within this block each value is the
     * previous one plus 1, unlike the gapped values around it, but that holds only inside the
     * block.
     */
    public static final int download_bottombar = 2131362123;
    public static final int download_btn = 2131362124;
    public static final int download_click_tv = 2131362125;
    public static final int download_completed = 2131362126;
    public static final int download_completed_list = 2131362127;
    public static final int download_content = 2131362128;
    public static final int download_content_root = 2131362129;
    public static final int download_edit_delete = 2131362130;
    public static final int download_edit_selected_all = 2131362131;
    public static final int download_empty_view = 2131362132;
    public static final int download_fragment = 2131362133;
    public static final int download_going = 2131362134;
    public static final int download_going_list = 2131362135;
    public static final int download_info_part_1 = 2131362136;
    public static final int download_info_root = 2131362137;
    public static final int download_path = 2131362138;
    public static final int download_path_root = 2131362139;
    public static final int download_scroll_view = 2131362140;
    public static final int download_search_bar = 2131362141;
    public static final int download_sort = 2131362142;
    public static final int download_tags = 2131362143;
    public static final int download_toolbar = 2131362144;
    public static final int download_unit_root = 2131362145;
    public static final int download_view_pager = 2131362146;
    /**
     * The six drag fields are consecutive, 2131362147 to 2131362152, in the alphabetical order
     * Down, End, Left, Right, Start, Up. The numbers carry no pairing by direction: dragLeft and
     * dragRight are adjacent (2131362149, 2131362150), while dragDown and dragUp are 5 apart.
     */
    public static final int dragDown = 2131362147;
    public static final int dragEnd = 2131362148;
    public static final int dragLeft = 2131362149;
    public static final int dragRight = 2131362150;
    public static final int dragStart = 2131362151;
    public static final int dragUp = 2131362152;
    public static final int dropdown_menu = 2131362154;
    public static final int duration = 2131362155;
    public static final int dynamic = 2131362156;
    public static final int easeIn = 2131362158;
    public static final int easeInOut = 2131362159;
    public static final int easeOut = 2131362160;
    /**
     * edit_delete is 2131362168 but edit_query jumps to 2131362173; edit_query, edit_retag and
     * edit_share are then consecutive up to 2131362175.
     */
    public static final int edit_delete = 2131362168;
    public static final int edit_query = 2131362173;
    public static final int edit_retag = 2131362174;
    public static final int edit_share = 2131362175;
    public static final int elastic = 2131362178;
    public static final int embedded_transport_controls = 2131362179;
    public static final int emptyView = 2131362180;
    public static final int empty_text = 2131362182;
    public static final int end = 2131362184;
    public static final int endToStart = 2131362185;
    public static final int end_padder = 2131362186;
    public static final int expand_activities_button = 2131362196;
    public static final int expanded_menu = 2131362197;
    public static final int extra_controls = 2131362198;
    public static final int fade = 2131362199;
    public static final int ffwd = 2131362201;
    public static final int file_contents = 2131362202;
    public static final int file_item_icon = 2131362203;
    public static final int file_navigation = 2131362206;
    public static final int file_path_bottom = 2131362207;
    public static final int file_path_cancel = 2131362208;
    public static final int file_path_ok = 2131362211;
    public static final int fill = 2131362215;
    public static final int filled = 2131362218;
    public static final int fixed = 2131362229;
    public static final int flip = 2131362242;
    public static final int floating = 2131362243;
    /**
     * The twelve flow_ fields run without gaps from 2131362244 to 2131362255.
     * flow_toolbar_add_container and flow_toolbar_add_icon follow flow_toolbar_add because a name
     * sorts after any shorter name that is its prefix.
     */
    public static final int flow_add_cancel = 2131362244;
    public static final int flow_add_done = 2131362245;
    public static final int flow_add_edit = 2131362246;
    public static final int flow_add_tag_container = 2131362247;
    public static final int flow_layout_tag = 2131362248;
    public static final int flow_layout_view = 2131362249;
    public static final int flow_text = 2131362250;
    public static final int flow_title = 2131362251;
    public static final int flow_toolbar = 2131362252;
    public static final int flow_toolbar_add = 2131362253;
    public static final int flow_toolbar_add_container = 2131362254;
    public static final int flow_toolbar_add_icon = 2131362255;
    public static final int flying_view = 2131362257;
    public static final int forever = 2131362263;
    public static final int frag_back = 2131362276;
    public static final int fragment_container_view_tag = 2131362281;
    public static final int full_transport_controls = 2131362295;
    public static final int fullscreen = 2131362296;
    public static final int ghost_view = 2131362298;
    public static final int ghost_view_holder = 2131362299;
    public static final int glide_custom_view_target_tag = 2131362303;
    public static final int gone = 2131362305;
    public static final int group_divider = 2131362309;
    /**
     * guide_placeholder and its variants 1 to 3 occupy 2131362320 to 2131362323, and guide_tag_id
     * follows at 2131362324. The unnumbered name is first because it is a prefix of the numbered
     * ones.
     */
    public static final int guide_placeholder = 2131362320;
    public static final int guide_placeholder1 = 2131362321;
    public static final int guide_placeholder2 = 2131362322;
    public static final int guide_placeholder3 = 2131362323;
    public static final int guide_tag_id = 2131362324;
    public static final int guideline = 2131362327;
    /**
     * header_icon, header_title and headline are consecutive, 2131362330 to 2131362332; headline
     * comes last because its fifth letter l sorts after the e of header.
     */
    public static final int header_icon = 2131362330;
    public static final int header_title = 2131362331;
    public static final int headline = 2131362332;
    /**
     * The four height_ fields are ordered by the text of their numbers, so height_50 (2131362335)
     * comes after height_280 (2131362334) and before height_90 (2131362336). Ordering these ids
     * therefore does not order the sizes in their names.
     */
    public static final int height_250 = 2131362333;
    public static final int height_280 = 2131362334;
    public static final int height_50 = 2131362335;
    public static final int height_90 = 2131362336;
    public static final int home = 2131362353;
    public static final int homeAsUp = 2131362354;
    public static final int honorRequest = 2131362371;
    public static final int horizontal = 2131362372;
    public static final int icon = 2131362378;
    public static final int icon_group = 2131362381;
    public static final int icon_only = 2131362384;
    public static final int icon_search = 2131362385;
    public static final int icon_search_back = 2131362386;
    public static final int icon_search_clear = 2131362387;
    public static final int ifRoom = 2131362391;
    public static final int ignore = 2131362392;
    public static final int ignoreRequest = 2131362393;
    /**
     * image is 2131362394 while image_day and image_night sit at 2131362400 and 2131362416, 16
     * apart. No relation between the day and night variants can be computed from these values.
     */
    public static final int image = 2131362394;
    public static final int image_day = 2131362400;
    public static final int image_night = 2131362416;
    public static final int imgClose = 2131362437;
    public static final int imgDivider = 2131362438;
    public static final int imgPreview = 2131362441;
    public static final int indicator_container = 2131362445;
    public static final int info = 2131362446;
    public static final int invisible = 2131362448;
    public static final int inward = 2131362449;
    public static final int italic = 2131362452;
    public static final int item_description = 2131362457;
    public static final int item_edit = 2131362458;
    public static final int item_gradient = 2131362459;
    public static final int item_icon = 2131362464;
    public static final int item_image = 2131362466;
    public static final int item_progress = 2131362473;
    public static final int item_root = 2131362479;
    public static final int item_selected = 2131362480;
    public static final int item_speed = 2131362481;
    public static final int item_status = 2131362482;
    public static final int item_status_turn = 2131362483;
    public static final int item_tag = 2131362484;
    public static final int item_time = 2131362486;
    public static final int item_title = 2131362487;
    public static final int item_touch_helper_previous_elevation = 2131362488;
    public static final int item_video_player = 2131362490;
    /**
     * iv_permission_cancel and iv_permission_hint are adjacent (2131362504, 2131362505), while the
     * similarly named tv_permission_ fields lie far higher at 2131363376 and 2131363377; the iv
     * and tv prefixes place them in separate parts of the sequence.
     */
    public static final int iv_permission_cancel = 2131362504;
    public static final int iv_permission_hint = 2131362505;
    public static final int jumpToEnd = 2131362513;
    public static final int jumpToStart = 2131362514;
    public static final int labelGroup = 2131362515;
    public static final int labeled = 2131362516;
    public static final int large = 2131362518;
    public static final int largeLabel = 2131362519;
    public static final int layout = 2131362520;
    public static final int layout_bottom = 2131362521;
    public static final int left = 2131362535;
    public static final int leftToRight = 2131362536;
    public static final int light = 2131362537;
    /**
     * line1 and line3 hold adjacent values, 2131362539 and 2131362540, so the digit in a name says
     * nothing about its distance from a sibling.
     */
    public static final int line1 = 2131362539;
    public static final int line3 = 2131362540;
    public static final int linear = 2131362542;
    public static final int listMode = 2131362572;
    public static final int list_item = 2131362573;
    public static final int ll_header = 2131362579;
    /**
     * The three load_more_ fields are consecutive from 2131362603 to 2131362605, ordered end,
     * fail, loading by name; loading_progress and loading_text follow directly at 2131362606 and
     * 2131362607.
     */
    public static final int load_more_load_end_view = 2131362603;
    public static final int load_more_load_fail_view = 2131362604;
    public static final int load_more_loading_view = 2131362605;
    public static final int loading_progress = 2131362606;
    public static final int loading_text = 2131362607;
    public static final int magic_indicator = 2131362618;
    public static final int main_text = 2131362619;
    public static final int masked = 2131362620;
    public static final int match_view = 2131362621;
    /**
     * The 19 material_ fields form one unbroken run from 2131362622 to 2131362640, and the 32 md_
     * fields continue it straight away from 2131362641 to 2131362672 with no gap at the boundary.
     */
    public static final int material_clock_display = 2131362622;
    public static final int material_clock_face = 2131362623;
    public static final int material_clock_hand = 2131362624;
    public static final int material_clock_period_am_button = 2131362625;
    public static final int material_clock_period_pm_button = 2131362626;
    public static final int material_clock_period_toggle = 2131362627;
    public static final int material_hour_text_input = 2131362628;
    public static final int material_hour_tv = 2131362629;
    public static final int material_label = 2131362630;
    public static final int material_minute_text_input = 2131362631;
    public static final int material_minute_tv = 2131362632;
    public static final int material_textinput_timepicker = 2131362633;
    public static final int material_timepicker_cancel_button = 2131362634;
    public static final int material_timepicker_container = 2131362635;
    public static final int material_timepicker_edit_text = 2131362636;
    public static final int material_timepicker_mode_button = 2131362637;
    public static final int material_timepicker_ok_button = 2131362638;
    public static final int material_timepicker_view = 2131362639;
    public static final int material_value_index = 2131362640;
    /**
     * The three md_buttonDefault fields are consecutive, Negative, Neutral, Positive, at
     * 2131362641 to 2131362643, ordered by name rather than by any meaning of the words.
     */
    public static final int md_buttonDefaultNegative = 2131362641;
    public static final int md_buttonDefaultNeutral = 2131362642;
    public static final int md_buttonDefaultPositive = 2131362643;
    /**
     * Each color channel has three adjacent fields, the channel, its Label and its Value:
     * md_colorR is 2131362655, md_colorRLabel 2131362656 and md_colorRValue 2131362657. Channels
     * sort as A, B, G, R by name, so the channel values do not follow an R, G, B layout.
     */
    public static final int md_colorA = 2131362644;
    public static final int md_colorALabel = 2131362645;
    public static final int md_colorAValue = 2131362646;
    public static final int md_colorB = 2131362647;
    public static final int md_colorBLabel = 2131362648;
    public static final int md_colorBValue = 2131362649;
    public static final int md_colorChooserCustomFrame = 2131362650;
    public static final int md_colorG = 2131362651;
    public static final int md_colorGLabel = 2131362652;
    public static final int md_colorGValue = 2131362653;
    public static final int md_colorIndicator = 2131362654;
    public static final int md_colorR = 2131362655;
    public static final int md_colorRLabel = 2131362656;
    public static final int md_colorRValue = 2131362657;
    public static final int md_content = 2131362658;
    public static final int md_contentListViewFrame = 2131362659;
    public static final int md_contentRecyclerView = 2131362660;
    public static final int md_contentScrollView = 2131362661;
    public static final int md_control = 2131362662;
    public static final int md_customViewFrame = 2131362663;
    public static final int md_grid = 2131362664;
    public static final int md_hexInput = 2131362665;
    public static final int md_icon = 2131362666;
    public static final int md_label = 2131362667;
    public static final int md_minMax = 2131362668;
    public static final int md_promptCheckbox = 2131362669;
    public static final int md_root = 2131362670;
    public static final int md_title = 2131362671;
    public static final int md_titleFrame = 2131362672;
    public static final int media_actions = 2131362673;
    public static final int media_controller_compat_view_tag = 2131362674;
    public static final int media_view = 2131362675;
    public static final int medium = 2131362676;
    public static final int menu_back = 2131362679;
    public static final int menu_close = 2131362683;
    public static final int menu_content = 2131362684;
    public static final int menu_exit = 2131362689;
    public static final int menu_header = 2131362693;
    public static final int menu_item = 2131362695;
    public static final int menu_item_image = 2131362696;
    public static final int menu_item_name = 2131362697;
    public static final int menu_items = 2131362698;
    public static final int menu_operator = 2131362706;
    /**
     * menu_place_holder_1 and menu_place_holder_2 are consecutive (2131362707, 2131362708) and
     * menu_privacy continues at 2131362709, while the other menu_ fields around them have gaps,
     * such as menu_back at 2131362679 and menu_close at 2131362683.
     */
    public static final int menu_place_holder_1 = 2131362707;
    public static final int menu_place_holder_2 = 2131362708;
    public static final int menu_privacy = 2131362709;
    public static final int menu_settings = 2131362712;
    public static final int menu_tools_items = 2131362716;
    public static final int menu_video = 2131362717;
    public static final int menu_vpn = 2131362718;
    public static final int message = 2131362719;
    public static final int middle = 2131362725;
    public static final int mini = 2131362726;
    public static final int minimal_fullscreen = 2131362727;
    public static final int minimal_fullscreen_view = 2131362728;
    public static final int minimal_transport_controls = 2131362729;
    public static final int mirror = 2131362730;
    /**
     * The six month_ fields are consecutive, 2131362732 to 2131362737, with month_navigation_next
     * before month_navigation_previous by name.
     */
    public static final int month_grid = 2131362732;
    public static final int month_navigation_bar = 2131362733;
    public static final int month_navigation_fragment_toggle = 2131362734;
    public static final int month_navigation_next = 2131362735;
    public static final int month_navigation_previous = 2131362736;
    public static final int month_title = 2131362737;
    public static final int motion_base = 2131362740;
    /**
     * The 23 mtrl_ fields run from 2131362747 to 2131362769 without gaps, while multiply after
     * them is 2131362784, a jump of 15.
     */
    public static final int mtrl_anchor_parent = 2131362747;
    public static final int mtrl_calendar_day_selector_frame = 2131362748;
    public static final int mtrl_calendar_days_of_week = 2131362749;
    public static final int mtrl_calendar_frame = 2131362750;
    public static final int mtrl_calendar_main_pane = 2131362751;
    public static final int mtrl_calendar_months = 2131362752;
    public static final int mtrl_calendar_selection_frame = 2131362753;
    public static final int mtrl_calendar_text_input_frame = 2131362754;
    public static final int mtrl_calendar_year_selector_frame = 2131362755;
    public static final int mtrl_card_checked_layer_id = 2131362756;
    public static final int mtrl_child_content_container = 2131362757;
    public static final int mtrl_internal_children_alpha_tag = 2131362758;
    public static final int mtrl_motion_snapshot_view = 2131362759;
    public static final int mtrl_picker_fullscreen = 2131362760;
    public static final int mtrl_picker_header = 2131362761;
    public static final int mtrl_picker_header_selection_text = 2131362762;
    public static final int mtrl_picker_header_title_and_selection = 2131362763;
    public static final int mtrl_picker_header_toggle = 2131362764;
    public static final int mtrl_picker_text_input_date = 2131362765;
    /**
     * range_end (2131362766) is one below range_start (2131362767) only because end sorts before
     * start; text_input_date just before them is 2131362765.
     */
    public static final int mtrl_picker_text_input_range_end = 2131362766;
    public static final int mtrl_picker_text_input_range_start = 2131362767;
    public static final int mtrl_picker_title_text = 2131362768;
    public static final int mtrl_view_tag_bottom_padding = 2131362769;
    public static final int multiply = 2131362784;
    public static final int my_template = 2131362786;
    /**
     * The nine native_ad_ fields are consecutive, 2131362788 to 2131362796. native_ad_unit
     * (2131362795) is a different id from ad_unit (2131361903), so the prefix matters.
     */
    public static final int native_ad_body = 2131362788;
    public static final int native_ad_call_to_action = 2131362789;
    public static final int native_ad_icon = 2131362790;
    public static final int native_ad_media = 2131362791;
    public static final int native_ad_social_context = 2131362792;
    public static final int native_ad_sponsored_label = 2131362793;
    public static final int native_ad_title = 2131362794;
    public static final int native_ad_unit = 2131362795;
    public static final int native_ad_view = 2131362796;
    public static final int navigation_header_container = 2131362804;
    public static final int network_info = 2131362810;
    public static final int network_sign = 2131362811;
    public static final int never = 2131362812;
    public static final int next = 2131362815;
    public static final int none = 2131362822;
    public static final int normal = 2131362823;
    public static final int notification_background = 2131362824;
    public static final int notification_main_column = 2131362826;
    public static final int notification_main_column_container = 2131362827;
    /**
     * The six notify_ fields are consecutive from 2131362828 to 2131362833, directly after
     * notification_main_column_container at 2131362827.
     */
    public static final int notify_btncontrol = 2131362828;
    public static final int notify_content = 2131362829;
    public static final int notify_imageicon = 2131362830;
    public static final int notify_msg = 2131362831;
    public static final int notify_progressbar = 2131362832;
    public static final int notify_title = 2131362833;
    /**
     * off (2131362835) and on (2131362838) are ordinary int ids, not a boolean pair: neither is 0
     * or 1, and on minus off is 3, so one cannot be derived from the other or used as a truth
     * value.
     */
    public static final int off = 2131362835;
    public static final int offline_delete = 2131362836;
    public static final int offline_list = 2131362837;
    public static final int on = 2131362838;
    public static final int outline = 2131362844;
    public static final int outward = 2131362845;
    public static final int overflow_hide = 2131362846;
    public static final int overflow_show = 2131362847;
    public static final int packed = 2131362848;
    public static final int parallax = 2131362849;
    /**
     * parent, parentPanel, parentRelative and parent_matrix are consecutive, 2131362850 to
     * 2131362853. parentPanel precedes parentRelative because P (80) sorts before R (82), and
     * parent_matrix is last because the underscore (95) follows every upper-case letter.
     */
    public static final int parent = 2131362850;
    public static final int parentPanel = 2131362851;
    public static final int parentRelative = 2131362852;
    public static final int parent_matrix = 2131362853;
    public static final int password_toggle = 2131362854;
    public static final int path = 2131362855;
    public static final int pathRelative = 2131362856;
    public static final int path_divider = 2131362857;
    public static final int path_icon = 2131362858;
    public static final int pause = 2131362859;
    public static final int percent = 2131362862;
    public static final int pin = 2131362863;
    public static final int policy_view_container = 2131362869;
    public static final int position = 2131362872;
    public static final int postLayout = 2131362873;
    public static final int pressed = 2131362874;
    public static final int prev = 2131362875;
    public static final int primary = 2131362880;
    /**
     * progress is 2131362882. progressBar (2131362883), progress_bar (2131362884) and progressbar
     * (2131362889) differ only in spelling but are three distinct ids. progressBar sorts before
     * progress_bar because B (66) precedes the underscore (95), and progressbar sorts after
     * progress_horizontal because b (98) follows it.
     */
    public static final int progress = 2131362882;
    public static final int progressBar = 2131362883;
    public static final int progress_bar = 2131362884;
    public static final int progress_circular = 2131362887;
    public static final int progress_horizontal = 2131362888;
    public static final int progressbar = 2131362889;
    public static final int radio = 2131362899;
    public static final int rating_bar = 2131362919;
    public static final int rating_cancel = 2131362920;
    public static final int rating_ok = 2131362924;
    public static final int rectangles = 2131362935;
    public static final int recyclerView = 2131362936;
    public static final int repeat = 2131362949;
    public static final int reverseSawtooth = 2131362952;
    public static final int rew = 2131362953;
    public static final int right = 2131362954;
    public static final int rightToLeft = 2131362955;
    public static final int right_icon = 2131362956;
    public static final int right_side = 2131362957;
    public static final int root_layout = 2131362961;
    public static final int rounded = 2131362963;
    public static final int row_index_key = 2131362965;
    public static final int row_two = 2131362967;
    public static final int save_non_transition_alpha = 2131362970;
    public static final int save_overlay_view = 2131362971;
    public static final int save_path = 2131362972;
    public static final int save_path_root = 2131362973;
    public static final int sawtooth = 2131362974;
    public static final int scale = 2131362975;
    public static final int screen = 2131362976;
    public static final int scrollIndicatorDown = 2131362978;
    public static final int scrollIndicatorUp = 2131362979;
    /**
     * scrollView (2131362980) and scroll_view (2131362982) are different ids. scroll_view precedes
     * scrollable (2131362984) because the underscore (95) sorts before lower-case a (97).
     */
    public static final int scrollView = 2131362980;
    public static final int scroll_view = 2131362982;
    public static final int scrollable = 2131362984;
    public static final int searchRecyclerView = 2131362985;
    public static final int search_badge = 2131362986;
    public static final int search_bar = 2131362987;
    public static final int search_button = 2131362990;
    public static final int search_close_btn = 2131362991;
    public static final int search_edit_frame = 2131362994;
    public static final int search_go_btn = 2131362996;
    public static final int search_input_view_id = 2131362999;
    public static final int search_list = 2131363000;
    public static final int search_mag_icon = 2131363001;
    public static final int search_plate = 2131363003;
    public static final int search_src_text = 2131363006;
    public static final int search_voice_btn = 2131363009;
    public static final int secondary = 2131363010;
    public static final int select_dialog_listview = 2131363013;
    public static final int selected = 2131363014;
    public static final int selection_type = 2131363015;
    /**
     * The five setting_download_ fields are consecutive, 2131363039 to 2131363043, and settings
     * then jumps 29 to 2131363072.
     */
    public static final int setting_download_auto_reconnect_layout = 2131363039;
    public static final int setting_download_count_layout = 2131363040;
    public static final int setting_download_new_task_layout = 2131363041;
    public static final int setting_download_notification_layout = 2131363042;
    public static final int setting_download_path_layout = 2131363043;
    public static final int settings = 2131363072;
    public static final int shortcut = 2131363075;
    public static final int showCustom = 2131363076;
    public static final int showHome = 2131363077;
    public static final int showTitle = 2131363078;
    public static final int sin = 2131363080;
    public static final int size = 2131363081;
    public static final int slide = 2131363083;
    public static final int small = 2131363084;
    public static final int smallLabel = 2131363085;
    public static final int snackbar_action = 2131363086;
    public static final int snackbar_text = 2131363087;
    /**
     * The ten sort_ fields are consecutive, 2131363091 to 2131363100, ordered by name from
     * sort_apps to sort_video.
     */
    public static final int sort_apps = 2131363091;
    public static final int sort_count = 2131363092;
    public static final int sort_documents = 2131363093;
    public static final int sort_icon = 2131363094;
    public static final int sort_music = 2131363095;
    public static final int sort_others = 2131363096;
    public static final int sort_photo = 2131363097;
    public static final int sort_root = 2131363098;
    public static final int sort_title = 2131363099;
    public static final int sort_video = 2131363100;
    public static final int spacer = 2131363105;
    public static final int special_effects_controller_view_tag = 2131363106;
    public static final int spline = 2131363109;
    public static final int split_action_bar = 2131363110;
    public static final int split_line = 2131363111;
    public static final int sponsored_label = 2131363116;
    public static final int spread = 2131363119;
    public static final int spread_inside = 2131363120;
    public static final int square = 2131363121;
    public static final int src_atop = 2131363122;
    public static final int src_in = 2131363123;
    public static final int src_over = 2131363124;
    public static final int standard = 2131363125;
    /**
     * From start through swipe the fifteen fields hold the unbroken run 2131363126 to 2131363140.
     * start comes before startHorizontal because a name sorts before any longer name it is a
     * prefix of.
     */
    public static final int start = 2131363126;
    public static final int startHorizontal = 2131363127;
    public static final int startToEnd = 2131363128;
    public static final int startVertical = 2131363129;
    public static final int staticLayout = 2131363130;
    public static final int staticPostLayout = 2131363131;
    public static final int status_bar_latest_event_content = 2131363132;
    public static final int stop = 2131363133;
    public static final int stretch = 2131363134;
    public static final int sub_text = 2131363135;
    public static final int submenuarrow = 2131363136;
    public static final int submit_area = 2131363137;
    public static final int subtitle = 2131363138;
    public static final int surfaceView = 2131363139;
    public static final int swipe = 2131363140;
    public static final int tabMode = 2131363150;
    /**
     * The 18 tag_ fields run without gaps from 2131363151 to 2131363168;
     * test_checkbox_android_button_tint then starts at 2131363171, two values later.
     */
    public static final int tag_accessibility_actions = 2131363151;
    public static final int tag_accessibility_clickable_spans = 2131363152;
    public static final int tag_accessibility_heading = 2131363153;
    public static final int tag_accessibility_pane_title = 2131363154;
    public static final int tag_item_empty_view = 2131363155;
    public static final int tag_on_apply_window_listener = 2131363156;
    public static final int tag_on_receive_content_listener = 2131363157;
    public static final int tag_on_receive_content_mime_types = 2131363158;
    public static final int tag_recycler_view = 2131363159;
    public static final int tag_root = 2131363160;
    public static final int tag_screen_reader_focusable = 2131363161;
    public static final int tag_search_bar = 2131363162;
    public static final int tag_state_description = 2131363163;
    public static final int tag_toolbar = 2131363164;
    public static final int tag_transition_group = 2131363165;
    public static final int tag_unhandled_key_event_manager = 2131363166;
    public static final int tag_unhandled_key_listeners = 2131363167;
    public static final int tag_window_insets_animation_callback = 2131363168;
    /**
     * The four test_ fields are consecutive, 2131363171 to 2131363174, and text and text2 continue
     * the run at 2131363175 and 2131363176.
     */
    public static final int test_checkbox_android_button_tint = 2131363171;
    public static final int test_checkbox_app_button_tint = 2131363172;
    public static final int test_radiobutton_android_button_tint = 2131363173;
    public static final int test_radiobutton_app_button_tint = 2131363174;
    public static final int text = 2131363175;
    public static final int text2 = 2131363176;
    public static final int textSpacerNoButtons = 2131363178;
    public static final int textSpacerNoTitle = 2131363179;
    /**
     * The text_input_ fields (2131363197 to 2131363199) and the textinput_ fields (2131363232 to
     * 2131363237) are spelled differently and lie 33 apart at their nearest ends, so a reference
     * must use the exact spelling.
     */
    public static final int text_input_end_icon = 2131363197;
    public static final int text_input_error_icon = 2131363198;
    public static final int text_input_start_icon = 2131363199;
    public static final int text_night = 2131363204;
    public static final int textinput_counter = 2131363232;
    public static final int textinput_error = 2131363233;
    public static final int textinput_helper_text = 2131363234;
    public static final int textinput_placeholder = 2131363235;
    public static final int textinput_prefix_text = 2131363236;
    public static final int textinput_suffix_text = 2131363237;
    public static final int textureView = 2131363238;
    public static final int thumbnail = 2131363239;
    public static final int time = 2131363240;
    public static final int time_current = 2131363242;
    public static final int time_desc = 2131363243;
    public static final int time_end = 2131363245;
    public static final int time_interpunct = 2131363247;
    public static final int title = 2131363249;
    public static final int titleDividerNoCustom = 2131363250;
    public static final int title_bar = 2131363252;
    public static final int title_bar_left = 2131363253;
    public static final int title_bar_right = 2131363254;
    public static final int title_card = 2131363255;
    public static final int title_container = 2131363256;
    public static final int title_delete = 2131363257;
    public static final int title_edit = 2131363258;
    public static final int title_root = 2131363260;
    public static final int title_sync_off = 2131363262;
    public static final int title_template = 2131363263;
    public static final int title_text = 2131363264;
    /**
     * toast_next, toast_next_two and toast_prev are consecutive, 2131363267 to 2131363269.
     * toast_next_two sits between the other two because toast_next is its prefix and n sorts
     * before p.
     */
    public static final int toast_next = 2131363267;
    public static final int toast_next_two = 2131363268;
    public static final int toast_prev = 2131363269;
    public static final int toggle = 2131363270;
    public static final int toggle_card = 2131363271;
    public static final int toggle_sync_off = 2131363274;
    public static final int toolbar = 2131363276;
    public static final int toolbar_back = 2131363277;
    public static final int toolbar_delete = 2131363279;
    public static final int toolbar_divider = 2131363280;
    public static final int toolbar_edit = 2131363281;
    public static final int toolbar_line = 2131363282;
    public static final int toolbar_title = 2131363286;
    public static final int top = 2131363288;
    public static final int topPanel = 2131363289;
    public static final int touch_outside = 2131363297;
    /**
     * The five transition_ fields are consecutive, 2131363300 to 2131363304, and
     * translation_dictionary follows at 2131363306.
     */
    public static final int transition_current_scene = 2131363300;
    public static final int transition_layout_save = 2131363301;
    public static final int transition_position = 2131363302;
    public static final int transition_scene_layoutid_cache = 2131363303;
    public static final int transition_transform = 2131363304;
    public static final int translation_dictionary = 2131363306;
    public static final int translation_wiki = 2131363313;
    public static final int triangle = 2131363314;
    /**
     * The camel-case tv names, tvAddTips through tvWatchMore, sort before the tv_ names because
     * upper-case letters (65 to 90) precede the underscore (95). So tvWatchMore at 2131363358 is
     * lower than tv_permission_allow at 2131363376.
     */
    public static final int tvAddTips = 2131363315;
    public static final int tvCancel = 2131363319;
    public static final int tvCongratulations = 2131363324;
    public static final int tvCountRemainder = 2131363325;
    public static final int tvDelete = 2131363326;
    public static final int tvDesc = 2131363327;
    public static final int tvDone = 2131363329;
    public static final int tvFrom = 2131363335;
    public static final int tvGo = 2131363336;
    public static final int tvGoPremium = 2131363337;
    public static final int tvSponsored = 2131363349;
    public static final int tvTimes = 2131363350;
    public static final int tvTips2 = 2131363351;
    public static final int tvTitle = 2131363352;
    public static final int tvWatchAd = 2131363357;
    public static final int tvWatchMore = 2131363358;
    public static final int tv_permission_allow = 2131363376;
    public static final int tv_permission_title = 2131363377;
    public static final int tv_policy_content = 2131363379;
    public static final int tv_prompt = 2131363382;
    public static final int tv_toast = 2131363405;
    public static final int unchecked = 2131363411;
    public static final int uniform = 2131363412;
    public static final int unlabeled = 2131363414;
    public static final int up = 2131363415;
    public static final int update_description = 2131363418;
    public static final int url = 2131363424;
    public static final int useLogo = 2131363427;
    public static final int value = 2131363433;
    public static final int viewPager = 2131363448;
    /**
     * view_01 and view_02 are adjacent (2131363449, 2131363450). The leading zero keeps them in
     * numeric order by name, but that only holds while the numbers have the same number of digits.
     */
    public static final int view_01 = 2131363449;
    public static final int view_02 = 2131363450;
    public static final int view_bg_black = 2131363453;
    public static final int view_bg_yellow = 2131363454;
    public static final int view_more = 2131363461;
    public static final int view_offset_helper = 2131363462;
    public static final int view_pager_tag = 2131363465;
    public static final int view_shadow = 2131363466;
    public static final int view_switch = 2131363468;
    public static final int view_translation_bg = 2131363470;
    /**
     * The three view_tree_ fields are consecutive, 2131363471 to 2131363473, and visible follows
     * at 2131363474.
     */
    public static final int view_tree_lifecycle_owner = 2131363471;
    public static final int view_tree_saved_state_registry_owner = 2131363472;
    public static final int view_tree_view_model_store_owner = 2131363473;
    public static final int visible = 2131363474;
    public static final int visible_removing_fragment_view_tag = 2131363475;
    /**
     * withText (2131363489) precedes withinBounds (2131363490) because T (84) sorts before i
     * (105); wrap and wrap_content then follow at 2131363495 and 2131363496.
     */
    public static final int wide = 2131363483;
    public static final int withText = 2131363489;
    public static final int withinBounds = 2131363490;
    public static final int wrap = 2131363495;
    public static final int wrap_content = 2131363496;
    /**
     * Highest value in the class. With 754 fields spread over the 1719 values from 2131361792 to
     * 2131363510, fewer than half of the numbers in that range are used, so a value that falls
     * inside the range is not proof that it matches a constant here.
     */
    public static final int zero_corner_chip = 2131363510;
}
