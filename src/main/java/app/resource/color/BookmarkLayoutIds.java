/*
 * Aliases layout ids from R.layout under the names the bookmark, history, folder and home-setting
 * code uses, plus two activity frames.
 */
package app.resource.color;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class BookmarkLayoutIds {

    /**
     * Private constructor: the class holds static ids only and has no instances.
     */
    private BookmarkLayoutIds() {
    }

    /**
     * Each value is an int layout id for inflation. Unusual spellings are those of the resource
     * files themselves and must match them exactly for the R field to resolve.
     */
    public static final int activity_add_custom_eldevia = R.layout.activity_add_custom_eldevia;
    public static final int activity_add_web_eldevia = R.layout.activity_add_web_eldevia;
    public static final int activity_tow_tabs = R.layout.activity_tow_tabs;
    public static final int activity_with_title = R.layout.activity_with_title;
    public static final int history_fragment_container = R.layout.history_fragment_container;
    public static final int history_group_least = R.layout.history_group_least;
    public static final int history_item_least = R.layout.history_item_least;
    public static final int home_setting_fragment = R.layout.home_setting_fragment;
    public static final int layout_bookmark_fragment = R.layout.layout_bookmark_fragment;
    public static final int layout_edit_bookmark = R.layout.layout_edit_bookmark;
    /**
     * The three layout_eldevia ids are separate layouts. Renaming a resource file means renaming
     * the R reference here too, since the initializer names R by that file's name.
     */
    public static final int layout_eldevia = R.layout.layout_eldevia;
    public static final int layout_eldevia_edit = R.layout.layout_eldevia_edit;
    public static final int layout_eldevia_item = R.layout.layout_eldevia_item;
    public static final int layout_folder = R.layout.layout_folder;
    public static final int layout_folder_path = R.layout.layout_folder_path;
}
