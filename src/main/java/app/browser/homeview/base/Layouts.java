package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Layouts {

    private Layouts() {
    }

    public static final int home_bottom_privacy_view = R.layout.home_bottom_privacy_view;
    public static final int home_most_visited_view = R.layout.home_most_visited_view;
    public static final int home_note_view = R.layout.home_note_view;
    public static final int home_website_view = R.layout.home_website_view;
}
