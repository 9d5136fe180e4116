/*
 * Connects a query field to the current tab's find support. Typing runs afterTextChanged, which
 * attaches this bar as the tab's find listener and starts an asynchronous search; the tab's
 * results return through onFindResultReceived to fill the status text. searchedTab records the one
 * tab holding the listener, so switching tabs or hiding moves or clears it and removes that tab's
 * highlights. setTabModelSelector must be called before any search; until then every action finds
 * no tab and does nothing. The observer, when set, hears each show and hide.
 */
package com.braranor.browser.mini.ui.findinpage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.tab.TabManager;
import app.tab.Tab;
import app.webview.api.FindResultListener;
import ui.findinpage.FindToolbarObserver;

import com.wordly.translate.browser.R;

/**
 * The find-in-page bar: each change of the query searches the current tab's page, previous/next
 * move between the matches, and closing (button or back key) clears the highlights.
 */
public class FindToolbar extends LinearLayout implements TextWatcher, View.OnClickListener, FindResultListener {
    public TabManager tabModelSelector;
    public FindToolbarObserver observer;
    public FindQuery findQuery;
    public TextView findStatus;
    public View prevButton;
    public View nextButton;
    public View closeButton;
    /** The tab searched last; its matches are cleared on hide. */
    public Tab searchedTab;

    public FindToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views are only looked up here, so calling setActionModeCallbackForTextEdit before
     * inflation finishes would hit a null findQuery.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findQuery = findViewById(R.id.find_query);
        findStatus = findViewById(R.id.find_status);
        prevButton = findViewById(R.id.find_prev_button);
        nextButton = findViewById(R.id.find_next_button);
        closeButton = findViewById(R.id.close_find_button);
        findQuery.setFindToolbar(this);
        findQuery.addTextChangedListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setTabModelSelector(TabManager tabModelSelector) {
        this.tabModelSelector = tabModelSelector;
    }

    public void setActionModeCallbackForTextEdit(ActionMode.Callback callback) {
        findQuery.setCustomSelectionActionModeCallback(callback);
    }

    public void setObserver(FindToolbarObserver observer) {
        this.observer = observer;
    }

    /**
     * Shows the bar with an empty query and the keyboard up.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        // This bar already watches the field, so clearing it runs afterTextChanged with empty
        // text, which attaches the current tab and clears its old matches and the status.
        findQuery.setText("");
        findQuery.requestFocus();
        getInputMethodManager().showSoftInput(findQuery, 0);
        if (observer != null) {
            observer.onShown();
        }
    }

    public void hide() {
        // The searched tab is cleared first, so its highlights go away even when the current tab
        // has changed since the search.
        if (searchedTab != null) {
            searchedTab.clearMatches();
            searchedTab.setFindListener(null);
            searchedTab = null;
        }
        getInputMethodManager().hideSoftInputFromWindow(findQuery.getWindowToken(), 0);
        setVisibility(View.GONE);
        if (observer != null) {
            observer.onHidden();
        }
    }

    public boolean handleBackKey() {
        // Returning false lets the caller handle back itself when the bar is already hidden.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        hide();
        return true;
    }

    /**
     * Moves to the next (or previous) match; does nothing while the query is empty.
     */
    public void findNext(boolean forward) {
        Tab tab = currentTab();
        if (tab != null && findQuery.length() > 0) {
            tab.findNext(forward);
        }
    }

    /**
     * Searches the current tab for the query; an empty query clears the highlights.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Tab tab = currentTab();
        if (tab == null) {
            return;
        }
        // On a tab switch the old tab loses its highlights and listener before the new tab is
        // attached, so at most one tab reports to this bar.
        if (tab != searchedTab) {
            if (searchedTab != null) {
                searchedTab.clearMatches();
                searchedTab.setFindListener(null);
            }
            searchedTab = tab;
            tab.setFindListener(this);
        }
        if (s.length() == 0) {
            tab.clearMatches();
            findStatus.setText("");
        } else {
            tab.findAllAsync(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        if (v == prevButton) {
            findNext(false);
        } else if (v == nextButton) {
            findNext(true);
        } else if (v == closeButton) {
            hide();
        }
    }

    /**
     * Shows "current/total"; the page reports the current match from 0.
     */
    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Ordinal 2 of 5 shows 3 and 5; with no matches both numbers are 0, whatever ordinal the
        // page sent.
        int current = numberOfMatches > 0 ? activeMatchOrdinal + 1 : 0;
        findStatus.setText(getContext().getString(R.string.find_in_page_count, current, numberOfMatches));
    }

    private Tab currentTab() {
        // Null before setTabModelSelector, which turns searching and stepping into no-ops.
        return tabModelSelector != null ? tabModelSelector.getCurrentTab() : null;
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
