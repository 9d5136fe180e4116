package com.braranor.browser.mini.ui.searchinput.mix.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.search.ui.SearchItem;
import app.search.ui.list.recent.RecentSearchAdapter;
import app.browser.common.dialog.DeleteHistoryDialog;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.ui.searchinput.ChildLinearLayout;
import com.wordly.translate.browser.R;

import java.util.Vector;

/**
 * Search history strip. The delete button asks for confirmation through a dialog, and this view
 * receives the dialog's result.
 */
public class SearchHistoryView extends ChildLinearLayout implements View.OnClickListener, DeleteHistoryDialog.ResultCallback {
    public boolean nightMode;
    public TextView textView;
    public ImageView deleteButton;
    public String keyword;
    public Vector<SearchItem> histories;

    public RecentSearchAdapter presenter;

    /**
     * The label's selected state carries its night styling. Call this after nightMode changes.
     */
    public final void refreshNightViews() {
        textView.setSelected(nightMode);
        deleteButton.setImageResource(nightMode ? R.mipmap.search_history_delete_night : R.mipmap.search_history_delete);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            DeleteHistoryDialog deleteHistoryDialog = new DeleteHistoryDialog(context, nightMode);
            deleteHistoryDialog.setCallback(this);
            deleteHistoryDialog.show();
        }
    }

    @Override
    public void onDelete() {
        // The in-memory list is cleared before the stored rows for this keyword are deleted. The
        // strip is then hidden because nothing is left to show.
        histories.clear();
        DataProvider.getInstance().getAppDatabase().deleteAllSearchHistory(keyword);
        if (presenter != null) {
            throw null;
        }
        setVisibility(GONE);
    }

    /**
     * Cancelling keeps both the list and the stored history.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        refreshNightViews();
        if (presenter != null) {
            throw null;
        }
    }

    protected SearchHistoryView() {
        super(null);
    }
}
