/*
 * Aliases layout ids from the generated R.layout under the names the download, file, offline,
 * search, sort and tag code uses. Each field holds the same id as its namesake in R.layout.
 */
package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutResources {

    /**
     * Private and empty, so the class is only a holder of static ids and cannot be instantiated
     * from outside.
     */
    private LayoutResources() {
    }

    /**
     * Every value is an int layout resource id for LayoutInflater.inflate or setContentView; it is
     * not a view and carries no layout itself.
     */
    public static final int activity_download_setting = R.layout.activity_download_setting;
    /**
     * These two notification ids name separate layouts; choosing between them is left to the
     * callers.
     */
    public static final int download_notify_remoteview = R.layout.download_notify_remoteview;
    public static final int download_notify_remoteview_finish = R.layout.download_notify_remoteview_finish;
    public static final int layout_download_bottombar = R.layout.layout_download_bottombar;
    public static final int layout_download_frament = R.layout.layout_download_frament;
    public static final int layout_download_info_view = R.layout.layout_download_info_view;
    public static final int layout_download_list_item = R.layout.layout_download_list_item;
    public static final int layout_download_path = R.layout.layout_download_path;
    public static final int layout_download_sort = R.layout.layout_download_sort;
    public static final int layout_download_unite = R.layout.layout_download_unite;
    public static final int layout_file_item = R.layout.layout_file_item;
    public static final int layout_file_navigation_item = R.layout.layout_file_navigation_item;
    public static final int layout_offline_fragment = R.layout.layout_offline_fragment;
    public static final int layout_offline_list_item = R.layout.layout_offline_list_item;
    public static final int layout_search_list_view = R.layout.layout_search_list_view;
    public static final int layout_sort_item = R.layout.layout_sort_item;
    public static final int layout_sort_ui = R.layout.layout_sort_ui;
    public static final int layout_tag_item = R.layout.layout_tag_item;
    public static final int layout_tag_ui = R.layout.layout_tag_ui;
}
