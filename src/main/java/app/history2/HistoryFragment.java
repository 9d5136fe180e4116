/*
 * Backs a history screen that lists saved bookmarks in an expandable list and in a separate search
 * list, and lets the user open, share, copy or delete them. Setup runs through initView, which
 * reads settings and the bookmark manager first, binds the views, and then posts a RefreshRunnable
 * that reloads the list and toggles the clear-all and empty views. The bookmarks field is shared
 * state: a refresh fills it with the full list, a search fills it with results, and onItemClick
 * indexes into whichever was set last. Entries of type 2 are also tied to saved offline page
 * files, which are removed from disk and from the offline provider alongside the bookmark. Which
 * list is loaded depends on getMode, which returns 0 here, so the favorites path is taken unless a
 * subclass overrides it.
 */
package app.history2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryExpandableAdapter;
import app.history.HistoryRecyclerAdapter;
import app.bookmark.db.BookmarkManager;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.MenuRes;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;
import app.resources2.menu.ActionMenu;
import app.browser.core.BrowserManager;
import app.modules.bookmark.anim.AnimationCallback;
import app.modules.bookmark.anim.AnimationUtils;
import app.browser.common.dialog.DeleteHistoryDialog;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.OfflinePage;
import com.braranor.browser.dataprovider.offline.IOfflineProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.SdCardUtils;
import com.braranor.commontools.utils.ShareUtils;
import com.braranor.commonview.searchbar.SearchbarView;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements HistoryExpandableAdapter.ChildClickListener, HistoryRecyclerAdapter.ItemClickListener, DeleteHistoryDialog.ResultCallback, SearchbarView.OnSearchBarListener {
    public int getMode() {
        return 0;
    }

    /**
     * Reloads the list from the manager and syncs the visible state; posted to the main thread
     * after every change, so the adapter and the views are updated on the UI thread.
     */
    public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // The old list is cleared before the field is pointed at the freshly loaded one.
                bookmarks.clear();
                if (getMode() == 2) {
                    bookmarks = presenter.getShortcuts(privacySpaceId);
                } else {
                    bookmarks = presenter.getFavorites(privacySpaceId);
                }
                if (adapter != null) {
                    adapter.setBookmarks(bookmarks);
                    // Only the first group is expanded, and only when the adapter holds data, so
                    // an empty adapter never gets an expand call.
                    if (!adapter.isDataEmpty()) {
                        listView.expandGroup(0);
                    }
                }
                // Clear-all and the empty view are always shown in opposite states: a non-empty
                // list shows clear-all and hides the empty view.
                if (!bookmarks.isEmpty()) {
                    clearAllView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }else{
                    clearAllView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SearchbarView searchBar;
    public TextView clearAllView;
    public RecyclerView searchList;
    public BookmarkManager presenter;
    public ExpandableListView listView;
    public LayoutAnimationController layoutAnimation;

    public HistoryRecyclerAdapter searchAdapter;
    public HistoryExpandableAdapter adapter;
    /**
     * Holds the full list after a refresh and the search results after a search; both adapters are
     * handed this data.
     */
    public ArrayList<Bookmark> bookmarks = new ArrayList<>();

    public boolean nightMode;
    public String privacySpaceId;
    public ActionMenu popupHelper;
    public View emptyView;

    // Replaces characters that are not allowed in file names and appends the .mht extension
    public static String toSafeFileName(String path) {
        // A null path makes replace throw, the exception is printed, and the fallback below builds
        // the name from the current time instead.
        try {
            path = path
                    .replace("\\", "_")
                    .replace("/", "_")
                    .replace(":", "_")
                    .replace("?", "_")
                    .replace("*", "_")
                    .replace("\"", "_")
                    .replace("<", "_")
                    .replace(">", "_")
                    .replace("|", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example "a/b:c" becomes "a_b_c.mht"; a null input gives the current millisecond
        // count plus ".mht".
        return path != null ? path + ".mht" : System.currentTimeMillis() + ".mht";
    }

    @Override
    public int getTitleRes() {
        return StringIds.tab_history;
    }

    @Override
    public void initView() {
        // initConfig must run first because the later steps read nightMode, presenter,
        // layoutAnimation and privacySpaceId; the refresh is posted last, 100 ms later, once the
        // list, empty view and clear-all view exist.
        initConfig();
        initEmptyView();
        initListView();
        initSearchViews();

        HandlerUtils.postOnMainThreadDelay(new RefreshRunnable(), 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Mirrors the night mode flag as the root view's selected state.
        rootView.setSelected(nightMode);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflated view is kept in rootView, which every init method below looks up its
        // children from.
        rootView = inflater.inflate(BookmarkLayoutIds.history_fragment_container, container, false);
        return rootView;
    }

    /**
     * Result of the delete dialog when the user confirms: fades the list out and removes every
     * entry once the fade ends.
     */
    @Override
    public void onDelete() {
        Animation lastAnimation = AnimationUtils.createFadeAnimation(1, 0, new AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                if (getMode() == 2) {
                       // Offline page files and their records go first, while the bookmarks that
                       // reference them still exist.
                       deleteAllOfflinePages();
                }
                try {
                    List<Bookmark> data = getMode() == 2 ? presenter.getShortcuts(privacySpaceId)
                            : presenter.getFavorites(privacySpaceId);
                    // Each bookmark is deleted one by one from a freshly loaded list; any
                    // exception stops the loop silently and skips the refresh.
                    for (Bookmark bookmark : data) {
                        presenter.deleteBookmark(bookmark);
                    }
                    if (getMode() == 2) {
                        // Posts bus event 1542 only in mode 2, matching the other delete paths.
                        AppBus.getInstance().post(new BusEvent(1542));
                    }
                    HandlerUtils.postOnMainThread(new RefreshRunnable());
                } catch (Exception ignored) {
                }

            }
        });
        listView.startAnimation(lastAnimation);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
    }

    /**
     * Opens the confirm dialog for clearing everything; its result arrives in onDelete or
     * onCancel.
     */
    public void showSaveDialog() {
        DeleteHistoryDialog jsObserver = new DeleteHistoryDialog(context, nightMode);
        jsObserver.setCallback(this);
        jsObserver.show();
    }

    public void showItemMenu(final Bookmark bookmark, View anchor) {
        // The PopupMenu is only used to inflate the menu resource into a Menu; ActionMenu is what
        // actually shows it.
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.inflate(MenuRes.bookmark_menu);
        Menu menu = popup.getMenu();
        // Shows the history group and hides the edit group of the shared bookmark menu.
        menu.setGroupVisible(ViewIds.history_pop_item, true);
        menu.setGroupVisible(ViewIds.bookmarks_popup_edit, false);

        popupHelper = new ActionMenu((Activity) context, nightMode);
        popupHelper.setListener(new ActionMenu.ActionMenuListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                if (itemId == ViewIds.history_delete_item) {
                    // The bookmark row is deleted before the offline page, which is found by the
                    // bookmark's title and does not need the row.
                    presenter.deleteBookmark(bookmark);
                    if (bookmark.getBookmarkType() == 2) {
                        deleteOfflinePage(bookmark);
                    }
                    if (getMode() == 2) {
                        AppBus.getInstance().post(new BusEvent(1542));
                    }
                    HandlerUtils.postOnMainThread(new RefreshRunnable());
                } else if (itemId == ViewIds.history_add_item) {
                    // Copies the entry and posts bus event 1026.
                    presenter.copyBookmark(bookmark);
                    AppBus.getInstance().post(new BusEvent(1026));
                } else if (itemId == ViewIds.history_share_item) {
                    String title = bookmark.getTitle();
                    String url = bookmark.getUrl();
                    String chooserTitle = context.getString(StringIds.share_link_chooser_title);
                    ShareUtils.sharePage(context, title, url, chooserTitle);
                }
            }
        });

        popupHelper.show(menu, anchor);
    }

    /**
     * Copies the given results into the existing list instead of replacing it; a null or empty
     * input leaves it empty and shows the empty view.
     */
    public final void updateBookmarks(List<Bookmark> data) {
        try {
            bookmarks.clear();
            if (data != null && !data.isEmpty()) {
                bookmarks.addAll(data);
            }
            if (searchAdapter != null) {
                searchAdapter.setItems(bookmarks);
            }
            if (!bookmarks.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openBookmark(Bookmark bookmark) {
        if (bookmark == null)
            return;
        String url = bookmark.getUrl();
        String title = bookmark.getTitle();
        int bookmarkType = bookmark.getBookmarkType();
        // type 2 is an offline page
        if (bookmarkType == 2) {
            presenter.touchBookmark(bookmark);
            // Looks up the saved page by the sanitized title and the current privacy space read
            // from the provider, not the cached privacySpaceId.
            OfflinePage offlineEntry = DataProvider.getInstance().getOfflineProvider().
                    getOfflineEntry(toSafeFileName(title), DataProvider.getInstance().
                            getPrivacySpaceProvider().getCurrentPrivacySpaceId());
            if (offlineEntry == null) {
                // With no saved page the original URL is opened instead.
                BrowserUtils.openUrl(context, url, false);
            } else {
                String path = offlineEntry.getFilePath();
                Uri uri = Uri.fromFile(new File(path));
                url = uri.toString();
                // Opens the local file URI behind the custom scheme prefix and logs an offline
                // click with the saved file name and its URL.
                BrowserUtils.openUrl(context, "ume://" + url, false);
                Bundle params = new Bundle();
                params.putString("title", offlineEntry.getFileName());
                params.putString("url", offlineEntry.getUrl());
                UmeAnalytics.logEvent(context, "offline_click", params);

            }
        } else {
            BrowserUtils.openUrl(context, url, false);

            presenter.touchBookmark(bookmark);

            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("url", url);
            // The last argument is true only when privacySpaceId equals "0", compared without
            // case.
            UmeAnalytics.logEvent(context.getApplicationContext(), "history_click", params,
                    "0".equalsIgnoreCase(privacySpaceId));
        }
    }

    public final void initConfig() {
        nightMode = BrowserManager.getInstance().getSettings().isNightMode();

        presenter = BookmarkManager.getInstance(context.getApplicationContext());

        layoutAnimation = AnimationUtils.createLayoutAnimation();

        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    public final void initEmptyView() {
        emptyView = rootView.findViewById(ViewIds.history_empty_view);
    }

    public final void initListView() {
        listView = rootView.findViewById(ViewIds.history_list);

        // The third argument tells the adapter whether it is in mode 2.
        adapter = new HistoryExpandableAdapter(context, nightMode, getMode() == 2);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);

        listView.setLayoutAnimation(layoutAnimation);
        initListViewListeners();
    }

    public final void initListViewListeners() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView adapterView, View view, int groupPos, int childPos, long id) {
                if (adapter != null) {
                    // Returning true below marks the click as handled by this listener.
                    Bookmark bookmark = (Bookmark) adapter.getChild(groupPos, childPos);
                    openBookmark(bookmark);
                }
                return true;
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Converts the flat row position into a packed group and child position.
                long pos = listView.getExpandableListPosition(position);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                // Group header rows give a child position of -1 and are ignored, so only child
                // rows open the item menu.
                if (adapter != null && childPos != -1) {
                    Bookmark bookmark = (Bookmark) adapter.getChild(groupPos, childPos);
                    showItemMenu(bookmark, view);
                }
                return true;
            }
        });
    }

    public final void initSearchViews() {
        searchBar = (SearchbarView) rootView.findViewById(ViewIds.search_bar);
        searchBar.setOnSearchBarListener(this);

        clearAllView = rootView.findViewById(ViewIds.tvClearAll);
        // Clear-all goes through the confirm dialog, never deleting directly.
        clearAllView.setOnClickListener(view -> {
            onClearAllClick(view);
        });
        searchList = rootView.findViewById(ViewIds.history_search);
        searchList.setLayoutManager(new LinearLayoutManager(context));

        searchAdapter = new HistoryRecyclerAdapter(context);
        searchAdapter.setClickListener(this);
        searchList.setAdapter(searchAdapter);
    }

    // mode 2: search bar open without query, mode 1: search bar closed, otherwise: search with query
    public void updateViewsForMode(String query, int mode) {
        if (mode == 2) {
            searchList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            clearAllView.setVisibility(View.GONE);
            // An empty query shows the search list with no items.
            updateBookmarks(null);
        } else if (mode == 1) {
            searchList.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            clearAllView.setVisibility(View.GONE);
            HandlerUtils.postOnMainThread(new RefreshRunnable());
        } else {
            // Any other mode runs the search with the current mode and shows the matches in the
            // search list.
            updateBookmarks(presenter.searchBookmarks(query, privacySpaceId, getMode()));
        }
    }

    @Override
    public void onItemClick(int position) {
        // Guards the position against the current size of the shared list, which may have changed
        // since the row was drawn.
        if (bookmarks != null && bookmarks.size() > position) {
            Bookmark bookmark = bookmarks.get(position);
            openBookmark(bookmark);
        }
    }

    @Override
    public void onChildDelete(View view, int groupPos, int childPos) {
        if (view != null) {
            // The row animates out first; the deletion itself runs when the animation ends.
            AnimationUtils.animateOut(view, new AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    try {
                        if (adapter != null) {
                            // The child is read again at animation end, so it is whatever item
                            // sits at those positions then.
                            Bookmark bookmark = (Bookmark) adapter.getChild(groupPos, childPos);
                            if (bookmark != null) {
                                presenter.deleteBookmark(bookmark);
                                bookmarks.clear();
                                if (getMode() == 2) {
                                    bookmarks = presenter.getShortcuts(privacySpaceId);
                                    AppBus.getInstance().post(new BusEvent(1542));
                                } else {
                                    bookmarks = presenter.getFavorites(privacySpaceId);
                                }

                                // Updates the adapter and the two views directly instead of
                                // posting a RefreshRunnable.
                                adapter.setBookmarks(bookmarks);
                                clearAllView.setVisibility(bookmarks.isEmpty() ? View.GONE : View.VISIBLE);
                                emptyView.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);

                                int bookmarkType = bookmark.getBookmarkType();
                                // Offline files are removed after the lists are updated, using the
                                // deleted bookmark's title.
                                if (bookmarkType == 2) {
                                    deleteOfflinePage(bookmark);
                                }
                            }
                        }

                    } catch (Exception e) {
                        UmeLogger.i("sume error = %s",e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Removes one saved page: the file on disk and then its provider record; a missing entry does
     * nothing and errors are only printed.
     */
    public final void deleteOfflinePage(Bookmark bookmark) {
        try {
            String title = bookmark.getTitle();
            IOfflineProvider offlineProvider = DataProvider.getInstance().
                    getOfflineProvider();
            OfflinePage offlineItem = offlineProvider.getOfflineEntry(toSafeFileName(title),
                    DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
            if (offlineItem != null) {
                String filePath = offlineItem.getFilePath();
                File file = new File(filePath);
                // The result of delete is not checked, so the record is removed even when the file
                // stays.
                file.delete();
                offlineProvider.deleteItem(offlineItem);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onSearchModeChanged(boolean expand) {
        if (!expand) {
            // Collapsing the search bar clears the adapter's query.
            searchAdapter.setQuery(null);
        }
    }

    @Override
    public void onSearchTextChanged(String query) {
        searchAdapter.setQuery(query);
        boolean expanded = searchBar.isExpanded();
        if (expanded) {
            // Expanded with text runs a search (mode 0), expanded without text shows the empty
            // search list (mode 2), and collapsed returns to the full list (mode 1).
            updateViewsForMode(query, !TextUtils.isEmpty(query) ? 0 : 2);
        } else {
            updateViewsForMode(query, 1);
        }
    }

    private void onClearAllClick(View view) {
        showSaveDialog();
    }


    /**
     * Clears every saved page for the cached privacy space.
     */
    public final void deleteAllOfflinePages() {
        try {
            IOfflineProvider offlineProvider = DataProvider.getInstance().
                    getOfflineProvider();
            // Files are deleted only when external storage is available, and only those that
            // exist.
            if (SdCardUtils.isExternalStorageAvailable()) {
                List<OfflinePage> allData = offlineProvider.getAllData(privacySpaceId);
                int size = allData.size();
                for (int i = 0; i < size; ++i) {
                    OfflinePage offlinePage = allData.get(i);
                    if (offlinePage != null) {
                        File file = new File(offlinePage.getFilePath()
                        );
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            // Provider records are removed even when storage was unavailable and the files were
            // left on disk; any exception is ignored.
            offlineProvider.deleteAll(privacySpaceId);
        } catch (Exception ignored) {
        }
    }
}
