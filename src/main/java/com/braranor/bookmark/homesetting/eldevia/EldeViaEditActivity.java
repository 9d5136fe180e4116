/*
 * Full-screen editor for the current privacy space's sites, shown in a ScrollLayout grid set to 5
 * columns, 2 rows and edit mode. onCreate reads the start page and night flag, fixes the top
 * margin, space id and fixed count, and then loads the sites on a worker thread. RefreshHandler
 * builds the grid, dots and bottom bar on the main thread only when that load returns a non-empty
 * list. Page events keep currentPage up to date and redraw the dot row. Finishing writes the
 * adapter's list back to the store for the space and posts event 1028 carrying the current page.
 */
package com.braranor.bookmark.homesetting.eldevia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resource.color.AnimRes;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.DrawableRes2;
import app.resource.color.ViewIds;
import eldevia.EldeViaAdapter;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.WeakHandler;
import com.braranor.commonview.base.BaseStatusBarActivity;

import java.util.ArrayList;

public class EldeViaEditActivity extends BaseStatusBarActivity implements ScrollLayout.OnPageChangedListener,
        View.OnClickListener,
        ScrollLayout.ScrollLayoutFocusListener, ScrollLayout.OnAddPageListener {
    public ScrollLayout scrollLayout;
    public EldeViaAdapter adapter;
    public LinearLayout dotsLayout;
    public ArrayList<Website> websites;
    public RefreshHandler refreshHandler;
    /**
     * Two fifths of the screen height in pixels, set in initConfig; for example, a 2000 px screen
     * gives 800.
     */
    public int topMargin;
    /**
     * Starts as the page from the intent and then tracks the shown page. It drops to 0 when there
     * is at most one page and is sent with the closing event.
     */
    public int currentPage;
    public String privacySpaceId;
    /**
     * Defaults to 3 but is replaced by the store's value in initConfig before the grid reads it.
     */
    public int fixedCount = 3;
    public TextView doneView;
    public View dividerView;
    public RelativeLayout rootLayout;
    public boolean nightMode;
    public LinearLayout bottomLayout;

    /**
     * Passes the page to reopen and the night flag as the extras that readIntentExtras reads.
     */
    public static void startActivity(Context context, int currentPage, boolean night) {
        Intent intent = new Intent(context, EldeViaEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("current_page", currentPage);
        intent.putExtra("night", night);
        context.startActivity(intent);
    }

    /**
     * Without extras, the screen opens at page 0 in day mode.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            currentPage = intent.getIntExtra("current_page", 0);
            nightMode = intent.getBooleanExtra("night", false);
        }
    }

    public final void initBottomBar() {
        dividerView = findViewById(ViewIds.top_site_edit_divider);
        bottomLayout = (LinearLayout) findViewById(ViewIds.top_site_bottom);
        bottomLayout.setVisibility(View.VISIBLE);
        doneView = (TextView) findViewById(ViewIds.top_site_done);
        doneView.setOnClickListener(this);
    }

    /**
     * Needs websites and privacySpaceId already set, so it only runs from initView via the
     * handler. Grid shape and fixed count are set before initChildren and refreshLayout.
     */
    public final void initScrollLayout() {
        rootLayout = (RelativeLayout) findViewById(ViewIds.eldevia_root);
        scrollLayout = (ScrollLayout) findViewById(ViewIds.top_site_view);
        adapter = new EldeViaAdapter(mContext, websites, this.nightMode);
        adapter.setFromHomepage(privacySpaceId);
        adapter.refreshColors(this.nightMode);
        scrollLayout.setSaAdapter(adapter);
        scrollLayout.setOnPageChangedListener(this);
        scrollLayout.setOnAddPage(this);
        scrollLayout.setEdit(true);
        scrollLayout.setColCount(5);
        // Fixed entries only apply in the space with id "0"
        scrollLayout.setFixedCount("0".equalsIgnoreCase(privacySpaceId) ? this.fixedCount : 0);
        scrollLayout.setRowCount(2);
        scrollLayout.initChildren();
        scrollLayout.refreshLayout();
        updateLayoutForOrientation(getResources().getConfiguration().orientation);
    }

    public final void applyTheme() {
        rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, this.nightMode ? ColorRes2.black_202020 : ColorRes2.white));
        dividerView.setBackgroundColor(ContextCompat.getColor(mContext, this.nightMode ? ColorRes2.black_1d1d1d : ColorRes2.gray_d6d6d6));
        doneView.setBackgroundResource(this.nightMode ? DrawableRes2.selector_widget_white_bg_night : DrawableRes2.selector_widget_white_bg);
        doneView.setTextColor(ContextCompat.getColor(mContext, this.nightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
    }

    /**
     * In portrait the grid sits topMargin from the top; any other orientation centres it. The
     * scroll is posted so it runs after the new layout params take effect.
     */
    public final void updateLayoutForOrientation(int i) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        if (i == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.topMargin = topMargin;
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        scrollLayout.setLayoutParams(layoutParams);
        scrollLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollLayout.scrollToPage(currentPage);
            }
        });
    }

    @Override
    public void onPageCountChanged(int i, boolean isAdd) {
        // Only removals redraw here, selecting index i - 1 (for example, 3 selects index 2);
        // additions are handled in onAddPage.
        if (!isAdd) {
            updateDots(i - 1);
        }
    }

    /**
     * Rebuilds the whole dot row on every call. With at most one page it hides the row and resets
     * currentPage; otherwise pageIndex is stored without a range check, so an index outside
     * 0..pages-1 leaves every dot unselected.
     */
    public final void updateDots(int pageIndex) {
        dotsLayout.removeAllViews();
        int pages = scrollLayout.getPages();
        if (pages <= 1) {
            dotsLayout.setVisibility(View.GONE);
            this.currentPage = 0;
            return;
        }
        dotsLayout.setVisibility(View.VISIBLE);
        this.currentPage = pageIndex;
        for (int i = 0; i < pages; i++) {
            CustomDotView customDotView = new CustomDotView(getApplicationContext(), this.nightMode);
            LinearLayout.LayoutParams layoutParams;
            // The selected dot is 10 by 4 dp and the others 4 by 4 dp, with a 3 dp gap before
            // every dot except the first.
            if (i == pageIndex) {
                customDotView.setSelected(true);
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getApplicationContext(), 10.0f),
                        DensityUtils.dip2px(getApplicationContext(), 4.0f));
            } else {
                customDotView.setSelected(false);
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getApplicationContext(), 4.0f),
                        DensityUtils.dip2px(getApplicationContext(), 4.0f));
            }
            if (i != 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(getApplicationContext(), 3.0f);
            }
            customDotView.setLayoutParams(layoutParams);
            dotsLayout.addView(customDotView);
        }
    }

    // The grid here is always in edit mode, so no edit request comes; the dots are redrawn.
    @Override
    public void onAddPage() {
        updateDots(currentPage);
    }

    @Override
    public void onPageChanged(int oldPage, int newPage) {
        this.currentPage = newPage;
        updateDots(newPage);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Places the grid again for the new orientation and scrolls back to currentPage.
        updateLayoutForOrientation(configuration.orientation);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The handler exists before initData so the worker can post to it, and the extras are read
        // before initStatusBar uses nightMode.
        refreshHandler = new RefreshHandler(this);
        readIntentExtras();
        initConfig();
        initStatusBar();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages cancels a grid build that has not run yet; the worker's null
        // check then sends nothing.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    @Override
    public void finish() {
        // Every close, including one from Done, fades out and saves the list, but only if the grid
        // was built. If the sites never loaded, nothing is written, yet event 1028 is still
        // posted.
        super.finish();
        overridePendingTransition(0, AnimRes.fade_out);
        ArrayList<Website> websites = null;
        if (adapter != null) {
            websites = adapter.getWebsites();
        }
        // A null list from the adapter is passed to the store as an empty list.
        if (websites == null) {
            websites = new ArrayList<>();
        }
        if (adapter != null) {
            DataProvider.getInstance().getWebsiteProvider().updateWebsite(websites, privacySpaceId);
        }
        AppBus.getInstance().post(new BusEvent(1028, Integer.valueOf(currentPage)));
    }

    @Override
    public int getLayoutResId() {
        return BookmarkLayoutIds.layout_eldevia_edit;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(mContext, ColorRes2.white);
    }

    public final void initConfig() {
        topMargin = (int) (((DensityUtils.screenHeight(getApplicationContext()) / 5.0f) * 2));
        getSwipeBackLayout().setEnableGesture(false);
        // The space id is fixed here for the whole session; loading, the fixed-entry rule and
        // saving all use it.
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        this.fixedCount = DataProvider.getInstance().getWebsiteProvider().getFixedCount();
    }

    public final void initData() {
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // A null or empty result posts nothing, so the grid, dots and Done button are
                // never built.
                websites = DataProvider.getInstance().getWebsiteProvider().getAllWebsite(privacySpaceId);
                if (websites != null && !websites.isEmpty() && refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, nightMode ? ColorRes2.public_night_mode_content : ColorRes2.statusbar_toolbar_color));
    }

    /**
     * The order matters: the grid must exist before the dots read its page count, and the bottom
     * bar before applyTheme colours doneView and the divider.
     */
    public final void initView() {
        initScrollLayout();
        initDots();
        initBottomBar();
        applyTheme();
    }

    public final void initDots() {
        dotsLayout = (LinearLayout) findViewById(ViewIds.ll_guide_points);
        updateDots(currentPage);
    }

    @Override
    public void onClick(View view) {
        // Done is the only click handled, and closing through it saves the list.
        if (view == doneView) {
            finish();
        }
    }

    // Builds the views on the main thread once the sites have been loaded
    public static class RefreshHandler extends WeakHandler<EldeViaEditActivity> {
        public RefreshHandler(EldeViaEditActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // If the activity has already been collected, the message is ignored.
            EldeViaEditActivity eldeViaEditActivity = this.getRef().get();
            if (eldeViaEditActivity != null) {
                eldeViaEditActivity.initView();
            }
        }
    }
}
