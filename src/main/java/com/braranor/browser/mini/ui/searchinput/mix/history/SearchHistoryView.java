/*
 * Shows the saved search keywords of one privacy space as a list under a title, with a delete
 * button. reload() reads the current space id, refills the shared histories vector from the app
 * database and hides the view when the vector ends up empty. The adapter built in the constructor
 * draws that vector. Tapping delete opens a confirmation dialog whose answer returns through
 * onDelete or onCancel. onDelete removes the rows of the space last loaded, so reload() has to run
 * before a delete reaches the right space.
 */
package com.braranor.browser.mini.ui.searchinput.mix.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchInputListener;
import app.search.ui.SearchItem;
import app.search.ui.SearchItemData;
import app.search.ui.list.recent.RecentSearchAdapter;
import app.browser.common.dialog.DeleteHistoryDialog;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.SearchHistory;
import com.braranor.browser.mini.ui.searchinput.ChildLinearLayout;
import com.wordly.translate.browser.R;

import java.util.Vector;

public class SearchHistoryView extends ChildLinearLayout implements View.OnClickListener, DeleteHistoryDialog.ResultCallback {
    public boolean nightMode;
    public TextView textView;
    public ImageView deleteButton;
    /**
     * Null until reload() runs; onDelete deletes by this value, not by whatever space is current
     * at delete time.
     */
    public String spaceId;
    /**
     * Handed to the adapter in the constructor; this class only clears and refills it in place and
     * never replaces it.
     */
    public Vector<SearchItem> histories = new Vector<>();

    public RecentSearchAdapter presenter;

    /**
     * The title's selected state carries the night flag, and the delete icon switches between its
     * day and night images.
     */
    public final void refreshNightViews() {
        textView.setSelected(nightMode);
        deleteButton.setImageResource(nightMode ? R.mipmap.search_history_delete_night : R.mipmap.search_history_delete);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            DeleteHistoryDialog deleteHistoryDialog = new DeleteHistoryDialog(context, nightMode);
            // This view is the dialog's callback, so the dialog's answer lands in onDelete or
            // onCancel below.
            deleteHistoryDialog.setCallback(this);
            deleteHistoryDialog.show();
        }
    }

    @Override
    public void onDelete() {
        // The in-memory list is cleared before the stored rows of this privacy space are deleted.
        // The strip is then hidden because nothing is left to show.
        histories.clear();
        DataProvider.getInstance().getAppDatabase().deleteAllSearchHistory(spaceId);
        if (presenter != null) {
            presenter.notifyDataSetChanged();
        }
        setVisibility(GONE);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        refreshNightViews();
        if (presenter != null) {
            presenter.setNightMode(nightMode);
        }
    }

    public SearchHistoryView(Context context, SearchInputListener helper) {
        super(context);
        this.helper = helper;
        setOrientation(VERTICAL);
        // Inflation has to come first, since the three lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_search_history_view, this);
        textView = findViewById(R.id.search_history_title);
        deleteButton = findViewById(R.id.search_history_delete);
        deleteButton.setOnClickListener(this);
        // The adapter starts with an empty list; nothing is shown until reload() fills it.
        presenter = new RecentSearchAdapter(histories, helper);
        RecyclerView list = findViewById(R.id.search_history_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(presenter);
    }

    /**
     * Reads the past searches of the current privacy space, newest first; the strip is hidden
     * while there are none.
     */
    public void reload() {
        spaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        histories.clear();
        for (SearchHistory history : DataProvider.getInstance().getAppDatabase().getAllSearchHistory(spaceId)) {
            SearchItemData item = new SearchItemData();
            item.setTitle(history.getKeyword());
            // Each stored keyword becomes an item of type "history"; no other field of the stored
            // record is copied.
            item.setType("history");
            histories.add(item);
        }
        presenter.notifyDataSetChanged();
        setVisibility(histories.isEmpty() ? GONE : VISIBLE);
    }
}
