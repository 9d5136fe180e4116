package app.res.browser.ids;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int home_search_box_shadow = R.dimen.home_search_box_shadow;
}
