/*
 * Reports one suggestion request's result: the item list or its error.
 */
package app.search.suggestion;

import app.search.ui.SearchItem;

import java.util.List;

public interface SuggestionCallback {
    void onSuccess(List<SearchItem> items);
    void onError(Throwable throwable);
}
