/*
 * Gives notification layout ids from the app's generated R their own names here, so notification
 * code can refer to them through this class; each field copies the matching R.layout value.
 */
package app.notification;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class LayoutRes2 {

    /**
     * The private constructor means the class is never instantiated from outside; it only carries
     * constants.
     */
    private LayoutRes2() {
    }

    /**
     * There are three multi collapsed and three multi expanded layouts, numbered 0 to 2.
     */
    public static final int multi_notify_collapsed_0 = R.layout.multi_notify_collapsed_0;
    public static final int multi_notify_collapsed_1 = R.layout.multi_notify_collapsed_1;
    public static final int multi_notify_collapsed_2 = R.layout.multi_notify_collapsed_2;
    public static final int multi_notify_expanded_0 = R.layout.multi_notify_expanded_0;
    public static final int multi_notify_expanded_1 = R.layout.multi_notify_expanded_1;
    public static final int multi_notify_expanded_2 = R.layout.multi_notify_expanded_2;
    public static final int single_notify_collapsed_0 = R.layout.single_notify_collapsed_0;
    public static final int single_notify_collapsed_1 = R.layout.single_notify_collapsed_1;
    public static final int single_notify_collapsed_2 = R.layout.single_notify_collapsed_2;
    /**
     * Single notifications have four expanded layouts (0 to 3) but only three collapsed ones (0 to
     * 2).
     */
    public static final int single_notify_expanded_0 = R.layout.single_notify_expanded_0;
    public static final int single_notify_expanded_1 = R.layout.single_notify_expanded_1;
    public static final int single_notify_expanded_2 = R.layout.single_notify_expanded_2;
    public static final int single_notify_expanded_3 = R.layout.single_notify_expanded_3;
}
