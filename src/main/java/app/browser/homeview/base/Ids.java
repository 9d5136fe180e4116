/*
 * Holds int constants copied from the app's generated R.id values under the same names, for the
 * home page views to look up.
 */
package app.browser.homeview.base;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class Ids {

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private Ids() {
    }

    /**
     * Each alias holds the same int as the R.id field it names, so either can be passed to
     * findViewById.
     */
    public static final int back = R.id.back;
    public static final int homeNoteAuthor = R.id.homeNoteAuthor;
    public static final int homeNoteContent = R.id.homeNoteContent;
    public static final int home_eldeviaTitle = R.id.home_eldeviaTitle;
    public static final int home_mostVisitedTitle = R.id.home_mostVisitedTitle;
    public static final int home_websiteView = R.id.home_websiteView;
    public static final int home_changeCoverView = R.id.home_changeCoverView;
    public static final int home_news_tab_layout = R.id.home_news_tab_layout;
    public static final int home_news_view_pager = R.id.home_news_view_pager;
    public static final int home_tab_line = R.id.home_tab_line;
    public static final int mostVisitedRecyclerView = R.id.mostVisitedRecyclerView;
    public static final int news_refresh = R.id.news_refresh;
    public static final int title = R.id.title;
    public static final int tv_homePrivacyPolicy = R.id.tv_homePrivacyPolicy;
    public static final int tv_homeUserAgreement = R.id.tv_homeUserAgreement;
    public static final int websiteRecyclerView = R.id.websiteRecyclerView;
}
