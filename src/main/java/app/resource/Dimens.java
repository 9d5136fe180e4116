package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Dimens {

    private Dimens() {
    }

    public static final int animation_view_height = R.dimen.animation_view_height;
}
