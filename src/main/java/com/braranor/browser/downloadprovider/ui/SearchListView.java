/*
 * Shows search results over the download records, driven by a search bar. Each text change stores
 * the keyword, and refreshList reloads matching records from DownloadManager into the list the
 * adapter shows. Expanding or collapsing the bar shows or hides the result list and tells an
 * optional OnSearchViewListener. Tapping a row opens its file if it exists on disk. Tapping a
 * row's child view stores the record and its position in selectedInfo and clickedPosition, then
 * opens an action menu whose share, delete and retag actions all act on selectedInfo; delete and
 * retag both end by posting the same BusEvent.
 */
package com.braranor.browser.downloadprovider.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.menu.ActionMenu;
import app.resource.LayoutResources;
import app.resource.MenuIds;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import app.download.ui.TagEditDialog;
import app.download.mime.DownloadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.adapter.SearchAdapter;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commonview.searchbar.SearchbarView;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.GravityEnum;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载页搜索结果页面
 */
public class SearchListView extends LinearLayout implements SearchbarView.OnSearchBarListener, ActionMenu.ActionMenuListener, TagEditDialog.ActionMenuListener {

    public Context context;
    public boolean nightMode;

    public DownloadManager downloadManager;

    public SearchbarView searchBar;
    public RecyclerView recyclerView;

    public SearchAdapter adapter;
    public List<EDownloadInfo> downloadInfos = new ArrayList<>();
    /**
     * Adapter position of the row whose action menu was last opened; onDownloadInfoEdited redraws
     * only this row.
     */
    public int clickedPosition;

    public String keyword;
    /**
     * Read once when the view is built and passed to every search.
     */
    public String privacySpaceId;
    /**
     * Record the action menu acts on, set in the child click listener before the menu opens,
     * because the menu callbacks receive only an item id.
     */
    public EDownloadInfo selectedInfo;

    public String category;
    /**
     * 0 searches by name only; any other value searches by name and tag, as chosen in refreshList.
     */
    public int searchMode;

    public OnSearchViewListener searchViewListener;
    public TagEditDialog retagDialog;

    public SearchListView(Context context) {
        super(context);
        initView(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation must come first, since the search bar and list set up next are looked up by id
     * inside the inflated layout.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutResources.layout_search_list_view, this);
        setOrientation(VERTICAL);

        initManagers();
        initSearchBar();
        initRecyclerView();
    }

    public final void initManagers() {
        downloadManager = DownloadManager.getInstance();
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    public final void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(ResourceIds.search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the same list instance that refreshList later clears, refills and
        // passes back to it.
        adapter = new SearchAdapter(context, downloadInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                // The path is the save directory joined with the file name; if no such file
                // exists, the tap does nothing.
                File file = new File(info.getSave_path(), info.getFile_name());
                if (file.exists()) {
                    DownloadUtils.openFile(context, file, info.getMime_type());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo info1 = (EDownloadInfo) adapter.getItem(position);
                if (info1 == null) {
                    return;
                }
                selectedInfo = info1;
                clickedPosition = position;
                showPopupMenu(view);
            }
        });
    }

    public final void initSearchBar() {
        searchBar = (SearchbarView) findViewById(ResourceIds.search_bar);
        searchBar.setOnSearchBarListener(this);
    }

    public void setSearchParams(String category, int searchMode) {
        this.category = category;
        this.searchMode = searchMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (searchBar != null) {
            searchBar.setNightMode(nightMode);
        }
        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setSearchViewVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isSearchBarExpanded() {
        return searchBar.isExpanded();
    }

    /**
     * The context must be an Activity, since it is cast for ActionMenu. The PopupMenu is never
     * shown here; it is only used to inflate the edit menu items, which ActionMenu then displays
     * at the tapped view.
     */
    public final void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(MenuIds.download_edit_menu);
        Menu menu = popupMenu.getMenu();

        ActionMenu actionMenu = new ActionMenu((Activity) context, nightMode);
        actionMenu.setListener(this);
        actionMenu.show(menu, view);
    }

    /**
     * Asks the user to confirm deleting the flagged record. The check box, checked by default,
     * decides whether local files are deleted too, and deleteSelectedDownloads reads it when the
     * positive button is pressed.
     */
    public final void showDeleteDialog() {
        new MaterialDialog.Builder(context)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(StringRes2.delete_selected_notice)
                .content(StringRes2.delete_selected_notice_confirm)
                .contentGravity(GravityEnum.CENTER)
                .positiveText(StringRes2.confirm_notice)
                .negativeText(StringRes2.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteSelectedDownloads(dialog);
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the flag whenever the dialog closes, so a cancelled delete does not leave
                // the record marked for a later one.
                if (selectedInfo != null) {
                    selectedInfo.setActionSelected(false);
                }
            }
        }).checkBoxPrompt(context.getString(StringRes2.delete_local_files), true, null).show();
    }

    @Override
    public void onMenuItemClick(int menuItemId) {
        if (menuItemId == ResourceIds.edit_share) {
            if (selectedInfo != null) {
                DownloadUtils.shareFile(context, selectedInfo.getSave_path(), selectedInfo.getFile_name());
            }

        } else if (menuItemId == ResourceIds.edit_delete) {
            if (selectedInfo != null) {
                // Marks the record so that deleteSelectedDownloads, which deletes by this flag,
                // picks it up.
                selectedInfo.setActionSelected(true);
                showDeleteDialog();
            }

        } else if (menuItemId == ResourceIds.edit_retag) {
            if (selectedInfo != null) {
                // One retag dialog is created on first use and reused after that; it is given the
                // current record each time before it is shown.
                if (retagDialog == null) {
                    retagDialog = new TagEditDialog((Activity) context, nightMode);
                }
                retagDialog.setActionMenuListener(this);
                retagDialog.setDownloadInfo(selectedInfo);
                retagDialog.show();
            }
        }
    }

    /**
     * Removes the task through DownloadManager, with its file only if deleteFile is true, then
     * asks the video provider to drop its player entry. That entry is keyed by the save path and
     * file name concatenated.
     */
    public final void deleteDownload(EDownloadInfo downloadInfo, boolean deleteFile) {
        downloadManager.deleteTask(context, downloadInfo.getId(), deleteFile);
        DataProvider.getInstance().getIVideoProvider().deleteVideoPlayer(downloadInfo.getSave_path() + downloadInfo.getFile_name());
    }

    /**
     * Deletes every record in the current results whose action flag is set. Each one is removed
     * through the iterator so the list is not changed while it is being looped over. It then
     * reloads the results for the current keyword and posts a BusEvent.
     */
    public final void deleteSelectedDownloads(MaterialDialog dialog) {
        boolean deleteFile = dialog.isPromptCheckBoxChecked();
        Iterator<EDownloadInfo> iterator = downloadInfos.iterator();
        while (iterator.hasNext()) {
            EDownloadInfo info = iterator.next();
            if (!info.isActionSelected()) {
                continue;
            }
            deleteDownload(info, deleteFile);
            iterator.remove();
        }

        refreshList();

        AppBus.getInstance().post(new BusEvent(1796));
    }

    /**
     * An empty or null keyword leaves the list empty. Otherwise searchMode picks the query: for
     * example, mode 0 with keyword "a" calls searchByName("a", privacySpaceId, category). The list
     * is handed back to the adapter on every call, even when empty, so old rows are cleared.
     */
    public final void refreshList() {
        downloadInfos.clear();
        if (!TextUtils.isEmpty(keyword)) {
            List<EDownloadInfo> infos;
            if (searchMode == 0) {
                infos = downloadManager.searchByName(keyword, privacySpaceId, category);

            } else {
                infos = downloadManager.searchByNameAndTag(keyword, privacySpaceId, category);
            }
            if (!infos.isEmpty()) {
                downloadInfos.addAll(infos);
            }
        }
        adapter.setNewData(downloadInfos);
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        this.keyword = keyword;
        refreshList();
    }

    @Override
    public void onSearchModeChanged(boolean searchBarExpanded) {
        if (searchBarExpanded) {
            setSearchViewVisible(true);

        } else {
            setSearchViewVisible(false);
        }
        if (searchViewListener != null) {
            searchViewListener.onVisibilityChanged(searchBarExpanded);
        }
    }

    public interface OnSearchViewListener {
        void onVisibilityChanged(boolean visible);
    }

    @Override
    public void onDownloadInfoEdited(EDownloadInfo info) {
        downloadManager.insertOrReplace(info);

        if (adapter != null) {
            adapter.notifyItemChanged(clickedPosition);
        }

        AppBus.getInstance().post(new BusEvent(1796));
    }

}
