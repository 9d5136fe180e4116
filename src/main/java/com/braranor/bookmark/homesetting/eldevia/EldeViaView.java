/*
 * Shows the current privacy space's saved sites as a paged grid of five columns and two rows, with
 * a row of page dots below, and keeps the grid in step with the stored list. loadWebsites reads
 * the sites on a pool thread and hands them to the handler's thread. There refreshPages pushes
 * them into the adapter, the ScrollLayout and the dots. The view hears page, focus and add-page
 * changes from the ScrollLayout and removals from the adapter, which it writes back to storage.
 * Bus events reload the list, jump to a page or add a site, and release drops the bus registration
 * and pending refreshes.
 */
package com.braranor.bookmark.homesetting.eldevia;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;

import app.resource.color.BookmarkLayoutIds;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.browser.dataprovider.privacyspace.IPrivacySpaceProvider;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.WeakHandler;

import eldevia.EldeViaAdapter;

import java.util.ArrayList;

public class EldeViaView extends LinearLayout implements ScrollLayout.OnPageChangedListener, ScrollLayout.OnSkipToAddListener, ScrollLayout.ScrollLayoutFocusListener, EldeViaAdapter.OnItemRemovedListener, ScrollLayout.OnAddPageListener {
    public LinearLayout mDotsContainer;
    public ScrollLayout mScrollLayout;
    public Context mContext;
    public EldeViaAdapter mAdapter;
    public ArrayList<Website> mWebsites;
    /**
     * Index of the page shown and highlighted in the dots; it is kept across reloads, so
     * refreshPages scrolls back to it.
     */
    public int mCurPage;
    public int mDotMarginSmall;
    public int mDotMarginLarge;
    public int mDotPaddingLarge;
    public int mDotSize;
    public RefreshHandler mHandler;
    public IPrivacySpaceProvider mPrivacySpaceProvider;
    public String mPrivacySpaceId;
    public IWebsiteProvider mWebsiteProvider;
    /**
     * Fixed-tile count read from the provider; it reaches the ScrollLayout only in privacy space
     * "0", and every other space gets 0.
     */
    public int mFixedCount;
    public EldeViaEditListener mEditListener;
    public EldeViaFocusListener mFocusListener;
    public boolean mNightMode = false;
    /**
     * Set only by the two-argument constructor; when true, each load appends the "Add" tile to the
     * end of mWebsites.
     */
    public boolean mNeedAddMoreItem = false;
    /**
     * The "Add" tile last appended by createAddMoreItem; fetchWebsites removes this object before
     * writing, so it is not stored with the sites.
     */
    public Website mAddMoreItem;

    /**
     * When a message arrives, runs refreshPages on the referenced view, and does nothing once
     * getRef yields no view.
     */
    public static class RefreshHandler extends WeakHandler<EldeViaView> {

        public RefreshHandler(EldeViaView ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EldeViaView view = getRef().get();
            if (view != null) {
                view.refreshPages();
            }
        }
    }

    public EldeViaView(Context context) {
        this(context, null);
    }

    public EldeViaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initState must set the providers, privacy space id and night mode before
     * initViews builds the adapter and ScrollLayout. loadWebsites comes last because its result is
     * applied through mHandler and those views.
     */
    public EldeViaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(BookmarkLayoutIds.layout_eldevia, this);
        initState();
        initViews();
        loadWebsites();
    }

    /**
     * Same setup as the three-argument constructor, plus the "Add" tile and its click handler; the
     * listener is set after initViews because setOnSkipToAddWebListener does nothing while
     * mAdapter is null.
     */
    public EldeViaView(Context context, boolean needAddMoreItem) {
        super(context, null, 0);
        mContext = context;
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(BookmarkLayoutIds.layout_eldevia, this);
        initState();
        initViews();
        mNeedAddMoreItem = needAddMoreItem;
        if (needAddMoreItem) {
            setOnSkipToAddWebListener(new EldeViaAdapter.OnAddClickListener() {
                @Override
                public void onAddClick() {
                    // Named, not linked: the grid does not need the add screen's web view classes.
                    Intent intent = new Intent().setClassName(mContext, "com.braranor.bookmark.homesetting.eldevia.EldeViaAddWebActivity");
                    // Starting an activity from a context that is not an Activity requires a new
                    // task, and mContext may be such a context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The add screen receives the current theme as the boolean extra "night".
                    intent.putExtra("night", mNightMode);
                    mContext.startActivity(intent);
                }
            });
        }
        loadWebsites();
    }

    /**
     * Registers on the bus, creates the refresh handler, converts the dot sizes from dp to pixels
     * and reads the providers and settings the rest of the view relies on; the registration here
     * is undone by release.
     */
    public final void initState() {
        AppBus.getInstance().register(this);
        mHandler = new RefreshHandler(this);
        mDotMarginSmall = DensityUtils.dip2px(mContext, 3f);
        mDotSize = DensityUtils.dip2px(mContext, 4f);
        mDotMarginLarge = DensityUtils.dip2px(mContext, 10f);
        mDotPaddingLarge = DensityUtils.dip2px(mContext, 16f);
        DataProvider dataProvider = DataProvider.getInstance();
        mWebsiteProvider = dataProvider.getWebsiteProvider();
        mPrivacySpaceProvider = dataProvider.getPrivacySpaceProvider();
        mPrivacySpaceId = mPrivacySpaceProvider.getCurrentPrivacySpaceId();
        mFixedCount = mWebsiteProvider.getFixedCount();
        mNightMode = dataProvider.getAppSettings().isNightMode();
    }

    public final void initViews() {
        initScrollLayout();
        initDotsView();
    }

    public final void initDotsView() {
        mDotsContainer = (LinearLayout) findViewById(ViewIds.ll_guide_points);
        updateDots(mCurPage);
    }

    /**
     * Rebuilds the dots from scratch for the ScrollLayout's page count: the selected dot is 10dp
     * wide and the others 4dp, all 4dp tall, with 3dp before every dot but the first. With three
     * pages and curPage 1 the row is small, wide, small; with one page or none the row is hidden.
     */
    public final void updateDots(int curPage) {
        if (mDotsContainer.getChildCount() > 0) {
            mDotsContainer.removeAllViews();
        }
        int count = mScrollLayout.getPages();
        if (count > 1) {
            mDotsContainer.setVisibility(VISIBLE);
        } else {
            mDotsContainer.setVisibility(GONE);
        }

        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < count; i++) {
            CustomDotView dotView = new CustomDotView(mContext, mNightMode);
            if (i == curPage) {
                dotView.setSelected(true);
                layoutParams = new LinearLayout.LayoutParams(mDotMarginLarge, mDotSize);
            } else {
                dotView.setSelected(false);
                layoutParams = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            }
            if (i != 0) {
                layoutParams.leftMargin = mDotMarginSmall;
            }
            dotView.setLayoutParams(layoutParams);
            mDotsContainer.addView(dotView);
        }
    }

    /**
     * Builds the adapter before any sites are loaded, so it starts with mWebsites still null, and
     * refreshPages hands it the list later. The grid is fixed at 5 by 2, ten tiles per page, and
     * starts out of edit mode.
     */
    public final void initScrollLayout() {
        mScrollLayout = (ScrollLayout) findViewById(ViewIds.top_site_view);
        mAdapter = new EldeViaAdapter(mContext, mWebsites, mNightMode);
        mAdapter.setFromHomepage(mPrivacySpaceId);
        mAdapter.setRemoveListener(this);
        mScrollLayout.setOnPageChangedListener(this);
        mScrollLayout.setOnSkipToAddListener(this);
        mScrollLayout.setSaAdapter(mAdapter);
        mScrollLayout.setScrollLayoutFocusListener(this);
        mScrollLayout.setOnAddPage(this);
        mScrollLayout.setFixedCount("0".equalsIgnoreCase(mPrivacySpaceId) ? mFixedCount : 0);
        mScrollLayout.setColCount(5);
        mScrollLayout.setRowCount(2);
        mScrollLayout.setEdit(false);
        mScrollLayout.updateEditState();
        mScrollLayout.refreshLayout();
    }

    /**
     * Uses the same three steps as initScrollLayout: set the flag, apply it to the tiles, then
     * relayout.
     */
    public void setEditMode(boolean isEdit) {
        mScrollLayout.setEdit(isEdit);
        mScrollLayout.updateEditState();
        mScrollLayout.refreshLayout();
    }

    /**
     * Takes effect only once the adapter exists, that is, after the constructor's initViews.
     */
    public void setOnSkipToAddWebListener(EldeViaAdapter.OnAddClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setAddClickListener(listener);
        }
    }

    public void setEldeViaEditListener(EldeViaEditListener listener) {
        mEditListener = listener;
    }

    public void setEldeViaFocusListener(EldeViaFocusListener listener) {
        mFocusListener = listener;
    }

    /**
     * Keeps mCurPage in step with swipes, so later refreshes return to this page.
     */
    @Override
    public void onPageChanged(int oldPageIndex, int newPageIndex) {
        mCurPage = newPageIndex;
        updateDots(newPageIndex);
    }

    /**
     * When the page count changes without moving to the new page, the dot before oldPageIndex is
     * highlighted; for oldPageIndex 2 that is dot 1. mCurPage is left unchanged.
     */
    @Override
    public void onPageCountChanged(int oldPageIndex, boolean moveToNewPage) {
        if (!moveToNewPage) {
            updateDots(oldPageIndex - 1);
        }
    }

    /**
     * Writes a removal made in the adapter to storage at once, through fetchWebsites.
     */
    @Override
    public void onItemRemoved() {
        fetchWebsites();
    }

    /**
     * Writes the adapter's current list, less the "Add" tile, back to the current privacy space and
     * posts event 8193 for other listeners. If the adapter has no list, an empty list is written.
     */
    public ArrayList<Website> fetchWebsites() {
        // A copy, so removing the "Add" tile below does not change the adapter's own list.
        ArrayList<Website> tatolWebsites = new ArrayList<Website>();
        if (mAdapter != null && mAdapter.getWebsites() != null) {
            tatolWebsites.addAll(mAdapter.getWebsites());
        }
        tatolWebsites.remove(mAddMoreItem);
        DataProvider.getInstance().getWebsiteProvider().updateWebsite(tatolWebsites, mPrivacySpaceId);
        AppBus.getInstance().post(new BusEvent(8193));
        return tatolWebsites;
    }

    @Override
    public void onFocusChanged(boolean isLossFocus) {
        if (mFocusListener != null) {
            mFocusListener.onFocusChanged(isLossFocus);
        }
    }

    /**
     * Lets an owner handle edit requests; without a listener, the edit screen starts at the
     * current page and theme.
     */
    @Override
    public void onAddPage() {
        if (mEditListener != null) {
            mEditListener.onEditRequested();
        } else {
            EldeViaEditActivity.startActivity(mContext, mCurPage, mNightMode);
        }
    }

    /**
     * Handles bus code 1028 (go to the page in the event data, then reload), 1029 (add the Website
     * in the data unless its URL is already stored) and 1030 (reload); other codes are ignored.
     */
    @Subscribe
    public void updateWebsite(BusEvent event) {
        switch (event.getCode()) {
            case 1028:
                // The data must be an Integer here, or the cast throws.
                setCurrentPage((Integer) event.getData());
                break;
            case 1029:
                Object data = event.getData();
                if (data instanceof Website) {
                    addWebsiteIfAbsent((Website) data);
                }
                break;
            case 1030:
                loadWebsites();
                break;
        }
    }

    /**
     * An existing "Add" tile is replaced by a new one with the new theme's icon, appended at the
     * end; the adapter then recolours and the layout is redrawn.
     */
    public void setNightMode(boolean nightMode) {
        mNightMode = nightMode;
        if (mAdapter != null) {
            if (mWebsites != null && !mWebsites.isEmpty() && mWebsites.contains(mAddMoreItem)) {
                mWebsites.remove(mAddMoreItem);
                createAddMoreItem();
            }
            mAdapter.refreshColors(nightMode);
            mScrollLayout.refreshLayout();
        }
    }

    /**
     * Switches to the provider's current privacy space, jumps the grid to page 0 and reloads that
     * space's sites; mCurPage keeps its old value, and the refresh scrolls to it.
     */
    public void reloadPrivacySpace() {
        mPrivacySpaceId = mPrivacySpaceProvider.getCurrentPrivacySpaceId();
        mScrollLayout.scrollToPage(0);
        if (mAdapter != null) {
            mAdapter.setFromHomepage(mPrivacySpaceId);
        }
        loadWebsites();
    }

    /**
     * Does nothing until the first load has set mWebsites. The fixed count is reapplied because
     * the privacy space may have changed since the last layout, and the dots are rebuilt before
     * scrolling so they match the new page count.
     */
    public final void refreshPages() {
        if (mAdapter == null || mWebsites == null) {
            return;
        }
        mAdapter.setWebsites(mWebsites);
        mScrollLayout.setFixedCount("0".equalsIgnoreCase(mPrivacySpaceId) ? mFixedCount : 0);
        mScrollLayout.refreshLayout();
        updateDots(mCurPage);
        mScrollLayout.scrollToPage(mCurPage);
    }

    /**
     * The page is stored first, so the refresh that follows the reload scrolls to it.
     */
    public final void setCurrentPage(int page) {
        mCurPage = page;
        loadWebsites();
    }

    /**
     * Sites are read on the pool thread and mWebsites is replaced on the handler's thread. After
     * release() mHandler is null, so a load that finishes later changes neither the list nor the views.
     */
    public final void loadWebsites() {
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Website> websites = mWebsiteProvider.getAllWebsite(mPrivacySpaceId);
                RefreshHandler handler = mHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebsites = websites;
                            if (mNeedAddMoreItem) {
                                createAddMoreItem();
                            }
                            refreshPages();
                        }
                    });
                }
            }
        });
    }

    /**
     * Appends a new "Add" tile to mWebsites, creating the list if needed, and remembers it in
     * mAddMoreItem. The tile has a fixed URL, an icon chosen by the current theme and the current
     * privacy space id.
     */
    public final void createAddMoreItem() {
        if (mWebsites == null) {
            mWebsites = new ArrayList<>();
        }
        mAddMoreItem = new Website(null, "Add", "http://addtopsite_protocol", mNightMode ? "icon_homepage_add_eldevia_round_night_icon.png"
                : "icon_homepage_add_eldevia_round_icon.png", 0, false, false, 0, 0, false, mPrivacySpaceId, true, null);
        mWebsites.add(mAddMoreItem);
    }

    /**
     * Used for bus events. A URL already stored in the current space shows a toast and stops;
     * otherwise the site is stored and the list reloads on the pool thread. Any exception from the
     * provider or the toast is swallowed.
     */
    public final void addWebsiteIfAbsent(Website website) {
        if (website == null) {
            return;
        }
        try {
            if (mWebsiteProvider.isWebsiteExist(website.getUrl(), mPrivacySpaceId)) {
                Toast.makeText(mContext, getResources().getString(StringIds.url_duplicate), Toast.LENGTH_SHORT).show();
                return;
            }
            mWebsiteProvider.addWebsite(website);
            loadWebsites();
        } catch (Exception e) {
            // Failures while adding are ignored
        }
    }

    /**
     * Runs on the caller's thread and reads the list back directly rather than through
     * loadWebsites. It then moves to the page that holds the last stored site, and refuses
     * duplicates with a toast as addWebsiteIfAbsent does.
     */
    public void addWebsite(Website website) {
        if (website == null) {
            return;
        }
        if (mWebsiteProvider.isWebsiteExist(website.getUrl(), mPrivacySpaceId)) {
            Toast.makeText(mContext.getApplicationContext(), getResources().getString(StringIds.url_duplicate), Toast.LENGTH_SHORT).show();
            return;
        }
        mWebsiteProvider.addWebsite(website);
        mWebsites = mWebsiteProvider.getAllWebsite(mPrivacySpaceId);
        if (mWebsites.size() <= 0) {
            mCurPage = 0;
        } else {
            // Ten tiles per page: with 11 sites, (11 - 1) / 10 = 1, the second page; with 10 sites
            // it is page 0. The "Add" tile is appended after this, so it is not counted.
            mCurPage = (mWebsites.size() - 1) / 10;
        }
        if (mNeedAddMoreItem) {
            createAddMoreItem();
        }
        refreshPages();
    }

    /**
     * The padding goes to the ScrollLayout, not to this LinearLayout.
     */
    public void setHorizontalPadding(int leftPadding, int rightPadding) {
        mScrollLayout.setLeftPadding(leftPadding);
        mScrollLayout.setRightPadding(rightPadding);
    }

    /**
     * Call this when the view is discarded. A second call does no harm: a failed unregister is
     * only logged, and the handler is checked for null.
     */
    public void release() {
        try {
            AppBus.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mHandler != null) {
            // Drops queued refreshes and posted load results before the handler is cleared.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Lets an owner take over the add-page action in onAddPage.
     */
    public interface EldeViaEditListener {
        void onEditRequested();
    }

    /**
     * Receives the ScrollLayout's focus changes as passed on by onFocusChanged.
     */
    public interface EldeViaFocusListener {
        void onFocusChanged(boolean isLossFocus);
    }
}
