/*
 * Hosts the home cover settings screen, which stacks a local-image section above a server-image
 * section and keeps their radio buttons in step. Each section saves the chosen wrapper mode itself
 * and then calls back here, and this activity refreshes the other section's radio, logs the choice
 * and posts a bus event. Adding a local picture takes two activity results: the picked image goes
 * to CoverImageHelper for cropping, and the cropped file is then added to the local section. Night
 * mode is read once at creation and sets the root, status bar and toolbar colors.
 */
package com.braranor.browser.homeview.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;

import com.braranor.home.view.R;
import com.braranor.home.view.wrapper.CoverImageHelper;
import com.braranor.home.view.wrapper.SwipeBackListener;
import com.braranor.home.view.wrapper.LocalWrapperOperatorListener;
import com.braranor.home.view.wrapper.ServerWrapperOperatorListener;

public class HomeChangeCoverActivity extends BaseStatusBarActivity implements SwipeBackListener, LocalWrapperOperatorListener, ServerWrapperOperatorListener {

    public LinearLayout wrapperContainer;
    public HomeLocalWrapperView localWrapper;
    public HomeServerWrapperView serverWrapper;
    public View rootView;
    public ImageView backView;
    public TextView titleView;
    public boolean isNightMode;

    /**
     * A non-Activity context, such as an application context, has no task to join, so Android
     * requires FLAG_ACTIVITY_NEW_TASK to start the screen from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeChangeCoverActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by the local section while its image list is touched, and forwards the flag to the
     * base class swipe-back switch.
     */
    @Override
    public void setSwipeBackEnable2(boolean swipeBackEnable) {
        if (swipeBackEnable) {
            setSwipeBackEnable(true);
        } else {
            setSwipeBackEnable(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_change_cover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initConfig must run first, since every later init step picks its colors and drawables
        // from isNightMode.
        super.onCreate(savedInstanceState);
        initConfig();
        initRootView();
        initStatusBar();
        initToolbar();
        initWrappers();
    }

    public final void initConfig() {
        this.isNightMode = DataProvider.getInstance().getAppSettings().isNightMode();
    }

    public final void initRootView() {
        rootView = findViewById(R.id.root_layout);
        rootView.setBackgroundColor(ContextCompat.getColor(this, isNightMode ? R.color.public_content_color_night : R.color.public_content_color));
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, isNightMode ? R.color.statusbar_toolbar_color_night : R.color.statusbar_toolbar_color));
    }

    public final void initToolbar() {
        titleView = findViewById(R.id.title);
        backView = findViewById(R.id.back);
        titleView.setText(R.string.home_cover_change);
        titleView.setTextColor(ContextCompat.getColor(this, isNightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text));
        backView.setImageResource(isNightMode ? R.drawable.toolbar_back_black_selector_night : R.drawable.toolbar_back_black_selector);
    }

    /**
     * The local section is inserted at index 0 and the server section at index 1 with a 16dp
     * bottom margin, so local always sits on top. Only the local section gets the swipe-back
     * listener, because only it holds a scrolling list.
     */
    public final void initWrappers() {
        this.wrapperContainer = this.findViewById(R.id.ll_wrapperContainer);
        localWrapper = new HomeLocalWrapperView(this);
        LinearLayout.LayoutParams localParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wrapperContainer.addView(localWrapper, 0, localParams);
        localWrapper.setSwipeBackListener(this);
        localWrapper.setLocalWrapperOperatorListener(this);
        serverWrapper = new HomeServerWrapperView(this);
        LinearLayout.LayoutParams serverParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        serverParams.bottomMargin = DensityUtils.dip2px(this, 16.0f);
        wrapperContainer.addView(serverWrapper, 1, serverParams);
        serverWrapper.setServerWrapperOperatorListener(this);

    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * The server section has already saved mode 1 and checked its own radio. Refreshing the local
     * section makes its radio read that stored mode and clear itself, and then event code 8195 is
     * posted.
     */
    @Override
    public void onServerModeSelected() {
        if (localWrapper != null) {
            localWrapper.updateSelection();
        }
        logModeSelected("server");
        AppBus.getInstance().post(new BusEvent(8195));
    }

    /**
     * The local section also calls this after its last image is removed and it has saved mode 1,
     * so the refreshed server radio can turn selected here.
     */
    @Override
    public void onLocalModeSelected() {
        if (serverWrapper != null) {
            serverWrapper.updateSelection();
        }
        logModeSelected("local");
        AppBus.getInstance().post(new BusEvent(8195));
    }

    public final void addLocalImage(String imagePath) {
        if (localWrapper != null) {
            localWrapper.addLocalImage(imagePath);
        }
    }

    public final void logModeSelected(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("wrapper_mode", mode);
        UmeAnalytics.logEvent(this, "home_cover_select_mode", bundle);
    }

    /**
     * Request 256 carries the picked image Uri, which is passed straight on to cropping, and
     * request 257 carries the crop result. Any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            // 相册选择回调
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            Uri uri = data.getData();
            CoverImageHelper.cropImage(uri, this);
        } else if (requestCode == 257) {
            // 裁剪回调
            if (resultCode == RESULT_OK) {
                // 裁剪成功
                if (data == null) {
                    return;
                }
                // On Android 10 and later the crop path comes from the helper and its temp files
                // are cleared after use. Below that, the helper's static outputPath is used and
                // nothing is cleared. RESULT_OK with null data returns early and also leaves the
                // temp files.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String cropPath = CoverImageHelper.getCropOutputPath(this);
                    if (cropPath != null) {
                        addLocalImage(cropPath);
                    }
                    // 清理缓存的文件
                    CoverImageHelper.clearTemp(this);
                } else {
                    addLocalImage(CoverImageHelper.outputPath);
                }
            } else {
                // A cancelled or failed crop still clears the helper's temp files.
                CoverImageHelper.clearTemp(this);
            }
        }
    }

    /**
     * Logs first, then hands off to CoverImageHelper, whose result returns through
     * onActivityResult.
     */
    @Override
    public void onAddPictureClick() {
        UmeAnalytics.logEvent(mContext, "home_cover_add_pic");
        CoverImageHelper.pickImage(this);
    }
}
