package app.account;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int dialogWindowAnimation = R.style.dialogWindowAnimation;
}
