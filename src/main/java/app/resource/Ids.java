package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Ids {

    private Ids() {
    }

    public static final int download_click_tv = R.id.download_click_tv;
    public static final int flying_view = R.id.flying_view;
}
