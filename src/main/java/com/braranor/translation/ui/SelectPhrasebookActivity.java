/*
 * Shows the user's phrasebook folders in a two-column grid and saves the one chosen as the
 * selected folder. onCreate reads night mode from the intent, derives colors, registers on the bus
 * and builds the views, then posts a LoadRunnable. The runnable fills mHistoryList, marks the
 * stored selection through selectData and hands the list to the adapter. Tapping a folder updates
 * album and the selection flags in that same list, and the submit button persists album, posts a
 * bus event and closes. An item whose isModify() is false opens folder creation instead, and a
 * matching result reloads the list.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;

import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.translation.R;
import com.braranor.translation.adapter.PhrasebookSelectAdapter;
import com.braranor.translation.bean.PhrasebookBean;
import com.braranor.translation.bean.TranslationManager;
import com.braranor.translation.dialog.PhrasebookPremiumDialog;
import com.braranor.translation.util.LanguageUtil;

import java.util.ArrayList;

/**
 * Acts as the toolbar back button's click listener and as the grid adapter's item listener, so
 * both kinds of tap arrive here.
 */
public class SelectPhrasebookActivity extends BaseStatusBarActivity implements View.OnClickListener, PhrasebookSelectAdapter.OnItemClickListener {

    //颜色
    @ColorInt
    private int textColor;
    @ColorInt
    private int bgColor;
    @ColorInt
    private int lineColor;
    //设置界面升级文字颜色
    @ColorInt
    public int updateTitleColor;
    //设置界面升级现在背景图片
    @DrawableRes
    public int okRes;
    //设置界面升级取消背景图片
    @DrawableRes
    public int cancelRes;

    private View mRootView;
    private TextView mToolbarTitle;
    private ImageView mToolbarBack;
    private boolean mNightMode;

    private RecyclerView mHistoryWordsRecyclerView;
    private TranslationManager translationManager;
    private PhrasebookSelectAdapter phrasebookAdapter;
    private EmptyView empty_view;
    /**
     * The list shared by LoadRunnable, selectData and onItemClick; the adapter receives this same
     * instance through setData.
     */
    private ArrayList<PhrasebookBean> mHistoryList = new ArrayList<>();

    private TextView tv_submit;
    /**
     * The name of the folder that submit will save; if submit is tapped before LoadRunnable has
     * run, the initial value is what gets written.
     */
    private String album = "", cover = "";

    /**
     * Must run after mNightMode is read in onCreate and before initView, which reads bgColor and
     * textColor.
     */
    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night : R.color.public_content_color);
        textColor = ContextCompat.getColor(this, mNightMode ? R.color.public_night_mode_text : R.color.black_212121);
        lineColor = ContextCompat.getColor(this, mNightMode ? R.color.public_night_mode_line : R.color.content_bg_gray);
        updateTitleColor = ContextCompat.getColor(this, mNightMode ? R.color.dark_CDCDCD : R.color.dark_212121);
        okRes = mNightMode ? R.drawable.update_version_now_bg_night : R.drawable.update_version_now_bg;
    }

    private void initConfig() {
        // Registration is paired with the unregister call in onDestroy.
        AppBus.getInstance().register(this);
        translationManager = TranslationManager.getInstance(mContext);
    }

    /**
     * The adapter starts with no data; LoadRunnable fills it later. The grid uses two columns per
     * row.
     */
    private void initEditView() {
        mHistoryWordsRecyclerView = mRootView.findViewById(R.id.history_words_list);
        empty_view = mRootView.findViewById(R.id.empty_view);
        tv_submit = mRootView.findViewById(R.id.tv_submit);
        phrasebookAdapter = new PhrasebookSelectAdapter(mContext);
        mHistoryWordsRecyclerView.setAdapter(phrasebookAdapter);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        mHistoryWordsRecyclerView.setLayoutManager(mLayoutManager);
        phrasebookAdapter.setOnItemClickListener(this);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever album holds at tap time: the stored value restored by selectData
                // or a name set by onItemClick.
                DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookSelectData(album);
                AppBus.getInstance().post(new BusEvent(4104));
                onBackPressed();
            }
        });
    }

    private void initToolbar() {
        mToolbarTitle = findViewById(R.id.title);
        mToolbarBack = findViewById(R.id.back);
        mToolbarTitle.setText(getString(R.string.select_folder));
        mToolbarBack.setOnClickListener(this);
        mToolbarBack.setActivated(mNightMode);
        mToolbarTitle.setTextColor(textColor);
    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        initToolbar();
        initEditView();
        // Loading is deferred 100 ms and then runs on the main thread, after the toolbar and grid
        // are in place.
        HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 100);
    }

    //加载所有收藏夹
    public class LoadRunnable implements Runnable {
        @Override
        public void run() {
            try {
                mHistoryList.clear();
                // The first argument is the next_word_collections string resolved for the
                // browser's language setting rather than the device locale.
                mHistoryList.addAll(translationManager.getPhraseBookData(LanguageUtil.getStringByLocale(mContext, R.string.next_word_collections, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""), null));
                // Must run after the list is filled and before setData, so the adapter receives
                // the selection flags.
                selectData();
                phrasebookAdapter.setData(mHistoryList, mNightMode);
                UmeAnalytics.logEvent(mContext, "phrasebook_list_show");
                // This only hides the empty view; a reload that returns no folders leaves its
                // visibility as it already was.
                if (mHistoryList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a context that
     * isn't an Activity. A missing activity is silently ignored.
     */
    public static void startActivity(Context mContext, boolean nightMode) {
        try {
            Intent intent = new Intent(mContext, SelectPhrasebookActivity.class);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        initColors();
        initConfig();
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_select_phrasebook;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request code 10012, the one used in onItemClick, returns with result
        // code 10013; any other result leaves the list unchanged.
        if (requestCode == 10012 && resultCode == 10013) {
            HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 50);
        }
    }

    //列表item点击事件
    @Override
    public void onItemClick(View v, int position) {
        if (!mHistoryList.get(position).isModify()) {
            if (AccountManager.getInstance(mContext).isSyncSupported()) {
                Intent intent = new Intent(this, CreatePhrasebookActivity.class);
                intent.putExtra("nightMode", mNightMode);
                startActivityForResult(intent, 10012);
            } else {
                MyAccountActivity.startActivity(this, mNightMode);
            }
        } else {
            // Selection is by name, case-insensitive, so items named "Work" and "work" would both
            // become selected.
            album = mHistoryList.get(position).getName();
            for (PhrasebookBean historyBean : mHistoryList) {
                historyBean.setSelect(false);
                if (historyBean.getName().equalsIgnoreCase(album)) {
                    historyBean.setSelect(true);
                }
            }
            phrasebookAdapter.setData(mHistoryList,mNightMode);
        }
    }

    /**
     * Restores the stored folder name into album and flags matching items. If nothing matches, the
     * first item is shown as selected but album keeps the stored name. For example, with stored
     * "Travel" and folders [A, B], A appears selected, yet submitting without a tap saves
     * "Travel".
     */
    private void selectData() {
        album = DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData();
        boolean flag = false;
        for (PhrasebookBean historyBean : mHistoryList) {
            historyBean.setSelect(false);
            if (historyBean.getName().equalsIgnoreCase(album)) {
                historyBean.setSelect(true);
                flag = true;
            }
        }
        if (!flag && mHistoryList.size() > 0) {
            mHistoryList.get(0).setSelect(true);
        }
    }

    /**
     * Opens the premium dialog; choosing enable goes to the account screen, and cancel does
     * nothing.
     */
    public void showDialog() {
        PhrasebookPremiumDialog dialog = new PhrasebookPremiumDialog(this, mNightMode);
        dialog.setOnDialogListener(new PhrasebookPremiumDialog.OnDialogListener() {
            @Override
            public void onEnable() {
                MyAccountActivity.startActivity(SelectPhrasebookActivity.this, mNightMode);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no bus events reach an activity being
        // destroyed.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemDeleteClick(int position) {
    }
}
