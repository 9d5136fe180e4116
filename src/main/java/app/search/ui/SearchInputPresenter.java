/*
 * Controls a search overlay inside a given container. showSearch creates one SearchInputView the
 * first time, adds it to the container and registers itself as its callback; showContainer then
 * makes the container visible. A search either opens the text as a URL (source shopping_click) or
 * runs it through SearchDataManager with the current incognito flag, logs analytics, then closes.
 * Closing hides the keyboard and plays a fade-out whose end hides the container, releases the view
 * and notifies the Listener. The engine name is cached from SearchDataManager and changes with
 * incognito or when the view reports a new engine.
 */
package app.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.browser.mini.ui.searchinput.SearchInputView;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.BrowserUtils;
import com.wordly.translate.browser.R;

public class SearchInputPresenter implements SearchInputListener {
  private final ViewGroup container;
  private Context context;
  private Animation hideAnimation;
  private SearchInputView searchInputView;
  private Listener listener;
  private boolean incognito;
  private SearchDataManager searchDataManager;
  private String engineName;

  public SearchInputPresenter(Context context, ViewGroup container) {
    this.context = context;
    this.container = container;
    searchDataManager = SearchDataManager.getInstance(context);
    loadAnimation();
    // Runs while incognito is still false, so the cached name is the normal-mode engine until
    // setIncognito is called.
    loadEngineName();
  }

  @Override
  public void search(String content, String source) {
    // One bundle is logged twice: under a branch-specific event and again as search. Only the
    // engine branch adds engineName, so the search event carries it only for engine searches.
    Bundle bundle = new Bundle();
    bundle.putString("source", source);
    bundle.putString("keyword", content);
    // shopping_click content is treated as a URL and opened directly; every other source, such as
    // history from the recent list, goes to the search engine.
    if ("shopping_click".equals(source)) {
      BrowserUtils.openUrl(context, content, false, false);
      UmeAnalytics.logEvent(context, "home_goto_search_url", bundle);
    } else {
      searchDataManager.startSearch(content, incognito);
      bundle.putString("engineName", engineName);
      UmeAnalytics.logEvent(context, "home_goto_search_engine", bundle);
    }
    UmeAnalytics.logEvent(context, "search", bundle);
    if (searchInputView != null) {
      searchInputView.hideRecommend();
    }
    closeSearch();
  }

  @Override
  public void onEngineChanged(String engineName) {
    this.engineName = engineName;
    if (listener != null) {
      listener.onEngineChanged();
    }
  }

  /**
   * The operator-click flag and keyboard are cleared at once, before the fade starts; the view
   * itself is released only when the fade ends.
   */
  @Override
  public void closeSearch() {
    if (searchInputView != null) {
      searchInputView.setOperatorClick(false);
      searchInputView.hideKeyboard();
    }
    hide();
  }

  public void refresh() {
    if (searchInputView != null)
      searchInputView.pauseHistory();
  }

  /**
   * setAnimationListener replaces any earlier listener, so repeated hides share one end callback.
   * The view field is not cleared after release, so the next showSearch reuses the same view
   * without adding it again.
   */
  public void hide() {
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        container.setVisibility(View.GONE);
        if (searchInputView != null) {
          searchInputView.release();
        }
        if (listener != null) {
          listener.onDismiss();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    container.startAnimation(hideAnimation);
  }

  private void loadAnimation() {
    try {
      hideAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
    } catch (Resources.NotFoundException e) {
    }
  }

  private void loadEngineName() {
    engineName = searchDataManager.getCurrEngineName(incognito);
  }

  /**
   * View.isShown is true only when the container and every ancestor are visible and attached.
   */
  public boolean isShowing() {
    return container.isShown();
  }

  public void onConfigurationChanged() {
    if (searchInputView != null) {
      searchInputView.refreshLayoutMode();
    }
  }

  public void setNightMode(boolean isNight) {
    if (searchInputView != null) {
      searchInputView.setNightView(isNight);
    }
  }

  public void onPrivacyModeChanged() {
    if (searchDataManager != null) {
      searchDataManager.onPrivacySpaceChanged();
    }
  }

  public void clearCallback() {
    setListener(null);
  }

  /**
   * Re-reads the engine name for the new mode so later search analytics name the right engine. An
   * existing view gets the flag here; a view made later gets it in showSearch.
   */
  public void setIncognito(boolean incognito) {
    this.incognito = incognito;
    engineName = searchDataManager.getCurrEngineName(incognito);
    if (searchInputView != null) {
      searchInputView.setIncognito(incognito);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Does not make the container visible; call showContainer afterwards, as show does. Every call
   * reapplies layout mode, engine icon, content and the operator-click flag, then resets the
   * input.
   */
  public void showSearch(String content, int layoutMode) {
    if (container == null) {
      return;
    }
    if (searchInputView == null) {
      searchInputView = new SearchInputView(context);
      searchInputView.setSearchCallback(this);
      searchInputView.setIncognito(incognito);
      container.addView(searchInputView);
    }
    searchInputView.applyLayoutMode(layoutMode);
    searchInputView.refreshEngineIcon();
    searchInputView.setSearchContent(content);
    searchInputView.setOperatorClick(true);
    searchInputView.resetInput();
  }

  /**
   * Opens the overlay with an empty field in the normal layout.
   */
  public void show() {
    showSearch(null, 0);
    showContainer(null);
  }

  /**
   * data acts only as a flag: any non-null value plays the history animation, and its content is
   * never read.
   */
  public void showContainer(String data) {
    container.setVisibility(View.VISIBLE);
    if (listener != null) {
      listener.onShow();
    }
    if (null != searchInputView && null != data) {
      searchInputView.animateHistoryIn();
    }
  }

  /**
   * Reloads the top sites shown under the field (their list changed).
   */
  public void update() {
    if (searchInputView != null) {
      searchInputView.refreshHistory();
    }
  }

  /**
   * onEngineChanged has an empty default, so implementers need only onDismiss and onShow.
   */
  public interface Listener {
    void onDismiss();

    void onShow();

    default void onEngineChanged() {
    }
  }

}
