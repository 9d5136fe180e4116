/*
 * Shows the download settings and edits them in the shared DownloadSettings object. There are rows
 * for the download folder, the maximum number of parallel downloads, notifications, auto retry,
 * and whether to ask before a new task. Toggles write through onCheckedChanged, the two choice
 * rows write through single-choice dialogs, and the folder row opens DownloadPathActivity. It
 * opens that screen only after the storage-permission check. The activity registers on AppBus in
 * onCreate and unregisters in onDestroy. While registered, a 1794 event from the picker refreshes
 * the shown path, and onResume refreshes it as well.
 */
package com.braranor.browser.downloadprovider.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.download.settings.DownloadSettings;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StringRes2;

import com.squareup.otto.Subscribe;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.permisssion.PermissionsChecker;
import com.braranor.commontools.utils.QuicheUtils;
import com.braranor.commontools.utils.SPUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

public class DownloadSettingActivity extends BaseStatusBarActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Singleton fetched in onCreate. Every row reads its value from it and every change is written
     * straight back to it.
     */
    public DownloadSettings settings;
    public TextView titleView;
    public ImageView backButton;
    public View rootLayout;
    public View toolbar;
    public View toolbarLine;
    public View firstDivider;
    public View secondDivider;
    /**
     * lineColor, textColor and contentColor are computed once by initColors from nightMode, and
     * bindViews and the apply methods then reuse them.
     */
    @ColorInt
    public int lineColor;
    @ColorInt
    public int textColor;
    @ColorInt
    public int contentColor;
    /**
     * Taken from the "nightMode" intent extra in onCreate, before initColors, because every colour
     * choice depends on it.
     */
    public boolean nightMode;
    //下载路径
    public TextView downloadPathTitle;
    public TextView downloadPathValue;
    public View downloadPathLayout;
    //最大同时下载数
    public TextView maxCountsTitle;
    public TextView maxCountsValue;
    public View maxCountsLayout;
    //下载提醒
    public TextView notificationTitle;
    public ToggleButton notificationToggle;
    public View notificationLayout;
    //自动重试
    public TextView autoReconnectTitle;
    public ToggleButton autoReconnectToggle;
    public View autoReconnectLayout;
    // 新下载任务
    public TextView newTaskTitle;
    public TextView newTaskValue;
    public View newTaskLayout;

    @Override
    public int getLayoutResId() {
        return LayoutResources.activity_download_setting;
    }

    /**
     * Must run before bindViews, which paints the root, toolbar line and dividers with these
     * colours.
     */
    public final void initColors() {
        contentColor = ContextCompat.getColor(this, nightMode ? ColorIds.public_content_color_night :
                ColorIds.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode ? ColorIds.public_night_mode_text :
                ColorIds.public_normal_mode_text);
        lineColor = ContextCompat.getColor(this, nightMode ? ColorIds.public_night_mode_line :
                ColorIds.content_bg_gray);
    }

    public final void initStatusBar() {
        //设置状态栏渲染色
        int color = nightMode ? ContextCompat.getColor(this, ColorIds.statusbar_toolbar_color_night)
                : ContextCompat.getColor(this, ColorIds.statusbar_toolbar_color);
        StatusBarUtils.setStatusBarColor(this, color);
    }

    /**
     * Registration lets updateDownloadConfig receive bus events. onDestroy unregisters, so the
     * activity is not kept as a subscriber after it is gone.
     */
    public final void initConfig() {
        AppBus.getInstance().register(this);
    }

    /**
     * Each settings row is an included layout with the same child ids (title, value, toggle), so
     * each child is looked up inside its own row view rather than from the activity root.
     */
    public final void bindViews() {
        //主题
        rootLayout = findViewById(ResourceIds.root_layout);
        rootLayout.setBackgroundColor(contentColor);

        toolbar = findViewById(ResourceIds.toolbar);
        titleView = (TextView) findViewById(ResourceIds.title);
        titleView.setText(StringRes2.download_settings);
        backButton = (ImageView) findViewById(ResourceIds.back);
        int backResId = nightMode ? DrawableIds.toolbar_back_black_selector_night : DrawableIds.toolbar_back_black_selector;
        backButton.setImageResource(backResId);
        toolbarLine = findViewById(ResourceIds.toolbar_line);
        toolbarLine.setBackgroundColor(lineColor);

        //下载路径
        downloadPathLayout = findViewById(ResourceIds.setting_download_path_layout);
        downloadPathTitle = (TextView) downloadPathLayout.findViewById(ResourceIds.title);
        downloadPathValue = (TextView) downloadPathLayout.findViewById(ResourceIds.value);

        //最大同时下载数
        maxCountsLayout = findViewById(ResourceIds.setting_download_count_layout);
        maxCountsTitle = (TextView) maxCountsLayout.findViewById(ResourceIds.title);
        maxCountsValue = (TextView) maxCountsLayout.findViewById(ResourceIds.value);

        // 下载提醒
        notificationLayout = findViewById(ResourceIds.setting_download_notification_layout);
        notificationTitle = (TextView) notificationLayout.findViewById(ResourceIds.title);
        notificationToggle = (ToggleButton) notificationLayout.findViewById(ResourceIds.toggle);

        // 自动重试
        autoReconnectLayout = findViewById(ResourceIds.setting_download_auto_reconnect_layout);
        autoReconnectTitle = (TextView) autoReconnectLayout.findViewById(ResourceIds.title);
        autoReconnectToggle = (ToggleButton) autoReconnectLayout.findViewById(ResourceIds.toggle);

        // 新下载任务
        newTaskLayout = findViewById(ResourceIds.setting_download_new_task_layout);
        newTaskTitle = (TextView) newTaskLayout.findViewById(ResourceIds.title);
        newTaskValue = (TextView) newTaskLayout.findViewById(ResourceIds.value);

        // 分割线
        firstDivider = findViewById(ResourceIds.view_01);
        secondDivider = findViewById(ResourceIds.view_02);
        firstDivider.setBackgroundColor(lineColor);
        secondDivider.setBackgroundColor(lineColor);
    }

    /**
     * Called from onResume rather than onCreate, so the value is read again each time the screen
     * returns, for example after the picker closes.
     */
    public final void applyDownloadPath() {
        downloadPathTitle.setText(StringRes2.download_path);
        downloadPathValue.setText(settings.getDownloadPath());
        downloadPathTitle.setTextColor(textColor);
        downloadPathLayout.setBackgroundResource(nightMode ? DrawableIds.bg_settings_item_night_selector : DrawableIds.bg_settings_item_selector);
    }

    /**
     * The value shown is the stored count; showMaxCountsDialog offers counts 1 to 6.
     */
    public final void applyMaxCounts() {
        maxCountsTitle.setText(StringRes2.download_max_counts);
        maxCountsValue.setText(String.valueOf(settings.getMaxDownloadNum()));
        maxCountsTitle.setTextColor(textColor);
        maxCountsLayout.setBackgroundResource(nightMode ? DrawableIds.bg_settings_item_night_selector : DrawableIds.bg_settings_item_selector);
    }

    /**
     * Runs before bindClickListeners attaches onCheckedChanged, so setting the stored state here
     * does not write it back to settings.
     */
    public final void applyNotificationState() {
        notificationTitle.setText(StringRes2.download_notification);
        notificationToggle.setChecked(settings.isNotificationEnabled());
    }

    public final void applyAutoReconnectState() {
        autoReconnectTitle.setText(StringRes2.download_auto_reconnect);
        autoReconnectToggle.setChecked(settings.isAutoReconnect());
    }

    /**
     * Despite its name, this only colours the toolbar title.
     */
    public final void applyNewTaskColor() {
        titleView.setTextColor(textColor);
    }

    /**
     * Shows "always ask" when isAskNewTask is true and "download directly" otherwise, matching the
     * item order in showNewTaskDialog.
     */
    public final void applyNewTaskState() {
        newTaskTitle.setText(StringRes2.download_ask_new_task);
        newTaskValue.setText(settings.isAskNewTask() ? StringRes2.download_ask_always_ask : StringRes2.
                download_ask_download_directly);
    }

    public final void reserveSpace() {
    }

    /**
     * The toggles get onCheckedChanged listeners, and their rows get onClick, which flips the
     * toggle and so reaches the same listener.
     */
    public final void bindClickListeners() {
        downloadPathLayout.setOnClickListener(this);
        maxCountsLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        notificationToggle.setOnCheckedChangeListener(this);
        autoReconnectLayout.setOnClickListener(this);
        autoReconnectToggle.setOnCheckedChangeListener(this);
        newTaskLayout.setOnClickListener(this);
    }

    /**
     * Item 0 means ask every time and item 1 means download directly. A stored true preselects 0,
     * and choosing position 0 stores true, so the index and the flag map both ways.
     */
    public final void showNewTaskDialog() {
        final String[] items = new String[]{getString(StringRes2.download_ask_always_ask),
                getString(StringRes2.download_ask_download_directly)};

        int selectedIndex = settings.isAskNewTask() ? 0 : 1;

        new MaterialDialog
                .Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .positiveText(StringRes2.confirm)
                .items(items)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position,
                                               CharSequence text) {
                        // position 为当前项对应下标.
                        settings.setAskNewTask(position == 0);
                        // The label is read back from settings after the write, so it shows what
                        // was stored.
                        newTaskValue.setText(settings.isAskNewTask() ? StringRes2.download_ask_always_ask :
                                StringRes2.
                                        download_ask_download_directly);
                        return false;
                    }
                }).show();
    }

    /**
     * Items are the counts 1 to 6, so the list index is the count minus one. A stored 3 preselects
     * index 2, and choosing index 4 stores 5.
     */
    public final void showMaxCountsDialog() {
        final String[] items = new String[]{"1", "2", "3", "4", "5", "6"};
        int selectedIndex = settings.getMaxDownloadNum() - 1;

        new MaterialDialog
                .Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .positiveText(StringRes2.cancel)
                .items(items)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position,
                                               CharSequence text) {
                        // position 为当前项对应下标.
                        settings.setMaxDownloadNum(position + 1);
                        // The same position + 1 value is shown in the row, saved to settings and
                        // logged.
                        maxCountsValue.setText(String.valueOf(position + 1));
                        Bundle bundle = new Bundle();
                        bundle.putString("number", String.valueOf(position + 1));
                        // Logs the chosen count under the "number" key.
                        UmeAnalytics.logEvent(mContext, "setting_download_max", bundle);
                        return true;
                    }
                }).show();
    }

    /**
     * Logs the tap before any check. When QuicheUtils.isAndroidQ() is true it returns without
     * opening anything. On API 23+, when checkStoragePermission returns true, it shows the storage
     * dialog tagged 18 instead. Otherwise it opens the picker with isDownload false, so the picker
     * posts 1794 when it closes.
     */
    public final void openDownloadPathPicker() {
        UmeAnalytics.logEvent(mContext, "setting_download_path");
        if(QuicheUtils.isAndroidQ()){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionsChecker.checkStoragePermission(this)) {
            // 18 is the request code that onRequestPermissionsResult checks before opening the
            // picker again.
            PermissionsChecker.showStorageDialog(this, 18);
        } else {
            DownloadPathActivity.launch(this, DownloadSettings.getInstance().getDownloadPath(), false, nightMode);
        }
    }

    /**
     * Closes the screen without posting a bus event.
     */
    public void onBackClick(View view) {
        finish();
    }

    /**
     * The order matters: settings and nightMode first, then the colours that depend on nightMode,
     * then bus registration and view lookup. Values are applied before the listeners are bound, so
     * the initial setChecked calls do not write back. The download path row is filled later, in
     * onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //下载配置
        settings = DownloadSettings.getInstance();

        nightMode = getIntent().getBooleanExtra("nightMode", false);
        //初始化颜色
        initColors();
        //初始化状态栏
        initStatusBar();
        //初始化配置
        initConfig();
        //初始化控件
        bindViews();
        //根据主题设置颜色
        applyNewTaskColor();
        //应用各项设置值
        applyMaxCounts();
        applyNotificationState();
        applyAutoReconnectState();
        applyNewTaskState();
        reserveSpace();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    /**
     * The dialog-shown flag is cleared on every permission result. Only request 18 with every
     * permission granted opens the picker again, and that call logs the path event a second time
     * before the permit event.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @
            NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPUtils.getInstance(mContext).setDialogShow(false);
        if (requestCode == 18 &&
                PermissionsChecker.hasAllPermissionsGranted(grantResults)) {
            openDownloadPathPicker();
            UmeAnalytics.logEvent(mContext, "setting_download_path_permit");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == downloadPathLayout) {
            openDownloadPathPicker();
        } else if (v == maxCountsLayout) {
            showMaxCountsDialog();
        } else if (v == notificationLayout) {
            // Flipping the toggle fires onCheckedChanged, which saves the new value, so row taps
            // and toggle taps save the same way.
            notificationToggle.setChecked(!notificationToggle.isChecked());
        } else if (v == autoReconnectLayout) {
            autoReconnectToggle.setChecked(!autoReconnectToggle.isChecked());
        } else if (v == newTaskLayout) {
            showNewTaskDialog();
        }
    }

    /**
     * Persists only the two toggles; a check change from any other button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == notificationToggle) {
            settings.setNotificationEnabled(isChecked);
        } else if (buttonView == autoReconnectToggle) {
            settings.setAutoReconnect(isChecked);
        }
    }

    /**
     * Reacts only to code 1794, which DownloadPathActivity posts when opened with isDownload
     * false, as openDownloadPathPicker does. The new path is re-read from settings.
     */
    @Subscribe
    public void updateDownloadConfig(BusEvent event) {
        if (event.getCode() == 1794) {
            downloadPathValue.setText(settings.getDownloadPath());
        }
    }

    /**
     * Re-reading here also covers leaving the picker by OK, Cancel or back, since onResume runs
     * when this screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyDownloadPath();
    }
}
