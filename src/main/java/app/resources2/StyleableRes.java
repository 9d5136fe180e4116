package app.resources2;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_tag_gravity = R.styleable.FlowLayout_tag_gravity;
}
