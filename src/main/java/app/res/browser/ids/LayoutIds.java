/*
 * Gives home screen and news list layout ids from the app's generated R their own names here; each
 * field copies the matching R.layout value.
 */
package app.res.browser.ids;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutIds {

    /**
     * The private constructor means the class is never instantiated from outside; it only carries
     * constants.
     */
    private LayoutIds() {
    }

    public static final int home_news_header_layout = R.layout.home_news_header_layout;
    public static final int home_search_box_view = R.layout.home_search_box_view;
    public static final int item_list_msn_image_large = R.layout.item_list_msn_image_large;
    public static final int item_list_msn_no_more = R.layout.item_list_msn_no_more;
    public static final int item_list_msn_normal = R.layout.item_list_msn_normal;
    public static final int layout_msn_content_view = R.layout.layout_msn_content_view;
}
