package app.res.common.values;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AppInfoProvider {

    private AppInfoProvider() {
    }

    public static final int scrolling_footer = R.layout.scrolling_footer;
}
