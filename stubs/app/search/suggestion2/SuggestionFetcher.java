/*
 * Stand-in for the client of the outside shopping-suggestion service that SuggestionPresenter asks
 * next to the engine's suggestions. That service cannot be had, so this plain stand-in offers no
 * shopping items: every search answers at once with an empty list, and the presenter shows the
 * engine's suggestions alone.
 */
package app.search.suggestion2;

import app.search.suggestion.SuggestionCallback;
import app.search.ui.SearchItem;

import java.util.ArrayList;

public class SuggestionFetcher {

    public SuggestionFetcher(int max) {
    }

    public void search(String keyword, SuggestionCallback callback) {
        callback.onSuccess(new ArrayList<SearchItem>());
    }

    public void cancel() {
    }
}
