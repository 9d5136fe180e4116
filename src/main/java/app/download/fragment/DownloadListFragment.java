/*
 * Shows the download records returned by DownloadManager for the current privacy space, filtered
 * by tag or by type and tag, and lets the user open, pause, resume, share, retag or delete them.
 * initView reads configuration and arguments, builds the RecyclerView over the shared downloads
 * list and sets up the empty view. reload, through DownloadReloader, refills that same list and
 * refreshes the adapter and empty view. In edit mode taps toggle each item's action-selected flag
 * and deleteSelected removes every flagged item. Selection and mode changes go to
 * selectionListener, and deletions post an AppBus event.
 */
package app.download.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.resource.LayoutResources;
import app.resource.MenuIds;
import app.resource.ResourceIds;
import app.resource.StringRes2;

import app.download.mime.DownloadUtils;
import app.download.ui.TagEditDialog;
import app.resources2.menu.ActionMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.adapter.DownloadAdapter;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadListFragment extends BaseSelectionFragment
        implements View.OnClickListener, ActionMenu.ActionMenuListener, TagEditDialog.ActionMenuListener {

    private static final String ARG_FILE_TAG = "file_tag";
    private static final String ARG_FILE_TYPE = "file_type";
    private static final String ARG_NIGHT_MODE = "nightMode";

    /**
     * fileTag and fileType come from the arguments and privacySpaceId from the privacy-space
     * provider; all three feed the queries in DownloadReloader.
     */
    private String fileTag, fileType, privacySpaceId;

    private boolean nightMode;

    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * The same list instance is handed to DownloadAdapter in initList; reloads and deletions
     * change it in place and then notify the adapter.
     */
    private List<EDownloadInfo> downloads = new ArrayList<>();

    private DownloadAdapter adapter;

    /**
     * 0 is normal mode and 1 is edit mode; item taps, back handling and the delete dialog's
     * dismiss listener all branch on it.
     */
    private int mode;
    /**
     * Cached count of flagged items; countSelected recomputes it, and toggleSelectAll and
     * clearSelection set it directly.
     */
    private int selectedCount = 0;

    /**
     * Item whose child view was last tapped; it is the target of share, delete and retag in
     * onMenuItemClick.
     */
    private EDownloadInfo selectedInfo;

    private DownloadManager downloadManager;

    private TagEditDialog tagDialog;

    public static DownloadListFragment newInstance(String fileType, String fileTag, boolean nightMode) {
        DownloadListFragment fragment = new DownloadListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE_TAG, fileTag);
        args.putString(ARG_FILE_TYPE, fileType);
        args.putBoolean(ARG_NIGHT_MODE, nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments the tag and type become empty strings and nightMode stays false; with
     * arguments, a missing string key yields null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            fileTag = "";
            fileType = "";
        } else {
            fileTag = args.getString(ARG_FILE_TAG);
            fileType = args.getString(ARG_FILE_TYPE);
            nightMode = args.getBoolean(ARG_NIGHT_MODE);
        }
    }

    private void initEmptyView() {
        emptyView = rootView.findViewById(ResourceIds.tag_item_empty_view);
        updateEmptyView();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(LayoutResources.layout_tag_item, container, false);
        return rootView;
    }

    /**
     * Must run after readArguments, because the adapter is built with nightMode.
     */
    private void initList() {
        recyclerView = rootView.findViewById(ResourceIds.tag_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new DownloadAdapter(context, downloads, nightMode);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EDownloadInfo downloadInfo = (EDownloadInfo) adapter.getItem(position);
                if (downloadInfo == null) return;
                // In edit mode a tap flips the item's flag, redraws only that row and then
                // recounts the whole list.
                if (mode == 1) {
                    downloadInfo.setActionSelected(!downloadInfo.isActionSelected());
                    getAdapter(DownloadListFragment.this).notifyItemChanged(position);
                    refreshSelected(DownloadListFragment.this);
                } else {
                    int dbStatus = downloadInfo.getCurrent_status();
                    // Outside edit mode the tap depends on status: running is paused, paused goes
                    // to resumeDownload, successful opens the file, and other statuses are
                    // ignored.
                    switch (DownloadManager.getInstance().toStatus(dbStatus)) {
                        case RUNNING:
                            getDownloadManager(DownloadListFragment.this).pauseDownload(context, downloadInfo.getDownloadId());
                            break;
                        case PAUSED:
                            getDownloadManager(DownloadListFragment.this).resumeDownload(context, downloadInfo.getDownloadId());
                            break;
                        case SUCCESSFUL:
                            // Check if file exists
                            File savedFile = new File(downloadInfo.getSave_path(), downloadInfo.getFile_name());
                            // The file is looked up as save path plus file name; if it is gone, a
                            // dialog offers to delete the record instead.
                            if (savedFile.exists()) {
                                DownloadUtils.openFile(context, savedFile, downloadInfo.getMime_type());
                            } else {
                                // The failure string resource becomes the lost-file dialog's
                                // title.
                                showLostFileDialog(downloadInfo, StringRes2.notification_download_failure, position);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because ActionMenu reports only the chosen action id to
                // onMenuItemClick.
                selectedInfo = (EDownloadInfo) adapter.getItem(position);
                PopupMenu popupMenu = new PopupMenu(context, view);
                // The PopupMenu only inflates the menu resource into a Menu; ActionMenu displays
                // it, and the cast requires context to be an Activity.
                popupMenu.inflate(MenuIds.download_edit_menu);
                Menu menu = popupMenu.getMenu();
                ActionMenu actionMenu = new ActionMenu((Activity) context, isNightMode(DownloadListFragment.this));
                actionMenu.setListener(DownloadListFragment.this);
                actionMenu.show(menu, view);
            }
        });
    }

    @Override
    public void reload() {
        new DownloadReloader().run();
    }

    /**
     * Resets flags without notifying the adapter or listener; exitEditMode and the dismiss
     * listener rely on their own refreshes.
     */
    private void clearSelection() {
        for (EDownloadInfo downloadInfo : downloads) {
            if (downloadInfo.isActionSelected())
                downloadInfo.setActionSelected(false);
        }
        selectedCount = 0;
    }

    @Override
    public void toggleSelectAll() {
        int total = downloads.size();
        // An empty list also takes this branch, since 0 equals 0, so it reports 0 selected and not
        // all selected.
        if (selectedCount == total) {
            for (EDownloadInfo downloadInfo : downloads) {
                downloadInfo.setActionSelected(false);
            }
            selectedCount = 0;
            notifySelectionChanged(0, false);
        } else {
            for (EDownloadInfo downloadInfo : downloads) {
                if (!downloadInfo.isActionSelected()) {
                    downloadInfo.setActionSelected(true);
                }
            }
            // With 5 items and 2 flagged, the other 3 are flagged and selectedCount becomes 5.
            selectedCount = total;
            notifySelectionChanged(total, true);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only in edit mode, which it leaves; returning false lets the host
        // handle the press.
        if (mode == 1) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Recounts from the flags instead of adding or subtracting one. On an empty list it reports
     * all selected, because 0 equals the size.
     */
    private void countSelected() {
        selectedCount = 0;
        for (EDownloadInfo downloadInfo : downloads) {
            if (downloadInfo.isActionSelected()) {
                selectedCount++;
            }
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount, selectedCount == downloads.size());
        }
    }

    /**
     * Starts in normal mode and caches the manager singleton and the current privacy-space id.
     */
    private void initConfig() {
        mode = 0;
        downloadManager = DownloadManager.getInstance();
        DataProvider dataProvider = DataProvider.getInstance();
        privacySpaceId = dataProvider.getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    @Override
    public void initView() {
        // Order matters: initList needs nightMode from readArguments, and emptyView must be found
        // before any reload, since DownloadReloader updates it.
        initConfig();

        readArguments();
        initList();
        initEmptyView();
    }

    /**
     * Clears the shared list before querying, so a null or empty result leaves it empty rather
     * than stale.
     */
    private class DownloadReloader implements Runnable {
        @Override
        public void run() {
            getDownloads(DownloadListFragment.this).clear();
            List<EDownloadInfo> infoList;
            // When fileType equals the localized select-all string, only the tag narrows the
            // query; any other value is passed as a type too.
            if (context.getString(StringRes2.edit_selected_all).equals(getFileType(DownloadListFragment.this))) {
                // 根据tag查找下载
                infoList = getDownloadManager(DownloadListFragment.this)
                        .queryCompletedByTag(getPrivacySpaceId(DownloadListFragment.this), getFileTag(DownloadListFragment.this));
            } else {
                // 根据类型和tag查找下载
                infoList = getDownloadManager(DownloadListFragment.this).
                        queryCompletedByTypeAndTag(getPrivacySpaceId(DownloadListFragment.this),
                                getFileType(DownloadListFragment.this), getFileTag(DownloadListFragment.this));
            }
            if (infoList != null && !infoList.isEmpty()) {
                getDownloads(DownloadListFragment.this).addAll(infoList);
            }

            refreshEmptyView(DownloadListFragment.this);

            // adapter is still null until initList has run.
            if (getAdapter(DownloadListFragment.this) != null) {
                getAdapter(DownloadListFragment.this).notifyDataSetChanged();
            }
        }
    }

    private void updateEmptyView() {
        emptyView.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeDownload(EDownloadInfo downloadInfo) {
        // Null is ignored; otherwise the record goes through insertOrReplace and the same bus
        // event as deleteSelected is posted.
        if (downloadInfo != null) {
            downloadManager.insertOrReplace(downloadInfo);
            AppBus.getInstance().post(new BusEvent(1796));
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * These static accessors let the anonymous and inner classes reach the fragment's private
     * state.
     */
    static DownloadAdapter getAdapter(DownloadListFragment fragment) {
        return fragment.adapter;
    }

    static void refreshSelected(DownloadListFragment fragment) {
        fragment.countSelected();
    }

    static String getPrivacySpaceId(DownloadListFragment fragment) {
        return fragment.privacySpaceId;
    }

    static String getFileTag(DownloadListFragment fragment) {
        return fragment.fileTag;
    }

    static void refreshEmptyView(DownloadListFragment fragment) {
        fragment.updateEmptyView();
    }

    @Override
    public void onMenuItemClick(int action) {
        if (action == ResourceIds.edit_share) {
            if (selectedInfo != null) {
                String localPath = selectedInfo.getSave_path();
                String name = selectedInfo.getFile_name();
                DownloadUtils.shareFile(context, localPath, name);
            }
        } else if (action == ResourceIds.edit_delete) {
            if (selectedInfo != null) {
                // Flags the item so the shared delete dialog, which deletes every flagged item,
                // removes it.
                selectedInfo.setActionSelected(true);
                showDeleteSelectedDialog();
            }
        } else if (action == ResourceIds.edit_retag) {
            if (selectedInfo != null) {
                // Created once and reused; each show gets the current item and this fragment as
                // listener, so onDownloadInfoEdited reloads after an edit.
                if (tagDialog == null) {
                    tagDialog = new TagEditDialog(getActivity(), nightMode);
                }
                tagDialog.setActionMenuListener(this);
                tagDialog.setDownloadInfo(selectedInfo);
                tagDialog.show();
            }
        }
    }

    @Override
    public void enterEditMode() {
        // Reports zero selected and refreshes every row so each can show its edit-mode state.
        mode = 1;
        if (selectionListener != null) {
            selectionListener.onModeChanged(1);
            selectionListener.onSelectionChanged(0, false);
        }
        if (adapter != null) {
            adapter.setEditMode(mode);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void exitEditMode() {
        mode = 0;
        // Flags are cleared before the adapter refresh so rows redraw unselected.
        clearSelection();
        if (selectionListener != null)
            selectionListener.onModeChanged(mode);

        if (adapter != null) {
            adapter.setEditMode(mode);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDeleteClicked() {
        showDeleteSelectedDialog();
    }

    /**
     * Used by both edit-mode delete and the popup delete; the checkbox, checked by default,
     * decides whether local files go too.
     */
    private void showDeleteSelectedDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(StringRes2.delete_selected_notice)
                .content(StringRes2.delete_selected_notice_confirm)
                .positiveText(StringRes2.confirm_notice)
                .negativeText(StringRes2.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteSelectedWith(DownloadListFragment.this, dialog);
                    }
                })
                .checkBoxPrompt(getString(StringRes2.delete_local_files), true, null)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Outside edit mode only a popup delete sets a flag; drop it when the
                        // dialog closes without deleting.
                        if (mode == 0) {
                            clearSelection();
                        }
                    }
                })
                .show();

    }

    static boolean isNightMode(DownloadListFragment fr) {
        return fr.nightMode;
    }

    /**
     * Static bridge so the dialog callback can reach the private deleteSelected.
     */
    static void deleteSelectedWith(DownloadListFragment fragment, MaterialDialog dialog) {
        fragment.deleteSelected(dialog);
    }

    static String getFileType(DownloadListFragment fragment) {
        return fragment.fileType;
    }

    static DownloadManager getDownloadManager(DownloadListFragment fragment) {
        return fragment.downloadManager;
    }

    static List getDownloads(DownloadListFragment fragment) {
        return fragment.downloads;
    }

    private void deleteSelected(MaterialDialog dialog) {
        // The checkbox is read before the loop. Iterator.remove drops entries safely while
        // iterating, where removing through the list inside a for-each would throw
        // ConcurrentModificationException.
        boolean deleteLocalFile = dialog.isPromptCheckBoxChecked();
        Iterator<EDownloadInfo> iterator = downloads.iterator();
        while (iterator.hasNext()) {
            EDownloadInfo info = iterator.next();
            if (!info.isActionSelected()) continue;
            // Deletes by database id, also removing the local file only when the checkbox was
            // checked.
            downloadManager.deleteTask(context, info.getId(), deleteLocalFile);
            iterator.remove();
        }

        // Resets mode, flags and adapter before telling the listener the operation completed.
        exitEditMode();

        if (selectionListener != null) {
            selectionListener.onComplete();
        }
        AppBus.getInstance().post(new BusEvent(1796));
    }

    /**
     * Refreshes every row, because select-all changes every flag at once.
     */
    protected void notifySelectionChanged(int selectedCount, boolean isAllSelected) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount, isAllSelected);
        }
    }

    @Override
    public void onDownloadInfoEdited(EDownloadInfo info) {
        // The reload runs on the main thread 100 ms after the tag dialog reports an edit.
        HandlerUtils.postOnMainThreadDelay(new Runnable() {
            @Override
            public void run() {
                new DownloadReloader().run();
            }
        }, 100);
    }

    /**
     * id is a string resource used as title. Confirming deletes the record by id but keeps any
     * local file, then reloads; cancel only dismisses.
     */
    public void showLostFileDialog(final EDownloadInfo downloadInfo, int id, int position) {
        new MaterialDialog.Builder(context)
                .title(id)
                .content(getResources().getString(StringRes2.local_file_lost))
                .positiveText(getString(StringRes2.delete_record))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getDownloadManager(DownloadListFragment.this).deleteTask(context, downloadInfo.getId(), false);
                        new DownloadReloader().run();
                    }
                })
                .negativeText(getString(StringRes2.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                })
                .show();
    }
}
