package app.browser.core.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int expand_item_height = R.dimen.expand_item_height;
    public static final int wordbar_oneline_height = R.dimen.wordbar_oneline_height;
}
