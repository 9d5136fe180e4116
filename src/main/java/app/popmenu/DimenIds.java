package app.popmenu;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int tablet_popupmenu_width = R.dimen.tablet_popupmenu_width;
}
