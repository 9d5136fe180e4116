/*
 * Gathers suggestions for a keyword from two sources, a shopping fetcher and an HTTP associative
 * source, and hands the merged list to a ResultListener. search cancels running requests and
 * starts both loads, and each load clears its own list first. Each source's callback calls
 * publishResults on success or error, so one keyword usually yields two publishes, the first
 * holding only the source that answered first. Merging puts shopping items before associative ones
 * and falls back to a single keyword item when both are empty. Counts and toggles are read once in
 * the constructor.
 */
package app.search.suggestion;

import android.content.Context;
import android.text.TextUtils;

import app.search.suggestion.associative.AssociativeSource;
import app.search.suggestion2.SuggestionFetcher;
import app.search.ui.SearchItem;
import app.search.ui.SearchItemData;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.browser.dataprovider.suggestion.ISuggestionProvider;
import com.braranor.commontools.logger.UmeLogger;

import java.util.ArrayList;
import java.util.List;

public class SuggestionPresenter {

    private Context context;
    private List<SearchItem> shoppingResults = new ArrayList<>();
    private List<SearchItem> associativeResults = new ArrayList<>();
    /**
     * mergedResults is reused across publishes, so a listener that keeps this reference sees it
     * cleared and refilled by the next publish; SuggestionAdapter.updateData copies it.
     */
    private List<SearchItem> mergedResults = new ArrayList<>();
    private ISuggestionProvider suggestionProvider;
    private SearchDataManager searchDataManager;
    private boolean shoppingEnabled;
    /**
     * Both flags are forced to true in initProviders, so every search starts both loads and both
     * lists are merged.
     */
    private boolean associativeEnabled;
    /**
     * Passed to the suggest URL builder and forwarded by setVisible to the associative source.
     */
    private boolean visible;
    private int shoppingCount;
    private int associativeCount;
    private SuggestionFetcher shoppingSource;
    private AssociativeSource associativeSource;
    private ResultListener resultListener;

    /**
     * Called by search before each new request; AssociativeSource cancels only its most recent
     * call.
     */
    public void cancelRequests() {
        if (shoppingSource != null) {
            shoppingSource.cancel();
        }
        if (associativeSource != null) {
            associativeSource.cancel();
        }
    }

    private void loadAssociative(final String keyword) {
        if (associativeSource == null) {
            return;
        }
        // Clearing before the request means a publish from the shopping callback in the meantime
        // merges no associative items from the previous keyword.
        associativeResults.clear();
        // SearchDataManager builds the suggest URL from the keyword and the visible flag. If the
        // source returns early because the URL is null or empty, this source triggers no publish.
        associativeSource.search(searchDataManager.getSuggestUrl(keyword, visible), new SuggestionCallback() {
            @Override
            public void onSuccess(List<SearchItem> items) {
                if (items != null && !items.isEmpty()) {
                    associativeResults.addAll(items);
                }
                publishResults(keyword);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error still publishes, so the shopping results, or the keyword fallback,
                // reach the listener.
                publishResults(keyword);
                UmeLogger.i("associative error = %s", throwable.getMessage());
            }
        });
    }

    private void loadShopping(final String keyword) {
        shoppingResults.clear();
        // shoppingSource is created by initSources in the constructor, so it is non-null here.
        shoppingSource.search(keyword, new SuggestionCallback() {
            @Override
            public void onSuccess(List<SearchItem> items) {
                if (items != null && !items.isEmpty()) {
                    shoppingResults.addAll(items);
                }
                publishResults(keyword);
            }

            @Override
            public void onError(Throwable throwable) {
                publishResults(keyword);
                UmeLogger.i("shopping error = %s", throwable.getMessage());
            }
        });
    }

    /**
     * A null or empty keyword is ignored and leaves pending requests running.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        cancelRequests();
        if (shoppingEnabled) {
            loadShopping(keyword);
        }
        if (associativeEnabled) {
            loadAssociative(keyword);
        }
    }

    /**
     * Providers are read before the sources are built, because initSources sizes both sources with
     * the counts that initProviders sets.
     */
    public SuggestionPresenter(Context context) {
        this.context = context;
        initProviders();
        initSources();
    }

    private void initProviders() {
        suggestionProvider = DataProvider.getInstance().getSuggestionProvider();
        searchDataManager = SearchDataManager.getInstance(context);
        shoppingEnabled = suggestionProvider.isShoppingToggle();
        associativeEnabled = suggestionProvider.isAssociativeToggle();
        // both sources are forced on, whatever the provider's toggles say
        shoppingEnabled = true;
        associativeEnabled = true;
        shoppingCount = suggestionProvider.getShoppingCount();
        associativeCount = suggestionProvider.getAssociativeCount();
    }

    private void initSources() {
        shoppingSource = new SuggestionFetcher(shoppingCount);
        associativeSource = new AssociativeSource(associativeCount);
    }

    public interface ResultListener {
        void onResults(List<SearchItem> items, String keyword);
    }

    /**
     * Example: 3 shopping and 5 associative items give a list of 8, shopping first. With none from
     * either source, the list holds one "Associative" item titled with the keyword, which
     * SuggestionAdapter shows as a history row. Any exception, including one thrown by the
     * listener, is swallowed.
     */
    private void publishResults(String keyword) {
        try {
            mergedResults.clear();
            if (shoppingEnabled && !shoppingResults.isEmpty()) {
                mergedResults.addAll(shoppingResults);
            }
            if (associativeEnabled && !associativeResults.isEmpty()) {
                mergedResults.addAll(associativeResults);
            }
            if (mergedResults.isEmpty()) {
                SearchItemData data = new SearchItemData();
                data.setTitle(keyword);
                data.setType("Associative");
                mergedResults.add(data);
            }
            if (resultListener != null) {
                resultListener.onResults(mergedResults, keyword);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag reaches the associative source's enabled state at once, and reaches the suggest URL
     * on the next search.
     */
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        if (associativeSource != null) {
            associativeSource.setEnabled(isVisible);
        }
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }
}
