package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int indicator_height = R.dimen.indicator_height;
    public static final int indicator_width = R.dimen.indicator_width;
}
