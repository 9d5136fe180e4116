package app.res.drawable2;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenResources {

    private DimenResources() {
    }

    public static final int home_shadow_height = R.dimen.home_shadow_height;
}
