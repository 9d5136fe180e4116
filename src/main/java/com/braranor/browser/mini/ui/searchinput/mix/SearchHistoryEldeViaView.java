/*
 * Wraps a single EldeViaView in a vertical layout. The constructor adds the child, reads the
 * current night-mode setting and installs the add-click handler. The refresh, reload and release
 * methods pass straight through to the child, with null checks. Tapping add clears skipEnabled and
 * opens TowTabsActivity.
 */
package com.braranor.browser.mini.ui.searchinput.mix;

import android.content.Context;
import android.widget.LinearLayout;

import eldevia.EldeViaAdapter;
import app.search.ui.SearchInputListener;
import app.browser.core.BrowserManager;

import com.braranor.bookmark.TowTabsActivity;
import com.braranor.bookmark.homesetting.eldevia.EldeViaView;
import com.braranor.browser.mini.ui.searchinput.ChildLinearLayout;

/**
 * Hosts a single EldeViaView, stacked vertically.
 */
public class SearchHistoryEldeViaView extends ChildLinearLayout {
    public boolean skipEnabled = true;
    public boolean nightMode;
    public EldeViaView eldeViaView;

    public SearchHistoryEldeViaView(Context context, SearchInputListener helper) {
        super(context);
        this.helper = helper;
        eldeViaView = new EldeViaView(this.context, true);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes pixel values, so these margins do not scale with screen density.
        params.setMargins(6, 6, 6, 10);
        this.addView(eldeViaView, params);
        this.setOrientation(LinearLayout.VERTICAL);
        loadNightMode();
        setupSkipListener();
    }

    public void refreshTopSites(){
        if(null != eldeViaView){
            eldeViaView.reloadPrivacySpace();
        }
    }

    public void reload() {
        if (null != eldeViaView) {
            eldeViaView.loadWebsites();
        }
    }

    /**
     * Only stores the setting in nightMode. The child view does not change until applyNightMode or
     * setNightMode runs.
     */
    public final void loadNightMode() {
        nightMode = BrowserManager.getInstance().getSettings().isNightMode();
    }

    public final void setupSkipListener() {
        eldeViaView.setHorizontalPadding(0, 0);
        eldeViaView.setOnSkipToAddWebListener(new EldeViaAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                skipEnabled = false;
                TowTabsActivity.startTowTabsActivity(context, 10, true);
            }
        });
    }

    public final void applyNightMode() {
        eldeViaView.setNightMode(nightMode);
    }

    public void releaseTopSites() {
        if (null != eldeViaView) {
            eldeViaView.release();
        }
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        applyNightMode();
    }
}
