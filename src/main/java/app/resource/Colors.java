package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Colors {

    private Colors() {
    }

    public static final int download_clear_all_color = R.color.download_clear_all_color;
}
