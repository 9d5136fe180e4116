/*
 * Shows a browser's bookmarks one folder at a time, with a breadcrumb of open folders, search,
 * multi-select delete with undo, and a long-press action menu. The bookmarks list is the folder
 * stack: its top id (0 when empty) picks the folder that loadFolder reads from BookmarkManager
 * under the privacy space captured at setup, and showBookmarks wraps those rows as unchecked
 * CheckedBookmark items for BookmarkAdapter. FolderAdapter is built on that same stack list, so
 * each push, pop or trim is followed by a folderAdapter notify. Changes made on other screens
 * arrive as AppBus events handled by update; the subscription runs from initView to onDestroyView,
 * and onDestroy pushes a sync when a delete or an edit launch set dataChanged.
 */
package app.history2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.db.BookmarkManager;
import app.bookmark.db.CheckedBookmark;
import com.browser.bookmark.dialog.FolderDialog;
import com.browser.bookmark.listener.FolderNameListener;
import app.bookmark.sync.BookmarkSync;
import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.MenuRes;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;
import app.resources2.menu.ActionMenu;
import app.browser.common.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.braranor.bookmark.EditActivity;
import com.braranor.bookmark.FolderActivity;
import com.braranor.bookmark.adapter.BookmarkAdapter;
import com.braranor.bookmark.adapter.FolderAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.ShareUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.commonview.searchbar.SearchbarView;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own search bar listener, click listener for the three bottom buttons, and listener
 * for the ActionMenu it opens on long press.
 */
public class BookmarkFragment extends BaseFragment implements ActionMenu.ActionMenuListener,
        View.OnClickListener, SearchbarView.OnSearchBarListener {

    private RecyclerView bookmarkRecycler;
    private BookmarkAdapter bookmarkAdapter;

    private RecyclerView folderRecycler;
    private FolderAdapter folderAdapter;
    private TextView folderRootView;

    /**
     * Read once in onViewCreated and passed to the adapters, ActionMenu and
     * EditActivity/FolderActivity, so a later setting change is not picked up by this view.
     */
    private boolean nightMode;
    // 书签存储库
    private BookmarkManager bookmarkDatabase;
    /**
     * The ActionMenu opened by the most recent showItemMenu call; each long press replaces it.
     */
    private ActionMenu popupMenu;

    // 文件夹层级
    private List<Bookmark> bookmarks = new ArrayList<>();
    // 当前文件夹中的列表项
    private List<CheckedBookmark> items = new ArrayList<>();
    /**
     * Captured once in initConfig; every query, delete and folder creation here uses it, while
     * addShortcut reads the current id afresh.
     */
    private String privacySpaceId;
    /**
     * Target of the long-press menu; update's 1025 branch also moves it, so it must still hold the
     * row chosen before FolderActivity was opened.
     */
    private Bookmark selectedBookmark;
    private TextView cancelButton;
    private TextView deleteButton;
    private TextView newFolderButton;
    /**
     * Only 0 and 1 are ever set: in 0 a tap opens a link or enters a folder, in 1 a tap toggles
     * the row's check.
     */
    private int editMode;
    private FolderDialog folderDialog;
    /**
     * When true, onDestroy pushes bookmarks through BookmarkSync.
     */
    private boolean dataChanged;
    private View emptyView;
    private View bottomLayout;
    /**
     * Last id given to loadFolder; refreshList reloads this value, whereas most other reloads use
     * the top of the stack.
     */
    private long currentFolderId = 0;
    private SearchbarView searchBar;

    /**
     * Reads the stack when it runs, not when posted, so it loads whatever folder is on top at that
     * moment, or the root if the stack is empty.
     */
    private class ReloadTask implements Runnable {
        @Override
        public void run() {
            loadFolder(getLastBookmarkId());
        }
    }

    /**
     * Emptying the stack makes getLastBookmarkId return 0, so later reloads also stay at the root.
     */
    private void resetToRoot() {
        if (bookmarks != null) {
            bookmarks.clear();
            folderAdapter.notifyDataSetChanged();
        }
        loadFolder(0);
    }

    /**
     * Each checked row and the rows returned for its id are collected before the recursive delete
     * so undo has objects to restore; for a folder F holding two rows, removed becomes [F, row1,
     * row2]. Undo re-adds them with addBookmarkIfTitleAbsent, reloads the folder on top of the
     * stack and posts 1542 again.
     */
    private void deleteCheckedBookmarks(List<CheckedBookmark> list) {
        final List<Bookmark> removed = new ArrayList<Bookmark>();
        for (CheckedBookmark item : list) {
            Bookmark bookmark = item.getBookmark();
            removed.add(bookmark);
            // Runs before the recursive delete on the next line, so the folder's contents are read
            // while they are still stored.
            removed.addAll(bookmarkDatabase.getBookmarksInFolder(bookmark.getId(), privacySpaceId));
            bookmarkDatabase.deleteFolderRecursive(bookmark.getId(), privacySpaceId);
        }

        loadFolder(getLastBookmarkId());

        // Duration 0 is Snackbar.LENGTH_LONG; the snackbar is anchored on the bookmark list.
        Snackbar snackbar = Snackbar.make(bookmarkRecycler, StringIds.bookmark_already_delete, 0);
        snackbar.setAction(StringIds.bookmark_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removed is empty only when the passed list was empty, in which case undo does
                // nothing.
                if (!removed.isEmpty()) {
                    for (Bookmark bookmark : removed) {

                        bookmarkDatabase.addBookmarkIfTitleAbsent(bookmark);

                    }
                    loadFolder(getLastBookmarkId());
                    BusEvent busEvent = new BusEvent(1542);
                    AppBus.getInstance().post(busEvent);
                }
            }
        });
        // Colors are fixed to a white bar with black text whatever nightMode is.
        snackbar.setActionTextColor(ContextCompat.getColor(context, ColorRes2.blue_14A8ED));
        snackbar.getView().setBackgroundColor(Color.WHITE);
        TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);

        snackbar.show();
        // Event 1542 is posted here on delete and again from the undo action.
        BusEvent busEvent = new BusEvent(1542);
        AppBus.getInstance().post(busEvent);
    }

    /**
     * Returns the depth of the folder stack, not a bookmark count; handleBackPress uses it to tell
     * whether a folder is open.
     */
    public int getBookmarkCount() {
        if (bookmarks != null) {
            return bookmarks.size();
        }
        return 0;
    }

    private Bookmark getLastBookmark() {
        if (bookmarks != null && !bookmarks.isEmpty()) {
            return bookmarks.get(bookmarks.size() - 1);
        }
        return null;
    }

    private void addShortcut(String title, String url) {
        if (TextUtils.isEmpty(title) ||TextUtils.isEmpty(url)) {
            ToastUtils.show(context, context.getString(StringIds.edit_empty));
            return;
        }
        if (!URLUtils.isValidUrl(url)) {
            ToastUtils.show(context, context.getString(StringIds.edit_empty));
            return;
        }

        IWebsiteProvider websiteProvider = DataProvider.getInstance().getWebsiteProvider();
        boolean websiteExist = websiteProvider.isWebsiteExist(url, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        if (websiteExist) {
            ToastUtils.show(context, context.getString(StringIds.edit_already_exist));
            return;
        }
        websiteProvider.addWebsite(title, url, "", true, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        BusEvent busEvent3 = new BusEvent(1030);
        AppBus.getInstance().post(busEvent3);
        ToastUtils.show(context, context.getString(StringIds.add_successzed));
    }

    /**
     * 0 stands for the root folder whenever the stack is empty, for loads and as the parent of a
     * new folder.
     */
    private long getLastBookmarkId() {
        if (bookmarks != null && !bookmarks.isEmpty()) {
            return bookmarks.get(bookmarks.size() - 1).getId();
        }
        return 0;
    }

    /**
     * Must run after bookmarkAdapter is created in onViewCreated, since every call here
     * dereferences it.
     */
    private void setItemListeners() {
        bookmarkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                if (baseQuickAdapter == null) {
                    return;
                }
                CheckedBookmark checkedBookmark = (CheckedBookmark) baseQuickAdapter.getItem(index);
                if (checkedBookmark == null) {
                    return;
                }
                if (editMode == 0) {
                    Bookmark bookmark = checkedBookmark.getBookmark();
                    if (bookmark == null) {
                        return;
                    }
                    // Type 1 marks a folder (EditActivity is also told isFolder from type == 1):
                    // folders go onto the stack, any other row opens as a URL.
                    if (bookmark.getType().intValue() == 1) {
                        pushFolder(bookmark);
                    } else {
                        openBookmark(bookmark);
                    }
                } else {
                    // Edit mode only flips this row's check and redraws that one position.
                    checkedBookmark.setChecked(!checkedBookmark.isChecked());
                    bookmarkAdapter.notifyItemChanged(index);
                }
            }
        });

        // A child-view click opens the bookmark in every mode, without the folder or edit-mode
        // checks the row click makes.
        bookmarkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                if (baseQuickAdapter == null) {
                    return;
                }
                CheckedBookmark checkedBookmark = (CheckedBookmark) baseQuickAdapter.getItem(index);
                if (checkedBookmark == null) {
                    return;
                }
                Bookmark bookmark = checkedBookmark.getBookmark();
                if (bookmark == null) {
                    return;
                }
                openBookmark(bookmark);
            }
        });

        // Every branch returns true so the long press is consumed.
        bookmarkAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                if (baseQuickAdapter == null) {
                    return true;
                }
                CheckedBookmark checkedBookmark = (CheckedBookmark) baseQuickAdapter.getItem(index);
                if (checkedBookmark == null) {
                    return true;
                }
                // In edit mode a long press toggles like a tap; otherwise it remembers the row and
                // opens the action menu.
                if (editMode == 1) {
                    checkedBookmark.setChecked(!checkedBookmark.isChecked());
                    baseQuickAdapter.notifyItemChanged(index);
                } else {
                    Bookmark bookmark = checkedBookmark.getBookmark();
                    if (bookmark == null) {
                        return true;
                    }
                    selectedBookmark = bookmark;
                    showItemMenu(view);
                }
                return true;
            }
        });
    }

    /**
     * currentFolderId is updated even when the folder yields no rows.
     */
    private void loadFolder(long folderId) {
        currentFolderId = folderId;
        List<Bookmark> bookmarks = bookmarkDatabase.getBookmarksInFolder(folderId, privacySpaceId);
        showBookmarks(bookmarks);
    }

    /**
     * Null or empty input leaves items empty; the adapter observer set in onViewCreated then swaps
     * in the empty view.
     */
    private void showBookmarks(List<Bookmark> bookmarks) {
        items.clear();
        if (bookmarks != null && !bookmarks.isEmpty()) {
            int n = bookmarks.size();
            for (int i = 0; i < n; i++) {
                CheckedBookmark checkedBookmark = new CheckedBookmark(bookmarks.get(i), false);
                items.add(checkedBookmark);
            }
        }
        if (bookmarkAdapter != null) {
            bookmarkAdapter.setNewData(items);
        }
    }

    /**
     * After this, the top of the stack and the loaded folder are the same folder.
     */
    private void pushFolder(Bookmark bookmark) {
        addToFolderStack(bookmark);
        loadFolder(bookmark.getId());
    }

    /**
     * Does not push: the breadcrumb click handler has already trimmed the stack so this folder is
     * on top.
     */
    private void showFolder(Bookmark bookmark) {
        if (bookmarks != null) {
            folderAdapter.notifyDataSetChanged();
        }
        loadFolder(bookmark.getId());
    }

    /**
     * Search hides the bottom toolbar; leaving search clears the adapter filter and shows the
     * toolbar again.
     */
    @Override
    public void onSearchModeChanged(boolean enabled) {
        if (enabled) {
            // 隐藏工具栏
            bottomLayout.setVisibility(View.GONE);
        } else {
            bookmarkAdapter.setFilter(null);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openBookmark(Bookmark bookmark) {
        String title = bookmark.getTitle();
        String url = bookmark.getUrl();
        // Only a string URLUtils accepts gets addUrlHeader; anything else is opened exactly as
        // stored.
        if (URLUtils.isValidUrl(url)) {
            url = URLUtils.addUrlHeader(url);
        }
        BrowserUtils.openUrl(context, url, true);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // The last argument is true exactly when privacySpaceId equals "0", ignoring case.
        UmeAnalytics.logEvent(context.getApplicationContext(),"bookmark_click", bundle, "0".equalsIgnoreCase(privacySpaceId));
    }

    /**
     * Only removes the top entry and redraws the breadcrumb; the caller must load the new top
     * folder itself.
     */
    private void popFolder() {
        if (bookmarks != null && !bookmarks.isEmpty()) {
            bookmarks.remove(bookmarks.size() - 1);
            folderAdapter.notifyDataSetChanged();
        }
    }

    private void addToFolderStack(Bookmark bookmark) {
        if (bookmarks != null) {
            bookmarks.add(bookmark);
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The new folder's parent is the top of the stack, or id 0 labelled with the bookmark_root
     * string when the stack is empty.
     */
    public void showNewFolderDialog() {
        Bookmark lastBookmark = getLastBookmark();
        String name = null;
        long folderId = 0;
        if (lastBookmark == null) {
            name = context.getString(StringIds.bookmark_root);
        } else {
            folderId = lastBookmark.getId();
            name = lastBookmark.getTitle();
        }
        folderDialog = new FolderDialog(context);
        folderDialog.setParent(folderId, name);
        folderDialog.setNameListener(new FolderNameListener() {
            @Override
            public void onFolderNameEntered(String folderName, long parentId) {
                if (TextUtils.isEmpty(folderName)) {
                    ToastUtils.show(context,context.getString(StringIds.filename_hint));
                    return;
                }
                // A true result shows the bookmarks_folder_exist toast without reloading; false
                // reloads the folder on top of the stack.
                boolean created = bookmarkDatabase.createFolderIfAbsent(folderName, parentId, privacySpaceId);
                if (created) {
                    ToastUtils.show(context,context.getString(StringIds.bookmarks_folder_exist));
                } else {
                    loadFolder(getLastBookmarkId());
                }
            }
        });
        folderDialog.show();
    }

    /**
     * Returns to mode 0 and unchecks every row in the adapter's data, then redraws the whole list.
     */
    public void clearSelection() {
        editMode = 0;
        if (bookmarkAdapter != null) {
            bookmarkAdapter.setMode(0);
            for (CheckedBookmark checked : bookmarkAdapter.getData()) {
                if (checked.isChecked()) {
                    checked.setChecked(false);
                }
            }
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The mode passed on: 1 outside search mode reloads the current folder, 2 in search mode with
     * empty text shows an empty list, 0 in search mode with text runs a database search; for
     * example typing "news" while searching gives 0.
     */
    @Override
    public void onSearchTextChanged(String text) {
        bookmarkAdapter.setFilter(text);
        int i = 0;
        if (searchBar.isSearchMode()) {
            if (!TextUtils.isEmpty(text)) {
                i = 0;
            } else {
                i = 2;
            }
        } else {
            i = 1;
        }
        filterBookmarks(text, i);
    }

    /**
     * Any exception in the selection or delete is dropped; dataChanged is set only when at least
     * one row was checked.
     */
    public void deleteSelected() {
        try {
            if (bookmarkAdapter != null) {
                List<CheckedBookmark> allItems = bookmarkAdapter.getData();
                List<CheckedBookmark> selected = new ArrayList<CheckedBookmark>();
                for (CheckedBookmark checked : allItems) {
                    if (checked.isChecked()) {
                        selected.add(checked);
                    }
                }
                deleteCheckedBookmarks(selected);
                if (!selected.isEmpty()) {
                    dataChanged = true;
                }
            }
        } catch (Exception exception) {
        }
    }

    public void enterEditMode() {
        editMode = 1;
        BookmarkAdapter bookmarkAdapter = this.bookmarkAdapter;
        if (bookmarkAdapter != null) {
            bookmarkAdapter.setMode(1);
            this.bookmarkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The PopupMenu only inflates and trims the menu: the history group is hidden, the edit group
     * shown and the open-in-tab item hidden, then ActionMenu displays it. context must be an
     * Activity for the cast below.
     */
    private void showItemMenu(View anchor) {
        int type = selectedBookmark.getType().intValue();//有可能是文件夹

        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(MenuRes.bookmark_menu);
        Menu menu = popupMenu.getMenu();
        menu.setGroupVisible(ViewIds.history_pop_item, false);
        menu.setGroupVisible(ViewIds.bookmarks_popup_edit, true);
        menu.findItem(ViewIds.menu_open_tab).setVisible(false);
        this.popupMenu = new ActionMenu((Activity) context, nightMode);
        this.popupMenu.setOverlay(true);
        this.popupMenu.setListener(this);
        this.popupMenu.show(menu, anchor);
    }

    @Override
    public void onMenuItemClick(int itemId) {
        Bookmark bookmark = selectedBookmark;
        if (bookmark == null) {
            return;
        }
        if (itemId == ViewIds.menu_open_tab) {
            openBookmark(bookmark);
        } else if (itemId == ViewIds.menu_open_tab_background) {
            // The background tab is opened with the current tab as its parent id.
            TabManager tabManager = BrowserManager.getInstance().getWebView();
            tabManager.addTab(selectedBookmark.getUrl(), TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND, tabManager.getCurrentTabId(), false);
        } else if (itemId == ViewIds.menu_delete) {
            // Same recursive delete as multi-select, but without an undo snackbar.
            bookmarkDatabase.deleteFolderRecursive(bookmark.getId(), privacySpaceId);
            loadFolder(getLastBookmarkId());
            AppBus.getInstance().post(new BusEvent(1542));
            dataChanged = true;
        } else if (itemId == ViewIds.menu_edit) {
            EditActivity.startEditActivity(context, bookmark.getTitle(), selectedBookmark.getUrl(), selectedBookmark.getFolderId(), selectedBookmark.getType().intValue() == 1, nightMode);
            // Set when the editor is launched, whether or not anything is saved there.
            dataChanged = true;
        } else if (itemId == ViewIds.menu_share) {
            ShareUtils.sharePage(context, bookmark.getTitle(), selectedBookmark.getUrl(), context.getString(StringIds.share_link_chooser_title));
        } else if (itemId == ViewIds.menu_add_home) {
            addShortcut(bookmark.getTitle(), selectedBookmark.getUrl());
        } else if (itemId == ViewIds.menu_move_to) {
            try {
                // Opens FolderActivity with type 1; a missing activity is ignored and nothing else
                // happens.
                Intent intent = new Intent(context, FolderActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("nightMode", nightMode);
                args.putInt("type", 1);
                intent.putExtras(args);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Reloads currentFolderId, which after a search may differ from the top of the stack.
     */
    private void refreshList() {
        if (bookmarks != null) {
            folderAdapter.notifyDataSetChanged();
        }
        loadFolder(currentFolderId);
    }

    @Subscribe
    public void update(BusEvent busEvent) {
        if (busEvent == null) {
            return;
        }
        try {
            // 收藏夹列表更新的时候
            int code = busEvent.getCode();
            // 1025 moves selectedBookmark only when both "title" and "bookmarkId" are non-empty;
            // for bookmarkId "42" it goes to folder 42. A non-numeric id makes Long.valueOf throw,
            // which the catch swallows, so refreshList is skipped then.
            if (code == 1025) {
                Object data = busEvent.getData();
                if (data instanceof HashMap) {
                    HashMap<String, String> map1 = (HashMap) data;
                    String s1 = map1.get("title");
                    String s2 = map1.get("bookmarkId");
                    if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        if (selectedBookmark != null) {
                            bookmarkDatabase.moveBookmarkToFolder(selectedBookmark.getUrl(), selectedBookmark.getPrivacyId(), Long.valueOf(s2));
                        }
                    }
                }
                refreshList();
            } else if (code == 1026) {
                // Codes 1026 and 1032 both reload the folder on top of the stack.
                loadFolder(getLastBookmarkId());
            }else if (code == 1032) {
                loadFolder(getLastBookmarkId());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getTitleRes() {
        return StringIds.tab_bookmarks;
    }

    /**
     * With stack [A, B], back pops B and loads A; with [A] it pops and loads the root; with an
     * empty stack it returns false so the host handles back.
     */
    @Override
    public boolean handleBackPress() {
        if (getBookmarkCount() > 0) {
            popFolder();
            loadFolder(getLastBookmarkId());
            return true;
        }
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(BookmarkLayoutIds.layout_bookmark_fragment, container, false);
        return rootView;
    }

    /**
     * The stack is cleared so a new view starts at the root; initConfig must run before any load
     * because loadFolder needs bookmarkDatabase and privacySpaceId.
     */
    @Override
    public void initView() {
        bottomLayout = rootView.findViewById(ViewIds.layout_bottom);

        cancelButton = (TextView) rootView.findViewById(ViewIds.tvCancel);
        deleteButton = (TextView) rootView.findViewById(ViewIds.tvDelete);
        newFolderButton = (TextView) rootView.findViewById(ViewIds.tvNewFolder);

        searchBar = (SearchbarView) rootView.findViewById(ViewIds.search_bar);
        searchBar.setOnSearchBarListener(this);

        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        bookmarks.clear();
        initConfig();
    }

    private void initConfig() {
        // Paired with the unregister in onDestroyView.
        AppBus.getInstance().register(this);
        bookmarkDatabase = BookmarkManager.getInstance(context.getApplicationContext());
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    /**
     * The search query takes no folder id, so results are not limited to the open folder; modes 1
     * and 2 never touch the text.
     */
    public void filterBookmarks(String text, int searchMode) {
        if (searchMode == 1) {
            long lastId = getLastBookmarkId();
            loadFolder(lastId);
        } else {
            if (searchMode == 2) {
                showBookmarks(null);
            } else {
                List<Bookmark> bookmarks = bookmarkDatabase.searchBookmarks(text, privacySpaceId, 1);
                showBookmarks(bookmarks);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        view.setSelected(nightMode);
        bookmarkRecycler = (RecyclerView) rootView.findViewById(ViewIds.recycler_bookmark);
        folderRecycler = (RecyclerView) rootView.findViewById(ViewIds.recycler_folder);
        folderRootView = (TextView) rootView.findViewById(ViewIds.folder_root);
        emptyView = rootView.findViewById(ViewIds.emptyView);
        // 线性
        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        bookmarkRecycler.setLayoutManager(linearLayout);
        bookmarkAdapter = new BookmarkAdapter(context, null, nightMode);
        // Only onChanged is overridden, so full data changes toggle the empty view, while per-item
        // notifications such as notifyItemChanged do not.
        bookmarkAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (bookmarkAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    bookmarkRecycler.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    bookmarkRecycler.setVisibility(View.GONE);
                }
            }
        });

        bookmarkRecycler.setAdapter(bookmarkAdapter);

        LinearLayoutManager eventLayoutmanager = new LinearLayoutManager(context);
        eventLayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        folderRecycler.setLayoutManager(eventLayoutmanager);
        // Given the same stack list this fragment mutates, which is why each stack change is
        // followed by a folderAdapter notify.
        folderAdapter = new FolderAdapter(context, bookmarks, nightMode);
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Trims the stack down to the clicked crumb: with [A, B, C] and position 0, C and
                // B are removed and A is shown.
                for (int i = bookmarks.size() - 1; i > position; i--) {
                    bookmarks.remove(i);
                }
                showFolder(bookmarks.get(position));
            }
        });

        folderRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToRoot();
            }
        });

        // Delays the first load by 100 ms on the main thread.
        HandlerUtils.postOnMainThreadDelay(new ReloadTask(), 100);
        setItemListeners();
    }

    /**
     * Edit mode shows Cancel and Delete and hides New Folder; leaving it does the reverse and
     * unchecks every row.
     */
    @Override
    public void setEditMode(boolean editMode) {
        if (editMode) {
            enterEditMode();
            cancelButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            newFolderButton.setVisibility(View.GONE);
        } else {
            clearSelection();
            cancelButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            newFolderButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.tvNewFolder) {
            showNewFolderDialog();
        } else if (view.getId() == ViewIds.tvCancel) {
            // Besides leaving edit mode here, the host activity is told when it implements
            // EditModeListener.
            setEditMode(false);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof EditModeListener) {
                EditModeListener editModeListener = (EditModeListener) fragmentActivity;
                editModeListener.setEditMode(false);
            }

        } else if (view.getId() == ViewIds.tvDelete) {
            deleteSelected();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sync runs only if a delete or an edit launch set dataChanged during this fragment's
        // life.
        if (dataChanged) {
            new BookmarkSync(context).pushBookmarks();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppBus.getInstance().unregister(this);
    }

}
