/*
 * Aliases view ids from R.id under the names the code uses to find views in its inflated layouts.
 */
package app.resources;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class IdRes {

    /**
     * Private constructor: only static ids, never instantiated.
     */
    private IdRes() {
    }

    /**
     * Every value is an int id to pass to findViewById or similar lookups; it says nothing about
     * which layout holds the view.
     */
    public static final int action_iv = R.id.action_iv;
    public static final int action_next_button = R.id.action_next_button;
    public static final int action_next_container = R.id.action_next_container;
    public static final int action_next_icon = R.id.action_next_icon;
    public static final int action_next_text = R.id.action_next_text;
    public static final int action_tv = R.id.action_tv;
    /**
     * Names mix snake_case and camelCase because each alias copies its R field name exactly, so a
     * renamed id in XML needs the same rename here.
     */
    public static final int all_storiesContainer = R.id.all_storiesContainer;
    public static final int appLabelTv = R.id.appLabelTv;
    public static final int app_logoIv = R.id.app_logoIv;
    public static final int application_icon = R.id.application_icon;
    public static final int application_name = R.id.application_name;
    public static final int bottom_notification_container = R.id.bottom_notification_container;
    public static final int brand = R.id.brand;
    public static final int brand_with_margin = R.id.brand_with_margin;
    public static final int branding = R.id.branding;
    public static final int brandingTv = R.id.brandingTv;
    public static final int breaking_title = R.id.breaking_title;
    public static final int content_description = R.id.content_description;
    public static final int content_image = R.id.content_image;
    public static final int content_image_container = R.id.content_image_container;
    public static final int content_image_container_right = R.id.content_image_container_right;
    public static final int content_img = R.id.content_img;
    public static final int content_img_right = R.id.content_img_right;
    /**
     * One id may be declared in several layouts and then names a different view in each inflated
     * tree. A lookup finds a view only when that tree declares the id.
     */
    public static final int content_title = R.id.content_title;
    public static final int description = R.id.description;
    public static final int fire_icon = R.id.fire_icon;
    public static final int item_root = R.id.item_root;
    public static final int items_container = R.id.items_container;
    public static final int next_layout = R.id.next_layout;
    public static final int no_contentContainer = R.id.no_contentContainer;
    public static final int notification_index = R.id.notification_index;
    public static final int prev_layout = R.id.prev_layout;
    public static final int random_number_tv = R.id.random_number_tv;
    public static final int sponsored_content_title = R.id.sponsored_content_title;
    /**
     * The blue, gray and bottom variants are separate ids, so each needs its own lookup; finding
     * one does not reach the others.
     */
    public static final int sponsored_content_title_blue = R.id.sponsored_content_title_blue;
    public static final int sponsored_content_title_bottom = R.id.sponsored_content_title_bottom;
    public static final int sponsored_content_title_gray = R.id.sponsored_content_title_gray;
    public static final int sponsored_label_blue = R.id.sponsored_label_blue;
    public static final int sponsored_label_gray = R.id.sponsored_label_gray;
    public static final int tbWidgetList = R.id.tbWidgetList;
    public static final int time = R.id.time;
    public static final int timeTv = R.id.timeTv;
    public static final int time_divider = R.id.time_divider;
    public static final int time_img = R.id.time_img;
    public static final int time_txt = R.id.time_txt;
    /**
     * title, titleTv and the three title_ line variants are distinct ids even though their names
     * overlap.
     */
    public static final int title = R.id.title;
    public static final int titleTv = R.id.titleTv;
    public static final int title_multi_line = R.id.title_multi_line;
    public static final int title_single_line = R.id.title_single_line;
    public static final int title_two_lines = R.id.title_two_lines;
    public static final int top_notification_container = R.id.top_notification_container;
    public static final int widget_itemIv = R.id.widget_itemIv;
    public static final int widget_item_bigContainer = R.id.widget_item_bigContainer;
    public static final int widget_item_smallContainer = R.id.widget_item_smallContainer;
    public static final int widget_messageTv = R.id.widget_messageTv;
    public static final int widget_refreshBtn = R.id.widget_refreshBtn;
}
