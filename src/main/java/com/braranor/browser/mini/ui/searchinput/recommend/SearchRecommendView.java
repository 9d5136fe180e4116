/*
 * Shows live search suggestions and a translate entry for the text being typed. requestTranslation
 * sends the text to the SuggestionPresenter and copies it into the translation view. The presenter
 * reports back through onResults, which moves to the main thread, refills recommendList and hands
 * it to the adapter with the keyword. Tapping a suggestion or the translate entry forwards to the
 * search listener. The constructor calls initPresenter before initViews because the views read the
 * context, listener and night flag stored there.
 */
package com.braranor.browser.mini.ui.searchinput.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchInputListener;
import app.search.ui.SearchItem;
import app.search.suggestion.SuggestionAdapter;
import app.search.suggestion.SuggestionPresenter;
import app.browser.core.BrowserManager;
import app.core.common.base.translate.api.TranslationListener;

import com.braranor.browser.mini.ui.searchinput.ChildLinearLayout;
import com.braranor.browser.mini.ui.searchinput.SearchTranslationView;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.wordly.translate.browser.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendView extends ChildLinearLayout implements SuggestionPresenter.ResultListener, SuggestionAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public SuggestionAdapter adapter;
    public SearchTranslationView translationView;

    /**
     * Set by initPresenter; initViews uses it for the layout manager and the adapter, and the
     * empty-input toast uses it too.
     */
    public Context context2;
    public SuggestionPresenter searchPresenter;
    public ArrayList<SearchItem> recommendList = new ArrayList<>();
    public boolean incognito;
    public boolean nightMode;

    public SearchRecommendView(Context context, SearchInputListener helper) {
        super(context);
        // Must precede initViews, which reads the context2 and nightMode values set here.
        initPresenter(context, helper);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_recommend_view, this);
        int padding = DensityUtils.dip2px(context, 16);
        // Adds 16 dp on the left, right and bottom, and none on top.
        setPadding(padding, 0, padding, padding);
        initViews();
    }

    @Override
    public void onItemClick(String keyword, String url) {
        if (helper != null) {
            helper.search(keyword, url);
        }
    }

    @Override
    public void onResults(final List<SearchItem> items, final String keyword) {
        // The list and adapter are touched only inside this posted task, so updates run on the
        // main thread whichever thread delivers the results.
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    return;
                }
                recommendList.clear();
                // Null or empty results leave the list empty, which clears the suggestions shown
                // for the previous keyword.
                if (items != null && !items.isEmpty()) {
                    recommendList.addAll(items);
                }
                adapter.updateData(recommendList, keyword);
            }
        });
    }

    public void clearRecommend() {
        // Only pending requests are cancelled; suggestions already shown stay until the next
        // results arrive.
        searchPresenter.cancelRequests();
    }

    public void requestTranslation(final String s) {
        if (searchPresenter == null) {
            return;
        }

        // The suggestion query and the translation row get the same text.
        searchPresenter.search(s);
        setSearchTranslationText(s);
    }


    public final void initPresenter(Context context, SearchInputListener helper) {
        this.context2 = context;
        this.helper = helper;

        searchPresenter = new SuggestionPresenter(context);
        searchPresenter.setResultListener(this);
        // The starting theme comes from the browser settings; later changes arrive through
        // setNightMode.
        nightMode = BrowserManager.getInstance().getSettings().isNightMode();
    }


    public final void initViews() {
        translationView = findViewById(R.id.search_translation_view);
        recyclerView = findViewById(R.id.recycler_search_recommend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SuggestionAdapter(context2, recommendList);
        adapter.setListener(this);
        adapter.setDarkMode(nightMode);
        recyclerView.setAdapter(adapter);

        translationView.setNight(nightMode);
        translationView.setSearchTranslationListener(new TranslationListener() {
            @Override
            public void onTranslate(String string) {
                // Null or empty text shows a toast and stops; text made only of spaces passes this
                // check.
                if (string == null || "".equalsIgnoreCase(string)) {
                    Toast.makeText(context2, context2.getString(com.braranor.commontools.R.string.please_input_something), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (helper != null) {
                    // The fixed string "correlative" takes the place of the url that suggestion
                    // taps pass.
                    helper.search(string, "correlative");
                }
            }
        });
    }

    @Override
    public void setIncognito(boolean incognito) {
        this.incognito = incognito;
        if (searchPresenter != null) {
            searchPresenter.setVisible(incognito);
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (adapter != null) {
            // The translation view is retinted inside this check too, since initViews creates it
            // together with the adapter.
            adapter.setDarkMode(nightMode);
            adapter.notifyDataSetChanged();
            translationView.setNight(nightMode);
        }
    }

    public void setSearchTranslationText(String string) {
        translationView.setText(string);
    }


}
