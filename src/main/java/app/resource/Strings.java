package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Strings {

    private Strings() {
    }

    public static final int click_to_view = R.string.click_to_view;
    public static final int downloading_notice = R.string.downloading_notice;
}
