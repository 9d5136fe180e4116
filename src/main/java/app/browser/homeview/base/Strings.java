package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Strings {

    private Strings() {
    }

    public static final int feed_news_title = R.string.feed_news_title;
}
