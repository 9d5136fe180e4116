/*
 * Lists saved offline pages for the current privacy space and keeps the list and an empty-state
 * view in step with the offline provider. Tapping an item's child view opens the page's file
 * through BrowserUtils and logs an analytics event; a long press shows a menu whose delete entry
 * removes that page. showDeleteAllDialog removes every page file and record for the space. Every
 * change rebuilds the shared pages list through loadPages, which first runs 100 ms after initView.
 */
package app.download.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LayoutResources;
import app.resource.MenuIds;
import app.resource.ResourceIds;
import app.resource.StringRes2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.OfflinePage;
import com.braranor.browser.dataprovider.offline.IOfflineProvider;
import com.braranor.browser.downloadprovider.adapter.OfflineAdapter;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.SdCardUtils;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.GravityEnum;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import app.resources2.menu.ActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflinePageFragment extends BaseFragment2 {
    private static final String ARG_NIGHT_MODE = "nightMode";

    private View emptyView;
    private RecyclerView recyclerView;

    /**
     * Source of page records; every read and delete here goes through it.
     */
    private IOfflineProvider offlineProvider;

    private OfflineAdapter adapter;

    /**
     * The same list is given to OfflineAdapter and to setNewData; loadPages clears and refills it
     * in place.
     */
    private List<OfflinePage> pages = new ArrayList<>();

    /**
     * Read from app settings in initConfig; it picks the dialog theme and styles the adapter and
     * menu.
     */
    private boolean nightMode;

    //当前所属的隐私空间id
    private String privacySpaceId = "0";

    public static OfflinePageFragment newInstance(boolean nightMode) {
        OfflinePageFragment fragment = new OfflinePageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NIGHT_MODE, nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDeleteAllDialog() {
        // The dialog's theme follows nightMode.
        new MaterialDialog.Builder(context)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(StringRes2.delete)
                .content(StringRes2.delete_all_files)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(StringRes2.cancel)
                .positiveText(StringRes2.delete)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both buttons go through onAny: positive deletes everything, and any
                        // other button only dismisses.
                        if (which == DialogAction.POSITIVE)
                            deleteAllPages();
                        else if (dialog.isShowing())
                            dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(LayoutResources.layout_offline_fragment, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        // Must run first, since setupList builds the adapter with nightMode and loading needs
        // offlineProvider and privacySpaceId.
        initConfig();

        emptyView = rootView.findViewById(ResourceIds.emptyView);

        setupList();

        // load the pages after 100ms
        HandlerUtils.postOnMainThreadDelay(new OfflineReloader(), 100);
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    private void initConfig() {
        DataProvider dataProvider = DataProvider.getInstance();
        nightMode = dataProvider.getAppSettings().isNightMode();
        offlineProvider = dataProvider.getOfflineProvider();
        privacySpaceId = dataProvider.getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    private void setupList() {
        recyclerView = rootView.findViewById(ResourceIds.offline_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OfflineAdapter(context, pages, nightMode);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OfflinePage page = (OfflinePage) adapter.getItem(position);
                // A null item is ignored before its path is used.
                if (page == null) return;
                // The stored path becomes a file URI, which is prefixed with a custom scheme and
                // opened through BrowserUtils.
                String file = Uri.fromFile(new File(page.getFilePath())).toString();
                BrowserUtils.openUrl(context, "ume://" + file, false);

                // The analytics event records the page's file name as title and its URL.
                Bundle params = new Bundle();
                params.putString("title", page.getFileName());
                params.putString("url", page.getUrl());
                UmeAnalytics.logEvent(context, "offline_click", params);
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.inflate(MenuIds.offline_menu);
                Menu menu = popupMenu.getMenu();
                ActionMenu actionMenu = new ActionMenu((Activity) context, isNightMode2(OfflinePageFragment.this));
                actionMenu.setListener(new ActionMenu.ActionMenuListener() {
                    @Override
                    public void onMenuItemClick(int menu) {
                        if (menu == ResourceIds.offline_delete) {
                            if (getAdapter(OfflinePageFragment.this) != null) {
                                // Uses the position captured at long-press time, looked up again
                                // when delete is chosen.
                                deletePage(getAdapter(OfflinePageFragment.this).getItem(position));
                            }
                        }
                    }
                });
                actionMenu.show(menu, view);
                return false;
            }
        });
    }

    /**
     * Deletes the stored record and then reloads the whole list instead of removing one row.
     */
    private void deletePage(OfflinePage page) {
        offlineProvider.deleteItem(page);

        loadPages();
    }

    /**
     * Queries pages for the current privacy space, toggles the empty view and hands the same list
     * back to the adapter.
     */
    private void loadPages() {
        pages.clear();
        List<OfflinePage> allPages = offlineProvider.getAllData(privacySpaceId);
        if (allPages != null && !allPages.isEmpty()) {
            pages.addAll(allPages);
        }

        if (pages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (adapter != null)
            adapter.setNewData(pages);
    }

    private void deleteAllPages() {
        try {
            // Files are deleted only when external storage is available, but the records are
            // deleted either way. The size is read once and null entries are skipped.
            if (SdCardUtils.isExternalStorageAvailable()) {
                for (int i = 0, length = pages.size(); i < length; i++) {
                    OfflinePage page = pages.get(i);
                    if (page == null) continue;
                    File file = new File(page.getFilePath());
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            }

            // Clears the records for this privacy space only, then reloads so the empty view
            // appears.
            offlineProvider.deleteAll(privacySpaceId);
            loadPages();

        } catch (Exception e) {
            // failures while deleting are ignored
        }
    }

    /**
     * A Runnable so initView can post the first load to the main thread with a delay.
     */
    private class OfflineReloader implements Runnable {
        @Override
        public void run() {
            loadPages();
        }
    }

    /**
     * Static accessors that let the anonymous listeners reach private fields.
     */
    static boolean isNightMode2(OfflinePageFragment fragment) {
        return fragment.nightMode;
    }

    static OfflineAdapter getAdapter(OfflinePageFragment fragment) {
        return fragment.adapter;
    }
}
