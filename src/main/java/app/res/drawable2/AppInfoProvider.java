package app.res.drawable2;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AppInfoProvider {

    private AppInfoProvider() {
    }

    public static final int view_home = R.layout.view_home;
}
