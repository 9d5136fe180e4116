/*
 * Shows the download list for the current privacy space and keeps its rows in step with the
 * DownloadManager. The user can pause, resume, open, share, retry, tag-edit and delete entries
 * from it. initView builds the adapter over the shared downloads list, and loadDownloads fills
 * that list off the main thread. A local broadcast receiver registered in createContentView adds
 * or refreshes rows when a download enters or leaves the queue. While any row is unfinished, a
 * ProgressTimer runs pollTask once a second on the main thread and allFinished reloads those rows,
 * and polling stops once none remain. Edit mode, search mode and the delete dialogs all work on
 * the same downloads and searchResults lists, and each EDownloadInfo carries its own selection
 * flag.
 */
package app.download.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.KeyCodes;
import app.download.R;

import app.download.mime.ClickGuard;
import app.download.mime.DownloadUtils;
import app.download.ui.TagEditDialog;
import app.resources2.menu.ActionMenu;

import app.util.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadActivity;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.adapter.DownloadAdapter;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commonview.searchbar.SearchbarView;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * desc   : 下载管理器
 */
public class DownloadsFragment extends BaseFragment2 implements
        View.OnClickListener, ActionMenu.ActionMenuListener,
        TagEditDialog.ActionMenuListener, SearchbarView.OnSearchBarListener {

    private static final String action_download_in_queue = "com.braranor.mini.download.action_download_in_queue";
    private static final String action_download_out_queue = "com.braranor.mini.download.action_download_out_queue";
    /**
     * Intent extra key holding the int download id in both queue broadcasts; a missing extra reads
     * as -1 and the broadcast is ignored.
     */
    private final String EXTRA_ITEM_DOWNLOAD_ID = "download_id";
    private static final int EDIT_MODE_OFF = 0;
    private static final int EDIT_MODE_ON = 1;
    /**
     * Holds EDIT_MODE_ON or EDIT_MODE_OFF; item clicks check it to choose between toggling
     * selection and acting on the download.
     */
    public int editMode;
    public boolean nightMode = false;
    public View rootView;
    public View bottomLayout;
    public RecyclerView recyclerView;
    public DownloadAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; it is edited in place
     * (clear/addAll/set/add/remove) so the adapter keeps seeing the same list.
     */
    public List<EDownloadInfo> downloads = new ArrayList<>();
    /**
     * Rows shown while a search query is active; delete paths also remove entries here so search
     * mode does not show deleted items.
     */
    public List<EDownloadInfo> searchResults = new ArrayList<>();
    public String privacySpaceId;
    public SearchbarView searchBar;
    public ActionMenu popupMenu;
    /**
     * Row last targeted by a child-view click; the share/delete menu and the delete dialog's
     * dismiss listener act on it.
     */
    public EDownloadInfo selectedInfo;
    public DownloadReceiver2 downloadReceiver;
    public ProgressTimer progressTimer;
    public String searchText;
    /**
     * Cleared after a bulk delete when the current search text and this keyword no longer match
     * any record.
     */
    public String searchKeyword = "";

    /**
     * Runs on the main thread on each timer tick; allFinished refreshes every unfinished row as a
     * side effect, so each tick both updates progress and decides whether to keep polling.
     */
    public Runnable pollTask = () -> {
        if (allFinished()) {
            stopPolling();
        }
    };

    public View emptyView;

    /**
     * Background loop that wakes the main thread every intervalMs via publishProgress until
     * stopTimer sets the flag; only one instance is kept in progressTimer at a time.
     */
    public static class ProgressTimer extends AsyncTask {
        public long intervalMs;
        public Runnable callback;
        public boolean cancelled;

        public ProgressTimer(long interval, Runnable task) {
            intervalMs = interval;
            callback = task;
            cancelled = false;
        }

        /**
         * cancel(false) does not interrupt the sleeping thread, so the loop exits only after its
         * current sleep, when it sees the flag; clearing callback stops any tick still queued from
         * running the task.
         */
        public void stopTimer() {
            cancelled = true;
            cancel(false);
            callback = null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            if (cancelled) {
                return;
            }
            Runnable task = callback;
            if (task != null) {
                task.run();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            cancelled = false;
            while (true) {
                if (cancelled) {
                    break;
                }
                // The value passed is ignored; publishing is just the signal that posts one tick
                // to the main thread.
                publishProgress(0);
                try {
                    // With the 1000 ms interval from startPolling this gives roughly one refresh
                    // per second.
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    @Override
    public void initView() {
        // Night mode and privacy space are read once here; later queries and dialog themes use
        // these cached values.
        nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        privacySpaceId = DataProvider.getInstance().
                getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        rootView.setSelected(nightMode);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        searchBar = rootView.findViewById(R.id.search_bar);
        emptyView = rootView.findViewById(R.id.emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new DownloadAdapter(requireActivity(), downloads, nightMode);
        // onChanged fires on full data-set notifications (notifyDataSetChanged), not on per-item
        // changes, so the empty view is toggled when the whole list is reloaded or cleared.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        searchResults = new ArrayList<>();
        rootView.findViewById(R.id.tvCancel).setOnClickListener(this);
        rootView.findViewById(R.id.tvDelete).setOnClickListener(this);
        searchBar.setOnSearchBarListener(this);

        // Listeners must be set before loadDownloads posts data so the first clicks are already
        // handled.
        setupItemListeners();
        loadDownloads();
    }

    public void loadDownloads() {
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // Empty keyword and tag make queryDownloads return every record of the privacy
                // space.
                List<EDownloadInfo> list = queryDownloads(privacySpaceId, "", "");
                // Skips the update when the fragment has been detached or the query returned
                // nothing, leaving the current list as it is.
                if (getActivity() == null || list == null) {
                    return;
                }
                // Updating the list, notifying the adapter and starting polling touch data the
                // main thread reads, so all are posted to the main thread.
                HandlerUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        downloads.clear();
                        downloads.addAll(list);
                        adapter.notifyDataSetChanged();
                        pollUntilFinished();
                    }
                });
            }
        });
    }

    /**
     * Picks one of four DownloadManager queries by which filters are non-empty; for example
     * keyword "" and tag "video" goes to queryByTag(spaceId, "video"), while keyword "a" and tag
     * "" goes to searchByName with a null third argument.
     */
    public List<EDownloadInfo> queryDownloads(String spaceId,
                                              String keyword, String tag) {
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(tag)) {
                return DownloadManager.getInstance().queryByPrivacyId(spaceId);
            } else {
                return DownloadManager.getInstance().queryByTag(spaceId, tag);
            }
        } else {
            if (TextUtils.isEmpty(tag)) {
                return DownloadManager.getInstance().searchByName(keyword, spaceId, null);
            } else {
                return DownloadManager.getInstance()
                        .searchByNameAndTag(keyword, spaceId, tag);
            }
        }
    }

    /**
     * Installs the row click and row child click handlers; both read the tapped record from the
     * adapter and branch on its status.
     */
    public final void setupItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo downloadInfo = (EDownloadInfo) adapter.getItem(position);
                if (downloadInfo == null) {
                    return;
                }
                // In edit mode a tap only flips the row's selection flag and redraws that row; the
                // download itself is not touched.
                if (editMode == EDIT_MODE_ON) {
                    downloadInfo.setActionSelected(!downloadInfo.isActionSelected());
                    DownloadsFragment.this.adapter.notifyItemChanged(position);
                    onSelectionChanged();
                } else {
                    // Outside edit mode, rapid repeated taps are dropped so a pause/resume toggle
                    // is not sent twice.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    int status = downloadInfo.getCurrent_status();
                    switch (DownloadManager.getInstance().toStatus(status)) {
                        case PAUSED: {
                            resumeDownload(context, downloadInfo.getDownloadId());
                            break;
                        }
                        case RUNNING: {
                            pauseDownload(context, downloadInfo.getDownloadId());
                            break;
                        }
                        // A finished download opens its file if it still exists at save path plus
                        // file name; otherwise the user is offered a retry or removal of the
                        // record.
                        case SUCCESSFUL: {
                            File file = new File(downloadInfo.getSave_path(),
                                    downloadInfo.getFile_name());
                            if (file.exists()) {
                                openFile(context, file, downloadInfo.getMime_type());
                            } else {
                                showFileLostDialog(downloadInfo, R.string.notification_download_failure,
                                        position);
                            }
                            break;
                        }
                        case FAILURE: {
                            showFileLostDialog(downloadInfo, R.string.file_download_failed, position);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo downloadInfo = (EDownloadInfo) adapter.getItem(position);
                if (downloadInfo == null) {
                    return;
                }
                // Stored so the edit menu and the delete dialog know which record the child click
                // was for.
                selectedInfo = downloadInfo;
                int status = downloadInfo.getCurrent_status();
                switch (DownloadManager.getInstance().toStatus(status)) {
                    case PAUSED:
                    case RUNNING:
                    case FAILURE:
                        // Marking the row selected lets deleteSelectedItems, which deletes only
                        // selected rows, remove just this one.
                        selectedInfo.setActionSelected(true);
                        showDeleteConfirmDialog();
                        break;
                    case SUCCESSFUL: {
                        showEditMenu(view);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        Intent intent = getActivity().getIntent();
        // A "resume" extra in the launching intent restarts that download as soon as the view is
        // built.
        resumeFromIntent(intent);

        // Guarded so the receiver is registered once even if the view is created again; onDestroy
        // unregisters it.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver2();
            IntentFilter filter = new IntentFilter();
            filter.addAction(action_download_in_queue);
            filter.addAction(action_download_out_queue);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
        }
        return rootView;
    }

    public class DownloadReceiver2 extends BroadcastReceiver {
        /**
         * A broadcast is acted on only if its record exists and is neither hidden from the list
         * nor marked deleted.
         */
        public final boolean isVisibleDownload(long downloadId) {
            EDownloadInfo info = DownloadManager.getInstance().loadById(downloadId);
            return info != null && !info.getIs_hide_from_list() && !info.isDeleted();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug("receiver action %s", action);
            if (action_download_in_queue.equals(action)) {
                int downloadId = intent.getIntExtra(EXTRA_ITEM_DOWNLOAD_ID, -1);
                if (downloadId >= 0 && isVisibleDownload(downloadId)) {
                    // A newly queued download makes progress to watch, so polling starts;
                    // startPolling does nothing if a timer already runs.
                    onDownloadQueued(downloadId);
                    startPolling();
                }
            } else if (action_download_out_queue.equals(action)) {
                int downloadId = intent.getIntExtra(EXTRA_ITEM_DOWNLOAD_ID, -1);
                if (downloadId >= 0 && isVisibleDownload(downloadId)) {
                    onDownloadRemoved(downloadId);
                }
            }
        }
    }

    public void openFile(Context context, File file, String mimeType) {
        DownloadUtils.openFile(context, file, mimeType);
    }

    /**
     * Returns true only when every row's status passes KeyCodes.isMainKey, which this fragment
     * treats as finished; each failing row is reloaded on the way, so an empty list returns true
     * and reloads nothing.
     */
    public boolean allFinished() {
        int size = downloads.size();
        boolean allFinished = true;
        for (int i = 0; i < size; i++) {
            EDownloadInfo info = downloads.get(i);
            if (!KeyCodes.isMainKey(info.getCurrent_status())) {
                refreshItem(info, i);
                allFinished = false;
            }
        }
        return allFinished;
    }

    /**
     * Starts the timer only if at least one row is unfinished; called after a load and on every
     * resume.
     */
    public void pollUntilFinished() {
        if (!allFinished()) {
            startPolling();
        }
    }

    public void retryDownload(Activity activity, EDownloadInfo download) {
        DownloadManager.getInstance().restartDownload(activity, download);
    }

    public void resumeDownload(Context context, int downloadId) {
        DownloadManager.getInstance().resumeDownload(context, downloadId);
    }

    public void pauseDownload(Context context, int downloadId) {
        DownloadManager.getInstance().pauseDownload(context, downloadId);
    }

    public void resumeFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // -1 is the default when the extra is absent, so only non-negative ids trigger a resume.
        int downloadId = intent.getIntExtra("resume", -1);
        if (downloadId >= 0) {
            DownloadManager.getInstance().resumeDownload(getActivity(), downloadId);
        }
    }

    public final void showDeleteConfirmDialog() {
        // The check-box prompt starts checked, so by default confirming also deletes local files;
        // deleteSelectedItems reads it from the dialog.
        new MaterialDialog.Builder(getActivity())
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.delete_selected_notice)
                .positiveText(R.string.confirm_notice)
                .negativeText(R.string.cancel)
                .onPositive((dlg, which) -> deleteSelectedItems(dlg, 1))
                .dismissListener(dialog -> {
                    // Runs on every dismissal, including after a confirm, so the single row
                    // selected for this dialog does not stay marked.
                    if (selectedInfo != null) {
                        selectedInfo.setActionSelected(false);
                    }
                }).checkBoxPrompt(getString(R.string.delete_local_files),
                        true, null)
                .show();
    }

    /**
     * With which == 1 only rows whose selection flag is set are deleted; any other value deletes
     * every row; the showDeleteConfirmDialog path passes 1.
     */
    public final void deleteSelectedItems(MaterialDialog dlg, int which) {
        boolean deleteFile = dlg.isPromptCheckBoxChecked();
        // The iterator's remove keeps the loop valid while entries are taken out of downloads
        // during the walk.
        Iterator<EDownloadInfo> iter = downloads.iterator();
        while (iter.hasNext()) {
            EDownloadInfo info = iter.next();
            if (which == 1 && !info.isActionSelected()) {
                continue;
            }
            searchResults.remove(info);
            adapter.notifyDataSetChanged();
            // Removes the task and the video player entry for this record before the row is
            // dropped from the list.
            removeDownloadRecord(info, deleteFile);
            iter.remove();
        }
        // If the active search and keyword now match zero records, the keyword is reset so an
        // empty filter is not kept.
        if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(searchKeyword)) {
            int count = countDownloads(privacySpaceId, searchText, searchKeyword);
            if (count == 0) {
                searchKeyword = "";
            }
        }
        // Deleting always ends edit mode and posts a BusEvent with code 1796.
        setEditMode(false);
        AppBus.getInstance().post(new BusEvent(1796));
    }

    public final void removeDownloadRecord(EDownloadInfo info, boolean deleteFile) {
        deleteDownload(context, info.getId(), deleteFile);
        // The player key is the save path and file name joined by plain string concatenation.
        removeVideoPlayer(info.getSave_path() + info.getFile_name());
    }

    public void clearSelection() {
        for (EDownloadInfo download : downloads) {
            if (download.isActionSelected()) {
                download.setActionSelected(false);
            }
        }
    }

    public final void onSelectionChanged() {
    }

    public void deleteDownload(Context context, long id, boolean deleteFile) {
        DownloadManager.getInstance().deleteTask(context, id, deleteFile);
    }

    public void removeVideoPlayer(String path) {
        DataProvider.getInstance().getIVideoProvider().deleteVideoPlayer(path);
    }

    public int countDownloads(String spaceId, String keyword,
                              String tag) {
        return queryDownloads(spaceId, keyword, tag).size();
    }

    public void reloadDownloads() {
        loadDownloads();
    }

    /**
     * Back is consumed first by the search bar, then by leaving edit mode; only otherwise does
     * polling stop and false lets the host handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (searchBar.handleBackPressed()) {
            return true;
        }
        if (editMode == EDIT_MODE_ON) {
            setEditMode(false);
            return true;
        } else {
            stopPolling();
        }
        return false;
    }

    public final void stopPolling() {
        // Rows are refreshed one last time before the timer stops, so the list shows the latest
        // stored state even though no further ticks will come.
        refreshUnfinishedItems();
        if (progressTimer != null) {
            progressTimer.stopTimer();
            progressTimer = null;
        }
    }

    public final void startPolling() {
        // At most one timer exists; with AsyncTask.SERIAL_EXECUTOR a new timer's loop starts only
        // after an earlier one has left its loop.
        if (progressTimer == null) {
            progressTimer = new ProgressTimer(1000L, pollTask);
            progressTimer.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    public final void showEditBar() {
        editMode = EDIT_MODE_ON;
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public final void hideEditBar() {
        editMode = EDIT_MODE_OFF;
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void toggleEditMode() {
        setEditMode(editMode != EDIT_MODE_ON);
    }

    /**
     * Updates the flag, the bottom bar, the adapter and, when hosted by DownloadActivity, the
     * activity in that order.
     */
    public void setEditMode(boolean on) {
        editMode = on ? EDIT_MODE_ON : EDIT_MODE_OFF;
        if (on) {
            showEditBar();
        } else {
            hideEditBar();
        }
        adapter.setEditMode(editMode);
        FragmentActivity activity = getActivity();
        if (activity instanceof DownloadActivity) {
            ((DownloadActivity) activity).onEditModeChanged(editMode);
        }
    }

    public void onNewIntent(Intent intent) {
        resumeFromIntent(intent);
    }

    @Override
    public void onDestroy() {
        // pollTask is nulled so later timers get no task; a timer already created keeps its own
        // reference until stopped.
        super.onDestroy();
        pollTask = null;
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            setEditMode(false);
        } else if (v.getId() == R.id.tvDelete) {
            showDeleteConfirmDialog();
        }
    }

    public final void showEditMenu(View anchor) {
        // The PopupMenu is used only to inflate the menu resource into a Menu object; ActionMenu
        // is what is shown at the anchor.
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.inflate(R.menu.download_edit_menu);
        Menu actionMenu = menu.getMenu();
        if (popupMenu == null) {
            // Created once and reused; the cast requires the fragment's context to be an Activity.
            popupMenu = new ActionMenu((Activity) context, nightMode);
        }
        popupMenu.setDismissOnOutside(true);
        popupMenu.setListener(this);
        popupMenu.show(actionMenu, anchor);
    }

    @Override
    public void onMenuItemClick(int menuId) {
        // Both actions apply to selectedInfo, set by the last child-view click.
        if (menuId == R.id.edit_share) {
            if (selectedInfo != null) {
                DownloadUtils.
                        shareFile(context, selectedInfo.getSave_path(),
                                selectedInfo.getFile_name());
            }
        } else if (menuId == R.id.edit_delete) {
            if (selectedInfo != null) {
                selectedInfo.setActionSelected(true);
                showDeleteConfirmDialog();
            }
        }
    }

    @Override
    public void onDownloadInfoEdited(EDownloadInfo info) {
        if (info != null) {
            DownloadManager.getInstance().update(info);
            AppBus.getInstance().post(new BusEvent(1796));
        }
    }

    @Override
    public void onSearchModeChanged(boolean on) {
        // Entering search leaves edit mode; leaving it swaps the adapter back to the full
        // downloads list and clears the highlight keyword.
        if (on) {
            setEditMode(false);
        } else {
            adapter.setNewData(downloads);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof DownloadActivity) {
            ((DownloadActivity) activity).onSearchVisibilityChanged(on);
        }
        if (!on) {
            adapter.setKeyword(null);
        }
    }

    @Override
    public void onSearchTextChanged(String query) {
        adapter.setKeyword(query);
        searchResults.clear();
        if (!TextUtils.isEmpty(query)) {
            List<EDownloadInfo> result = DownloadManager.getInstance()
                    .searchDownloads(query, this.privacySpaceId, "");
            if (!result.isEmpty()) {
                searchResults.addAll(result);
            }
        }
        adapter.setNewData(searchResults);
    }

    /**
     * A download already in the list is reloaded in place; otherwise its record is loaded and
     * added at the top only if it belongs to the current privacy space.
     */
    public void onDownloadQueued(int downloadId) {
        int size = downloads.size();
        int i;
        for (i = 0; i < size; i++) {
            EDownloadInfo info = downloads.get(i);
            // Matched by getDownloadId, as in onDownloadRemoved and refreshItem.
            if (info.getDownloadId() - downloadId == 0) {
                refreshItem(info, i);
                return;
            }
        }
        EDownloadInfo info = findDownload(downloadId);
        if (info == null) {
            return;
        }
        String privacyId = info.getPrivacyId();
        // Both ids empty or null counts as a match, so with privacySpaceId "" a record whose
        // privacy id is null is still added.
        if ((TextUtils.isEmpty(privacySpaceId) && TextUtils.isEmpty(privacyId))
                || TextUtils.equals(privacySpaceId, privacyId)) {
            downloads.add(0, info);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The row is kept and reloaded rather than removed, so it shows whatever state the record now
     * has.
     */
    public void onDownloadRemoved(int downloadId) {
        int size = downloads.size();
        for (int i = 0; i < size; i++) {
            EDownloadInfo info = downloads.get(i);
            if (info.getDownloadId() - downloadId == 0) {
                refreshItem(info, i);
                break;
            }
        }
    }

    public EDownloadInfo findDownload(long id) {
        return DownloadManager.getInstance().loadById(id);
    }

    public void refreshUnfinishedItems() {
        int size = downloads.size();
        for (int i = 0; i < size; i++) {
            EDownloadInfo info = downloads.get(i);
            if (!KeyCodes.isMainKey(info.getCurrent_status())) {
                refreshItem(info, i);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the record by download id and replaces the row at index; the selection flag is
     * copied over so edit-mode selection survives the swap. A record that no longer loads leaves
     * the row unchanged.
     */
    public final void refreshItem(EDownloadInfo info, int index) {
        if (info == null) {
            return;
        }
        EDownloadInfo updated = findDownload(info.getDownloadId());
        if (updated == null) {
            return;
        }
        updated.setActionSelected(info.isActionSelected());
        downloads.set(index, updated);
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes only if there is still unfinished work; onPause stops the timer without
        // the final refresh stopPolling does.
        pollUntilFinished();
    }

    @Override
    public void onPause() {
        if (progressTimer != null) {
            progressTimer.stopTimer();
            progressTimer = null;
        }
        super.onPause();
    }

    /**
     * Drops the record from searchResults and removes the task while keeping the local file,
     * restarts the download through retryDownload when the flag is true, then reloads the whole
     * list from the database.
     */
    public final Runnable createDeleteTask(EDownloadInfo info,
                                           boolean deleteFileFromStorage,
                                           int position) {
        return new Runnable() {
            @Override
            public void run() {
                searchResults.remove(info);
                adapter.notifyDataSetChanged();
                removeDownloadRecord(info, false);
                if (deleteFileFromStorage) {
                    retryDownload(getActivity(), info);
                }
                reloadDownloads();
                // The BusEvent with code 1796 is posted only while search text is set.
                if (!TextUtils.isEmpty(searchText)) {
                    AppBus.getInstance().post(new BusEvent(1796));
                }
            }
        };
    }

    public void showFileLostDialog(EDownloadInfo downloadInfo,
                                   int notificationText,
                                   int position) {
        // Offers two outcomes for a missing or failed file: the positive button removes the record
        // and restarts the download, and the negative button only removes the record.
        MaterialDialog.Builder b = new MaterialDialog.Builder(context)
                .title(notificationText)
                .content(getResources().getString(R.string.local_file_lost))
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .positiveText(getString(R.string.retry_download))
                .onPositive((dlg, which) -> {
                    Runnable r = createDeleteTask(downloadInfo, true, position);
                    r.run();
                })
                .negativeText(getString(R.string.delete_record))
                .onNegative((dlg, which) -> {
                    Runnable r = createDeleteTask(downloadInfo, false, position);
                    r.run();
                });
        b.show();
    }
}
