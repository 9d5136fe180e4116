/*
 * Holds a flat table of named int constants and no behavior: there are no methods, no changing
 * state and no instances to create. Callers read each value by name, as IdRes.title, and because
 * every field is a static final int set from a literal, the compiler copies the number into each
 * class that uses it. All values are distinct and rise in declaration order, with gaps between
 * them, and names are ordered by character code. Changing or removing a value therefore means
 * recompiling every class that refers to it, since already compiled classes keep the old number.
 */
package app.account;

/**
 * The class is final and declares only public static final fields, so nothing can subclass it to
 * add names and no instance is needed to read a value. Each field is a compile-time constant, so
 * it can serve as a case label in a switch. Because no two fields share a value, a switch over any
 * mix of them never hits a duplicate-label compile error. No method maps a number back to its
 * name; code that needs that must scan the fields itself, for example with reflection.
 */
public final class IdRes {
	/**
	 * Smallest value in the table: 0x7f0a0000 is 2131361792 in decimal. The next field jumps to
	 * 0x7f0a0004, so offsets 1 to 3 are unused here. Because gaps like this recur throughout, a
	 * field's value cannot be computed from its position in the list.
	 */
	public static final int ALT = 0x7f0a0000;

	public static final int BOTTOM_END = 0x7f0a0004;

	public static final int BOTTOM_START = 0x7f0a0005;

	/**
	 * These four names share a prefix and hold the contiguous values 0x7f0a0006 to 0x7f0a0009.
	 * They sort after BOTTOM_START because names are ordered by character code: 'O' (0x4F) in
	 * BOTTOM comes before 'a' (0x61) in Base, so all-uppercase names precede mixed-case ones that
	 * start with the same letter.
	 */
	public static final int BaseQuickAdapter_databinding_support = 0x7f0a0006;

	public static final int BaseQuickAdapter_dragging_support = 0x7f0a0007;

	public static final int BaseQuickAdapter_swiping_support = 0x7f0a0008;

	public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0009;

	public static final int Bitmap = 0x7f0a000a;

	public static final int CTRL = 0x7f0a000b;

	public static final int Circle = 0x7f0a000c;

	public static final int FUNCTION = 0x7f0a000d;

	/**
	 * After FUNCTION at 0x7f0a000d this value skips 0x7f0a000e, and the next two fields skip
	 * 0x7f0a0010 and 0x7f0a0011. Adjacent names therefore differ by one only where no slot was
	 * left out.
	 */
	public static final int META = 0x7f0a000f;

	public static final int NO_DEBUG = 0x7f0a0012;

	public static final int OriginalText = 0x7f0a0013;

	public static final int SHIFT = 0x7f0a0016;

	public static final int SHOW_ALL = 0x7f0a0017;

	public static final int SHOW_PATH = 0x7f0a0018;

	public static final int SHOW_PROGRESS = 0x7f0a0019;

	public static final int SYM = 0x7f0a001a;

	public static final int StyleDefault = 0x7f0a001b;

	public static final int StyleOneself = 0x7f0a001c;

	public static final int StyleUnderLine = 0x7f0a001d;

	public static final int TOP_END = 0x7f0a001f;

	public static final int TOP_START = 0x7f0a0020;

	public static final int Text = 0x7f0a0022;

	public static final int accelerate = 0x7f0a0024;

	/**
	 * The single named accessibility action sits at 0x7f0a0025, directly below the numbered series
	 * that follows.
	 */
	public static final int accessibility_action_clickable_span = 0x7f0a0025;

	/**
	 * The 32 numbered names from _0 to _31 fill the contiguous range 0x7f0a0026 to 0x7f0a0045
	 * (0x45 - 0x26 + 1 = 32). They are ordered as text, not as numbers, so _1 is followed by _10
	 * through _19, then _2. Adding an index to _0's value therefore gives the wrong field: 0x26 +
	 * 2 = 0x28 is _10, while _2 is 0x7f0a0032.
	 */
	public static final int accessibility_custom_action_0 = 0x7f0a0026;

	public static final int accessibility_custom_action_1 = 0x7f0a0027;

	public static final int accessibility_custom_action_10 = 0x7f0a0028;

	public static final int accessibility_custom_action_11 = 0x7f0a0029;

	public static final int accessibility_custom_action_12 = 0x7f0a002a;

	public static final int accessibility_custom_action_13 = 0x7f0a002b;

	public static final int accessibility_custom_action_14 = 0x7f0a002c;

	public static final int accessibility_custom_action_15 = 0x7f0a002d;

	public static final int accessibility_custom_action_16 = 0x7f0a002e;

	public static final int accessibility_custom_action_17 = 0x7f0a002f;

	public static final int accessibility_custom_action_18 = 0x7f0a0030;

	public static final int accessibility_custom_action_19 = 0x7f0a0031;

	public static final int accessibility_custom_action_2 = 0x7f0a0032;

	public static final int accessibility_custom_action_20 = 0x7f0a0033;

	public static final int accessibility_custom_action_21 = 0x7f0a0034;

	public static final int accessibility_custom_action_22 = 0x7f0a0035;

	public static final int accessibility_custom_action_23 = 0x7f0a0036;

	public static final int accessibility_custom_action_24 = 0x7f0a0037;

	public static final int accessibility_custom_action_25 = 0x7f0a0038;

	public static final int accessibility_custom_action_26 = 0x7f0a0039;

	public static final int accessibility_custom_action_27 = 0x7f0a003a;

	public static final int accessibility_custom_action_28 = 0x7f0a003b;

	public static final int accessibility_custom_action_29 = 0x7f0a003c;

	public static final int accessibility_custom_action_3 = 0x7f0a003d;

	public static final int accessibility_custom_action_30 = 0x7f0a003e;

	public static final int accessibility_custom_action_31 = 0x7f0a003f;

	public static final int accessibility_custom_action_4 = 0x7f0a0040;

	public static final int accessibility_custom_action_5 = 0x7f0a0041;

	public static final int accessibility_custom_action_6 = 0x7f0a0042;

	public static final int accessibility_custom_action_7 = 0x7f0a0043;

	public static final int accessibility_custom_action_8 = 0x7f0a0044;

	public static final int accessibility_custom_action_9 = 0x7f0a0045;

	/**
	 * action0 comes before action_bar because the digit '0' (0x30) has a lower character code than
	 * '_' (0x5F). The following action_ names then run in order, with single skipped slots at
	 * 0x7f0a004f and 0x7f0a0054.
	 */
	public static final int action0 = 0x7f0a0047;

	public static final int action_bar = 0x7f0a0048;

	public static final int action_bar_activity_content = 0x7f0a0049;

	public static final int action_bar_container = 0x7f0a004a;

	public static final int action_bar_root = 0x7f0a004b;

	public static final int action_bar_spinner = 0x7f0a004c;

	public static final int action_bar_subtitle = 0x7f0a004d;

	public static final int action_bar_title = 0x7f0a004e;

	public static final int action_container = 0x7f0a0050;

	public static final int action_context_bar = 0x7f0a0051;

	public static final int action_divider = 0x7f0a0052;

	public static final int action_image = 0x7f0a0053;

	public static final int action_menu_divider = 0x7f0a0055;

	public static final int action_menu_presenter = 0x7f0a0056;

	public static final int action_mode_bar = 0x7f0a0057;

	public static final int action_mode_bar_stub = 0x7f0a0058;

	public static final int action_mode_close_button = 0x7f0a0059;

	public static final int action_text = 0x7f0a005e;

	public static final int actions = 0x7f0a0060;

	public static final int activity_chooser_view_content = 0x7f0a0061;

	/**
	 * adContainer precedes ad_choices_container because uppercase 'C' (0x43) sorts before '_'
	 * (0x5F). Mixed-case and underscore names with the same stem are separate fields with separate
	 * values: adContainer is 0x7f0a0062 and the ad_ series begins at 0x7f0a0063.
	 */
	public static final int adContainer = 0x7f0a0062;

	/**
	 * The ad_ names fill the contiguous run 0x7f0a0063 to 0x7f0a006f, so the thirteen fields from
	 * here to ad_unit each hold the previous value plus one.
	 */
	public static final int ad_choices_container = 0x7f0a0063;

	public static final int ad_close = 0x7f0a0064;

	public static final int ad_external_link = 0x7f0a0065;

	public static final int ad_hint_text = 0x7f0a0066;

	public static final int ad_launch = 0x7f0a0067;

	public static final int ad_notification_view = 0x7f0a0068;

	public static final int ad_remaining = 0x7f0a0069;

	public static final int ad_skip = 0x7f0a006a;

	public static final int ad_skip_time = 0x7f0a006b;

	public static final int ad_text = 0x7f0a006c;

	public static final int ad_title_layout = 0x7f0a006d;

	public static final int ad_ume_team = 0x7f0a006e;

	public static final int ad_unit = 0x7f0a006f;

	/**
	 * add is 0x7f0a0070 and the next field, adjust_height, is 0x7f0a007f, so fourteen values in
	 * between are not defined in this table.
	 */
	public static final int add = 0x7f0a0070;

	public static final int adjust_height = 0x7f0a007f;

	public static final int adjust_width = 0x7f0a0080;

	public static final int album = 0x7f0a0081;

	public static final int alertTitle = 0x7f0a0082;

	public static final int aligned = 0x7f0a0083;

	public static final int all = 0x7f0a0084;

	public static final int always = 0x7f0a0088;

	public static final int animateToEnd = 0x7f0a008b;

	public static final int animateToStart = 0x7f0a008c;

	public static final int appIcon = 0x7f0a008e;

	public static final int artist = 0x7f0a0095;

	public static final int asConfigured = 0x7f0a0096;

	public static final int async = 0x7f0a0097;

	public static final int auto = 0x7f0a0098;

	public static final int autoComplete = 0x7f0a0099;

	public static final int autoCompleteToEnd = 0x7f0a009a;

	public static final int autoCompleteToStart = 0x7f0a009b;

	public static final int back = 0x7f0a009d;

	public static final int background = 0x7f0a009f;

	public static final int barrier = 0x7f0a00a1;

	public static final int baseline = 0x7f0a00a2;

	public static final int basic_controls = 0x7f0a00a3;

	public static final int beginning = 0x7f0a00a5;

	public static final int blocking = 0x7f0a00a6;

	public static final int body = 0x7f0a00ac;

	public static final int bottom = 0x7f0a00b2;

	public static final int bottom_bar_background = 0x7f0a00b7;

	public static final int bottom_bar_left = 0x7f0a00b8;

	public static final int bounce = 0x7f0a00bf;

	/**
	 * The five browser_actions_ names are contiguous, from 0x7f0a00c6 to 0x7f0a00ca, and btnBuy
	 * takes the very next value.
	 */
	public static final int browser_actions_header_text = 0x7f0a00c6;

	public static final int browser_actions_menu_item_icon = 0x7f0a00c7;

	public static final int browser_actions_menu_item_text = 0x7f0a00c8;

	public static final int browser_actions_menu_items = 0x7f0a00c9;

	public static final int browser_actions_menu_view = 0x7f0a00ca;

	public static final int btnBuy = 0x7f0a00cb;

	public static final int buttonPanel = 0x7f0a00d4;

	public static final int call_to_action_layout = 0x7f0a00d6;

	public static final int cancel_action = 0x7f0a00d7;

	public static final int cancel_button = 0x7f0a00d8;

	public static final int cardView = 0x7f0a00d9;

	public static final int center = 0x7f0a00dd;

	public static final int centerLayout = 0x7f0a00de;

	public static final int center_horizontal = 0x7f0a00df;

	public static final int center_vertical = 0x7f0a00e0;

	public static final int center_view = 0x7f0a00e1;

	public static final int center_view_background = 0x7f0a00e2;

	public static final int chain = 0x7f0a00e4;

	public static final int check = 0x7f0a00e6;

	public static final int checkbox = 0x7f0a00ed;

	public static final int checked = 0x7f0a00ee;

	/**
	 * chip and chip1 to chip3 hold the consecutive values 0x7f0a00ef to 0x7f0a00f2, and chip_group
	 * follows at 0x7f0a00f3. Digits sort before '_', which is why the numbered names come before
	 * chip_group.
	 */
	public static final int chip = 0x7f0a00ef;

	public static final int chip1 = 0x7f0a00f0;

	public static final int chip2 = 0x7f0a00f1;

	public static final int chip3 = 0x7f0a00f2;

	public static final int chip_group = 0x7f0a00f3;

	public static final int chronometer = 0x7f0a00f5;

	public static final int circle_center = 0x7f0a00f7;

	public static final int circular = 0x7f0a00f8;

	public static final int clamp = 0x7f0a00f9;

	public static final int clear_text = 0x7f0a00fa;

	public static final int clip_horizontal = 0x7f0a00fb;

	public static final int clip_vertical = 0x7f0a00fc;

	public static final int clockwise = 0x7f0a00fd;

	public static final int close = 0x7f0a00fe;

	public static final int collapseActionView = 0x7f0a0100;

	public static final int confirm_button = 0x7f0a0107;

	public static final int container = 0x7f0a0108;

	public static final int content = 0x7f0a010a;

	public static final int contentPanel = 0x7f0a010b;

	public static final int contextContainer = 0x7f0a0118;

	public static final int contiguous = 0x7f0a0122;

	public static final int coordinator = 0x7f0a0123;

	public static final int cos = 0x7f0a0125;

	public static final int counterclockwise = 0x7f0a0126;

	public static final int cta = 0x7f0a0127;

	public static final int custom = 0x7f0a0128;

	public static final int customPanel = 0x7f0a0129;

	public static final int cut = 0x7f0a012a;

	public static final int dark = 0x7f0a012b;

	public static final int date_picker_actions = 0x7f0a012d;

	public static final int db_search = 0x7f0a012e;

	public static final int decelerate = 0x7f0a012f;

	public static final int decelerateAndComplete = 0x7f0a0130;

	public static final int decor_content_parent = 0x7f0a0131;

	public static final int default_activity_button = 0x7f0a0132;

	public static final int deltaRelative = 0x7f0a0135;

	public static final int design_bottom_sheet = 0x7f0a0138;

	public static final int design_menu_item_action_area = 0x7f0a0139;

	public static final int design_menu_item_action_area_stub = 0x7f0a013a;

	public static final int design_menu_item_text = 0x7f0a013b;

	public static final int design_navigation_view = 0x7f0a013c;

	public static final int dialog_button = 0x7f0a013d;

	public static final int dialog_title = 0x7f0a0141;

	public static final int disableHome = 0x7f0a0144;

	public static final int disjoint = 0x7f0a0147;

	public static final int done = 0x7f0a0149;

	/**
	 * The six drag names run from 0x7f0a0163 to 0x7f0a0168 without gaps, in the textual order
	 * Down, End, Left, Right, Start, Up, not in any spatial order.
	 */
	public static final int dragDown = 0x7f0a0163;

	public static final int dragEnd = 0x7f0a0164;

	public static final int dragLeft = 0x7f0a0165;

	public static final int dragRight = 0x7f0a0166;

	public static final int dragStart = 0x7f0a0167;

	public static final int dragUp = 0x7f0a0168;

	public static final int dropdown_menu = 0x7f0a016a;

	public static final int duration = 0x7f0a016b;

	public static final int dynamic = 0x7f0a016c;

	public static final int easeIn = 0x7f0a016e;

	public static final int easeInOut = 0x7f0a016f;

	public static final int easeOut = 0x7f0a0170;

	public static final int edit_query = 0x7f0a017d;

	public static final int elastic = 0x7f0a0182;

	public static final int embedded_transport_controls = 0x7f0a0183;

	public static final int end = 0x7f0a0188;

	public static final int endToStart = 0x7f0a0189;

	public static final int end_padder = 0x7f0a018a;

	public static final int expand_activities_button = 0x7f0a0194;

	public static final int expanded_menu = 0x7f0a0195;

	public static final int extra_controls = 0x7f0a0196;

	public static final int fade = 0x7f0a0197;

	public static final int ffwd = 0x7f0a0199;

	public static final int fill = 0x7f0a01a7;

	public static final int fill_horizontal = 0x7f0a01a8;

	public static final int fill_vertical = 0x7f0a01a9;

	public static final int filled = 0x7f0a01aa;

	public static final int fixed = 0x7f0a01b5;

	public static final int flip = 0x7f0a01c2;

	public static final int floating = 0x7f0a01c3;

	/**
	 * flow_layout_tag is 0x7f0a01c8 and flow_text is 0x7f0a01ca, one slot apart. From flow_text
	 * through fltInstall the values are consecutive, up to 0x7f0a01d0.
	 */
	public static final int flow_layout_tag = 0x7f0a01c8;

	public static final int flow_text = 0x7f0a01ca;

	public static final int flow_title = 0x7f0a01cb;

	public static final int flow_toolbar = 0x7f0a01cc;

	public static final int flow_toolbar_add = 0x7f0a01cd;

	public static final int flow_toolbar_add_container = 0x7f0a01ce;

	public static final int flow_toolbar_add_icon = 0x7f0a01cf;

	public static final int fltInstall = 0x7f0a01d0;

	public static final int forever = 0x7f0a01d7;

	public static final int frag_back = 0x7f0a01e4;

	public static final int fragmentContainer = 0x7f0a01e6;

	public static final int fragment_container_view_tag = 0x7f0a01e9;

	public static final int frame_layout = 0x7f0a01f0;

	public static final int full_transport_controls = 0x7f0a01f7;

	public static final int fullscreen = 0x7f0a01f8;

	public static final int ghost_view = 0x7f0a01fa;

	public static final int ghost_view_holder = 0x7f0a01fb;

	public static final int glide_custom_view_target_tag = 0x7f0a01ff;

	public static final int gone = 0x7f0a0201;

	public static final int group_divider = 0x7f0a0205;

	/**
	 * guide_placeholder and its numbered variants 1 to 3 are consecutive at 0x7f0a0210 to
	 * 0x7f0a0213, and guide_tag_id follows at 0x7f0a0214.
	 */
	public static final int guide_placeholder = 0x7f0a0210;

	public static final int guide_placeholder1 = 0x7f0a0211;

	public static final int guide_placeholder2 = 0x7f0a0212;

	public static final int guide_placeholder3 = 0x7f0a0213;

	public static final int guide_tag_id = 0x7f0a0214;

	public static final int guideline = 0x7f0a0217;

	public static final int header_icon = 0x7f0a021a;

	public static final int header_title = 0x7f0a021b;

	public static final int headline = 0x7f0a021c;

	/**
	 * The numeric suffixes here carry no order of their own: the names sort as text (250, 280, 50,
	 * 90), and the values follow that order, 0x7f0a021d to 0x7f0a0220. height_50, at 0x7f0a021f,
	 * is therefore larger than height_250, at 0x7f0a021d, despite its smaller suffix.
	 */
	public static final int height_250 = 0x7f0a021d;

	public static final int height_280 = 0x7f0a021e;

	public static final int height_50 = 0x7f0a021f;

	public static final int height_90 = 0x7f0a0220;

	public static final int home = 0x7f0a0231;

	public static final int homeAsUp = 0x7f0a0232;

	public static final int honorRequest = 0x7f0a0243;

	public static final int horizontal = 0x7f0a0244;

	public static final int icon = 0x7f0a024a;

	public static final int icon_group = 0x7f0a024d;

	public static final int icon_only = 0x7f0a0250;

	public static final int icon_search = 0x7f0a0251;

	public static final int icon_search_back = 0x7f0a0252;

	public static final int icon_search_clear = 0x7f0a0253;

	public static final int ifRoom = 0x7f0a0257;

	public static final int ignore = 0x7f0a0258;

	public static final int ignoreRequest = 0x7f0a0259;

	public static final int image = 0x7f0a025a;

	/**
	 * image_day is 0x7f0a0260 and image_night is 0x7f0a0270, sixteen apart, and the next field
	 * jumps another eighteen, to 0x7f0a0282. Names of the same kind are not kept near each other
	 * in value.
	 */
	public static final int image_day = 0x7f0a0260;

	public static final int image_night = 0x7f0a0270;

	public static final int imgAvatar = 0x7f0a0282;

	public static final int imgBanner = 0x7f0a0283;

	public static final int imgClose = 0x7f0a0285;

	public static final int imgDivider = 0x7f0a0286;

	public static final int imgGoogle = 0x7f0a0287;

	public static final int imgPreview = 0x7f0a0289;

	public static final int indicator = 0x7f0a028c;

	public static final int indicator_container = 0x7f0a028d;

	public static final int info = 0x7f0a028e;

	public static final int invisible = 0x7f0a0290;

	public static final int inward = 0x7f0a0291;

	public static final int italic = 0x7f0a0294;

	public static final int itemMonth = 0x7f0a0295;

	public static final int itemYear = 0x7f0a0296;

	public static final int item_root = 0x7f0a02af;

	public static final int item_touch_helper_previous_elevation = 0x7f0a02b8;

	public static final int iv_permission_cancel = 0x7f0a02c8;

	public static final int iv_permission_hint = 0x7f0a02c9;

	public static final int jumpToEnd = 0x7f0a02d1;

	public static final int jumpToStart = 0x7f0a02d2;

	public static final int labelGroup = 0x7f0a02d3;

	public static final int labeled = 0x7f0a02d4;

	public static final int large = 0x7f0a02d6;

	public static final int largeLabel = 0x7f0a02d7;

	public static final int layout = 0x7f0a02d8;

	public static final int left = 0x7f0a02e7;

	public static final int leftToRight = 0x7f0a02e8;

	public static final int light = 0x7f0a02e9;

	/**
	 * line1 and line3 hold adjacent values, 0x7f0a02eb and 0x7f0a02ec, with no field in the table
	 * between them.
	 */
	public static final int line1 = 0x7f0a02eb;

	public static final int line3 = 0x7f0a02ec;

	public static final int linear = 0x7f0a02ee;

	/**
	 * Coming after linear at 0x7f0a02ee, this value jumps to 0x7f0a0304, a difference of 22. The
	 * run of listed names does not account for the slots skipped in between.
	 */
	public static final int linear_translation_extension = 0x7f0a0304;

	public static final int linear_universal = 0x7f0a0306;

	public static final int listMode = 0x7f0a030c;

	public static final int list_item = 0x7f0a030d;

	public static final int ll_header = 0x7f0a0313;

	public static final int lltBuy = 0x7f0a0321;

	public static final int lltLogin = 0x7f0a0323;

	public static final int lltUnLogin = 0x7f0a0328;

	public static final int lltUpgraded = 0x7f0a0329;

	/**
	 * The three load_more_ names and the two loading_ names form one contiguous run, 0x7f0a032b to
	 * 0x7f0a032f.
	 */
	public static final int load_more_load_end_view = 0x7f0a032b;

	public static final int load_more_load_fail_view = 0x7f0a032c;

	public static final int load_more_loading_view = 0x7f0a032d;

	public static final int loading_progress = 0x7f0a032e;

	public static final int loading_text = 0x7f0a032f;

	public static final int main_text = 0x7f0a033b;

	public static final int masked = 0x7f0a033c;

	public static final int match_view = 0x7f0a033d;

	/**
	 * The 19 material_ names fill 0x7f0a033e to 0x7f0a0350 (0x350 - 0x33e + 1 = 19). That range
	 * runs straight into the md_ names at 0x7f0a0351, so together the two prefixes form one
	 * unbroken stretch.
	 */
	public static final int material_clock_display = 0x7f0a033e;

	public static final int material_clock_face = 0x7f0a033f;

	public static final int material_clock_hand = 0x7f0a0340;

	public static final int material_clock_period_am_button = 0x7f0a0341;

	public static final int material_clock_period_pm_button = 0x7f0a0342;

	public static final int material_clock_period_toggle = 0x7f0a0343;

	public static final int material_hour_text_input = 0x7f0a0344;

	public static final int material_hour_tv = 0x7f0a0345;

	public static final int material_label = 0x7f0a0346;

	public static final int material_minute_text_input = 0x7f0a0347;

	public static final int material_minute_tv = 0x7f0a0348;

	public static final int material_textinput_timepicker = 0x7f0a0349;

	public static final int material_timepicker_cancel_button = 0x7f0a034a;

	public static final int material_timepicker_container = 0x7f0a034b;

	public static final int material_timepicker_edit_text = 0x7f0a034c;

	public static final int material_timepicker_mode_button = 0x7f0a034d;

	public static final int material_timepicker_ok_button = 0x7f0a034e;

	public static final int material_timepicker_view = 0x7f0a034f;

	public static final int material_value_index = 0x7f0a0350;

	/**
	 * The 32 md_ names fill 0x7f0a0351 to 0x7f0a0370 without a gap. Within them, mixed-case
	 * suffixes keep character-code order, so md_colorA, md_colorALabel and md_colorAValue come
	 * before md_colorB.
	 */
	public static final int md_buttonDefaultNegative = 0x7f0a0351;

	public static final int md_buttonDefaultNeutral = 0x7f0a0352;

	public static final int md_buttonDefaultPositive = 0x7f0a0353;

	public static final int md_colorA = 0x7f0a0354;

	public static final int md_colorALabel = 0x7f0a0355;

	public static final int md_colorAValue = 0x7f0a0356;

	public static final int md_colorB = 0x7f0a0357;

	public static final int md_colorBLabel = 0x7f0a0358;

	public static final int md_colorBValue = 0x7f0a0359;

	public static final int md_colorChooserCustomFrame = 0x7f0a035a;

	public static final int md_colorG = 0x7f0a035b;

	public static final int md_colorGLabel = 0x7f0a035c;

	public static final int md_colorGValue = 0x7f0a035d;

	public static final int md_colorIndicator = 0x7f0a035e;

	public static final int md_colorR = 0x7f0a035f;

	public static final int md_colorRLabel = 0x7f0a0360;

	public static final int md_colorRValue = 0x7f0a0361;

	public static final int md_content = 0x7f0a0362;

	public static final int md_contentListViewFrame = 0x7f0a0363;

	public static final int md_contentRecyclerView = 0x7f0a0364;

	public static final int md_contentScrollView = 0x7f0a0365;

	public static final int md_control = 0x7f0a0366;

	public static final int md_customViewFrame = 0x7f0a0367;

	public static final int md_grid = 0x7f0a0368;

	public static final int md_hexInput = 0x7f0a0369;

	public static final int md_icon = 0x7f0a036a;

	public static final int md_label = 0x7f0a036b;

	public static final int md_minMax = 0x7f0a036c;

	public static final int md_promptCheckbox = 0x7f0a036d;

	public static final int md_root = 0x7f0a036e;

	public static final int md_title = 0x7f0a036f;

	public static final int md_titleFrame = 0x7f0a0370;

	public static final int media_actions = 0x7f0a0371;

	public static final int media_controller_compat_view_tag = 0x7f0a0372;

	public static final int media_view = 0x7f0a0373;

	public static final int medium = 0x7f0a0374;

	/**
	 * The menu_ names do not form one block: values jump from 0x7f0a0377 to 0x7f0a037b and from
	 * 0x7f0a038a to 0x7f0a0392, so the slots in between are not defined here.
	 */
	public static final int menu_back = 0x7f0a0377;

	public static final int menu_close = 0x7f0a037b;

	public static final int menu_content = 0x7f0a037c;

	public static final int menu_exit = 0x7f0a0381;

	public static final int menu_header = 0x7f0a0385;

	public static final int menu_item = 0x7f0a0387;

	public static final int menu_item_image = 0x7f0a0388;

	public static final int menu_item_name = 0x7f0a0389;

	public static final int menu_items = 0x7f0a038a;

	public static final int menu_operator = 0x7f0a0392;

	public static final int menu_place_holder_1 = 0x7f0a0393;

	public static final int menu_place_holder_2 = 0x7f0a0394;

	public static final int menu_privacy = 0x7f0a0395;

	public static final int menu_settings = 0x7f0a0398;

	public static final int menu_tools_items = 0x7f0a039c;

	public static final int menu_video = 0x7f0a039d;

	public static final int menu_vpn = 0x7f0a039e;

	public static final int message = 0x7f0a039f;

	public static final int middle = 0x7f0a03a5;

	public static final int mini = 0x7f0a03a6;

	public static final int minimal_fullscreen = 0x7f0a03a7;

	public static final int minimal_fullscreen_view = 0x7f0a03a8;

	public static final int minimal_transport_controls = 0x7f0a03a9;

	public static final int mirror = 0x7f0a03aa;

	/**
	 * The six month_ names are consecutive, 0x7f0a03ac to 0x7f0a03b1.
	 */
	public static final int month_grid = 0x7f0a03ac;

	public static final int month_navigation_bar = 0x7f0a03ad;

	public static final int month_navigation_fragment_toggle = 0x7f0a03ae;

	public static final int month_navigation_next = 0x7f0a03af;

	public static final int month_navigation_previous = 0x7f0a03b0;

	public static final int month_title = 0x7f0a03b1;

	public static final int motion_base = 0x7f0a03b4;

	public static final int msgTv = 0x7f0a03b5;

	/**
	 * The 23 mtrl_ names occupy the contiguous range 0x7f0a03bb to 0x7f0a03d1 (0x3d1 - 0x3bb + 1 =
	 * 23).
	 */
	public static final int mtrl_anchor_parent = 0x7f0a03bb;

	public static final int mtrl_calendar_day_selector_frame = 0x7f0a03bc;

	public static final int mtrl_calendar_days_of_week = 0x7f0a03bd;

	public static final int mtrl_calendar_frame = 0x7f0a03be;

	public static final int mtrl_calendar_main_pane = 0x7f0a03bf;

	public static final int mtrl_calendar_months = 0x7f0a03c0;

	public static final int mtrl_calendar_selection_frame = 0x7f0a03c1;

	public static final int mtrl_calendar_text_input_frame = 0x7f0a03c2;

	public static final int mtrl_calendar_year_selector_frame = 0x7f0a03c3;

	public static final int mtrl_card_checked_layer_id = 0x7f0a03c4;

	public static final int mtrl_child_content_container = 0x7f0a03c5;

	public static final int mtrl_internal_children_alpha_tag = 0x7f0a03c6;

	public static final int mtrl_motion_snapshot_view = 0x7f0a03c7;

	public static final int mtrl_picker_fullscreen = 0x7f0a03c8;

	public static final int mtrl_picker_header = 0x7f0a03c9;

	public static final int mtrl_picker_header_selection_text = 0x7f0a03ca;

	public static final int mtrl_picker_header_title_and_selection = 0x7f0a03cb;

	public static final int mtrl_picker_header_toggle = 0x7f0a03cc;

	public static final int mtrl_picker_text_input_date = 0x7f0a03cd;

	public static final int mtrl_picker_text_input_range_end = 0x7f0a03ce;

	public static final int mtrl_picker_text_input_range_start = 0x7f0a03cf;

	public static final int mtrl_picker_title_text = 0x7f0a03d0;

	public static final int mtrl_view_tag_bottom_padding = 0x7f0a03d1;

	public static final int multiply = 0x7f0a03e0;

	public static final int my_template = 0x7f0a03e2;

	/**
	 * The nine native_ad_ names fill 0x7f0a03e4 to 0x7f0a03ec with no gaps. native_ad_view closes
	 * the series at 0x7f0a03ec.
	 */
	public static final int native_ad_body = 0x7f0a03e4;

	public static final int native_ad_call_to_action = 0x7f0a03e5;

	public static final int native_ad_icon = 0x7f0a03e6;

	public static final int native_ad_media = 0x7f0a03e7;

	public static final int native_ad_social_context = 0x7f0a03e8;

	public static final int native_ad_sponsored_label = 0x7f0a03e9;

	public static final int native_ad_title = 0x7f0a03ea;

	public static final int native_ad_unit = 0x7f0a03eb;

	public static final int native_ad_view = 0x7f0a03ec;

	public static final int navigation_header_container = 0x7f0a03f4;

	public static final int never = 0x7f0a03fc;

	public static final int next = 0x7f0a03ff;

	public static final int none = 0x7f0a0406;

	public static final int normal = 0x7f0a0407;

	public static final int notification_background = 0x7f0a0408;

	public static final int notification_main_column = 0x7f0a040a;

	public static final int notification_main_column_container = 0x7f0a040b;

	public static final int off = 0x7f0a0413;

	public static final int on = 0x7f0a0416;

	public static final int outline = 0x7f0a041c;

	public static final int outward = 0x7f0a041d;

	public static final int overflow_hide = 0x7f0a041e;

	public static final int overflow_show = 0x7f0a041f;

	/**
	 * From packed at 0x7f0a0420 through pathRelative at 0x7f0a0428 the values are consecutive.
	 * Here parent, parentPanel and parentRelative precede parent_matrix because uppercase letters
	 * sort before '_'.
	 */
	public static final int packed = 0x7f0a0420;

	public static final int parallax = 0x7f0a0421;

	public static final int parent = 0x7f0a0422;

	public static final int parentPanel = 0x7f0a0423;

	public static final int parentRelative = 0x7f0a0424;

	public static final int parent_matrix = 0x7f0a0425;

	public static final int password_toggle = 0x7f0a0426;

	public static final int path = 0x7f0a0427;

	public static final int pathRelative = 0x7f0a0428;

	public static final int pause = 0x7f0a042b;

	public static final int percent = 0x7f0a042e;

	public static final int pin = 0x7f0a042f;

	public static final int policy_view_container = 0x7f0a0435;

	public static final int position = 0x7f0a0438;

	public static final int postLayout = 0x7f0a0439;

	public static final int pressed = 0x7f0a043a;

	public static final int prev = 0x7f0a043b;

	public static final int primary = 0x7f0a0440;

	/**
	 * progress, progressBar and progress_bar are three separate fields with the consecutive values
	 * 0x7f0a0442 to 0x7f0a0444. Comparing against progressBar never matches a value equal to
	 * progress_bar, so names that differ only by case or underscore are not interchangeable.
	 */
	public static final int progress = 0x7f0a0442;

	public static final int progressBar = 0x7f0a0443;

	public static final int progress_bar = 0x7f0a0444;

	public static final int progress_circular = 0x7f0a0447;

	public static final int progress_horizontal = 0x7f0a0448;

	/**
	 * radio at 0x7f0a0453 is followed by rating_bar at 0x7f0a0467, a gap of twenty.
	 */
	public static final int radio = 0x7f0a0453;

	public static final int rating_bar = 0x7f0a0467;

	public static final int rating_cancel = 0x7f0a0468;

	public static final int rating_ok = 0x7f0a046c;

	public static final int rectangles = 0x7f0a0477;

	public static final int repeat = 0x7f0a0485;

	public static final int reverseSawtooth = 0x7f0a0488;

	public static final int rew = 0x7f0a0489;

	public static final int right = 0x7f0a048a;

	public static final int rightToLeft = 0x7f0a048b;

	public static final int right_icon = 0x7f0a048c;

	public static final int right_side = 0x7f0a048d;

	public static final int root_layout = 0x7f0a0491;

	public static final int rounded = 0x7f0a0493;

	public static final int row_index_key = 0x7f0a0495;

	public static final int row_two = 0x7f0a0497;

	public static final int save_non_transition_alpha = 0x7f0a049a;

	public static final int save_overlay_view = 0x7f0a049b;

	public static final int sawtooth = 0x7f0a049e;

	public static final int scale = 0x7f0a049f;

	public static final int screen = 0x7f0a04a0;

	public static final int scrollIndicatorDown = 0x7f0a04a2;

	public static final int scrollIndicatorUp = 0x7f0a04a3;

	/**
	 * scrollView (0x7f0a04a4) and scroll_view (0x7f0a04a6) are two slots apart and are distinct
	 * constants; neither stands in for the other.
	 */
	public static final int scrollView = 0x7f0a04a4;

	public static final int scroll_view = 0x7f0a04a6;

	public static final int scrollable = 0x7f0a04a8;

	/**
	 * The search_ names spread from 0x7f0a04aa to 0x7f0a04c1 with several skipped slots, so their
	 * values cannot be found by counting down the list.
	 */
	public static final int search_badge = 0x7f0a04aa;

	public static final int search_bar = 0x7f0a04ab;

	public static final int search_button = 0x7f0a04ae;

	public static final int search_close_btn = 0x7f0a04af;

	public static final int search_edit_frame = 0x7f0a04b2;

	public static final int search_go_btn = 0x7f0a04b4;

	public static final int search_input_view_id = 0x7f0a04b7;

	public static final int search_list = 0x7f0a04b8;

	public static final int search_mag_icon = 0x7f0a04b9;

	public static final int search_plate = 0x7f0a04bb;

	public static final int search_src_text = 0x7f0a04be;

	public static final int search_voice_btn = 0x7f0a04c1;

	public static final int secondary = 0x7f0a04c2;

	public static final int select_dialog_listview = 0x7f0a04c5;

	public static final int selected = 0x7f0a04c6;

	public static final int selection_type = 0x7f0a04c7;

	/**
	 * settings is 0x7f0a0500 and the field before it, selection_type, is 0x7f0a04c7. The
	 * difference is 0x39, or 57, so 56 values between them are not defined in this table.
	 */
	public static final int settings = 0x7f0a0500;

	public static final int shortcut = 0x7f0a0503;

	public static final int showCustom = 0x7f0a0504;

	public static final int showHome = 0x7f0a0505;

	public static final int showTitle = 0x7f0a0506;

	public static final int sign_in_button = 0x7f0a0507;

	public static final int sin = 0x7f0a0508;

	public static final int size = 0x7f0a0509;

	public static final int slide = 0x7f0a050b;

	public static final int small = 0x7f0a050c;

	public static final int smallLabel = 0x7f0a050d;

	public static final int snackbar_action = 0x7f0a050e;

	public static final int snackbar_text = 0x7f0a050f;

	public static final int spacer = 0x7f0a0521;

	public static final int special_effects_controller_view_tag = 0x7f0a0522;

	public static final int spline = 0x7f0a0525;

	public static final int split_action_bar = 0x7f0a0526;

	public static final int sponsored_label = 0x7f0a052c;

	public static final int spread = 0x7f0a052f;

	public static final int spread_inside = 0x7f0a0530;

	public static final int square = 0x7f0a0531;

	public static final int src_atop = 0x7f0a0532;

	public static final int src_in = 0x7f0a0533;

	public static final int src_over = 0x7f0a0534;

	public static final int standard = 0x7f0a0535;

	/**
	 * start through startVertical are consecutive, 0x7f0a0536 to 0x7f0a0539, and staticLayout
	 * continues the run at 0x7f0a053a. The run keeps going without a break up to swipe at
	 * 0x7f0a0544.
	 */
	public static final int start = 0x7f0a0536;

	public static final int startHorizontal = 0x7f0a0537;

	public static final int startToEnd = 0x7f0a0538;

	public static final int startVertical = 0x7f0a0539;

	public static final int staticLayout = 0x7f0a053a;

	public static final int staticPostLayout = 0x7f0a053b;

	public static final int status_bar_latest_event_content = 0x7f0a053c;

	public static final int stop = 0x7f0a053d;

	public static final int stretch = 0x7f0a053e;

	public static final int sub_text = 0x7f0a053f;

	public static final int submenuarrow = 0x7f0a0540;

	public static final int submit_area = 0x7f0a0541;

	public static final int subtitle = 0x7f0a0542;

	public static final int surfaceView = 0x7f0a0543;

	public static final int swipe = 0x7f0a0544;

	public static final int tabMode = 0x7f0a054e;

	/**
	 * The tag_ names range from 0x7f0a054f to 0x7f0a0560 but leave gaps inside the group: 0x553,
	 * 0x557, 0x558, 0x55a and 0x55c have no field here. A shared prefix does not mean consecutive
	 * values.
	 */
	public static final int tag_accessibility_actions = 0x7f0a054f;

	public static final int tag_accessibility_clickable_spans = 0x7f0a0550;

	public static final int tag_accessibility_heading = 0x7f0a0551;

	public static final int tag_accessibility_pane_title = 0x7f0a0552;

	public static final int tag_on_apply_window_listener = 0x7f0a0554;

	public static final int tag_on_receive_content_listener = 0x7f0a0555;

	public static final int tag_on_receive_content_mime_types = 0x7f0a0556;

	public static final int tag_screen_reader_focusable = 0x7f0a0559;

	public static final int tag_state_description = 0x7f0a055b;

	public static final int tag_transition_group = 0x7f0a055d;

	public static final int tag_unhandled_key_event_manager = 0x7f0a055e;

	public static final int tag_unhandled_key_listeners = 0x7f0a055f;

	public static final int tag_window_insets_animation_callback = 0x7f0a0560;

	/**
	 * The four test_ names are consecutive, 0x7f0a0563 to 0x7f0a0566, with text following directly
	 * at 0x7f0a0567.
	 */
	public static final int test_checkbox_android_button_tint = 0x7f0a0563;

	public static final int test_checkbox_app_button_tint = 0x7f0a0564;

	public static final int test_radiobutton_android_button_tint = 0x7f0a0565;

	public static final int test_radiobutton_app_button_tint = 0x7f0a0566;

	/**
	 * text and text2 are adjacent at 0x7f0a0567 and 0x7f0a0568. The textSpacer names come next
	 * because uppercase 'S' sorts before '_', and the text_ names come after those.
	 */
	public static final int text = 0x7f0a0567;

	public static final int text2 = 0x7f0a0568;

	public static final int textSpacerNoButtons = 0x7f0a056a;

	public static final int textSpacerNoTitle = 0x7f0a056b;

	public static final int text_input_end_icon = 0x7f0a057d;

	public static final int text_input_error_icon = 0x7f0a057e;

	public static final int text_input_start_icon = 0x7f0a057f;

	/**
	 * text_night (0x7f0a0584) sorts before textinput_counter (0x7f0a05a0) because '_' (0x5F) comes
	 * before 'i' (0x69). The two values are 28 apart.
	 */
	public static final int text_night = 0x7f0a0584;

	/**
	 * The six textinput_ names fill 0x7f0a05a0 to 0x7f0a05a5 without gaps. textureView, thumbnail
	 * and time continue the run, through 0x7f0a05a8.
	 */
	public static final int textinput_counter = 0x7f0a05a0;

	public static final int textinput_error = 0x7f0a05a1;

	public static final int textinput_helper_text = 0x7f0a05a2;

	public static final int textinput_placeholder = 0x7f0a05a3;

	public static final int textinput_prefix_text = 0x7f0a05a4;

	public static final int textinput_suffix_text = 0x7f0a05a5;

	public static final int textureView = 0x7f0a05a6;

	public static final int thumbnail = 0x7f0a05a7;

	public static final int time = 0x7f0a05a8;

	public static final int time_current = 0x7f0a05aa;

	public static final int time_end = 0x7f0a05ad;

	public static final int time_interpunct = 0x7f0a05af;

	/**
	 * title and its related names cover 0x7f0a05b1 to 0x7f0a05c0 but skip 0x5b3, 0x5bb and 0x5bd.
	 * title_bar is 0x7f0a05b4, not title's value plus one.
	 */
	public static final int title = 0x7f0a05b1;

	public static final int titleDividerNoCustom = 0x7f0a05b2;

	public static final int title_bar = 0x7f0a05b4;

	public static final int title_bar_left = 0x7f0a05b5;

	public static final int title_bar_right = 0x7f0a05b6;

	public static final int title_card = 0x7f0a05b7;

	public static final int title_container = 0x7f0a05b8;

	public static final int title_delete = 0x7f0a05b9;

	public static final int title_edit = 0x7f0a05ba;

	public static final int title_root = 0x7f0a05bc;

	public static final int title_sync_off = 0x7f0a05be;

	public static final int title_template = 0x7f0a05bf;

	public static final int title_text = 0x7f0a05c0;

	public static final int toast_next = 0x7f0a05c3;

	public static final int toast_next_two = 0x7f0a05c4;

	public static final int toast_prev = 0x7f0a05c5;

	public static final int toggle = 0x7f0a05c6;

	public static final int toggle_card = 0x7f0a05c7;

	public static final int toggle_sync_off = 0x7f0a05ca;

	public static final int toolbar = 0x7f0a05cc;

	public static final int toolbar_line = 0x7f0a05d2;

	public static final int top = 0x7f0a05d8;

	public static final int topPanel = 0x7f0a05d9;

	public static final int touch_outside = 0x7f0a05e1;

	/**
	 * The five transition_ names are consecutive, 0x7f0a05e4 to 0x7f0a05e8.
	 */
	public static final int transition_current_scene = 0x7f0a05e4;

	public static final int transition_layout_save = 0x7f0a05e5;

	public static final int transition_position = 0x7f0a05e6;

	public static final int transition_scene_layoutid_cache = 0x7f0a05e7;

	public static final int transition_transform = 0x7f0a05e8;

	public static final int translation_dictionary = 0x7f0a05ea;

	public static final int translation_wiki = 0x7f0a05f1;

	public static final int triangle = 0x7f0a05f2;

	/**
	 * The tv names written in mixed case run from 0x7f0a05f3 to 0x7f0a061f. They all come before
	 * the tv_ names, because any uppercase letter sorts before '_'.
	 */
	public static final int tvAddTips = 0x7f0a05f3;

	public static final int tvAppName = 0x7f0a05f4;

	/**
	 * tvBuyMonth and tvBuyYear are adjacent at 0x7f0a05f5 and 0x7f0a05f6, but tvCheck at
	 * 0x7f0a05f8 skips 0x5f7.
	 */
	public static final int tvBuyMonth = 0x7f0a05f5;

	public static final int tvBuyYear = 0x7f0a05f6;

	public static final int tvCheck = 0x7f0a05f8;

	public static final int tvCongratulations = 0x7f0a05fc;

	public static final int tvCountRemainder = 0x7f0a05fd;

	public static final int tvDesc = 0x7f0a05ff;

	public static final int tvDiscount = 0x7f0a0600;

	public static final int tvDone = 0x7f0a0601;

	public static final int tvError = 0x7f0a0602;

	public static final int tvFrom = 0x7f0a0607;

	public static final int tvGo = 0x7f0a0608;

	public static final int tvGoPremium = 0x7f0a0609;

	public static final int tvInstallStatus = 0x7f0a060a;

	public static final int tvLink = 0x7f0a060b;

	public static final int tvLogin = 0x7f0a060c;

	public static final int tvPeriod = 0x7f0a060e;

	public static final int tvPremium = 0x7f0a060f;

	public static final int tvPrice = 0x7f0a0610;

	public static final int tvRemoveAd = 0x7f0a0611;

	public static final int tvRemoveAdDesc = 0x7f0a0612;

	public static final int tvSignOut = 0x7f0a0613;

	public static final int tvSkip = 0x7f0a0614;

	public static final int tvSponsored = 0x7f0a0615;

	public static final int tvTimes = 0x7f0a0616;

	public static final int tvTips2 = 0x7f0a0617;

	public static final int tvTitle = 0x7f0a0618;

	public static final int tvUserName = 0x7f0a061c;

	public static final int tvWatchAd = 0x7f0a061d;

	public static final int tvWatchMore = 0x7f0a061e;

	/**
	 * tvYearDiscount, at 0x7f0a061f, is the last mixed-case tv name. The tv_ series starts at
	 * 0x7f0a0630, sixteen values higher.
	 */
	public static final int tvYearDiscount = 0x7f0a061f;

	/**
	 * tv_permission_allow and tv_permission_title are adjacent, but the remaining tv_ values
	 * spread out, reaching 0x7f0a064d for tv_toast.
	 */
	public static final int tv_permission_allow = 0x7f0a0630;

	public static final int tv_permission_title = 0x7f0a0631;

	public static final int tv_policy_content = 0x7f0a0633;

	public static final int tv_prompt = 0x7f0a0636;

	public static final int tv_toast = 0x7f0a064d;

	public static final int unchecked = 0x7f0a0653;

	public static final int uniform = 0x7f0a0654;

	public static final int unlabeled = 0x7f0a0656;

	public static final int up = 0x7f0a0657;

	public static final int update_description = 0x7f0a065a;

	public static final int upgradeRecyclerView = 0x7f0a065f;

	public static final int url = 0x7f0a0660;

	public static final int useLogo = 0x7f0a0663;

	public static final int value = 0x7f0a0669;

	/**
	 * viewPager is 0x7f0a0678 and sorts ahead of view_bg_black because 'P' comes before '_'. The
	 * view_ names that follow are not contiguous: view_more jumps to 0x7f0a0685.
	 */
	public static final int viewPager = 0x7f0a0678;

	public static final int view_bg_black = 0x7f0a067d;

	public static final int view_bg_yellow = 0x7f0a067e;

	public static final int view_more = 0x7f0a0685;

	public static final int view_offset_helper = 0x7f0a0686;

	public static final int view_switch = 0x7f0a068c;

	public static final int view_translation_bg = 0x7f0a068e;

	/**
	 * The three view_tree_ names are consecutive, 0x7f0a068f to 0x7f0a0691. visible and
	 * visible_removing_fragment_view_tag continue the run to 0x7f0a0693.
	 */
	public static final int view_tree_lifecycle_owner = 0x7f0a068f;

	public static final int view_tree_saved_state_registry_owner = 0x7f0a0690;

	public static final int view_tree_view_model_store_owner = 0x7f0a0691;

	public static final int visible = 0x7f0a0692;

	public static final int visible_removing_fragment_view_tag = 0x7f0a0693;

	/**
	 * wide at 0x7f0a069b is followed by withText at 0x7f0a06a1, leaving five values in between
	 * undefined.
	 */
	public static final int wide = 0x7f0a069b;

	public static final int withText = 0x7f0a06a1;

	public static final int withinBounds = 0x7f0a06a2;

	public static final int wrap = 0x7f0a06a7;

	public static final int wrap_content = 0x7f0a06a8;

	/**
	 * Largest value in the table: 0x7f0a06b6 is 2131363510 in decimal, 1718 above ALT. It is still
	 * below Integer.MAX_VALUE (2147483647), so every field is positive and fits in an int without
	 * overflow. The 691 fields use 691 of the 1719 values between ALT and this one, so most
	 * numbers in that span belong to no field here.
	 */
	public static final int zero_corner_chip = 0x7f0a06b6;

}
