/*
 * Aliases layout ids from R.layout for collapsed and expanded notification variants,
 * sponsored-content variants and widget layouts, under the names the code uses.
 */
package app.resources;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutRes2 {

    /**
     * Private constructor; the class only holds static ids.
     */
    private LayoutRes2() {
    }

    /**
     * Each value is an int layout id, usable wherever Android expects a layout resource, such as a
     * RemoteViews constructor or LayoutInflater.
     */
    public static final int broken_notification_layout = R.layout.broken_notification_layout;
    public static final int layout_breaking_news_collapsed = R.layout.layout_breaking_news_collapsed;
    public static final int layout_breaking_news_expanded = R.layout.layout_breaking_news_expanded;
    /**
     * Collapsed and expanded ids are separate entries; pairing a collapsed layout with an expanded
     * one is up to the code that uses them.
     */
    public static final int layout_multiple_notification_collapsed = R.layout.layout_multiple_notification_collapsed;
    public static final int layout_multiple_notification_expanded = R.layout.layout_multiple_notification_expanded;
    public static final int layout_notification_collapsed_v1 = R.layout.layout_notification_collapsed_v1;
    /**
     * The collapserd spelling is that of the R field and must stay identical for the initializer
     * to resolve.
     */
    public static final int layout_notification_collapserd_v2 = R.layout.layout_notification_collapserd_v2;
    public static final int layout_notification_expanded = R.layout.layout_notification_expanded;
    public static final int layout_notification_hint_collapsed = R.layout.layout_notification_hint_collapsed;
    public static final int layout_notification_item = R.layout.layout_notification_item;
    public static final int layout_notification_read_more_collapsed = R.layout.layout_notification_read_more_collapsed;
    public static final int layout_notification_read_more_expanded = R.layout.layout_notification_read_more_expanded;
    public static final int layout_sponsored_content_collapsed = R.layout.layout_sponsored_content_collapsed;
    /**
     * Collapsed variants 1 to 6 and default line up by suffix with the expanded variants 1 to 6
     * and default below. Each suffix is an independent resource with its own alias.
     */
    public static final int layout_sponsored_content_collapsed_1 = R.layout.layout_sponsored_content_collapsed_1;
    public static final int layout_sponsored_content_collapsed_2 = R.layout.layout_sponsored_content_collapsed_2;
    public static final int layout_sponsored_content_collapsed_3 = R.layout.layout_sponsored_content_collapsed_3;
    public static final int layout_sponsored_content_collapsed_4 = R.layout.layout_sponsored_content_collapsed_4;
    public static final int layout_sponsored_content_collapsed_5 = R.layout.layout_sponsored_content_collapsed_5;
    public static final int layout_sponsored_content_collapsed_6 = R.layout.layout_sponsored_content_collapsed_6;
    public static final int layout_sponsored_content_collapsed_default = R.layout.layout_sponsored_content_collapsed_default;
    public static final int layout_sponsored_content_expanded = R.layout.layout_sponsored_content_expanded;
    public static final int layout_sponsored_content_expanded_1 = R.layout.layout_sponsored_content_expanded_1;
    public static final int layout_sponsored_content_expanded_2 = R.layout.layout_sponsored_content_expanded_2;
    public static final int layout_sponsored_content_expanded_3 = R.layout.layout_sponsored_content_expanded_3;
    public static final int layout_sponsored_content_expanded_4 = R.layout.layout_sponsored_content_expanded_4;
    public static final int layout_sponsored_content_expanded_5 = R.layout.layout_sponsored_content_expanded_5;
    public static final int layout_sponsored_content_expanded_6 = R.layout.layout_sponsored_content_expanded_6;
    public static final int layout_sponsored_content_expanded_default = R.layout.layout_sponsored_content_expanded_default;
    public static final int layout_widget = R.layout.layout_widget;
    public static final int layout_widget_item_big = R.layout.layout_widget_item_big;
    public static final int layout_widget_item_small = R.layout.layout_widget_item_small;
    /**
     * placeholder_notification_arrow is a layout id like the others, not a drawable.
     */
    public static final int placeholder_notification_arrow = R.layout.placeholder_notification_arrow;
}
