/*
 * Applies night mode to a title and an arrow icon: setNightMode stores the flag, then refreshArrow
 * marks the title selected and swaps the arrow image, while clicks are ignored.
 */
package com.braranor.browser.mini.ui.searchinput.mix.most;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.search.ui.list.history.HistorySearchAdapter;

import com.braranor.browser.mini.ui.searchinput.ChildLinearLayout;
import com.wordly.translate.browser.R;

public class MostVisitedView extends ChildLinearLayout implements View.OnClickListener {

    public boolean nightMode;
    public TextView titleView;
    public ImageView arrowView;

    public void refreshArrow() {
        titleView.setSelected(nightMode);
        arrowView.setImageResource(nightMode ? R.mipmap.search_arrow_night : R.mipmap.search_arrow);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        refreshArrow();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Passes null to the parent constructor and looks up no views, so the title, arrow and
     * presenter fields stay null here.
     */
    protected MostVisitedView() {
        super(null);
    }

    public HistorySearchAdapter presenter;
}
