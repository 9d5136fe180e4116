package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Anim {

    private Anim() {
    }

    public static final int feed_news_enter = R.anim.feed_news_enter;
    public static final int feed_news_exit = R.anim.feed_news_exit;
}
