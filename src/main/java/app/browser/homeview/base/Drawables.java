package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Drawables {

    private Drawables() {
    }

    public static final int home_eldevia_bg = R.drawable.home_eldevia_bg;
    public static final int home_note_bg_shape = R.drawable.home_note_bg_shape;
    public static final int toolbar_back_black_selector = R.drawable.toolbar_back_black_selector;
    public static final int toolbar_back_black_selector_night = R.drawable.toolbar_back_black_selector_night;
}
