package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] HomeSearchImageView = R.styleable.HomeSearchImageView;
    public static final int HomeSearchImageView_asv_color = R.styleable.HomeSearchImageView_asv_color;
    public static final int HomeSearchImageView_asv_line_width = R.styleable.HomeSearchImageView_asv_line_width;
}
