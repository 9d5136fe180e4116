/*
 * Gives subclasses a screen with a toolbar holding back, title and add buttons, a content area
 * they fill through addContentLayout, and a bottom bar. onCreate calls initView after the base
 * class's onCreate, and addMode fixes the add button's visibility at that point. applyTheme
 * recolours the views and records the theme that the add button passes on to the custom-add
 * screen. setTitle, applyTheme and addContentLayout all need initView to have run.
 */
package com.braranor.bookmark.homesetting.eldevia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource.color.ColorRes2;
import app.resource.color.DrawableRes2;
import app.resource.color.DrawableResources;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ViewIds;

import com.braranor.commonview.base.BaseStatusBarActivity;

public class WithTitleActivity extends BaseStatusBarActivity implements View.OnClickListener {

    public TextView titleView;
    public ImageView addButton;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public LinearLayout addRoot;
    public RelativeLayout toolbarLayout;
    public LinearLayout contentLayout;


    public int addMode = 1;  //1-显示增加按钮 0-不显示增加按钮


    @Override
    public int getLayoutResId() {
        return BookmarkLayoutIds.activity_with_title;
    }

    /**
     * addMode is read only here, so setAddMode has effect only if called before initView runs, for
     * example before super.onCreate in a subclass.
     */
    public final void initView() {
        addRoot = (LinearLayout) findViewById(ViewIds.top_site_add_root);
        toolbarLayout = (RelativeLayout) findViewById(ViewIds.toolbar_root);
        titleView = (TextView) findViewById(ViewIds.tv_title);
        addButton = (ImageView) findViewById(ViewIds.iv_add);
        contentLayout = (LinearLayout) findViewById(ViewIds.ll_content);
        bottomLayout = (LinearLayout) findViewById(ViewIds.ll_bottom);
        dividerView = findViewById(ViewIds.bottombar_divider);
        nameView = (TextView) findViewById(ViewIds.tv_name);

        if (addMode == 1) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        backButton = (ImageView) findViewById(ViewIds.iv_back);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The bottom bar gets this listener, but onClick has no branch for its id, so its clicks
        // do nothing here.
        bottomLayout.setOnClickListener(this);
    }

    public boolean nightMode;
    public View dividerView;
    public TextView nameView;


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.iv_back) {
            finish();
        } else if (i == ViewIds.iv_add) {
            // nightMode stays false until applyTheme runs, so by default the add screen opens in
            // the day theme.
            EldeViaAddCustomActivity.startActivity(mContext, nightMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setAddMode(int mode) {
        addMode = mode;
    }

    /**
     * Writes into the toolbar's own title view instead of the window title, so titleView must
     * already be found.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Each view gets a night or day resource; nightMode is stored first so a later tap on the add
     * button passes the same theme on.
     */
    public void applyTheme(boolean isDarkTheme) {
        nightMode = isDarkTheme;
        if (isDarkTheme) {
            backButton.setImageResource(DrawableResources.ic_back_night);
        } else {
            backButton.setImageResource(DrawableResources.ic_back_dark);
        }

        titleView.setTextColor(ContextCompat.getColor(mContext, isDarkTheme ? ColorRes2.gray_888888 : ColorRes2.black_1F272B));
        dividerView.setBackgroundColor(ContextCompat.getColor(mContext, isDarkTheme ? ColorRes2.black_1d1d1d : ColorRes2.gray_c0c2c3));

        nameView.setBackgroundResource(isDarkTheme ? DrawableRes2.selector_widget_white_bg_night : DrawableRes2.selector_widget_white_bg);
        nameView.setTextColor(ContextCompat.getColor(mContext, isDarkTheme ? ColorRes2.gray_888888 : ColorRes2.dark_333333));

        addRoot.setBackgroundColor(ContextCompat.getColor(mContext, isDarkTheme ? ColorRes2.black_202020 : ColorRes2.white_ffffff));

        addButton.setImageResource(isDarkTheme ? DrawableResources.hot_site_add_night : DrawableResources.hot_site_add);
    }

    /**
     * The layout is inflated into contentLayout and attached there, after any content already in
     * it.
     */
    public void addContentLayout(int layoutId) {
        LayoutInflater.from(this).inflate(layoutId, contentLayout);
    }
}
