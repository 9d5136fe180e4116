package app.resource.color;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class MenuRes {

    private MenuRes() {
    }

    public static final int bookmark_menu = R.menu.bookmark_menu;
    public static final int home_setting_history_menu = R.menu.home_setting_history_menu;
}
