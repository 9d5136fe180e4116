package app.res.common.values;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Dimens {

    private Dimens() {
    }

    public static final int dp_0_1 = R.dimen.dp_0_1;
}
