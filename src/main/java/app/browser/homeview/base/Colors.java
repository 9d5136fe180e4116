/*
 * Constant aliases of the R.color ids used by the home view's base code, for both the day and the
 * night-mode toolbar, text and line colors.
 */
package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Colors {

    /**
     * A private constructor means the class is never instantiated; only its static color ids are
     * used.
     */
    private Colors() {
    }

    public static final int blue_0063cc = R.color.blue_0063cc;
    public static final int blue_007AFF = R.color.blue_007AFF;
    public static final int dark_333333 = R.color.dark_333333;
    public static final int dark_6B6B6B = R.color.dark_6B6B6B;
    public static final int dark_ececec = R.color.dark_ececec;
    public static final int public_night_mode_line = R.color.public_night_mode_line;
    public static final int public_night_mode_text = R.color.public_night_mode_text;
    public static final int public_toolbar_color = R.color.public_toolbar_color;
    public static final int public_toolbar_color_night = R.color.public_toolbar_color_night;
}
