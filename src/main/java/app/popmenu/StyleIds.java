package app.popmenu;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int dialogWindowAnimation = R.style.dialogWindowAnimation;
    public static final int popmenu = R.style.popmenu;
}
