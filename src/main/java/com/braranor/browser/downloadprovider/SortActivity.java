/*
 * Hosts one DownloadFragment below a toolbar whose title comes from the launch intent's "title"
 * extra. onCreate runs its init steps in a fixed order. Night mode is read first, the views are
 * found before they are colored, and the fragment is attached last, just before the colors are
 * applied. The fragment reports edit-mode and search changes back through EditModeListener. The
 * current mode is stored as the edit button's tag, and click and back handling read that tag.
 * While the activity is alive it is registered on the app bus, and events with code 1796 refresh
 * the fragment's list.
 */
package com.braranor.browser.downloadprovider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import app.resource.ColorIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.download.fragment.DownloadFragment;
import app.download.mime.DownloadUtils;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;

public class SortActivity extends BaseStatusBarActivity implements View.OnClickListener, DownloadFragment.EditModeListener {
    public String title;
    public DownloadFragment fragment;
    public View rootView;
    public TextView titleView;
    public ImageView editButton;
    public ImageView backButton;
    public View divider;
    public boolean nightMode;

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added only in
     * that case. REORDER_TO_FRONT brings an existing instance forward instead of stacking another.
     * ActivityNotFoundException is swallowed, so callers get no error when the launch fails.
     */
    public static void start(Context context, String title) {
        try {
            Intent i = new Intent(context, SortActivity.class);
            i.putExtra("title", title);
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_sort_ui;
    }

    /**
     * nightMode must be set here, before initStatusBar, initFragment and applyNightMode read it.
     * The bus registration pairs with the unregister call in onDestroy.
     */
    public final void initConfig() {
        nightMode = DownloadUtils.isNightMode(mContext);
        AppBus.getInstance().register(this);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, nightMode ? ColorIds.public_night_mode_content : ColorIds.statusbar_toolbar_color));
    }

    @Override
    public void onSearchVisibilityChanged(boolean state) {
        editButton.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditModeChanged(int mode) {
        updateEditButton(mode);
    }

    /**
     * The fragment gets the back press first, and the activity finishes only when the fragment
     * returns false. While fragment is null the back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && !fragment.onBackPressed()) {
            super.finish();
        }
    }

    /**
     * The edit button's tag holds the mode last passed to updateEditButton. Tag 1 routes through
     * onBackPressed, so the fragment decides what leaving edit mode means. Any other tag asks the
     * fragment to start editing.
     */
    @Override
    public void onClick(View v) {
        if (v == editButton) {
            if (fragment == null) return;
            if ((Integer) editButton.getTag() == 1) {
                onBackPressed();
            } else {
                fragment.onEditStarted();
            }
        } else if (v == backButton) {
            onBackPressed();
        }
    }

    /**
     * initTitle must run before initToolbar and initFragment, because both read title.
     * initRootView and initToolbar must run before applyNightMode, which colors the views they
     * look up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        initStatusBar();
        initTitle();
        initRootView();
        initToolbar();
        initFragment();
        applyNightMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    /**
     * After recreation the fragment manager has already restored the fragment into the container,
     * so that instance is reused and only its listener is pointed at this activity. Adding a new
     * one here would stack a second fragment in the same container.
     */
    public final void initFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentById(ResourceIds.download_fragment);
        if (existing instanceof DownloadFragment) {
            fragment = (DownloadFragment) existing;
            fragment.setEditListener(this);
            return;
        }
        fragment = DownloadFragment.newInstance(title, nightMode);
        fragment.setEditListener(this);
        getSupportFragmentManager().beginTransaction().add(ResourceIds.download_fragment, fragment).commit();
    }

    /**
     * Without an intent the title is an empty string. An intent that lacks the extra gives null
     * from getStringExtra.
     */
    public final void initTitle() {
        Intent intent = getIntent();
        if (intent == null) {
            title = "";
        } else {
            title = intent.getStringExtra("title");
        }
    }

    public final void initRootView() {
        rootView = findViewById(ResourceIds.sort_root);
    }

    /**
     * The bus delivers every BusEvent here. Only code 1796 is acted on, and it refreshes the list
     * once a fragment exists.
     */
    @Subscribe
    public void updateData(BusEvent event) {
        if (event.getCode() == 1796) {
            if (fragment != null) {
                fragment.refreshDownloadList();
            }
        }
    }

    public final void initToolbar() {
        titleView = (TextView) findViewById(ResourceIds.toolbar_title);
        editButton = (ImageView) findViewById(ResourceIds.toolbar_edit);
        backButton = (ImageView) findViewById(ResourceIds.toolbar_back);
        divider = findViewById(ResourceIds.toolbar_divider);

        // init data
        titleView.setText(title);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Setting mode 0 here makes the tag an Integer before any click reaches the unboxing cast
        // in onClick.
        updateEditButton(0);
    }

    public void applyNightMode() {
        rootView.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.black_202020 : ColorIds.white));
        backButton.setImageResource(nightMode ? DrawableIds2.ic_back_night : DrawableIds2.ic_back_dark);
        titleView.setTextColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.gray_888888 : ColorIds.dark_333333));
        divider.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.black_1d1d1d : ColorIds.gray_d6d6d6));
    }

    /**
     * Mode 1 always picks the enabled icon, whatever the night mode. Any other mode picks the
     * night or normal icon; for example, mode 0 with nightMode true gives icon_edit_night.
     */
    public final void updateEditButton(int mode) {
        editButton.setTag(mode);
        editButton.setImageResource(mode == 1 ? DrawableIds2.icon_edit_enable : nightMode ? DrawableIds2.icon_edit_night : DrawableIds2.icon_edit_normal);
    }
}
