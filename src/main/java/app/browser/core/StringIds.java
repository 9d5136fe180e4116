/*
 * Gives each listed string resource a second name that carries the @StringRes mark: every public
 * static final int copies the id that the generated R.string class holds under the same name.
 * Because R is not imported, it resolves to the R of package app.browser.core. Callers read
 * StringIds.<name> wherever they would read R.string.<name>, for example when calling
 * Resources.getString or TextView.setText, and lint then checks that the int reaches a parameter
 * that expects a string resource. The fields share no mutable state and need no call order; their
 * only tie is that each R.string name must exist when this class is compiled.
 */
package app.browser.core;

import androidx.annotation.StringRes;

/**
 * Being final, the class cannot be subclassed, so no subclass can hide these ids behind same-named
 * fields. Every member is static, and no constructor is written, so the compiler supplies a public
 * no-argument one; an instance can be created but holds no data of its own.
 */
public final class StringIds {

  /**
   * The capital C makes this a legal identifier, since lower-case continue is a reserved word in
   * Java; the name must still match R.string.Continue exactly. Upper-case initials (C is 67) sort
   * before every lower-case initial (97 and up) in ASCII, which is why this entry and the
   * MediaControlView_ and SslException entries open the list; the remaining entries follow the
   * same character-by-character ASCII order.
   */
  @StringRes
  public static final int Continue = R.string.Continue;

  /**
   * The MediaControlView_ entries sit together only because the list is sorted by name; each is
   * still an independent id. Within the run, ad_remaining_time comes before ad_skip_wait_time,
   * which comes before ad_text, because the first differing characters are r (114), s (115) and t
   * (116).
   */
  @StringRes
  public static final int MediaControlView_ad_remaining_time = R.string.MediaControlView_ad_remaining_time;

  /**
   * When R.string.MediaControlView_ad_skip_wait_time is itself a compile-time constant (a final
   * int with a constant initializer), this field is one too, and javac copies its value into each
   * class that reads it; those classes must then be recompiled when resource ids change. When the
   * R field is not final, the value is instead read once, while StringIds is being initialized.
   */
  @StringRes
  public static final int MediaControlView_ad_skip_wait_time = R.string.MediaControlView_ad_skip_wait_time;

  /**
   * A field here can serve as a switch case label only when it is a compile-time constant as
   * described above, because case labels must be constant expressions; otherwise such a switch
   * fails to compile, and an if-else chain comparing the int is needed instead.
   */
  @StringRes
  public static final int MediaControlView_ad_text = R.string.MediaControlView_ad_text;

  /**
   * Static final fields are assigned during class initialization, which the JVM runs once per
   * class loader and publishes to every thread, so these ints can be read from any thread without
   * locking.
   */
  @StringRes
  public static final int MediaControlView_audio_track_none_text = R.string.MediaControlView_audio_track_none_text;

  @StringRes
  public static final int MediaControlView_audio_track_number_text = R.string.MediaControlView_audio_track_number_text;

  /**
   * audio_track_text comes after audio_track_none_text and audio_track_number_text because, at the
   * first differing character, t (116) is greater than n (110).
   */
  @StringRes
  public static final int MediaControlView_audio_track_text = R.string.MediaControlView_audio_track_text;

  /**
   * Resource ids are assigned by the resource build, and adding or removing string resources can
   * change them. Storing one of these ints in preferences or a database and reading it back after
   * an update can therefore point at a different string unless the build pins ids; the resource
   * name is the steadier key.
   */
  @StringRes
  public static final int MediaControlView_custom_playback_speed_text = R.string.MediaControlView_custom_playback_speed_text;

  @StringRes
  public static final int MediaControlView_playback_speed_normal = R.string.MediaControlView_playback_speed_normal;

  /**
   * The id alone does not show whether its text holds format specifiers. Resources.getString(id,
   * args) applies String.format-style substitution, while getString(id) returns the text as
   * stored, so the call a caller picks must match what the resource contains.
   */
  @StringRes
  public static final int MediaControlView_playback_speed_text = R.string.MediaControlView_playback_speed_text;

  /**
   * subtitle_off_text comes before the two subtitle_track_ entries because o (111) sorts before t
   * (116); within those two, number_and_lang_text precedes number_text since a (97) sorts before t
   * (116).
   */
  @StringRes
  public static final int MediaControlView_subtitle_off_text = R.string.MediaControlView_subtitle_off_text;

  @StringRes
  public static final int MediaControlView_subtitle_track_number_and_lang_text = R.string.MediaControlView_subtitle_track_number_and_lang_text;

  @StringRes
  public static final int MediaControlView_subtitle_track_number_text = R.string.MediaControlView_subtitle_track_number_text;

  @StringRes
  public static final int MediaControlView_time_placeholder = R.string.MediaControlView_time_placeholder;

  @StringRes
  public static final int MediaControlView_video_quality_auto_text = R.string.MediaControlView_video_quality_auto_text;

  /**
   * The field holds an id, not text. The text exists only after a lookup such as
   * Context.getString(StringIds.SslExceptionAccessAllowedByUserToast), which resolves it for the
   * current locale and configuration, so the same field can yield different text on different
   * devices.
   */
  @StringRes
  public static final int SslExceptionAccessAllowedByUserToast = R.string.SslExceptionAccessAllowedByUserToast;

  @StringRes
  public static final int SslExceptionAccessDisallowedByUserToast = R.string.SslExceptionAccessDisallowedByUserToast;

  /**
   * The abc_ entries come first among the lower-case names because their second character, b (98),
   * is lower than the c, d, l, n, p or u that follows the leading a in every other a-name here.
   */
  @StringRes
  public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;

  @StringRes
  public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;

  @StringRes
  public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

  @StringRes
  public static final int abc_action_mode_done = R.string.abc_action_mode_done;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;

  /**
   * activity_chooser_view_see_all comes before activitychooserview_choose_application because
   * underscore (95) sorts below c (99) at the first point where the two names differ.
   */
  @StringRes
  public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;

  @StringRes
  public static final int abc_capital_off = R.string.abc_capital_off;

  /**
   * abc_capital_off precedes this entry because f (102) sorts below n (110).
   */
  @StringRes
  public static final int abc_capital_on = R.string.abc_capital_on;

  /**
   * The abc_menu_*_shortcut_label run is ordered by the word after abc_menu_ (alt, ctrl, delete,
   * enter, function, meta, shift, space, sym). abc_prepend_shortcut_label follows the whole run
   * because p sorts after m.
   */
  @StringRes
  public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;

  @StringRes
  public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;

  @StringRes
  public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;

  @StringRes
  public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;

  @StringRes
  public static final int abc_search_hint = R.string.abc_search_hint;

  /**
   * abc_search_hint comes before the abc_searchview_ entries because a name followed by underscore
   * (95) sorts below the same name followed by v (118).
   */
  @StringRes
  public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;

  @StringRes
  public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;

  @StringRes
  public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;

  @StringRes
  public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;

  @StringRes
  public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

  @StringRes
  public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

  @StringRes
  public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

  /**
   * access_failed comes before the accessibility_ entries because underscore (95) sorts below i
   * (105) at the seventh character.
   */
  @StringRes
  public static final int access_failed = R.string.access_failed;

  @StringRes
  public static final int accessibility_find_toolbar_btn_next = R.string.accessibility_find_toolbar_btn_next;

  @StringRes
  public static final int accessibility_find_toolbar_btn_prev = R.string.accessibility_find_toolbar_btn_prev;

  @StringRes
  public static final int accessibility_http_auth_password_input = R.string.accessibility_http_auth_password_input;

  @StringRes
  public static final int accessibility_http_auth_username_input = R.string.accessibility_http_auth_username_input;

  /**
   * accessible_ follows all accessibility_ entries because, at the ninth character, l (108) is
   * greater than i (105).
   */
  @StringRes
  public static final int accessible_find_in_page_count = R.string.accessible_find_in_page_count;

  @StringRes
  public static final int accessible_find_in_page_no_results = R.string.accessible_find_in_page_no_results;

  /**
   * Digits compare as characters, not numbers, so account_msg1 to account_msg5 follow numeric
   * order only while each suffix is a single digit; an added account_msg10 would sort between
   * account_msg1 and account_msg2.
   */
  @StringRes
  public static final int account_msg1 = R.string.account_msg1;

  @StringRes
  public static final int account_msg2 = R.string.account_msg2;

  @StringRes
  public static final int account_msg3 = R.string.account_msg3;

  @StringRes
  public static final int account_msg4 = R.string.account_msg4;

  @StringRes
  public static final int account_msg5 = R.string.account_msg5;

  @StringRes
  public static final int account_sync_tips = R.string.account_sync_tips;

  @StringRes
  public static final int account_tips0 = R.string.account_tips0;

  @StringRes
  public static final int account_tips1 = R.string.account_tips1;

  @StringRes
  public static final int account_tips2 = R.string.account_tips2;

  @StringRes
  public static final int account_tips3 = R.string.account_tips3;

  @StringRes
  public static final int account_tips4 = R.string.account_tips4;

  @StringRes
  public static final int account_tips5 = R.string.account_tips5;

  /**
   * account_tips5 precedes this entry because the digit 5 (53) sorts below underscore (95).
   */
  @StringRes
  public static final int account_tips_desc2 = R.string.account_tips_desc2;

  @StringRes
  public static final int account_welcome_tips1 = R.string.account_welcome_tips1;

  @StringRes
  public static final int account_welcome_tips2 = R.string.account_welcome_tips2;

  @StringRes
  public static final int account_welcome_tips3 = R.string.account_welcome_tips3;

  @StringRes
  public static final int account_welcome_tips4 = R.string.account_welcome_tips4;

  @StringRes
  public static final int account_welcome_tips5 = R.string.account_welcome_tips5;

  @StringRes
  public static final int account_welcome_tips6 = R.string.account_welcome_tips6;

  @StringRes
  public static final int account_welcome_tips7 = R.string.account_welcome_tips7;

  /**
   * The ad_ entries come before add and its relatives because underscore (95) sorts below d (100)
   * at the third character.
   */
  @StringRes
  public static final int ad_count_down_show_hint = R.string.ad_count_down_show_hint;

  @StringRes
  public static final int ad_remove_ads = R.string.ad_remove_ads;

  @StringRes
  public static final int ad_skip = R.string.ad_skip;

  @StringRes
  public static final int ad_ume_team = R.string.ad_ume_team;

  /**
   * A name that is a prefix of others sorts ahead of all of them, so add precedes add_bookmark,
   * add_folder and the rest; the same rule puts clear before clear_all and cleared.
   */
  @StringRes
  public static final int add = R.string.add;

  @StringRes
  public static final int add_bookmark = R.string.add_bookmark;

  @StringRes
  public static final int add_bookmark_content = R.string.add_bookmark_content;

  @StringRes
  public static final int add_custom_top_site = R.string.add_custom_top_site;

  @StringRes
  public static final int add_folder = R.string.add_folder;

  @StringRes
  public static final int add_folder_cover = R.string.add_folder_cover;

  @StringRes
  public static final int add_home_screen = R.string.add_home_screen;

  @StringRes
  public static final int add_speed_dial = R.string.add_speed_dial;

  @StringRes
  public static final int add_successzed = R.string.add_successzed;

  @StringRes
  public static final int add_tag = R.string.add_tag;

  @StringRes
  public static final int add_to = R.string.add_to;

  @StringRes
  public static final int add_to_home_page = R.string.add_to_home_page;

  @StringRes
  public static final int add_to_speed_dial = R.string.add_to_speed_dial;

  /**
   * add_to and add_to_home_page and add_to_speed_dial come before add_top_site because underscore
   * (95) sorts below p (112).
   */
  @StringRes
  public static final int add_top_site = R.string.add_top_site;

  @StringRes
  public static final int ads_tips_buy = R.string.ads_tips_buy;

  @StringRes
  public static final int ads_tips_have1 = R.string.ads_tips_have1;

  @StringRes
  public static final int ads_tips_have2 = R.string.ads_tips_have2;

  @StringRes
  public static final int album = R.string.album;

  @StringRes
  public static final int all = R.string.all;

  @StringRes
  public static final int all_repeat = R.string.all_repeat;

  /**
   * all and all_repeat precede allow because all is a prefix of the others, and underscore (95)
   * sorts below o (111).
   */
  @StringRes
  public static final int allow = R.string.allow;

  @StringRes
  public static final int and = R.string.and;

  @StringRes
  public static final int androidx_startup = R.string.androidx_startup;

  /**
   * Deleting or renaming this string resource makes R.string.app_name disappear, and this file
   * stops compiling, as it would for any entry here. The reverse link does not exist: a newly
   * added string resource gets no StringIds field until one is written here by hand.
   */
  @StringRes
  public static final int app_name = R.string.app_name;

  @StringRes
  public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;

  @StringRes
  public static final int apps = R.string.apps;

  @StringRes
  public static final int auto_detected = R.string.auto_detected;

  @StringRes
  public static final int autoplay_sound = R.string.autoplay_sound;

  @StringRes
  public static final int autosync = R.string.autosync;

  @StringRes
  public static final int bookmark_already_delete = R.string.bookmark_already_delete;

  @StringRes
  public static final int bookmark_no_exist = R.string.bookmark_no_exist;

  @StringRes
  public static final int bookmark_no_record = R.string.bookmark_no_record;

  @StringRes
  public static final int bookmark_root = R.string.bookmark_root;

  @StringRes
  public static final int bookmark_undo = R.string.bookmark_undo;

  @StringRes
  public static final int bookmarks_folder_exist = R.string.bookmarks_folder_exist;

  @StringRes
  public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;

  @StringRes
  public static final int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;

  @StringRes
  public static final int brvah_app_name = R.string.brvah_app_name;

  @StringRes
  public static final int brvah_load_end = R.string.brvah_load_end;

  @StringRes
  public static final int brvah_load_failed = R.string.brvah_load_failed;

  @StringRes
  public static final int brvah_loading = R.string.brvah_loading;

  /**
   * Resource names may mix cases, as byteShort, fileSizeSuffix and popmenu_clearData do. Each
   * field keeps the exact case because Java identifiers are case-sensitive and must match the
   * R.string member letter for letter.
   */
  @StringRes
  public static final int byteShort = R.string.byteShort;

  /**
   * cancel, md_cancel_label and mtrl_picker_cancel are three separate resources with three
   * different ids, even if their texts agree. Comparing ids with == therefore never treats them as
   * equal; compare the looked-up strings when text equality is what matters.
   */
  @StringRes
  public static final int cancel = R.string.cancel;

  @StringRes
  public static final int cancel_anytime_in_google_play = R.string.cancel_anytime_in_google_play;

  @StringRes
  public static final int card_play = R.string.card_play;

  @StringRes
  public static final int carousel = R.string.carousel;

  @StringRes
  public static final int caution_notice = R.string.caution_notice;

  @StringRes
  public static final int certificate_info_titile = R.string.certificate_info_titile;

  @StringRes
  public static final int certificate_time = R.string.certificate_time;

  @StringRes
  public static final int character_counter_content_description = R.string.character_counter_content_description;

  @StringRes
  public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;

  @StringRes
  public static final int character_counter_pattern = R.string.character_counter_pattern;

  @StringRes
  public static final int chip_text = R.string.chip_text;

  @StringRes
  public static final int choose_upload = R.string.choose_upload;

  @StringRes
  public static final int choose_vocabulary = R.string.choose_vocabulary;

  @StringRes
  public static final int chrome_extension = R.string.chrome_extension;

  @StringRes
  public static final int clear = R.string.clear;

  @StringRes
  public static final int clear_all = R.string.clear_all;

  @StringRes
  public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;

  @StringRes
  public static final int clear_user_data = R.string.clear_user_data;

  /**
   * clear, then clear_all and the clear_ entries, then cleared: the shorter prefix comes first,
   * and underscore (95) sorts below e (101).
   */
  @StringRes
  public static final int cleared = R.string.cleared;

  @StringRes
  public static final int click_refresh = R.string.click_refresh;

  @StringRes
  public static final int click_to_view = R.string.click_to_view;

  @StringRes
  public static final int close = R.string.close;

  /**
   * This com_ entry precedes the common_ entries because, at the fourth character, underscore (95)
   * sorts below m (109).
   */
  @StringRes
  public static final int com_mopub_nativeads_sponsored_by = R.string.com_mopub_nativeads_sponsored_by;

  @StringRes
  public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;

  @StringRes
  public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;

  @StringRes
  public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;

  @StringRes
  public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;

  @StringRes
  public static final int common_google_play_services_install_text = R.string.common_google_play_services_install_text;

  @StringRes
  public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;

  @StringRes
  public static final int common_google_play_services_notification_channel_name = R.string.common_google_play_services_notification_channel_name;

  @StringRes
  public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;

  @StringRes
  public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;

  @StringRes
  public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;

  @StringRes
  public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;

  @StringRes
  public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;

  @StringRes
  public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;

  @StringRes
  public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;

  @StringRes
  public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;

  @StringRes
  public static final int common_open_on_phone = R.string.common_open_on_phone;

  @StringRes
  public static final int common_signin_button_text = R.string.common_signin_button_text;

  @StringRes
  public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;

  @StringRes
  public static final int common_use_phrase_bottom_bar_arrow_left_txt = R.string.common_use_phrase_bottom_bar_arrow_left_txt;

  @StringRes
  public static final int common_use_phrase_bottom_bar_arrow_right_txt = R.string.common_use_phrase_bottom_bar_arrow_right_txt;

  @StringRes
  public static final int common_use_phrase_bottom_bar_com_txt = R.string.common_use_phrase_bottom_bar_com_txt;

  @StringRes
  public static final int common_use_phrase_bottom_bar_org_txt = R.string.common_use_phrase_bottom_bar_org_txt;

  @StringRes
  public static final int common_use_phrase_bottom_bar_point_txt = R.string.common_use_phrase_bottom_bar_point_txt;

  @StringRes
  public static final int common_use_phrase_bottom_bar_point_txt_me = R.string.common_use_phrase_bottom_bar_point_txt_me;

  @StringRes
  public static final int common_use_phrase_bottom_bar_slash_txt = R.string.common_use_phrase_bottom_bar_slash_txt;

  @StringRes
  public static final int common_use_phrase_bottom_bar_www_txt = R.string.common_use_phrase_bottom_bar_www_txt;

  /**
   * confirm follows the long common_ run because, at the third character, n (110) is greater than
   * m (109).
   */
  @StringRes
  public static final int confirm = R.string.confirm;

  @StringRes
  public static final int confirm_notice = R.string.confirm_notice;

  /**
   * contect_network precedes the contextmenu_ entries because c (99) sorts below x (120) at the
   * sixth character; continue_download comes after those entries because e (101) sorts below i
   * (105) at the fifth.
   */
  @StringRes
  public static final int contect_network = R.string.contect_network;

  @StringRes
  public static final int contextmenu_copy_link_address = R.string.contextmenu_copy_link_address;

  @StringRes
  public static final int contextmenu_copy_link_text = R.string.contextmenu_copy_link_text;

  @StringRes
  public static final int contextmenu_open_image = R.string.contextmenu_open_image;

  @StringRes
  public static final int contextmenu_open_in_background = R.string.contextmenu_open_in_background;

  @StringRes
  public static final int contextmenu_open_in_new_tab = R.string.contextmenu_open_in_new_tab;

  @StringRes
  public static final int contextmenu_save_image = R.string.contextmenu_save_image;

  @StringRes
  public static final int contextmenu_share_image = R.string.contextmenu_share_image;

  @StringRes
  public static final int continue_download = R.string.continue_download;

  @StringRes
  public static final int copy_to_clipboard_success_message = R.string.copy_to_clipboard_success_message;

  /**
   * copy_to_clipboard_success_message precedes copy_toast_msg because underscore (95) sorts below
   * a (97).
   */
  @StringRes
  public static final int copy_toast_msg = R.string.copy_toast_msg;

  @StringRes
  public static final int create_folder = R.string.create_folder;

  @StringRes
  public static final int create_new_folder = R.string.create_new_folder;

  @StringRes
  public static final int create_new_phrasebooks = R.string.create_new_phrasebooks;

  @StringRes
  public static final int custom_tag = R.string.custom_tag;

  @StringRes
  public static final int date = R.string.date;

  @StringRes
  public static final int dear_user = R.string.dear_user;

  @StringRes
  public static final int default_browser_clear = R.string.default_browser_clear;

  @StringRes
  public static final int default_browser_setup = R.string.default_browser_setup;

  @StringRes
  public static final int default_browser_title_clear = R.string.default_browser_title_clear;

  @StringRes
  public static final int default_browser_title_setup = R.string.default_browser_title_setup;

  @StringRes
  public static final int default_notification_channel_name = R.string.default_notification_channel_name;

  /**
   * Android resource ids are never 0, so no field here equals 0, and a caller may use 0 to mean no
   * string. Resources.getIdentifier also returns 0 when a name is not found.
   */
  @StringRes
  public static final int delete = R.string.delete;

  @StringRes
  public static final int delete_all_files = R.string.delete_all_files;

  @StringRes
  public static final int delete_local_files = R.string.delete_local_files;

  @StringRes
  public static final int delete_record = R.string.delete_record;

  @StringRes
  public static final int delete_selected_notice = R.string.delete_selected_notice;

  @StringRes
  public static final int delete_selected_notice_confirm = R.string.delete_selected_notice_confirm;

  @StringRes
  public static final int delete_tips = R.string.delete_tips;

  @StringRes
  public static final int demo_page = R.string.demo_page;

  @StringRes
  public static final int deny = R.string.deny;

  @StringRes
  public static final int device_not_found_notice = R.string.device_not_found_notice;

  @StringRes
  public static final int dialog_ssl_title = R.string.dialog_ssl_title;

  @StringRes
  public static final int dialog_tips = R.string.dialog_tips;

  @StringRes
  public static final int dictionary = R.string.dictionary;

  @StringRes
  public static final int difficult_word = R.string.difficult_word;

  @StringRes
  public static final int document = R.string.document;

  @StringRes
  public static final int done = R.string.done;

  @StringRes
  public static final int download_ask_always_ask = R.string.download_ask_always_ask;

  @StringRes
  public static final int download_ask_download_directly = R.string.download_ask_download_directly;

  @StringRes
  public static final int download_ask_new_task = R.string.download_ask_new_task;

  @StringRes
  public static final int download_auto_reconnect = R.string.download_auto_reconnect;

  @StringRes
  public static final int download_completed = R.string.download_completed;

  @StringRes
  public static final int download_filedownload = R.string.download_filedownload;

  @StringRes
  public static final int download_going = R.string.download_going;

  /**
   * Every entry points into R.string, so none refers to a plurals or array resource. Text that
   * varies with a count would need an id from R.plurals and a call to Resources.getQuantityString.
   */
  @StringRes
  public static final int download_max_counts = R.string.download_max_counts;

  @StringRes
  public static final int download_notification = R.string.download_notification;

  @StringRes
  public static final int download_path = R.string.download_path;

  @StringRes
  public static final int download_path_save = R.string.download_path_save;

  @StringRes
  public static final int download_percent = R.string.download_percent;

  @StringRes
  public static final int download_queued = R.string.download_queued;

  @StringRes
  public static final int download_retag = R.string.download_retag;

  @StringRes
  public static final int download_settings = R.string.download_settings;

  @StringRes
  public static final int download_top_translation = R.string.download_top_translation;

  /**
   * downloading comes after every download_ entry because underscore (95) sorts below i (105) at
   * the ninth character.
   */
  @StringRes
  public static final int downloading = R.string.downloading;

  @StringRes
  public static final int downloading_notice = R.string.downloading_notice;

  @StringRes
  public static final int downloading_paused = R.string.downloading_paused;

  /**
   * ASCII comparison works character by character, so each_10s sorts before each_2s: 1 (49) is
   * below 2 (50), and the characters after that are never compared.
   */
  @StringRes
  public static final int each_10s = R.string.each_10s;

  @StringRes
  public static final int each_2s = R.string.each_2s;

  @StringRes
  public static final int each_4s = R.string.each_4s;

  @StringRes
  public static final int each_6s = R.string.each_6s;

  @StringRes
  public static final int each_8s = R.string.each_8s;

  @StringRes
  public static final int edit = R.string.edit;

  @StringRes
  public static final int edit_address = R.string.edit_address;

  @StringRes
  public static final int edit_already_exist = R.string.edit_already_exist;

  @StringRes
  public static final int edit_delete = R.string.edit_delete;

  @StringRes
  public static final int edit_empty = R.string.edit_empty;

  @StringRes
  public static final int edit_folder_tips = R.string.edit_folder_tips;

  @StringRes
  public static final int edit_name = R.string.edit_name;

  @StringRes
  public static final int edit_selecte_one = R.string.edit_selecte_one;

  /**
   * edit_selecte_one precedes edit_selected_all because, at the twelfth character, underscore (95)
   * sorts below d (100); the field names keep the resource spelling exactly.
   */
  @StringRes
  public static final int edit_selected_all = R.string.edit_selected_all;

  @StringRes
  public static final int edit_url = R.string.edit_url;

  @StringRes
  public static final int enable = R.string.enable;

  @StringRes
  public static final int enjoy_nextword = R.string.enjoy_nextword;

  @StringRes
  public static final int enter_incognito = R.string.enter_incognito;

  @StringRes
  public static final int enter_incognito_latest = R.string.enter_incognito_latest;

  @StringRes
  public static final int error_icon_content_description = R.string.error_icon_content_description;

  @StringRes
  public static final int error_page_massage_check_connection = R.string.error_page_massage_check_connection;

  @StringRes
  public static final int error_page_massage_check_signal = R.string.error_page_massage_check_signal;

  @StringRes
  public static final int error_page_massage_search_for = R.string.error_page_massage_search_for;

  @StringRes
  public static final int error_page_massage_turn_off_airplane = R.string.error_page_massage_turn_off_airplane;

  @StringRes
  public static final int error_page_massage_you_can_try = R.string.error_page_massage_you_can_try;

  @StringRes
  public static final int error_page_title_no_network = R.string.error_page_title_no_network;

  @StringRes
  public static final int error_page_title_open_page_failed = R.string.error_page_title_open_page_failed;

  @StringRes
  public static final int example = R.string.example;

  @StringRes
  public static final int exit = R.string.exit;

  /**
   * exposed_dropdown_menu_content_description follows exit because p (112) is greater than i (105)
   * at the second character, and fab_ follows it because f is greater than e.
   */
  @StringRes
  public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;

  @StringRes
  public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;

  @StringRes
  public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;

  @StringRes
  public static final int facebook_app_id = R.string.facebook_app_id;

  @StringRes
  public static final int fallback_menu_item_copy_link = R.string.fallback_menu_item_copy_link;

  @StringRes
  public static final int fallback_menu_item_open_in_browser = R.string.fallback_menu_item_open_in_browser;

  @StringRes
  public static final int fallback_menu_item_share_link = R.string.fallback_menu_item_share_link;

  @StringRes
  public static final int faq = R.string.faq;

  @StringRes
  public static final int fb_login_protocol_scheme = R.string.fb_login_protocol_scheme;

  @StringRes
  public static final int fcm_fallback_notification_channel_label = R.string.fcm_fallback_notification_channel_label;

  @StringRes
  public static final int features_preferred_languages = R.string.features_preferred_languages;

  @StringRes
  public static final int feed_news_title = R.string.feed_news_title;

  /**
   * An upper-case S (83) sorts below underscore (95), so fileSizeSuffix precedes
   * file_being_download_notice, even though a reader scanning for the file_ group might look after
   * it.
   */
  @StringRes
  public static final int fileSizeSuffix = R.string.fileSizeSuffix;

  @StringRes
  public static final int file_being_download_notice = R.string.file_being_download_notice;

  @StringRes
  public static final int file_copy_error_notice = R.string.file_copy_error_notice;

  @StringRes
  public static final int file_download_failed = R.string.file_download_failed;

  @StringRes
  public static final int file_open_failed_notice = R.string.file_open_failed_notice;

  @StringRes
  public static final int file_was_download_notice = R.string.file_was_download_notice;

  /**
   * filename_hint comes after all file_ entries because underscore (95) sorts below n (110) at the
   * fifth character.
   */
  @StringRes
  public static final int filename_hint = R.string.filename_hint;

  @StringRes
  public static final int find_in_page_count = R.string.find_in_page_count;

  /**
   * find_in_page_count precedes fingerprints because d (100) sorts below g (103) at the fourth
   * character.
   */
  @StringRes
  public static final int fingerprints = R.string.fingerprints;

  @StringRes
  public static final int flash_card = R.string.flash_card;

  @StringRes
  public static final int flash_confirm = R.string.flash_confirm;

  @StringRes
  public static final int flash_setting_content = R.string.flash_setting_content;

  /**
   * flashcard follows flash_card, flash_confirm and flash_setting_content because underscore (95)
   * sorts below c (99).
   */
  @StringRes
  public static final int flashcard = R.string.flashcard;

  @StringRes
  public static final int folder_name = R.string.folder_name;

  @StringRes
  public static final int folder_path = R.string.folder_path;

  @StringRes
  public static final int font_force_zoom = R.string.font_force_zoom;

  @StringRes
  public static final int font_force_zoom_desc = R.string.font_force_zoom_desc;

  /**
   * The font_size_ entries are ordered alphabetically by their last word (h, l, n, s, t), not by
   * any ranking the words might imply; code that needs a ranked sequence must build it itself.
   */
  @StringRes
  public static final int font_size_huge = R.string.font_size_huge;

  @StringRes
  public static final int font_size_large = R.string.font_size_large;

  @StringRes
  public static final int font_size_normal = R.string.font_size_normal;

  @StringRes
  public static final int font_size_small = R.string.font_size_small;

  @StringRes
  public static final int font_size_tiny = R.string.font_size_tiny;

  @StringRes
  public static final int free_dictionary = R.string.free_dictionary;

  @StringRes
  public static final int gdpr_agree = R.string.gdpr_agree;

  @StringRes
  public static final int gdpr_disagree = R.string.gdpr_disagree;

  @StringRes
  public static final int get_started = R.string.get_started;

  /**
   * The byteShort family is spread across the list (byteShort, gigabyteShort, kilobyteShort,
   * megabyteShort, petabyteShort, terabyteShort) because sorting uses the full name; code that
   * needs them in a sequence has to list them itself.
   */
  @StringRes
  public static final int gigabyteShort = R.string.gigabyteShort;

  @StringRes
  public static final int glad_to_meet_you = R.string.glad_to_meet_you;

  @StringRes
  public static final int go_premium = R.string.go_premium;

  @StringRes
  public static final int guide_bookmark = R.string.guide_bookmark;

  @StringRes
  public static final int guide_end_text = R.string.guide_end_text;

  @StringRes
  public static final int guide_incognito = R.string.guide_incognito;

  @StringRes
  public static final int guide_multi_list = R.string.guide_multi_list;

  @StringRes
  public static final int guide_news = R.string.guide_news;

  @StringRes
  public static final int guide_personal_space = R.string.guide_personal_space;

  @StringRes
  public static final int guide_search = R.string.guide_search;

  /**
   * As with the account_msg entries, guide_text_1 to guide_text_6 follow numeric order only while
   * each suffix is a single digit.
   */
  @StringRes
  public static final int guide_text_1 = R.string.guide_text_1;

  @StringRes
  public static final int guide_text_2 = R.string.guide_text_2;

  @StringRes
  public static final int guide_text_3 = R.string.guide_text_3;

  @StringRes
  public static final int guide_text_4 = R.string.guide_text_4;

  @StringRes
  public static final int guide_text_5 = R.string.guide_text_5;

  @StringRes
  public static final int guide_text_6 = R.string.guide_text_6;

  /**
   * guide_title precedes guide_title_primary, guide_title_second and guide_title_third because it
   * is their prefix; those three then order by p, s and t.
   */
  @StringRes
  public static final int guide_title = R.string.guide_title;

  @StringRes
  public static final int guide_title_primary = R.string.guide_title_primary;

  @StringRes
  public static final int guide_title_second = R.string.guide_title_second;

  @StringRes
  public static final int guide_title_third = R.string.guide_title_third;

  @StringRes
  public static final int guide_video_download = R.string.guide_video_download;

  @StringRes
  public static final int guide_vpn = R.string.guide_vpn;

  @StringRes
  public static final int guide_vpn_server = R.string.guide_vpn_server;

  @StringRes
  public static final int hello = R.string.hello;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

  @StringRes
  public static final int hint_find_in_page = R.string.hint_find_in_page;

  @StringRes
  public static final int hint_open_third_app_content = R.string.hint_open_third_app_content;

  @StringRes
  public static final int hint_open_third_app_title = R.string.hint_open_third_app_title;

  @StringRes
  public static final int history_add_record = R.string.history_add_record;

  @StringRes
  public static final int history_delete_all_title = R.string.history_delete_all_title;

  @StringRes
  public static final int history_delete_record = R.string.history_delete_record;

  @StringRes
  public static final int history_group_today = R.string.history_group_today;

  @StringRes
  public static final int history_group_twodaysago = R.string.history_group_twodaysago;

  @StringRes
  public static final int history_group_yesterday = R.string.history_group_yesterday;

  @StringRes
  public static final int history_share_record = R.string.history_share_record;

  @StringRes
  public static final int history_word_desc = R.string.history_word_desc;

  @StringRes
  public static final int home_cover_change = R.string.home_cover_change;

  @StringRes
  public static final int home_search_hint = R.string.home_search_hint;

  @StringRes
  public static final int home_setting = R.string.home_setting;

  @StringRes
  public static final int home_sign_text = R.string.home_sign_text;

  @StringRes
  public static final int home_wrapper_local_hint = R.string.home_wrapper_local_hint;

  @StringRes
  public static final int home_wrapper_local_title = R.string.home_wrapper_local_title;

  @StringRes
  public static final int home_wrapper_no_data = R.string.home_wrapper_no_data;

  @StringRes
  public static final int home_wrapper_server_title = R.string.home_wrapper_server_title;

  @StringRes
  public static final int http_auth_title = R.string.http_auth_title;

  @StringRes
  public static final int icon_content_description = R.string.icon_content_description;

  /**
   * inernal_storage_fail, initial_download_speed and internal_storage order by their third
   * characters e (101), i (105) and t (116); the names keep the resource spelling exactly.
   */
  @StringRes
  public static final int inernal_storage_fail = R.string.inernal_storage_fail;

  @StringRes
  public static final int initial_download_speed = R.string.initial_download_speed;

  @StringRes
  public static final int internal_storage = R.string.internal_storage;

  @StringRes
  public static final int item_view_role_description = R.string.item_view_role_description;

  @StringRes
  public static final int kilobyteShort = R.string.kilobyteShort;

  @StringRes
  public static final int label_nextword_nbrowser = R.string.label_nextword_nbrowser;

  @StringRes
  public static final int label_nextword_translate_nextension = R.string.label_nextword_translate_nextension;

  @StringRes
  public static final int label_nextword_universal_ntranslate = R.string.label_nextword_universal_ntranslate;

  /**
   * language, then language_recommendation, then languages: the prefix comes first, and underscore
   * (95) sorts below s (115).
   */
  @StringRes
  public static final int language = R.string.language;

  @StringRes
  public static final int language_recommendation = R.string.language_recommendation;

  @StringRes
  public static final int languages = R.string.languages;

  /**
   * lbspermisinfo precedes lbspermistitle because i (105) sorts below t (116); both follow
   * languages because b is greater than a at the second character.
   */
  @StringRes
  public static final int lbspermisinfo = R.string.lbspermisinfo;

  @StringRes
  public static final int lbspermistitle = R.string.lbspermistitle;

  @StringRes
  public static final int learned = R.string.learned;

  @StringRes
  public static final int leave_incognito = R.string.leave_incognito;

  @StringRes
  public static final int leave_incognito_latest = R.string.leave_incognito_latest;

  @StringRes
  public static final int local_file_lost = R.string.local_file_lost;

  @StringRes
  public static final int mastered = R.string.mastered;

  /**
   * Each material_ entry is its own id; sharing a prefix with other entries gives no shared
   * lookup, so each one is resolved separately through getString.
   */
  @StringRes
  public static final int material_clock_display_divider = R.string.material_clock_display_divider;

  @StringRes
  public static final int material_clock_toggle_content_description = R.string.material_clock_toggle_content_description;

  @StringRes
  public static final int material_hour_selection = R.string.material_hour_selection;

  @StringRes
  public static final int material_hour_suffix = R.string.material_hour_suffix;

  @StringRes
  public static final int material_minute_selection = R.string.material_minute_selection;

  @StringRes
  public static final int material_minute_suffix = R.string.material_minute_suffix;

  @StringRes
  public static final int material_slider_range_end = R.string.material_slider_range_end;

  @StringRes
  public static final int material_slider_range_start = R.string.material_slider_range_start;

  @StringRes
  public static final int material_timepicker_am = R.string.material_timepicker_am;

  @StringRes
  public static final int material_timepicker_clock_mode_description = R.string.material_timepicker_clock_mode_description;

  @StringRes
  public static final int material_timepicker_hour = R.string.material_timepicker_hour;

  @StringRes
  public static final int material_timepicker_minute = R.string.material_timepicker_minute;

  @StringRes
  public static final int material_timepicker_pm = R.string.material_timepicker_pm;

  @StringRes
  public static final int material_timepicker_select_time = R.string.material_timepicker_select_time;

  @StringRes
  public static final int material_timepicker_text_input_mode_description = R.string.material_timepicker_text_input_mode_description;

  /**
   * The mcv2_ entries follow the material_ entries because c (99) is greater than a (97) at the
   * second character, and md_ follows mcv2_ because d (100) is greater than c.
   */
  @StringRes
  public static final int mcv2_back_button_desc = R.string.mcv2_back_button_desc;

  @StringRes
  public static final int mcv2_cc_is_off = R.string.mcv2_cc_is_off;

  @StringRes
  public static final int mcv2_cc_is_on = R.string.mcv2_cc_is_on;

  @StringRes
  public static final int mcv2_error_dialog_button = R.string.mcv2_error_dialog_button;

  @StringRes
  public static final int mcv2_ffwd_button_desc = R.string.mcv2_ffwd_button_desc;

  @StringRes
  public static final int mcv2_full_screen_button_desc = R.string.mcv2_full_screen_button_desc;

  @StringRes
  public static final int mcv2_launch_button_desc = R.string.mcv2_launch_button_desc;

  @StringRes
  public static final int mcv2_music_artist_unknown_text = R.string.mcv2_music_artist_unknown_text;

  @StringRes
  public static final int mcv2_music_title_unknown_text = R.string.mcv2_music_title_unknown_text;

  @StringRes
  public static final int mcv2_next_button_desc = R.string.mcv2_next_button_desc;

  @StringRes
  public static final int mcv2_non_music_title_unknown_text = R.string.mcv2_non_music_title_unknown_text;

  @StringRes
  public static final int mcv2_overflow_left_button_desc = R.string.mcv2_overflow_left_button_desc;

  @StringRes
  public static final int mcv2_overflow_right_button_desc = R.string.mcv2_overflow_right_button_desc;

  @StringRes
  public static final int mcv2_pause_button_desc = R.string.mcv2_pause_button_desc;

  @StringRes
  public static final int mcv2_play_button_desc = R.string.mcv2_play_button_desc;

  @StringRes
  public static final int mcv2_playback_error_text = R.string.mcv2_playback_error_text;

  @StringRes
  public static final int mcv2_previous_button_desc = R.string.mcv2_previous_button_desc;

  @StringRes
  public static final int mcv2_replay_button_desc = R.string.mcv2_replay_button_desc;

  @StringRes
  public static final int mcv2_rewind_button_desc = R.string.mcv2_rewind_button_desc;

  @StringRes
  public static final int mcv2_seek_bar_desc = R.string.mcv2_seek_bar_desc;

  @StringRes
  public static final int mcv2_settings_button_desc = R.string.mcv2_settings_button_desc;

  @StringRes
  public static final int mcv2_video_quality_button_desc = R.string.mcv2_video_quality_button_desc;

  @StringRes
  public static final int md_back_label = R.string.md_back_label;

  @StringRes
  public static final int md_cancel_label = R.string.md_cancel_label;

  @StringRes
  public static final int md_choose_label = R.string.md_choose_label;

  @StringRes
  public static final int md_custom_label = R.string.md_custom_label;

  @StringRes
  public static final int md_done_label = R.string.md_done_label;

  @StringRes
  public static final int md_error_label = R.string.md_error_label;

  @StringRes
  public static final int md_presets_label = R.string.md_presets_label;

  @StringRes
  public static final int md_storage_perm_error = R.string.md_storage_perm_error;

  /**
   * megabyteShort follows the md_ entries because e (101) is greater than d (100) at the second
   * character.
   */
  @StringRes
  public static final int megabyteShort = R.string.megabyteShort;

  /**
   * The menu_ run orders by the word after menu_, from adblocker to translate. menu_add precedes
   * menu_add_home because it is a prefix of that name.
   */
  @StringRes
  public static final int menu_adblocker = R.string.menu_adblocker;

  @StringRes
  public static final int menu_add = R.string.menu_add;

  @StringRes
  public static final int menu_add_home = R.string.menu_add_home;

  @StringRes
  public static final int menu_bookmarks = R.string.menu_bookmarks;

  @StringRes
  public static final int menu_clear_data = R.string.menu_clear_data;

  @StringRes
  public static final int menu_computer = R.string.menu_computer;

  @StringRes
  public static final int menu_downloads = R.string.menu_downloads;

  @StringRes
  public static final int menu_find_in_page = R.string.menu_find_in_page;

  @StringRes
  public static final int menu_full_screen = R.string.menu_full_screen;

  @StringRes
  public static final int menu_history = R.string.menu_history;

  @StringRes
  public static final int menu_incognito = R.string.menu_incognito;

  @StringRes
  public static final int menu_new_tab = R.string.menu_new_tab;

  @StringRes
  public static final int menu_night_mode = R.string.menu_night_mode;

  @StringRes
  public static final int menu_no_picture = R.string.menu_no_picture;

  @StringRes
  public static final int menu_persional = R.string.menu_persional;

  @StringRes
  public static final int menu_private = R.string.menu_private;

  @StringRes
  public static final int menu_refresh = R.string.menu_refresh;

  @StringRes
  public static final int menu_remove_ads = R.string.menu_remove_ads;

  @StringRes
  public static final int menu_save_page = R.string.menu_save_page;

  @StringRes
  public static final int menu_tools = R.string.menu_tools;

  @StringRes
  public static final int menu_translate = R.string.menu_translate;

  @StringRes
  public static final int mobile_data_connected = R.string.mobile_data_connected;

  @StringRes
  public static final int more_phrasebooks_notranslate = R.string.more_phrasebooks_notranslate;

  /**
   * more_phrasebooks_notranslate3 follows more_phrasebooks_notranslate because the shorter name is
   * its prefix.
   */
  @StringRes
  public static final int more_phrasebooks_notranslate3 = R.string.more_phrasebooks_notranslate3;

  @StringRes
  public static final int most_visited = R.string.most_visited;

  @StringRes
  public static final int move_to = R.string.move_to;

  @StringRes
  public static final int msn_no_more_feeds = R.string.msn_no_more_feeds;

  /**
   * The msn_tab_ run orders alphabetically by its last word, from dining to weather.
   */
  @StringRes
  public static final int msn_tab_dining = R.string.msn_tab_dining;

  @StringRes
  public static final int msn_tab_entertainment = R.string.msn_tab_entertainment;

  @StringRes
  public static final int msn_tab_finance = R.string.msn_tab_finance;

  @StringRes
  public static final int msn_tab_health = R.string.msn_tab_health;

  @StringRes
  public static final int msn_tab_lifestyle = R.string.msn_tab_lifestyle;

  @StringRes
  public static final int msn_tab_news = R.string.msn_tab_news;

  @StringRes
  public static final int msn_tab_sports = R.string.msn_tab_sports;

  @StringRes
  public static final int msn_tab_travel = R.string.msn_tab_travel;

  @StringRes
  public static final int msn_tab_video = R.string.msn_tab_video;

  @StringRes
  public static final int msn_tab_weather = R.string.msn_tab_weather;

  /**
   * The mtrl_ entries follow the msn_ entries because t (116) is greater than s (115) at the
   * second character.
   */
  @StringRes
  public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;

  @StringRes
  public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;

  /**
   * mtrl_picker_a11y_next_month sorts before mtrl_picker_announce_current_selection because the
   * digit 1 (49) is below n (110) at the second character after the prefix.
   */
  @StringRes
  public static final int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;

  @StringRes
  public static final int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;

  @StringRes
  public static final int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;

  @StringRes
  public static final int mtrl_picker_cancel = R.string.mtrl_picker_cancel;

  @StringRes
  public static final int mtrl_picker_confirm = R.string.mtrl_picker_confirm;

  @StringRes
  public static final int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;

  /**
   * date_header_title sorts before date_header_unselected (t below u), and every date_header_
   * entry precedes day_of_week_column_header because t (116) is below y (121) at the third
   * character of the suffix.
   */
  @StringRes
  public static final int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;

  @StringRes
  public static final int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;

  @StringRes
  public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;

  @StringRes
  public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;

  @StringRes
  public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;

  @StringRes
  public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;

  @StringRes
  public static final int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;

  @StringRes
  public static final int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;

  @StringRes
  public static final int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;

  @StringRes
  public static final int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;

  @StringRes
  public static final int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;

  @StringRes
  public static final int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;

  @StringRes
  public static final int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;

  @StringRes
  public static final int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;

  @StringRes
  public static final int mtrl_picker_save = R.string.mtrl_picker_save;

  @StringRes
  public static final int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;

  /**
   * The two text_input_date_range_ entries follow text_input_date_hint because h (104) sorts below
   * r (114), and they precede text_input_day_abbr because the suffixes first differ at t versus y
   * (116 versus 121).
   */
  @StringRes
  public static final int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;

  @StringRes
  public static final int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;

  @StringRes
  public static final int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;

  @StringRes
  public static final int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;

  @StringRes
  public static final int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;

  @StringRes
  public static final int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;

  @StringRes
  public static final int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;

  @StringRes
  public static final int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;

  /**
   * multi_ follows the mtrl_ entries because u (117) is greater than t (116) at the second
   * character.
   */
  @StringRes
  public static final int multi_clear_all = R.string.multi_clear_all;

  @StringRes
  public static final int multi_incognito_enter = R.string.multi_incognito_enter;

  @StringRes
  public static final int multi_incognito_exit = R.string.multi_incognito_exit;

  @StringRes
  public static final int music = R.string.music;

  @StringRes
  public static final int my_account = R.string.my_account;

  @StringRes
  public static final int my_download = R.string.my_download;

  /**
   * native is a Java modifier keyword, but native_body is an ordinary identifier, because only the
   * exact word is reserved; the same holds for default_browser_clear and other names that begin
   * with a keyword.
   */
  @StringRes
  public static final int native_body = R.string.native_body;

  @StringRes
  public static final int native_headline = R.string.native_headline;

  @StringRes
  public static final int native_media_view = R.string.native_media_view;

  @StringRes
  public static final int network_mobile = R.string.network_mobile;

  @StringRes
  public static final int network_unavailable = R.string.network_unavailable;

  /**
   * network_wifi comes before new_folder (t below w), new_tab comes before news_no_content
   * (underscore below s), and news_ comes before next (w below x).
   */
  @StringRes
  public static final int network_wifi = R.string.network_wifi;

  @StringRes
  public static final int new_folder = R.string.new_folder;

  @StringRes
  public static final int new_tab = R.string.new_tab;

  @StringRes
  public static final int news_no_content = R.string.news_no_content;

  @StringRes
  public static final int next = R.string.next;

  @StringRes
  public static final int next_start = R.string.next_start;

  @StringRes
  public static final int next_word_collections = R.string.next_word_collections;

  @StringRes
  public static final int night_model_off = R.string.night_model_off;

  @StringRes
  public static final int night_model_on = R.string.night_model_on;

  @StringRes
  public static final int no_collection = R.string.no_collection;

  @StringRes
  public static final int no_more = R.string.no_more;

  @StringRes
  public static final int no_translation_records = R.string.no_translation_records;

  @StringRes
  public static final int no_wifi = R.string.no_wifi;

  @StringRes
  public static final int not_install = R.string.not_install;

  @StringRes
  public static final int notification_download_complete = R.string.notification_download_complete;

  @StringRes
  public static final int notification_download_failure = R.string.notification_download_failure;

  @StringRes
  public static final int notification_push = R.string.notification_push;

  @StringRes
  public static final int notification_ticker = R.string.notification_ticker;

  @StringRes
  public static final int notification_translate = R.string.notification_translate;

  @StringRes
  public static final int notification_word = R.string.notification_word;

  /**
   * The notifications_ entries follow every notification_ entry because underscore (95) sorts
   * below s (115).
   */
  @StringRes
  public static final int notifications_permission_confirm = R.string.notifications_permission_confirm;

  @StringRes
  public static final int notifications_permission_decline = R.string.notifications_permission_decline;

  @StringRes
  public static final int notifications_permission_title = R.string.notifications_permission_title;

  @StringRes
  public static final int offline_notification_text = R.string.offline_notification_text;

  @StringRes
  public static final int offline_notification_title = R.string.offline_notification_title;

  @StringRes
  public static final int offline_opt_in_confirm = R.string.offline_opt_in_confirm;

  @StringRes
  public static final int offline_opt_in_confirmation = R.string.offline_opt_in_confirmation;

  @StringRes
  public static final int offline_opt_in_decline = R.string.offline_opt_in_decline;

  @StringRes
  public static final int offline_opt_in_message = R.string.offline_opt_in_message;

  @StringRes
  public static final int offline_opt_in_title = R.string.offline_opt_in_title;

  @StringRes
  public static final int offline_save_toast = R.string.offline_save_toast;

  @StringRes
  public static final int offline_view = R.string.offline_view;

  /**
   * Looking up ok through Resources.getString picks the variant for the active locale at the time
   * of the call, so text fetched before a locale change is not updated automatically; it has to be
   * looked up again.
   */
  @StringRes
  public static final int ok = R.string.ok;

  @StringRes
  public static final int ok_sign_me_in = R.string.ok_sign_me_in;

  @StringRes
  public static final int only_avaliable_on_nextword_browser = R.string.only_avaliable_on_nextword_browser;

  @StringRes
  public static final int oops = R.string.oops;

  @StringRes
  public static final int oops_content = R.string.oops_content;

  @StringRes
  public static final int open = R.string.open;

  @StringRes
  public static final int original = R.string.original;

  @StringRes
  public static final int other = R.string.other;

  @StringRes
  public static final int other_app_tips = R.string.other_app_tips;

  @StringRes
  public static final int our_other_app = R.string.our_other_app;

  @StringRes
  public static final int page_add = R.string.page_add;

  @StringRes
  public static final int page_delete = R.string.page_delete;

  @StringRes
  public static final int paragraph = R.string.paragraph;

  @StringRes
  public static final int password_toggle_content_description = R.string.password_toggle_content_description;

  /**
   * path_password_eye comes first as the prefix of the other eye_ entries; its two mask_ variants
   * order by s then v, and path_password_strike_through follows them because s (115) is greater
   * than e (101).
   */
  @StringRes
  public static final int path_password_eye = R.string.path_password_eye;

  @StringRes
  public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;

  @StringRes
  public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;

  @StringRes
  public static final int path_password_strike_through = R.string.path_password_strike_through;

  @StringRes
  public static final int pause_button_content_description = R.string.pause_button_content_description;

  @StringRes
  public static final int permission_camera_title = R.string.permission_camera_title;

  @StringRes
  public static final int permission_location_title = R.string.permission_location_title;

  @StringRes
  public static final int permission_policy = R.string.permission_policy;

  @StringRes
  public static final int permission_storage_title = R.string.permission_storage_title;

  @StringRes
  public static final int petabyteShort = R.string.petabyteShort;

  @StringRes
  public static final int photo = R.string.photo;

  @StringRes
  public static final int phrase_dialog_tips = R.string.phrase_dialog_tips;

  @StringRes
  public static final int phrase_dialog_title = R.string.phrase_dialog_title;

  @StringRes
  public static final int picture_dispaly = R.string.picture_dispaly;

  @StringRes
  public static final int picture_hide = R.string.picture_hide;

  /**
   * play is the prefix of play_button_content_description, play_interval and the play_mode
   * entries, so it sorts ahead of them; those order by b, i and m.
   */
  @StringRes
  public static final int play = R.string.play;

  @StringRes
  public static final int play_button_content_description = R.string.play_button_content_description;

  @StringRes
  public static final int play_interval = R.string.play_interval;

  @StringRes
  public static final int play_mode = R.string.play_mode;

  @StringRes
  public static final int play_mode_select = R.string.play_mode_select;

  @StringRes
  public static final int play_mode_title = R.string.play_mode_title;

  @StringRes
  public static final int please_input_something = R.string.please_input_something;

  @StringRes
  public static final int please_request_again = R.string.please_request_again;

  @StringRes
  public static final int policy_accept = R.string.policy_accept;

  @StringRes
  public static final int policy_end = R.string.policy_end;

  @StringRes
  public static final int policy_start = R.string.policy_start;

  /**
   * Within the popmenu_ run, setting precedes share (e below h) and tap2translate precedes
   * textOnly (a below e); the camelCase names keep their capitals so that they still match
   * R.string.
   */
  @StringRes
  public static final int popmenu_bookmark = R.string.popmenu_bookmark;

  @StringRes
  public static final int popmenu_clearData = R.string.popmenu_clearData;

  @StringRes
  public static final int popmenu_downloads = R.string.popmenu_downloads;

  @StringRes
  public static final int popmenu_findInPage = R.string.popmenu_findInPage;

  @StringRes
  public static final int popmenu_incognito = R.string.popmenu_incognito;

  @StringRes
  public static final int popmenu_lockbars = R.string.popmenu_lockbars;

  @StringRes
  public static final int popmenu_more = R.string.popmenu_more;

  @StringRes
  public static final int popmenu_readList = R.string.popmenu_readList;

  @StringRes
  public static final int popmenu_setting = R.string.popmenu_setting;

  @StringRes
  public static final int popmenu_share = R.string.popmenu_share;

  @StringRes
  public static final int popmenu_tap2translate = R.string.popmenu_tap2translate;

  @StringRes
  public static final int popmenu_textOnly = R.string.popmenu_textOnly;

  @StringRes
  public static final int preferred_languages = R.string.preferred_languages;

  @StringRes
  public static final int privacy_content = R.string.privacy_content;

  @StringRes
  public static final int privacy_continue = R.string.privacy_continue;

  @StringRes
  public static final int privacy_go = R.string.privacy_go;

  @StringRes
  public static final int privacy_remind = R.string.privacy_remind;

  @StringRes
  public static final int privacy_show = R.string.privacy_show;

  @StringRes
  public static final int queue4_downlaod = R.string.queue4_downlaod;

  /**
   * queue4_downlaod precedes this entry because a (97) sorts below o (111) at the tenth character;
   * both names keep the resource spelling exactly.
   */
  @StringRes
  public static final int queue4_download_ticker = R.string.queue4_download_ticker;

  @StringRes
  public static final int quick_translate = R.string.quick_translate;

  @StringRes
  public static final int quit_press_back_again = R.string.quit_press_back_again;

  @StringRes
  public static final int rating_description = R.string.rating_description;

  @StringRes
  public static final int rating_suggestion = R.string.rating_suggestion;

  @StringRes
  public static final int rating_us = R.string.rating_us;

  @StringRes
  public static final int recent_lookup = R.string.recent_lookup;

  @StringRes
  public static final int recommend_by = R.string.recommend_by;

  @StringRes
  public static final int recommend_language = R.string.recommend_language;

  @StringRes
  public static final int remember_my_choice = R.string.remember_my_choice;

  @StringRes
  public static final int remove = R.string.remove;

  @StringRes
  public static final int remove_ad_desc1 = R.string.remove_ad_desc1;

  @StringRes
  public static final int remove_ad_desc1_notranslate = R.string.remove_ad_desc1_notranslate;

  @StringRes
  public static final int remove_ad_desc2 = R.string.remove_ad_desc2;

  @StringRes
  public static final int remove_ad_desc2_notranslate = R.string.remove_ad_desc2_notranslate;

  @StringRes
  public static final int remove_ad_desc3_notranslate = R.string.remove_ad_desc3_notranslate;

  /**
   * remove_ads follows the remove_ad_desc entries because underscore (95) sorts below s (115) at
   * the tenth character.
   */
  @StringRes
  public static final int remove_ads = R.string.remove_ads;

  @StringRes
  public static final int remove_ads_notranslate = R.string.remove_ads_notranslate;

  @StringRes
  public static final int remove_bottom_desc = R.string.remove_bottom_desc;

  @StringRes
  public static final int remove_month = R.string.remove_month;

  @StringRes
  public static final int remove_month_desc = R.string.remove_month_desc;

  @StringRes
  public static final int remove_purchase = R.string.remove_purchase;

  @StringRes
  public static final int remove_year = R.string.remove_year;

  @StringRes
  public static final int remove_year_desc = R.string.remove_year_desc;

  @StringRes
  public static final int reset = R.string.reset;

  @StringRes
  public static final int retag = R.string.retag;

  @StringRes
  public static final int retry = R.string.retry;

  @StringRes
  public static final int retry_download = R.string.retry_download;

  @StringRes
  public static final int reward_ads_earned = R.string.reward_ads_earned;

  @StringRes
  public static final int s1 = R.string.s1;

  @StringRes
  public static final int s2 = R.string.s2;

  @StringRes
  public static final int s3 = R.string.s3;

  @StringRes
  public static final int s4 = R.string.s4;

  @StringRes
  public static final int s5 = R.string.s5;

  @StringRes
  public static final int s6 = R.string.s6;

  @StringRes
  public static final int s7 = R.string.s7;

  @StringRes
  public static final int search_hint = R.string.search_hint;

  @StringRes
  public static final int search_history = R.string.search_history;

  @StringRes
  public static final int search_menu_title = R.string.search_menu_title;

  @StringRes
  public static final int search_most_visited = R.string.search_most_visited;

  @StringRes
  public static final int second_language = R.string.second_language;

  @StringRes
  public static final int see_definition = R.string.see_definition;

  @StringRes
  public static final int see_translation = R.string.see_translation;

  @StringRes
  public static final int see_usage = R.string.see_usage;

  @StringRes
  public static final int select_folder = R.string.select_folder;

  @StringRes
  public static final int send_the_link = R.string.send_the_link;

  /**
   * set_browser_fail and set_browser_success precede the setting_ run because underscore (95)
   * sorts below t (116) at the fourth character.
   */
  @StringRes
  public static final int set_browser_fail = R.string.set_browser_fail;

  @StringRes
  public static final int set_browser_success = R.string.set_browser_success;

  @StringRes
  public static final int set_default_browser_fail = R.string.set_default_browser_fail;

  /**
   * The setting_ entries form the longest run sharing one prefix. Within it, dialog_tips_1
   * precedes dialog_title (p below t), and restore_tab_on_startup precedes restore_to_default (a
   * below o).
   */
  @StringRes
  public static final int setting_about = R.string.setting_about;

  @StringRes
  public static final int setting_about_agreenment = R.string.setting_about_agreenment;

  @StringRes
  public static final int setting_about_version = R.string.setting_about_version;

  @StringRes
  public static final int setting_accept_cookies = R.string.setting_accept_cookies;

  @StringRes
  public static final int setting_access_location = R.string.setting_access_location;

  @StringRes
  public static final int setting_adblock = R.string.setting_adblock;

  @StringRes
  public static final int setting_adblock_number = R.string.setting_adblock_number;

  @StringRes
  public static final int setting_browser_settings = R.string.setting_browser_settings;

  @StringRes
  public static final int setting_clear_cache = R.string.setting_clear_cache;

  @StringRes
  public static final int setting_clear_cookie = R.string.setting_clear_cookie;

  @StringRes
  public static final int setting_clear_history_visiting = R.string.setting_clear_history_visiting;

  @StringRes
  public static final int setting_clear_location = R.string.setting_clear_location;

  @StringRes
  public static final int setting_clear_pwd = R.string.setting_clear_pwd;

  @StringRes
  public static final int setting_clear_records = R.string.setting_clear_records;

  @StringRes
  public static final int setting_clear_user_data = R.string.setting_clear_user_data;

  @StringRes
  public static final int setting_contact = R.string.setting_contact;

  @StringRes
  public static final int setting_custom_homepage = R.string.setting_custom_homepage;

  @StringRes
  public static final int setting_default = R.string.setting_default;

  @StringRes
  public static final int setting_default_homepage = R.string.setting_default_homepage;

  @StringRes
  public static final int setting_default_search_engine = R.string.setting_default_search_engine;

  @StringRes
  public static final int setting_dialog_tips_1 = R.string.setting_dialog_tips_1;

  @StringRes
  public static final int setting_dialog_tips_2 = R.string.setting_dialog_tips_2;

  @StringRes
  public static final int setting_dialog_title = R.string.setting_dialog_title;

  @StringRes
  public static final int setting_dialog_title_other = R.string.setting_dialog_title_other;

  @StringRes
  public static final int setting_do_not_track = R.string.setting_do_not_track;

  @StringRes
  public static final int setting_enable_javascript = R.string.setting_enable_javascript;

  @StringRes
  public static final int setting_font_size = R.string.setting_font_size;

  @StringRes
  public static final int setting_force_zoom = R.string.setting_force_zoom;

  @StringRes
  public static final int setting_general_settings = R.string.setting_general_settings;

  @StringRes
  public static final int setting_homepage = R.string.setting_homepage;

  @StringRes
  public static final int setting_play = R.string.setting_play;

  @StringRes
  public static final int setting_privacy_policy = R.string.setting_privacy_policy;

  @StringRes
  public static final int setting_privacy_settings = R.string.setting_privacy_settings;

  @StringRes
  public static final int setting_pull_down_refresh = R.string.setting_pull_down_refresh;

  @StringRes
  public static final int setting_rate = R.string.setting_rate;

  @StringRes
  public static final int setting_restore_default_toast = R.string.setting_restore_default_toast;

  @StringRes
  public static final int setting_restore_tab_on_startup = R.string.setting_restore_tab_on_startup;

  @StringRes
  public static final int setting_restore_to_default = R.string.setting_restore_to_default;

  @StringRes
  public static final int setting_restore_to_default_message = R.string.setting_restore_to_default_message;

  @StringRes
  public static final int setting_restore_to_default_title = R.string.setting_restore_to_default_title;

  @StringRes
  public static final int setting_save_formdata = R.string.setting_save_formdata;

  @StringRes
  public static final int setting_save_passwords = R.string.setting_save_passwords;

  @StringRes
  public static final int setting_set_default_browser = R.string.setting_set_default_browser;

  @StringRes
  public static final int setting_set_homepage = R.string.setting_set_homepage;

  @StringRes
  public static final int setting_show_notification = R.string.setting_show_notification;

  @StringRes
  public static final int setting_show_startup_url = R.string.setting_show_startup_url;

  @StringRes
  public static final int setting_slide_back = R.string.setting_slide_back;

  @StringRes
  public static final int setting_slide_hide_toolbar = R.string.setting_slide_hide_toolbar;

  @StringRes
  public static final int setting_translate = R.string.setting_translate;

  @StringRes
  public static final int setting_user_agent = R.string.setting_user_agent;

  @StringRes
  public static final int setting_vocabulary = R.string.setting_vocabulary;

  @StringRes
  public static final int setting_wordwise_card = R.string.setting_wordwise_card;

  /**
   * settings follows the entire setting_ run, including setting_wordwise_card, because underscore
   * (95) sorts below s (115).
   */
  @StringRes
  public static final int settings = R.string.settings;

  @StringRes
  public static final int settings_copycright = R.string.settings_copycright;

  @StringRes
  public static final int sha1_fingerprint = R.string.sha1_fingerprint;

  /**
   * sha1_fingerprint precedes sha256_fingerprint because 1 (49) sorts below 2 (50), and share
   * follows both because 2 (50) sorts below r (114).
   */
  @StringRes
  public static final int sha256_fingerprint = R.string.sha256_fingerprint;

  @StringRes
  public static final int share = R.string.share;

  @StringRes
  public static final int share_link_chooser_title = R.string.share_link_chooser_title;

  @StringRes
  public static final int share_url_no_found = R.string.share_url_no_found;

  @StringRes
  public static final int show_more = R.string.show_more;

  @StringRes
  public static final int shuffle = R.string.shuffle;

  /**
   * sign_in is the prefix of every sign_in_ entry, so it sorts first; sign_out and its entries
   * follow because i (105) is below o (111).
   */
  @StringRes
  public static final int sign_in = R.string.sign_in;

  @StringRes
  public static final int sign_in_feature = R.string.sign_in_feature;

  @StringRes
  public static final int sign_in_feature_new = R.string.sign_in_feature_new;

  @StringRes
  public static final int sign_in_first = R.string.sign_in_first;

  @StringRes
  public static final int sign_in_sync_bookmarks = R.string.sign_in_sync_bookmarks;

  @StringRes
  public static final int sign_in_text = R.string.sign_in_text;

  @StringRes
  public static final int sign_in_tips = R.string.sign_in_tips;

  @StringRes
  public static final int sign_out = R.string.sign_out;

  @StringRes
  public static final int sign_out_tips = R.string.sign_out_tips;

  @StringRes
  public static final int sign_out_tips_new = R.string.sign_out_tips_new;

  /**
   * signed_in_with_google follows every sign_in_ and sign_out entry because underscore (95) sorts
   * below e (101) at the fifth character.
   */
  @StringRes
  public static final int signed_in_with_google = R.string.signed_in_with_google;

  @StringRes
  public static final int skip = R.string.skip;

  @StringRes
  public static final int skip_start = R.string.skip_start;

  @StringRes
  public static final int skip_to_next_item_button_content_description = R.string.skip_to_next_item_button_content_description;

  @StringRes
  public static final int skip_to_previous_item_button_content_description = R.string.skip_to_previous_item_button_content_description;

  /**
   * speed_add_toast precedes the splash_ entries because e (101) sorts below l (108), and
   * sponsored follows them because o (111) is greater than l.
   */
  @StringRes
  public static final int speed_add_toast = R.string.speed_add_toast;

  @StringRes
  public static final int splash_desc1 = R.string.splash_desc1;

  @StringRes
  public static final int splash_desc3 = R.string.splash_desc3;

  @StringRes
  public static final int splash_desc4 = R.string.splash_desc4;

  @StringRes
  public static final int splash_title1 = R.string.splash_title1;

  @StringRes
  public static final int splash_title3 = R.string.splash_title3;

  @StringRes
  public static final int splash_title4 = R.string.splash_title4;

  @StringRes
  public static final int sponsored = R.string.sponsored;

  @StringRes
  public static final int srl_footer_loading = R.string.srl_footer_loading;

  /**
   * The ssl_ entries follow srl_footer_loading because s (115) is greater than r (114) at the
   * second character.
   */
  @StringRes
  public static final int ssl_advanced = R.string.ssl_advanced;

  @StringRes
  public static final int ssl_back_to_safety = R.string.ssl_back_to_safety;

  @StringRes
  public static final int ssl_common_name = R.string.ssl_common_name;

  @StringRes
  public static final int ssl_date_invalid = R.string.ssl_date_invalid;

  @StringRes
  public static final int ssl_expired = R.string.ssl_expired;

  @StringRes
  public static final int ssl_hide_advanced = R.string.ssl_hide_advanced;

  @StringRes
  public static final int ssl_idmismatch = R.string.ssl_idmismatch;

  @StringRes
  public static final int ssl_invalid = R.string.ssl_invalid;

  @StringRes
  public static final int ssl_invalid_message = R.string.ssl_invalid_message;

  /**
   * ssl_invalid_message is the prefix of ssl_invalid_message1 to ssl_invalid_message4, so it sorts
   * ahead of them; as with other digit suffixes, the order is numeric only while each suffix is
   * one digit.
   */
  @StringRes
  public static final int ssl_invalid_message1 = R.string.ssl_invalid_message1;

  @StringRes
  public static final int ssl_invalid_message2 = R.string.ssl_invalid_message2;

  @StringRes
  public static final int ssl_invalid_message3 = R.string.ssl_invalid_message3;

  @StringRes
  public static final int ssl_invalid_message4 = R.string.ssl_invalid_message4;

  @StringRes
  public static final int ssl_invalid_title = R.string.ssl_invalid_title;

  @StringRes
  public static final int ssl_learn_more = R.string.ssl_learn_more;

  @StringRes
  public static final int ssl_organization = R.string.ssl_organization;

  @StringRes
  public static final int ssl_organization_unit = R.string.ssl_organization_unit;

  @StringRes
  public static final int ssl_process_unsafe_url = R.string.ssl_process_unsafe_url;

  @StringRes
  public static final int ssl_untrusted = R.string.ssl_untrusted;

  @StringRes
  public static final int ssl_valid_message = R.string.ssl_valid_message;

  @StringRes
  public static final int ssl_valid_title = R.string.ssl_valid_title;

  @StringRes
  public static final int starting_download_ticker = R.string.starting_download_ticker;

  @StringRes
  public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

  @StringRes
  public static final int storage_insufficient_notice = R.string.storage_insufficient_notice;

  @StringRes
  public static final int struggled = R.string.struggled;

  @StringRes
  public static final int submit_folder_tips = R.string.submit_folder_tips;

  @StringRes
  public static final int suggested = R.string.suggested;

  @StringRes
  public static final int sync_bookmark = R.string.sync_bookmark;

  @StringRes
  public static final int sync_setting_off = R.string.sync_setting_off;

  @StringRes
  public static final int sync_settings = R.string.sync_settings;

  @StringRes
  public static final int sync_title_features = R.string.sync_title_features;

  @StringRes
  public static final int sync_translation = R.string.sync_translation;

  @StringRes
  public static final int sync_wordbook = R.string.sync_wordbook;

  /**
   * tab is the prefix of the tab_ entries, so it sorts ahead of them. tap_to_translate follows the
   * whole group because p (112) is greater than b (98) at the third character.
   */
  @StringRes
  public static final int tab = R.string.tab;

  @StringRes
  public static final int tab_bookmarks = R.string.tab_bookmarks;

  @StringRes
  public static final int tab_download = R.string.tab_download;

  @StringRes
  public static final int tab_history = R.string.tab_history;

  @StringRes
  public static final int tab_home = R.string.tab_home;

  @StringRes
  public static final int tab_offline = R.string.tab_offline;

  @StringRes
  public static final int tab_readingList = R.string.tab_readingList;

  @StringRes
  public static final int tap_to_translate = R.string.tap_to_translate;

  @StringRes
  public static final int target_languages = R.string.target_languages;

  @StringRes
  public static final int terabyteShort = R.string.terabyteShort;

  @StringRes
  public static final int text_issued_by = R.string.text_issued_by;

  @StringRes
  public static final int text_issued_to = R.string.text_issued_to;

  @StringRes
  public static final int text_scale_tips = R.string.text_scale_tips;

  /**
   * text_scale_tips precedes text_scaling because underscore (95) sorts below i (105) at the tenth
   * character.
   */
  @StringRes
  public static final int text_scaling = R.string.text_scaling;

  @StringRes
  public static final int text_valid = R.string.text_valid;

  @StringRes
  public static final int thank_you = R.string.thank_you;

  @StringRes
  public static final int title = R.string.title;

  @StringRes
  public static final int title_default_loading = R.string.title_default_loading;

  @StringRes
  public static final int title_is_request = R.string.title_is_request;

  @StringRes
  public static final int to = R.string.to;

  @StringRes
  public static final int too_many_windows_dialog_message = R.string.too_many_windows_dialog_message;

  @StringRes
  public static final int translate = R.string.translate;

  @StringRes
  public static final int translate_destination = R.string.translate_destination;

  @StringRes
  public static final int translate_primary = R.string.translate_primary;

  @StringRes
  public static final int translate_search_tips = R.string.translate_search_tips;

  @StringRes
  public static final int translate_title = R.string.translate_title;

  @StringRes
  public static final int translation = R.string.translation;

  @StringRes
  public static final int translation_history_translations = R.string.translation_history_translations;

  @StringRes
  public static final int translation_history_word = R.string.translation_history_word;

  @StringRes
  public static final int translation_search = R.string.translation_search;

  @StringRes
  public static final int translation_tap_setting_text = R.string.translation_tap_setting_text;

  @StringRes
  public static final int translation_tap_setting_text_tips = R.string.translation_tap_setting_text_tips;

  @StringRes
  public static final int two_days_ago = R.string.two_days_ago;

  @StringRes
  public static final int universal_translate = R.string.universal_translate;

  @StringRes
  public static final int unknown_autority = R.string.unknown_autority;

  @StringRes
  public static final int update_activate = R.string.update_activate;

  @StringRes
  public static final int update_activate_description = R.string.update_activate_description;

  @StringRes
  public static final int update_version_failed_description = R.string.update_version_failed_description;

  @StringRes
  public static final int update_version_failed_title = R.string.update_version_failed_title;

  @StringRes
  public static final int update_version_not_now = R.string.update_version_not_now;

  /**
   * update_version_not_now precedes this entry because t (116) sorts below w (119) at the third
   * character of the last word.
   */
  @StringRes
  public static final int update_version_now = R.string.update_version_now;

  @StringRes
  public static final int update_version_success_description = R.string.update_version_success_description;

  /**
   * upgrade follows every update_ entry because g (103) is greater than d (100) at the third
   * character.
   */
  @StringRes
  public static final int upgrade = R.string.upgrade;

  /**
   * url is the prefix of url_address, url_duplicate and url_is_request, so it sorts first; usage
   * and user_agent follow because s is greater than r at the second character.
   */
  @StringRes
  public static final int url = R.string.url;

  @StringRes
  public static final int url_address = R.string.url_address;

  @StringRes
  public static final int url_duplicate = R.string.url_duplicate;

  @StringRes
  public static final int url_is_request = R.string.url_is_request;

  @StringRes
  public static final int usage = R.string.usage;

  @StringRes
  public static final int usage_url = R.string.usage_url;

  /**
   * The user_agent_ run orders by its last word: android, computer, ipad, iphone; ipad precedes
   * iphone because a (97) sorts below h (104).
   */
  @StringRes
  public static final int user_agent_android = R.string.user_agent_android;

  @StringRes
  public static final int user_agent_computer = R.string.user_agent_computer;

  @StringRes
  public static final int user_agent_ipad = R.string.user_agent_ipad;

  @StringRes
  public static final int user_agent_iphone = R.string.user_agent_iphone;

  @StringRes
  public static final int valid_until = R.string.valid_until;

  @StringRes
  public static final int video = R.string.video;

  @StringRes
  public static final int video_load_failure = R.string.video_load_failure;

  @StringRes
  public static final int video_no_volume = R.string.video_no_volume;

  @StringRes
  public static final int video_tutorial = R.string.video_tutorial;

  @StringRes
  public static final int view_certificate = R.string.view_certificate;

  @StringRes
  public static final int waiting2_retry = R.string.waiting2_retry;

  /**
   * waiting2_retry precedes waiting4_wifi because 2 (50) sorts below 4 (52).
   */
  @StringRes
  public static final int waiting4_wifi = R.string.waiting4_wifi;

  @StringRes
  public static final int watermark_label_prefix = R.string.watermark_label_prefix;

  @StringRes
  public static final int web_download_download = R.string.web_download_download;

  @StringRes
  public static final int web_download_play_online = R.string.web_download_play_online;

  @StringRes
  public static final int web_download_titile = R.string.web_download_titile;

  @StringRes
  public static final int welcome_back = R.string.welcome_back;

  /**
   * wiki, then wikipedia, then wikipedia_tip: each is a prefix of the next, so the shorter name
   * comes first.
   */
  @StringRes
  public static final int wiki = R.string.wiki;

  @StringRes
  public static final int wikipedia = R.string.wikipedia;

  @StringRes
  public static final int wikipedia_tip = R.string.wikipedia_tip;

  @StringRes
  public static final int yesterday = R.string.yesterday;

  /**
   * This is the highest-sorting name here; a new string resource whose name sorts later belongs
   * after it to keep the ASCII order, and, like every entry, it compiles only while
   * R.string.you_must_provide_url exists.
   */
  @StringRes
  public static final int you_must_provide_url = R.string.you_must_provide_url;
}
