package app.res.home.module;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class AppInfoProvider {

    private AppInfoProvider() {
    }

    public static final int layout_home_news_tab = R.layout.layout_home_news_tab;
    public static final int view_home = R.layout.view_home2;
}
