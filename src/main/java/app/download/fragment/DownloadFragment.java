/*
 * Lists one privacy space's downloads in two stacked RecyclerViews, one for in-progress items and
 * one for finished items, with tag filtering, search, sorting, per-item actions and a multi-select
 * edit mode for deleting. initView wires up the views in a fixed order and then calls
 * refreshDownloadList, which asks the presenter for data on a pool thread; showDownloads then
 * splits the results by status into goingInfos and completedInfos on the main thread and hands
 * them to the two adapters. Progress callbacks redraw rows of the going list in place, and the
 * going adapter's completion callback reloads everything. Edit mode lives in editMode (0 or 1)
 * plus a selection flag on each EDownloadInfo; enterEditMode, exitEditMode, updateSelectedCount
 * and toggleSelectAll keep selectedCount, the bottom bar and both adapters in step.
 */
package app.download.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.download.mime.ClickGuard;
import app.download.mime.DownloadUtils;
import app.download.ui.TagEditDialog;
import app.resource.ColorIds;
import app.resource.KeyCodes;
import app.resource.LayoutResources;
import app.resource.MenuIds;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import app.resources2.menu.ActionMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.TagActivity;
import com.braranor.browser.downloadprovider.adapter.DownloadAdapter;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.ui.BottombarView;
import com.braranor.browser.downloadprovider.ui.FlowLayoutView;
import com.braranor.browser.downloadprovider.ui.ForbidScrollView;
import com.braranor.browser.downloadprovider.ui.SearchListView;
import com.braranor.browser.downloadprovider.ui.SortView;
import com.braranor.browser.downloadprovider.ui.WrapLayoutManager;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the callback interfaces of its own child views and adapters, so the search bar, tag
 * chips, sort view, bottom bar, menus, tag dialog and going adapter all call straight back into
 * this fragment.
 */
public class DownloadFragment extends BaseFragment implements ActionMenu.ActionMenuListener, FlowLayoutView
        .OnFlowLayoutEventListener, TagEditDialog
                                                              .ActionMenuListener, SortView.OnSortClickListener,
        SearchListView.OnSearchViewListener, BottombarView.OnBottomClickListener, DownloadAdapter
                                                              .CompleteListener {
    /**
     * Edit state as used here: 0 is normal browsing and 1 is multi-select edit mode. The same
     * value is pushed to both adapters and to editListener.
     */
    public int editMode;
    /**
     * Cached count of selected items across both lists. Only updateSelectedCount recounts it and
     * exitEditMode zeroes it; toggleSelectAll reads it to decide whether to select or clear
     * everything.
     */
    public int selectedCount = 0;
    public RecyclerView goingList;
    public RecyclerView completedList;
    public TextView completedTitle;
    public TextView goingTitle;
    public DownloadAdapter completedAdapter;
    public DownloadAdapter goingAdapter;
    public TextView emptyView;
    public ActionMenu actionMenu;
    /**
     * Backing lists for the two adapters, refilled by showDownloads. refreshItem uses an index in
     * goingInfos directly as a going adapter position.
     */
    public List<EDownloadInfo> completedInfos = new ArrayList<>();
    public List<EDownloadInfo> goingInfos = new ArrayList<>();
    public FlowLayoutView tagFlowView;
    public BottombarView bottomBar;
    public SortView sortView;
    public boolean nightMode;
    public SearchListView searchBar;
    public TagEditDialog tagEditDialog;
    /**
     * Taken from the "source" argument. When non-empty, the sort view is hidden, tag taps filter
     * in place instead of opening TagActivity, and deletions may reset tagFilter.
     */
    public String source;
    /**
     * Tag filter passed to loadDownloads, where "" means no filter. While it is non-empty,
     * updateTags leaves the tag chips as they are.
     */
    public String tagFilter = "";
    /**
     * Read once in initConfig. Loads and sort counts are scoped to it, and onDownloadAdded drops
     * downloads whose privacy id differs.
     */
    public String privacySpaceId;
    public ProgressBar progressBar;
    public ForbidScrollView scrollView;
    /**
     * Item last tapped through a row's child view. Popup menu actions and the delete dialog's
     * dismiss handler act on it.
     */
    public EDownloadInfo selectedInfo;
    /**
     * Optional host callback for edit-mode and search-bar changes; null is allowed and is checked
     * at every use.
     */
    public EditModeListener editListener;

    /**
     * Both arguments are read back in initHeaderViews, which sets nightMode and source from these
     * two keys.
     */
    public static DownloadFragment newInstance(String source, boolean nightMode) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putBoolean("nightMode", nightMode);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Shows the delete action bar.
     *
     * @param visible true if this bar is visible
     */
    public void setBottomBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates bottom bar seleted count and selected icon state.
     */
    public void updateBottomBar(int selectedCount, boolean allSelected) {
        bottomBar.updateState(selectedCount, allSelected);
    }

    /**
     * Loading runs on a ThreadPoolManager thread, off the main thread. The presenter null check
     * sits inside run, so it tests presenter when the task actually executes rather than when it
     * is queued.
     */
    public void refreshDownloadList() {
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                if (null == presenter) {
                    return;
                }
                presenter.loadDownloads(source, tagFilter, privacySpaceId);
            }
        });
    }

    @Override
    public void onDownloadAdded(int downloadId) {
        EDownloadInfo downloadInfo = null;
        int i = 0;
        int size = goingInfos.size();
        boolean find = false;
        for (; i < size; i++) {
            downloadInfo = goingInfos.get(i);
            // Matches on getDownloadId, the same id that onDownloadChanged matches on.
            if (downloadInfo.getDownloadId() - downloadId == 0) {
                // The flag is needed because downloadInfo still holds the last item examined when
                // nothing matched.
                find = true;
                break;
            }
        }
        if (find) {
            refreshItem(downloadInfo, i);
            return;
        }
        // Not in the going list, so the presenter's stored record decides what happens; a null
        // record means nothing is added.
        downloadInfo = presenter.getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        String savePrivacyId = downloadInfo.getPrivacyId();
        if (TextUtils.equals(privacySpaceId, savePrivacyId)) {
            // Inserting at index 0 puts the newest download first. The whole adapter is redrawn
            // because every later position shifts by one.
            goingInfos.add(0, downloadInfo);
            if (null != goingAdapter) {
                goingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the selection flag on every item in both lists. exitEditMode calls it so the next
     * edit session starts with nothing selected.
     */
    public void clearActionSelection() {
        for (EDownloadInfo downloadInfo : goingInfos) {
            if (downloadInfo.isActionSelected()) {
                downloadInfo.setActionSelected(false);
            }
        }
        for (EDownloadInfo downloadInfo : completedInfos) {
            if (downloadInfo.isActionSelected()) {
                downloadInfo.setActionSelected(false);
            }
        }
    }

    @Override
    public void onDownloadChanged(int downloadId) {
        int size = goingInfos.size();
        for (int i = 0; i < size; i++) {
            EDownloadInfo item = goingInfos.get(i);
            int id = item.getDownloadId();
            if (id - downloadId == 0) {
                refreshItem(item, i);
                break;
            }
        }
    }

    /**
     * Recounts selections across both lists instead of trusting selectedCount, then reports the
     * result to the bottom bar. The all-selected flag needs at least one selection: 0 of 0 gives
     * false, 2 of 3 gives false and 3 of 3 gives true.
     */
    public final void updateSelectedCount() {
        int total = completedInfos.size() + goingInfos.size();
        int selected = 0;
        for (EDownloadInfo downloadInfo : goingInfos) {
            if (downloadInfo.isActionSelected()) {
                selected++;
            }
        }
        for (EDownloadInfo downloadInfo : completedInfos) {
            if (downloadInfo.isActionSelected()) {
                selected++;
            }
        }
        selectedCount = selected;
        updateBottomBar(selected, selected != 0 && selected == total);
    }

    @Override
    public boolean areAllDownloadsFinished() {
        boolean allTasksFinished = true;
        int size = goingInfos.size();
        for (int i = 0; i < size; i++) {
            EDownloadInfo item = goingInfos.get(i);
            if (!KeyCodes.isMainKey(item.getCurrent_status())) {
                allTasksFinished = false;
                refreshItem(item, i);
            }
        }
        return allTasksFinished;
    }

    /**
     * isEmpty drives the empty view and the tag chips, but each section title follows its own
     * list, so a title hides when its list is empty even if the other list is not. The going title
     * is the download_going string with goingInfos.size() as its one format argument, so 4 running
     * items put 4 into the placeholder.
     */
    public void updateEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        completedTitle.setVisibility(completedInfos.isEmpty() ? View.GONE : View.VISIBLE);
        goingTitle.setVisibility(goingInfos.isEmpty() ? View.GONE : View.VISIBLE);
        tagFlowView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        String gointTxt = context.getResources().getString(StringRes2.download_going);
        gointTxt = String.format(gointTxt, goingInfos.size());
        goingTitle.setText(gointTxt);
    }

    @Override
    public void onDataRefreshed() {
        int size = goingInfos.size();
        for (int i = 0; i < size; i++) {
            EDownloadInfo item = goingInfos.get(i);
            if (!KeyCodes.isMainKey(item.getCurrent_status())) {
                refreshItem(item, i);
            }
        }
        if (null != goingAdapter) {
            goingAdapter.notifyDataSetChanged();
        }
        if (null != completedAdapter) {
            completedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the tag chips from the loaded items, skipping empty tags and duplicates while keeping
     * first-seen order: tags "a", "", "b", "a" give [a, b]. It returns early while tagFilter is
     * non-empty, so the chip row keeps the set built from the last unfiltered load.
     */
    public final void updateTags(List<EDownloadInfo> list) {
        if (!TextUtils.isEmpty(tagFilter)) {
            return;
        }
        List<String> tags = new ArrayList<>();
        String tag = "";
        for (EDownloadInfo info : list) {
            tag = info.getTag();
            if (TextUtils.isEmpty(tag) || tags.contains(tag)) {
                continue;
            }
            tags.add(tag);
        }
        tagFlowView.setData(tags);
    }

    /**
     * Sort view counts come from the presenter for the current privacy space; nothing happens
     * until a presenter exists.
     */
    public void refreshSortView() {
        if (null == presenter) {
            return;
        }
        sortView.updateCounts(presenter, privacySpaceId);
    }

    /**
     * Shows the bottom bar and tells the host before recounting, so an item preselected by a long
     * press is already counted when both adapters redraw in edit mode.
     */
    public final void enterEditMode() {
        editMode = 1;
        setBottomBarVisible(true);
        if (editListener != null) {
            editListener.onEditModeChanged(editMode);
        }
        updateSelectedCount();
        if (null != completedAdapter) {
            completedAdapter.setEditMode(editMode);
            completedAdapter.notifyDataSetChanged();
        }
        if (null != goingAdapter) {
            goingAdapter.setEditMode(editMode);
            goingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        refreshDownloadList();
    }

    /**
     * Has the presenter toggle the record by its database id, passing the delete-file choice, then
     * passes the save path joined directly to the file name into deleteVideo. Does nothing when
     * there is no presenter.
     */
    public final void deleteDownloadRecord(EDownloadInfo info, boolean deleteFile) {
        if (null != presenter) {
            presenter.toggleDownload(context, info.getId(), deleteFile);
            String path = info.getSave_path() + info.getFile_name();
            presenter.deleteVideo(path);
        }
    }

    /**
     * An action of 1 deletes only items whose selection flag is set; any other value deletes every
     * item in both lists. Iterator.remove lets items be dropped while the lists are being walked.
     * The delete-file choice comes from the dialog's checkbox.
     */
    public final void deleteSelectedItems(MaterialDialog dialog, int delecteAction) {
        boolean deleteFile = dialog.isPromptCheckBoxChecked();
        Iterator<EDownloadInfo> goingInfoIt = goingInfos.iterator();
        Iterator<EDownloadInfo> completedInfoIt = completedInfos.iterator();
        while (goingInfoIt.hasNext()) {
            EDownloadInfo next = goingInfoIt.next();
            if (delecteAction == 1 && !next.isActionSelected()) {
                continue;
            }
            deleteDownloadRecord(next, deleteFile);
            goingInfoIt.remove();
        }
        while (completedInfoIt.hasNext()) {
            EDownloadInfo next = completedInfoIt.next();
            if (delecteAction == 1 && !next.isActionSelected()) {
                continue;
            }
            deleteDownloadRecord(next, deleteFile);
            completedInfoIt.remove();
        }
        //delete all or current,tag do not have any more,return to status view
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(tagFilter)) {
            if (presenter != null) {
                // The count is requested after the deletions, so zero means no record with this
                // tag remains and the filter is cleared.
                int sizeOfSameTag = presenter.countByStatus(source, tagFilter, privacySpaceId);
                if (sizeOfSameTag == 0) {
                    tagFilter = "";
                }
            }
        }
        // Updates the empty state from the remaining items, then leaves edit mode, which clears
        // any leftover selection flags. Bus event 1796 is posted afterwards for other listeners.
        updateEmptyState(completedInfos.size() + goingInfos.size() == 0);
        exitEditMode();
        AppBus.getInstance().post(new BusEvent(1796));
    }

    /**
     * Reverses enterEditMode: hides the bar, resets editMode to 0, notifies the host and clears
     * every selection flag. It then zeroes the count so the bottom bar shows nothing selected, and
     * redraws both adapters.
     */
    public final void exitEditMode() {
        setBottomBarVisible(false);
        editMode = 0;
        if (editListener != null) {
            editListener.onEditModeChanged(editMode);
        }
        clearActionSelection();
        selectedCount = 0;
        updateBottomBar(selectedCount, false);
        if (null != completedAdapter) {
            completedAdapter.setEditMode(editMode);
            completedAdapter.notifyDataSetChanged();
        }
        if (null != goingAdapter) {
            goingAdapter.setEditMode(editMode);
            goingAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (editListener != null) {
            editListener.onSearchVisibilityChanged(visible);
        }
        if (visible) {
            if (editMode == 1) {
                exitEditMode();
            }
            scrollView.setVisibility(View.GONE);
            updateEmptyState(false);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            updateEmptyState(completedInfos.size() + goingInfos.size() == 0);
        }
    }

    /**
     * The checkbox for also deleting local files starts checked. Confirming calls
     * deleteSelectedItems with action 1, so only flagged items are deleted.
     */
    public final void showDeleteDialog() {
        new MaterialDialog.Builder(getActivity())
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(StringRes2.delete_selected_notice)
                .positiveText(StringRes2.confirm_notice)
                .negativeText(StringRes2.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteSelectedItems(dialog, 1);
                    }
                })
                .dismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs whenever the dialog is dismissed and clears the flag on
                        // selectedInfo, undoing the mark set before a single-item delete.
                        if (selectedInfo != null) {
                            selectedInfo.setActionSelected(false);
                        }
                    }
                })
                .checkBoxPrompt(
                        getString(StringRes2.delete_local_files), true, null)
                .show();
    }

    @Override
    public void showDownloads(List<EDownloadInfo> infos) {
        // View work is posted to the main thread because this callback may come from the pool
        // thread that refreshDownloadList uses. The lists are also filled on the main thread,
        // since the adapters read them there.
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Clearing both lists first means each result fully replaces the earlier data;
                // nothing is merged.
                goingInfos.clear();
                completedInfos.clear();
                DownloadManager dm = DownloadManager.getInstance();
                for (EDownloadInfo info : infos) {
                    int code = info.getCurrent_status();
                    DownloadManager.DownloadStatus status = dm.toStatus(code);
                    if (status != DownloadManager.DownloadStatus.FAILURE
                            && status != DownloadManager.DownloadStatus.SUCCESSFUL
                            && status != DownloadManager.DownloadStatus.UNKNOWN) {
                        goingInfos.add(info);
                    } else {
                        completedInfos.add(info);
                    }
                }
                // Tags are gathered from the full result, not from either of the split lists.
                updateTags(infos);
                refreshSortView();
                updateEmptyState(completedInfos.size() + goingInfos.size() == 0);
                if (completedAdapter != null) {
                    completedAdapter.setNewData(completedInfos);
                }
                if (goingAdapter != null) {
                    goingAdapter.setNewData(goingInfos);
                }
                updateViews();
            }
        });
    }

    /**
     * Select or unselect all items
     */
    public final void toggleSelectAll() {
        int total = goingInfos.size() + completedInfos.size();
        if (selectedCount < total) {
            //select all items
            for (EDownloadInfo info : completedInfos) {
                if (!info.isActionSelected()) {
                    info.setActionSelected(true);
                }
            }
            for (EDownloadInfo info : goingInfos) {
                if (!info.isActionSelected()) {
                    info.setActionSelected(true);
                }
            }
        }
        if (selectedCount == total) {
            //unselect all items
            for (EDownloadInfo info : goingInfos) {
                if (info.isActionSelected()) {
                    info.setActionSelected(false);
                }
            }
            for (EDownloadInfo info : completedInfos) {
                if (info.isActionSelected()) {
                    info.setActionSelected(false);
                }
            }
        }
        updateSelectedCount();
        if (null != completedAdapter) {
            completedAdapter.notifyDataSetChanged();
        }
        if (null != goingAdapter) {
            goingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoading(final boolean loading) {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Builds the action behind the file-lost dialog's buttons. It removes the record without
     * deleting the file, restarts the download through openDownload when retry is true, then
     * reloads the list. Bus event 1796 is posted only when source is non-empty.
     */
    public final Runnable buildRemoveRunnable(final EDownloadInfo info, final boolean retry, final int
            position) {
        return new Runnable() {
            @Override
            public void run() {
                if (presenter == null) {
                    return;
                }
                deleteDownloadRecord(info, false);
                if (retry) {
                    presenter.openDownload(getActivity(), info);
                }
                refreshDownloadList();
                if (!TextUtils.isEmpty(source)) {
                    AppBus.getInstance().post(new BusEvent(1796));
                }
            }
        };
    }

    /**
     * Reads the current privacy space id once. Loads, sort counts and onDownloadAdded all use it.
     */
    public final void initConfig() {
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider()
                                     .getCurrentPrivacySpaceId();
    }

    @Override
    public void initView() {
        initConfig();
        initHeaderViews();
        initSearchBar();
        initTagFlow();
        initBottomBar();
        initEmptyView();
        initProgressBar();
        initLists();
        applyNightColors();
        refreshDownloadList();
    }

    @Override
    public void onSelectAllClick() {
        toggleSelectAll();
    }

    /**
     * The bottom bar reports select-all and delete taps back through onSelectAllClick and
     * onDeleteClick.
     */
    public final void initBottomBar() {
        bottomBar = rootView.findViewById(ResourceIds.download_bottombar);
        bottomBar.setOnBottomClickListener(this);
        bottomBar.setSource(0);
        bottomBar.setNightMode(nightMode);
    }

    @Override
    public boolean onTagCheck(String tag, String tagName) {
        if (TextUtils.isEmpty(source)) {
            tagFilter = "";
            if (editMode == 1) {
                exitEditMode();
            }
            TagActivity.start(context, tagName, nightMode);
            return false;
        }
        tagFilter = tag == null ? "" : tag;
        refreshDownloadList();
        return true;
    }

    @Override
    public void onAddClick(boolean show) {

    }

    @Override
    public void onTagLongPress(String tag) {

    }

    /**
     * Vertical scrolling is turned off so the list lays out fully inside the enclosing scroll
     * view, stacked with the going list. Change animations are disabled so notifyItemChanged
     * redraws a row without a cross-fade. The adapter starts with null data until showDownloads
     * supplies a list.
     */
    public final void initCompletedList() {
        completedTitle = rootView.findViewById(ResourceIds.download_completed);
        completedList = rootView.findViewById(ResourceIds.download_completed_list);
        completedList.requestFocus();
        RecyclerView.LayoutManager linearLayoutManager = new WrapLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        completedList.setLayoutManager(linearLayoutManager);
        completedAdapter = new DownloadAdapter(context, null, nightMode);
        ((SimpleItemAnimator) (completedList.getItemAnimator())).setSupportsChangeAnimations(false);
        completedList.setAdapter(completedAdapter);
        bindCompletedListeners();
    }

    @Override
    public void onDownloadInfoEdited(EDownloadInfo info) {
        if (info != null && presenter != null) {
            presenter.deleteDownload(info);
            AppBus.getInstance().post(new
                    BusEvent(1796));
        }
    }

    /**
     * In edit mode a tap toggles the item's flag, redraws that row and recounts. Otherwise the tap
     * is dropped when ClickGuard reports a fast repeat, and the item's status picks the action.
     */
    public final void bindCompletedListeners() {
        completedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                if (editMode == 1) {
                    info.setActionSelected(!info.isActionSelected());
                    completedAdapter.notifyItemChanged(position);
                    updateSelectedCount();
                } else {
                    if (null == presenter || ClickGuard.isFastClick()) {
                        return;
                    }
                    int download_status = info.getCurrent_status();
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    DownloadManager.DownloadStatus status = downloadManager.toStatus(download_status);
                    // PAUSED calls cancelDownload and RUNNING calls clearCompleted with the
                    // download id. SUCCESSFUL opens the file from its save path and file name if
                    // it exists, otherwise the file-lost dialog offers retry or record removal.
                    // FAILURE shows that same dialog with the failure title, and UNKNOWN does
                    // nothing.
                    switch (status) {
                        case PAUSED:
                            presenter.cancelDownload(context, info.getDownloadId());
                            break;
                        case RUNNING:
                            presenter.clearCompleted(context, info.getDownloadId());
                            break;
                        case SUCCESSFUL:
                            File file = new File(info.getSave_path(), info.getFile_name());
                            if (file.exists()) {
                                presenter.openFile(context, file, info.getMime_type());
                            } else {
                                showFileLostDialog(info, StringRes2.notification_download_failure,
                                        position);
                            }
                            break;
                        case UNKNOWN:
                            break;
                        case FAILURE:
                            showFileLostDialog(info, StringRes2.file_download_failed, position);
                            break;
                    }
                }
            }
        });
        completedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                // The item is recorded before branching because both the delete dialog and the
                // popup actions act on selectedInfo.
                selectedInfo = info;
                int download_status = info.getCurrent_status();
                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadManager.DownloadStatus status = downloadManager.toStatus(download_status);
                // PAUSED, FAILURE and RUNNING items are flagged and go straight to the delete
                // dialog; SUCCESSFUL items get the popup menu, and UNKNOWN does nothing.
                switch (status) {
                    case PAUSED:
                    case FAILURE:
                    case RUNNING:
                        selectedInfo.setActionSelected(true);
                        showDeleteDialog();
                        break;
                    case SUCCESSFUL:
                        showPopupActions(view);
                        break;
                    case UNKNOWN:

                        break;
                }
            }
        });
        completedAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // In normal mode a long press flags the pressed item and enters edit mode, so that
                // item becomes the first selection; in edit mode it does nothing. Returning false
                // leaves the event unconsumed.
                if (editMode == 0) {
                    EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                    if (info != null) {
                        info.setActionSelected(true);
                    }
                    enterEditMode();
                }
                return false;
            }
        });
    }

    public final void initEmptyView() {
        emptyView = (TextView) rootView.findViewById(ResourceIds.download_empty_view);
    }

    @Override
    public void onDeleteClick() {
        showDeleteDialog();
    }

    public final void initTagFlow() {
        tagFlowView = rootView.findViewById(ResourceIds.download_tags);
        tagFlowView.setOnFlowLayoutEvent(this);
        tagFlowView.setSource(3);
        tagFlowView.setAddVisible(false);
        tagFlowView.setNightMode(nightMode);
    }

    /**
     * Same setup as initCompletedList, plus the status listener that makes a completed download
     * trigger onComplete; only this adapter gets that listener.
     */
    public final void initGoingList() {
        goingTitle = (TextView) rootView.findViewById(ResourceIds.download_going);
        goingList = (RecyclerView) rootView.findViewById(ResourceIds.download_going_list);
        goingList.requestFocus();
        RecyclerView.LayoutManager linearLayoutManager = new WrapLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        goingList.setLayoutManager(linearLayoutManager);
        goingAdapter = new DownloadAdapter(context, null, nightMode);
        goingAdapter.setStatusListener(this);
        ((SimpleItemAnimator) (goingList.getItemAnimator())).setSupportsChangeAnimations(false);
        goingList.setAdapter(goingAdapter);
        bindGoingListeners();
    }

    @Override
    public void onSortSelected() {
        if (editMode == 1) {
            exitEditMode();
        }
    }

    /**
     * Same tap, child-tap and long-press handling as bindCompletedListeners, applied to the going
     * adapter and its rows.
     */
    public final void bindGoingListeners() {
        goingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                if (editMode == 1) {
                    info.setActionSelected(!info.isActionSelected());
                    goingAdapter.notifyItemChanged(position);
                    updateSelectedCount();
                } else {
                    if (null == presenter || ClickGuard.isFastClick()) {
                        return;
                    }
                    int download_status = info.getCurrent_status();
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    DownloadManager.DownloadStatus status = downloadManager.toStatus(download_status);
                    switch (status) {
                        case PAUSED:
                            presenter.cancelDownload(context, info.getDownloadId());
                            break;
                        case RUNNING:
                            presenter.clearCompleted(context, info.getDownloadId());
                            break;
                        case SUCCESSFUL:
                            File file = new File(info.getSave_path(), info.getFile_name());
                            if (file.exists()) {
                                presenter.openFile(context, file, info.getMime_type());
                            } else {
                                showFileLostDialog(info, StringRes2.notification_download_failure,
                                        position);
                            }
                            break;
                        case UNKNOWN:
                            break;
                        case FAILURE:
                            showFileLostDialog(info, StringRes2.file_download_failed, position);
                            break;
                    }
                }
            }
        });
        goingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                selectedInfo = info;
                int download_status = info.getCurrent_status();
                DownloadManager downloadManager = DownloadManager.getInstance();
                DownloadManager.DownloadStatus status = downloadManager.toStatus(download_status);
                switch (status) {
                    case PAUSED:
                    case FAILURE:
                    case RUNNING:
                        selectedInfo.setActionSelected(true);
                        showDeleteDialog();
                        break;
                    case SUCCESSFUL:
                        showPopupActions(view);
                        break;
                    case UNKNOWN:

                        break;
                }
            }
        });
        goingAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (editMode == 0) {
                    EDownloadInfo info = (EDownloadInfo) adapter.getItem(position);
                    if (info != null) {
                        info.setActionSelected(true);
                    }
                    enterEditMode();
                }
                return false;
            }
        });
    }

    public final void initProgressBar() {
        progressBar = rootView.findViewById(ResourceIds.progressbar);
    }

    @Override
    public void onMenuItemClick(int resId) {
        if (resId == ResourceIds.edit_share) {
            if (selectedInfo != null) {
                DownloadUtils.shareFile(context, selectedInfo.getSave_path(), selectedInfo.getFile_name());
            }
        } else if (resId == ResourceIds.edit_delete) {
            if (selectedInfo != null) {
                selectedInfo.setActionSelected(true);
                showDeleteDialog();
            }
        } else if (resId == ResourceIds.edit_retag) {
            if (selectedInfo != null) {
                if (tagEditDialog == null) {
                    tagEditDialog = new TagEditDialog(getActivity(), nightMode);
                }
                tagEditDialog.setActionMenuListener(this);
                tagEditDialog.setDownloadInfo(selectedInfo);
                tagEditDialog.show();
            }
        }
    }

    public final void initLists() {
        initGoingList();
        initCompletedList();
    }

    /**
     * The search bar gets source as its search parameter and reports its visibility back through
     * onVisibilityChanged.
     */
    public final void initSearchBar() {
        searchBar = (SearchListView) rootView.findViewById(ResourceIds.download_search_bar);
        searchBar.setSearchParams(source, 0);
        searchBar.setOnSearchViewListener(this);
        searchBar.setNightMode(nightMode);
    }

    /**
     * With a bundle, nightMode comes from it, defaulting to false, and a non-empty source hides
     * the sort view. An empty or absent source leaves source unchanged, null on first use, which
     * the isEmpty checks elsewhere treat as empty, and leaves the sort view as laid out. Without a
     * bundle, source becomes "" and the sort view is shown.
     */
    public final void initHeaderViews() {
        scrollView = rootView.findViewById(ResourceIds.download_scroll_view);
        sortView = (SortView) rootView.findViewById(ResourceIds.download_sort);
        sortView.setOnSortClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            nightMode = bundle.getBoolean("nightMode", false);
            String sourceParam = bundle.getString("source");
            if (!TextUtils.isEmpty(sourceParam)) {
                source = bundle.getString("source");
                sortView.setVisibility(View.GONE);
            }
        } else {
            source = "";
            sortView.setVisibility(View.VISIBLE);
        }
        sortView.setNightMode(nightMode);
    }

    @Override
    public boolean onBackPressed() {
        if (searchBar.isSearchBarExpanded()) {
            return true;
        }
        if (editMode == 1) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * position must be the item's index in goingInfos, because it is passed straight to the going
     * adapter. The row is redrawn only while the presenter still has a record for the download id,
     * and a null info is ignored.
     */
    public final void refreshItem(EDownloadInfo info, int position) {
        if (info == null) {
            return;
        }
        EDownloadInfo dbInfo = presenter.getDownloadInfo(info.getDownloadId());
        if (dbInfo != null) {
            if (null != goingAdapter) {
                goingAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(LayoutResources.layout_download_frament, container, false);
        return rootView;
    }

    /**
     * Colors the two section titles and the empty view by nightMode, so it must run after those
     * views have been found.
     */
    public final void applyNightColors() {
        goingTitle.setTextColor(ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 : ColorIds
                .dark_333333));
        completedTitle.setTextColor(ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 : ColorIds
                .dark_333333));
        emptyView.setTextColor(ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 : ColorIds
                .gray_999999));
    }

    @Override
    public void onEditStarted() {
        enterEditMode();
    }

    public void setEditListener(EditModeListener listener) {
        this.editListener = listener;
    }

    /**
     * The positive button retries (removes the record, reopens the download and reloads); the
     * negative button only removes the record. Both run the runnable from buildRemoveRunnable
     * immediately inside the click callback.
     */
    public void showFileLostDialog(final EDownloadInfo info, int title, final int position) {
        new MaterialDialog.Builder(context).title(title)
                .content(getResources().getString(StringRes2.local_file_lost))
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .positiveText(getString(StringRes2.retry_download))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        buildRemoveRunnable(info, true, position).run();
                    }
                })
                .negativeText(getString(StringRes2.delete_record))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        buildRemoveRunnable(info, false, position).run();
                    }
                })
                .show();
    }

    /**
     * The PopupMenu only inflates download_edit_menu into a Menu and is never shown itself;
     * ActionMenu displays that menu at the view. ActionMenu is created once and reused, and the
     * cast requires context to be an Activity.
     */
    public final void showPopupActions(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.inflate(MenuIds.download_edit_menu);
        Menu menu = popup.getMenu();
        if (actionMenu == null) {
            actionMenu = new ActionMenu((Activity) context, nightMode);
        }
        actionMenu.setFocusable(true);
        actionMenu.setListener(this);
        actionMenu.show(menu, v);
    }

    /**
     * Host-side callbacks. The editMode values match the field: 0 is normal mode and 1 is edit
     * mode.
     */
    public interface EditModeListener {
        void onSearchVisibilityChanged(boolean isSearchBarExpanded);

        void onEditModeChanged(int editMode);
    }

}
