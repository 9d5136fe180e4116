package app.res.home.module;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenResourceIds {

    private DimenResourceIds() {
    }

    public static final int home_search_box_bottom_margin = R.dimen.home_search_box_bottom_margin;
    public static final int home_search_box_height = R.dimen.home_search_box_height;
    public static final int home_shadow_height = R.dimen.home_shadow_height;
}
