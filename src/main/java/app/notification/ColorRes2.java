package app.notification;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int nc_color_text = R.color.nc_color_text;
    public static final int nc_color_title = R.color.nc_color_title;
}
