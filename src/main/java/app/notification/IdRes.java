/*
 * Gives view ids from the app's generated R their own names here, so notification code can refer
 * to them through this class; each field copies the matching R.id value.
 */
package app.notification;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class IdRes {

    /**
     * The private constructor means the class is never instantiated from outside; it only carries
     * constants.
     */
    private IdRes() {
    }

    public static final int message_big_icon = R.id.message_big_icon;
    public static final int message_subtitle = R.id.message_subtitle;
    public static final int message_title = R.id.message_title;
    public static final int mm_icon = R.id.mm_icon;
    public static final int nc_banner = R.id.nc_banner;
    public static final int nc_icon = R.id.nc_icon;
    public static final int nc_text = R.id.nc_text;
    public static final int nc_title = R.id.nc_title;
    public static final int next_message = R.id.next_message;
    public static final int previous_message = R.id.previous_message;
}
