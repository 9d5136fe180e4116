package app.fullscreen;

import java.util.List;

import app.navigation.model.NavigationItem;

import com.braranor.sumebrowser.core.db.TranslationBean;

/**
 * The page view (KWebPage) as the page's script bridge and chrome client reach it: the words of
 * the word bar, recommendations, the page's theme colour, word-bar visibility and whether audio
 * plays.
 */
public interface FullscreenListener {
    void setTranslationWords(List<TranslationBean> words);

    void setContentRecommends(List<NavigationItem> items);

    void onThemeColorChanged(int color);

    void onWordbarChanged(boolean show);

    void setAudible(boolean audible);

    boolean isSpecialUserAgent();
}
