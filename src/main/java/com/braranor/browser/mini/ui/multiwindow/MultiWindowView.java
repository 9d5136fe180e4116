/*
 * Shows the open browser tabs as a swipeable grid or list, with a bottom bar for back, incognito,
 * list/grid toggle, clear-all, new tab and done. The constructor reads saved settings first, then
 * inflates only the recycler for the current mode. Callers pass tabs through setTabs, and each
 * refresh pushes them into the active adapter. The other recycler and its adapter are created the
 * first time the user switches mode. Taps on the bottom bar go to a ToolbarCallback. Taps and
 * swipe-deletes on tab items come back through ImageCallback and are forwarded to an
 * ImageLoadCallback, and a delete also trims the shared tab list.
 */
package com.braranor.browser.mini.ui.multiwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.multiwindow.TabSnapshot;
import app.multiwindow.TabSwipeCallback;
import app.base.common.anim.GridItemAnimator;
import app.base.common.anim.ListItemAnimator;
import app.ui.callback.ImageCallback;
import app.ui.callback.ImageLoadCallback;
import app.ui.callback.ToolbarCallback;
import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.wordly.translate.browser.R;

import java.util.List;

public class MultiWindowView extends RelativeLayout implements View.OnClickListener, ImageCallback {

    public Context context;
    public View rootView;
    public ToolbarCallback bottomClickListener;
    /**
     * Starting value comes from the browser settings; the incognito button flips it locally and
     * then notifies the listener.
     */
    public boolean incognito;
    /**
     * True shows the vertical list and false shows the grid. It is read from app settings at
     * construction and flipped by the list-mode button.
     */
    public boolean listMode;
    /**
     * Passed to whichever adapter is active on every setItems call, together with
     * privacySpaceEnabled.
     */
    public boolean showAll;
    public boolean privacySpaceEnabled;
    public ImageLoadCallback tabItemListener;
    /**
     * Captured once at construction. refreshGrid uses it for the column count and the decoration,
     * so a later rotation does not change an adapter that already exists.
     */
    public int orientation;

    /**
     * Position to scroll to after a refresh. Deleting a tab resets it to the last index.
     */
    public int currentIndex;

    public List<TabSnapshot> tabs;

    public IAppSettings appSettings;
    public DataProvider dataProvider;

    public RecyclerView gridRecycler;
    public RecyclerView listRecycler;
    public ImageView animateView;
    public ViewStub recyclerStub;
    public ViewStub listStub;
    public ViewStub animateStub;

    public TextView backButton;
    public ImageView incognitoButton;
    public ImageView listModeButton;
    public TextView clearAllButton;
    public TextView newTabButton;
    public TextView doneButton;

    public MultiWindowAdapter gridAdapter;
    public MultiWindowListAdapter listAdapter;

    public MultiWindowView(Context context, boolean showAll) {
        this(context, null, showAll);
    }

    public MultiWindowView(Context context, AttributeSet attrs, boolean showAll) {
        this(context, attrs, 0, showAll);
    }

    /**
     * initData must run before initViews, because initViews reads listMode and incognito to pick
     * the stub and the icons. bindClicks needs the buttons that initViews looked up.
     */
    public MultiWindowView(Context context, AttributeSet attrs, int defStyleAttr, boolean showAll) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.showAll = showAll;
        initData();
        initViews();
        bindClicks();
    }

    public final void initData() {

        dataProvider = DataProvider.getInstance();
        appSettings = dataProvider.getAppSettings();
        privacySpaceEnabled = dataProvider.getPrivacySpaceProvider().isPrivacySpaceEnable();

        listMode = appSettings.isMultiWindowList();
        incognito = BrowserManager.getInstance().getSettings().isIncognitoMode();
        orientation = context.getResources().getConfiguration().orientation;
    }

    public final void initViews() {
        setClickable(true);
        setFocusable(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_multi_window_view, this);
        animateStub = rootView.findViewById(R.id.iv_multi_window_animate);
        recyclerStub = rootView.findViewById(R.id.multi_window_recycler_view);
        listStub = rootView.findViewById(R.id.multi_window_recycler_list);
        backButton = rootView.findViewById(R.id.multi_window_back);
        incognitoButton = rootView.findViewById(R.id.multi_window_incognito);
        listModeButton = findViewById(R.id.multi_window_listMode);
        clearAllButton = findViewById(R.id.multi_window_clearAll);
        newTabButton = findViewById(R.id.multi_window_newTab);
        doneButton = findViewById(R.id.multi_window_done);
        initRecyclerStubs();
        updateIncognito(incognito);
        updateListIcon(listMode);
    }

    public final void bindClicks() {
        backButton.setOnClickListener(this);
        incognitoButton.setOnClickListener(this);
        listModeButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        newTabButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * Inflates only the stub for the starting mode. A ViewStub can inflate only once, so
     * switchMode checks for null before inflating the other one later.
     */
    public final void initRecyclerStubs() {
        if (listMode) {
            listRecycler = (RecyclerView) listStub.inflate();
        } else {
            gridRecycler = (RecyclerView) recyclerStub.inflate();
            animateView = (ImageView) animateStub.inflate();
        }
    }

    /**
     * Drops both outside listeners and the adapters' item listeners so that no callback reaches
     * the host after teardown. Adapters that were never created are skipped.
     */
    public void release() {
        setMultiWindowBottomClickListener(null);
        setTabItemOperateListener(null);

        if (listAdapter != null) {
            listAdapter.clearItemActionListener();
        }

        if (gridAdapter != null) {
            gridAdapter.clearItemActionListener();
        }
    }

    /**
     * The list is kept by reference, not copied, so onItemRemoved removes entries from the caller's
     * list.
     */
    public void setTabs(List<TabSnapshot> shots, int index) {
        tabs = shots;
        currentIndex = index;

        if (listMode) {
            refreshList();
        } else {
            refreshGrid();
        }
    }

    /**
     * Shows the "open" incognito icon when the value is true.
     */
    public final void updateIncognito(boolean value) {
        int image;
        if (value) {
            image = R.mipmap.multi_window_incognito_open;
        } else {
            image = R.mipmap.multi_window_incognito;
        }
        incognitoButton.setImageResource(image);
    }

    /**
     * Builds or reuses the target recycler, refreshes it, then hides the other one. Hiding the
     * other one depends on it already being inflated. That holds because this runs only from
     * onClick after the mode flips: a view that starts in list mode has listRecycler, and the grid
     * is created on the first switch away from it.
     */
    public final void switchMode(boolean value) {
        if (value) {
            if (listRecycler == null) {
                listRecycler = (RecyclerView) listStub.inflate();
            }
            refreshList();
            gridRecycler.setVisibility(View.GONE);
        } else {
            if (gridRecycler == null) {
                gridRecycler = (RecyclerView) recyclerStub.inflate();
            }
            if (animateView == null) {
                animateView = (ImageView) animateStub.inflate();
            }
            refreshGrid();
            listRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The icon shows the mode a tap would switch to: a grid icon while in list mode, and a list
     * icon while in grid mode.
     */
    public final void updateListIcon(boolean value) {
        int image;
        if (value) {
            image = R.mipmap.multi_window_grid;
        } else {
            image = R.mipmap.multi_window_list;
        }
        listModeButton.setImageResource(image);
    }

    /**
     * The first call sets up the layout manager, animator, decoration, adapter, item listener and
     * swipe helper, and later calls only reload items. Landscape gives 3 columns and anything else
     * gives 2. Reverse layout places index 0 at the bottom of the grid.
     */
    public final void refreshGrid() {
        if (gridAdapter == null) {
            int count = orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
            LinearLayoutManager layoutManager = new GridLayoutManager(context, count);
            layoutManager.setReverseLayout(true);
            gridRecycler.setLayoutManager(layoutManager);
            gridRecycler.setItemAnimator(new GridItemAnimator());
            gridRecycler.setHasFixedSize(true);
            gridAdapter = new MultiWindowAdapter(R.layout.item_list_multi_window, null);
            RecyclerView.ItemDecoration itemDecoration = orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    new GridItemDecorationLand(context) : new GridItemDecoration(context);
            gridRecycler.addItemDecoration(itemDecoration);
            gridRecycler.setAdapter(gridAdapter);
            gridAdapter.setItemActionListener(this);

            // Attaches swipe handling to the grid. Removals come back through onItemRemoved.
            TabSwipeCallback callback = new TabSwipeCallback(gridAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(gridRecycler);
        }

        gridAdapter.setItems(tabs, currentIndex, showAll, privacySpaceEnabled);

        gridRecycler.scrollToPosition(currentIndex);
        gridRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * The list counterpart of refreshGrid. It also uses reverse layout, so the newest tabs appear
     * nearest the bottom.
     */
    public final void refreshList() {
        if (listAdapter == null) {
            LinearLayoutManager limeLayoutManager = new LinearLayoutManager(context);
            limeLayoutManager.setReverseLayout(true);
            listRecycler.setLayoutManager(limeLayoutManager);
            listRecycler.setItemAnimator(new ListItemAnimator());
            listRecycler.setHasFixedSize(true);
            listAdapter = new MultiWindowListAdapter(R.layout.item_list_multi_window_simple, null);
            listRecycler.setAdapter(listAdapter);
            listAdapter.setItemActionListener(this);

            TabSwipeCallback callback = new TabSwipeCallback(listAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(listRecycler);
        }

        listAdapter.setItems(tabs, currentIndex, showAll, privacySpaceEnabled);
        listRecycler.scrollToPosition(currentIndex);
        listRecycler.setVisibility(View.VISIBLE);
    }

    public View getMultiWindowView() {
        return rootView;
    }

    public ImageView getAnimateView() {
        return animateView;
    }

    /**
     * Needs the grid adapter, so refreshGrid must have run at least once or this throws a
     * NullPointerException. The same holds for getBackLocation.
     */
    public int[] getViewInfo() {
        return gridAdapter.getSelectedInfo();
    }

    public int[] getBackLocation() {
        return gridAdapter.getLocation();
    }

    /**
     * No tap does anything while no bottom listener is set, including the local incognito and
     * list-mode toggles. Back and done both call onBack.
     */
    @Override
    public void onClick(View view) {
        if (bottomClickListener == null) {
            return;
        }

        if (view == backButton) {
            bottomClickListener.onBack();
        } else if (view == incognitoButton) {
            incognito = !incognito;
            updateIncognito(incognito);
            bottomClickListener.onIncognitoClick();
        } else if (view == listModeButton) {
            // The order matters: the flag flips first, then the icon and the recycler swap, and
            // the listener is told the new mode last so it can persist it.
            listMode = !listMode;
            updateListIcon(listMode);
            switchMode(listMode);
            bottomClickListener.onListModeChanged(listMode);
        } else if (view == clearAllButton) {
            bottomClickListener.onDelete();
        } else if (view == newTabButton) {
            bottomClickListener.onNewTab();
        } else if (view == doneButton) {
            bottomClickListener.onBack();
        }
    }

    @Override
    public void onItemClick(Bitmap bitmap, int index, int[] caches, int mode, int position) {
        if (tabItemListener != null) {
            UmeAnalytics.logEvent(context, "multi_window_item");
            tabItemListener.onTabOpen(bitmap, index, caches, mode, position);
        }
    }

    /**
     * The listener hears about the delete before the local list changes. The local removal is
     * bounds-checked. For example, with 5 tabs, removing position 2 leaves 4 and sets currentIndex
     * to 3. tabs must already be set by setTabs.
     */
    @Override
    public void onItemRemoved(int position, int count) {
        if (tabItemListener != null) {
            UmeAnalytics.logEvent(context, "multi_window_item_delete");
            tabItemListener.onTabDelete(position, count);
        }

        if (position >= 0 && position < tabs.size()) {
            tabs.remove(position);
            currentIndex = tabs.size() - 1;
        }
    }

    public void setMultiWindowBottomClickListener(ToolbarCallback callback) {
        bottomClickListener = callback;
    }

    public void setTabItemOperateListener(ImageLoadCallback tabItemListener) {
        this.tabItemListener = tabItemListener;
    }
}
