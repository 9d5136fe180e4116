/*
 * Lets the user browse folders and pick one as the download location, showing the current path as
 * a row of clickable segments above a list of the current folder's subfolders. updatePathState
 * turns currentPath into display segments and a folder listing. refreshAdapters then pushes both
 * lists into the two adapters. Tapping a subfolder goes down one level, tapping a segment goes
 * back up to that level, and OK saves currentPath to DownloadSettings. Every way out posts a bus
 * event so the calling screen can refresh.
 */
package com.braranor.browser.downloadprovider.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import app.download.settings.DirectoryLister;
import app.download.settings.DownloadSettings;
import app.browser.common.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下载路径选择.
 */
public class DownloadPathActivity extends BaseStatusBarActivity implements View.OnClickListener {
    /**
     * 路径层级.
     */
    public RecyclerView navigationRecycler;
    /**
     * Line under the path-segment row; it is looked up in initNavigation and coloured in
     * applyTheme.
     */
    public View divider;
    /**
     * 文件夹的内容目录.
     */
    public RecyclerView contentsRecycler;
    /**
     * 内部储存.
     */
    public String internalStorageName;
    /**
     * 外部存储.
     */
    public String externalStoragePath;
    /**
     * 当前选择的路径.
     */
    public String currentPath;
    /**
     * 是否是下载路径设置.
     */
    public boolean isDownload;
    /**
     * 当前路径.
     */
    public List<String> pathSegments = new ArrayList<>();
    /**
     * 当前层级的文件夹.
     */
    public List<File> files = new ArrayList<>();
    /**
     * Both adapters get the pathSegments and files list objects at construction; refreshAdapters
     * passes those same objects back through setNewData after updatePathState has refilled them in
     * place.
     */
    public NavigationAdapter navigationAdapter;
    public FilePathAdapter filePathAdapter;
    public TextView titleView;
    public View toolbarDivider;
    public View bottomDivider;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public TextView cancelButton;
    public TextView okButton;
    /**
     * Read from the intent in readIntentExtras before any adapter is built, so each adapter picks
     * its colours from it once, in its constructor.
     */
    public boolean nightMode;

    /**
     * Opens the picker only when external storage reports MEDIA_MOUNTED; otherwise it just shows a
     * toast. The three extras are read back by readIntentExtras.
     */
    public static void launch(Context context, String downloadPath, boolean isDownload,
                              boolean nightMode) {
        String storageState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            ToastUtils.show(context, context.getResources().getString(StringRes2.inernal_storage_fail));
        } else {
            try {
                Intent intent = new Intent(context, DownloadPathActivity.class);
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                // context, such as an application context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("downloadPath", downloadPath);
                intent.putExtra("isDownload", isDownload);
                intent.putExtra("nightMode", nightMode);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_download_path;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(mContext, ColorIds.white);
    }

    /**
     * Must run before readIntentExtras, because updatePathState compares currentPath against
     * externalStoragePath and would fail on a null prefix.
     */
    public final void initConfig() {
        internalStorageName = this.getResources().getString(StringRes2.internal_storage);
        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * A missing or empty downloadPath extra leaves currentPath empty, and updatePathState then
     * falls back to the external storage root. The booleans default to false.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            currentPath = intent.getStringExtra("downloadPath");
            isDownload = intent.getBooleanExtra("isDownload", false);
            nightMode = intent.getBooleanExtra("nightMode", false);
            updatePathState();
        }
    }

    public final void initToolbar() {
        backButton = (ImageView) findViewById(ResourceIds.toolbar_back);
        titleView = (TextView) findViewById(ResourceIds.toolbar_title);
        toolbarDivider = findViewById(ResourceIds.toolbar_divider);
        titleView.setText(this.getResources().getString(StringRes2.download_path_save));
        backButton.setOnClickListener(this);
    }

    public final void initRootLayout() {
        rootLayout = (RelativeLayout) findViewById(ResourceIds.download_path_root);
    }

    /**
     * Needs pathSegments to be filled already, which readIntentExtras does, so the first layout
     * can scroll to the deepest segment.
     */
    public final void initNavigation() {
        divider = findViewById(ResourceIds.divider);
        navigationRecycler = (RecyclerView) findViewById(ResourceIds.file_navigation);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        navigationAdapter = new NavigationAdapter(mContext, pathSegments, nightMode);
        navigationRecycler.setAdapter(navigationAdapter);
        if (pathSegments != null && !pathSegments.isEmpty()) {
            navigationRecycler.smoothScrollToPosition(pathSegments.size() - 1);
        }
        // Moves up one parent for each segment after the tapped one. With segments [label,
        // Download, a], a tap on position 1 runs the loop once (i = 2) and changes
        // ".../Download/a" to ".../Download". A tap on the last segment runs no steps and only
        // reloads.
        navigationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 回退到所点击的层级
                for (int i = pathSegments.size() - 1; i > position; i--) {
                    File file = new File(currentPath);
                    currentPath = file.getParent();
                }
                refreshAdapters();
            }
        });
    }

    /**
     * Cancel and OK both go to onClick, which finishes the activity for either one.
     */
    public final void initBottomBar() {
        bottomDivider = findViewById(ResourceIds.bottom_divider);
        cancelButton = (TextView) findViewById(ResourceIds.file_path_cancel);
        okButton = (TextView) findViewById(ResourceIds.file_path_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public final void applyStatusBarColor() {
        int statusColor = nightMode ? ContextCompat.getColor(this, ColorIds.statusbar_toolbar_color_night)
                : ContextCompat.getColor(this, ColorIds.statusbar_toolbar_color);
        StatusBarUtils.setStatusBarColor(this, statusColor);
    }

    /**
     * The list shows only what DirectoryLister.listDirectories returned for currentPath.
     */
    public final void initFileList() {
        contentsRecycler = (RecyclerView) findViewById(ResourceIds.file_contents);
        contentsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        filePathAdapter = new FilePathAdapter(mContext, files, nightMode);
        contentsRecycler.setAdapter(filePathAdapter);
        filePathAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                File file = (File) adapter.getItem(position);
                // Only an existing directory changes currentPath; any other tapped item is ignored
                // and the list stays as it is.
                if (file != null && file.exists() && file.isDirectory()) {
                    currentPath = file.getAbsolutePath();
                    refreshAdapters();
                }
            }
        });
    }

    /**
     * Rebuilds both lists from currentPath. An empty path falls back to the external storage root.
     * The storage prefix is shown as the internal storage label, so "<root>/Download" becomes
     * segments [label, Download]. A path outside storage keeps its leading slash, so "/mnt/x"
     * splits into ["", "mnt", "x"].
     */
    public final void updatePathState() {
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        String path = currentPath;
        if (path.startsWith(externalStoragePath)) {
            path = path.replace(externalStoragePath, internalStorageName);
        }
        // Both lists are cleared and refilled rather than replaced, because the adapters hold
        // these same list objects.
        pathSegments.clear();
        pathSegments.addAll(Arrays.asList(path.split("/")));

        files.clear();
        files.addAll(DirectoryLister.listDirectories(currentPath));
    }

    /**
     * Called from the adapters' click listeners after currentPath has changed; the null checks
     * cover any call made before initNavigation or initFileList has built an adapter.
     */
    public final void refreshAdapters() {
        updatePathState();
        if (navigationAdapter != null) {
            navigationAdapter.setNewData(pathSegments);
            if (pathSegments != null && !pathSegments.isEmpty()) {
                navigationRecycler.smoothScrollToPosition(pathSegments.size() - 1);
            }
        }
        if (filePathAdapter != null) {
            filePathAdapter.setNewData(files);
        }
    }

    /**
     * Sends code 1795 when the picker was opened for download use and 1794 otherwise;
     * DownloadSettingActivity acts on 1794 only.
     */
    public final void postChangeEvent() {
        AppBus.getInstance().post(new BusEvent(isDownload ? 1795 : 1794));
    }

    /**
     * The order matters: config before extras (prefix lookup), extras before the adapters
     * (nightMode and filled lists), and every view lookup before applyTheme, which colours them
     * all.
     */
    public final void initView() {
        initConfig();
        readIntentExtras();
        initRootLayout();
        initToolbar();
        initNavigation();
        initFileList();
        applyStatusBarColor();
        initBottomBar();
        applyTheme();
    }

    /**
     * Touches views found by initRootLayout, initToolbar, initNavigation and initBottomBar, so it
     * must run after all four.
     */
    public final void applyTheme() {
        @ColorInt int lineColor = ContextCompat.getColor(mContext, nightMode ? ColorIds.black_1d1d1d :
                ColorIds.gray_d6d6d6);
        @ColorInt int textColor = ContextCompat.getColor(this, nightMode ? ColorIds.public_night_mode_text :
                ColorIds.public_normal_mode_text);
        @ColorInt int bgColor = ContextCompat.getColor(this, nightMode ? ColorIds.public_content_color_night :
                ColorIds.public_content_color);
        @DrawableRes int backRes = nightMode ? DrawableIds2.ic_back_night : DrawableIds2.ic_back_dark;
        @DrawableRes int bg = nightMode ? DrawableIds.selector_widget_white_bg_night : DrawableIds.selector_widget_white_bg;

        rootLayout.setBackgroundColor(bgColor);
        backButton.setImageResource(backRes);
        titleView.setTextColor(textColor);
        toolbarDivider.setBackgroundColor(lineColor);
        divider.setBackgroundColor(lineColor);
        bottomDivider.setBackgroundColor(lineColor);
        cancelButton.setTextColor(textColor);
        cancelButton.setBackgroundResource(bg);
        okButton.setTextColor(textColor);
        okButton.setBackgroundResource(bg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * System back posts the change event but does not save currentPath.
     */
    @Override
    public void onBackPressed() {
        postChangeEvent();
        finish();
    }

    /**
     * Only OK writes currentPath to DownloadSettings. Back and Cancel just post the event, and
     * every click ends in finish, including clicks on any other view.
     */
    @Override
    public void onClick(View v) {
        if (backButton == v) {
            postChangeEvent();
        } else if (okButton == v) {
            DownloadSettings.getInstance().setDownloadPath(currentPath);
            postChangeEvent();
        } else if (cancelButton == v) {
            postChangeEvent();
        }
        finish();
    }
}
