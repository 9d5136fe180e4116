/*
 * A two-tab host whose tab pair depends on the "StartPage" extra. Pages up to 1 and page 10 show
 * home and bookmark settings with an edit button; other pages show history and the reading list.
 * onCreate finds the views, builds the pager, then builds the indicator, which reads the pager
 * adapter. The activated state of rightButton is the edit-mode flag. toggleEditMode flips it,
 * locks or unlocks swiping and the tab titles, and tells the current fragment; the back key, the
 * button, first focus on page 10 and setEditMode all go through it.
 */
package com.braranor.bookmark;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.fragment.app.FragmentPagerAdapter;

import app.history.HistoryPagerAdapter;
import app.history2.BaseFragment;
import app.history2.BookmarkFragment;
import app.history2.EditModeListener;
import app.history2.HistoryFragment;
import app.history2.HomeSettingFragment;
import app.history2.ReadingListSettingFragment;
import app.resources2.NavigatorAdapter;
import app.resources2.PagerIndicator;
import app.resources2.PagerTitleView;
import app.resources2.IndicatorBinder;
import app.resource.color.AnimRes;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.modules.resource.values.DimenResources;
import app.resource.color.ViewIds;

import com.braranor.bookmark.view.IndexViewPager;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.commonview.tablayout.CommonNavigator;
import com.braranor.commonview.tablayout.LinePagerIndicator;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.commonview.tablayout.ScaleTransitionPagerTitleView;
import com.braranor.commonview.tablayout.SimplePagerTitleView;

/**
 * 带两个标签页的管理界面，支持切换编辑模式。
 */

public class TowTabsActivity extends BaseStatusBarActivity implements EditModeListener {

    public IndexViewPager viewPager;
    public MagicIndicator magicIndicator;
    public ImageView rightButton;
    /**
     * Read from the "StartPage" extra, falling back to 1. The value picks the fragment pair, and
     * startPage % 2 picks the first tab.
     */
    public int startPage = 0;//启动页面
    /**
     * Keeps the automatic switch into edit mode for page 10 to the first focus gain only.
     */
    public boolean hasAutoToggled = false;//标记是否已自动切换到编辑模式
    /**
     * Also the source of fragments: instantiateItem on a FragmentPagerAdapter returns the fragment
     * that is already attached for that position.
     */
    public FragmentPagerAdapter pagerAdapter;


    /**
     * 启动收藏夹管理
     *
     * @param context   上下文
     * @param startPage 启动页面
     * @param isFadeIn  是否使用淡入动画
     */
    public static void startTowTabsActivity(Context context, int startPage, boolean isFadeIn) {

        try {
            Intent intent = new Intent(context, TowTabsActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("StartPage", startPage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

            context.startActivity(intent);
            //跳转动画
            if (context instanceof Activity) {
                if (isFadeIn) {
                    ((Activity) context).overridePendingTransition(AnimRes.fade_in, 0);
                } else {
                    ((Activity) context).overridePendingTransition(AnimRes.comm_slide_in_from_right, 0);
                }
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    private void onRightButtonClick(View view) {
        toggleEditMode();
    }

    /**
     * While activated, swiping is turned off with setScanScroll(false) and the tab titles stop
     * taking clicks, so the page cannot change during editing. The current fragment then gets the
     * new edit state.
     */
    public final void toggleEditMode() {
        rightButton.setActivated(!rightButton.isActivated());
        viewPager.setScanScroll(!rightButton.isActivated());

        setTabsClickable(!rightButton.isActivated());

        int pageIndex = viewPager.getCurrentItem();
        BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, pageIndex);
        fragment.onVisibleChanged(rightButton.isActivated());
    }

    /**
     * Casts the navigator and its title views to the types built in initIndicator. Any failure is
     * swallowed and the tabs keep their state.
     */
    public final void setTabsClickable(boolean isClickable) {
        try {
            CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
            int count = commonNavigator.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                SimplePagerTitleView pagerTitleView = (SimplePagerTitleView) commonNavigator.getPagerTitleView(i);
                pagerTitleView.setClickable(isClickable);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return BookmarkLayoutIds.activity_tow_tabs;
    }

    public final void initIndicator() {
        // The indicator line's size comes from dimension resources in pixels and is captured for
        // the adapter callbacks.
        final int indicatorWidth = mContext.getResources().getDimensionPixelSize(DimenResources.indicator_width);
        final int indicatorHeight = mContext.getResources().getDimensionPixelSize(DimenResources.indicator_height);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);

        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the pager adapter, so pagerAdapter must exist before this
                // adapter is queried.
                return pagerAdapter.getCount();
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));

                indicator.setMode(2);
                indicator.setLineHeight(indicatorHeight);
                indicator.setLineWidth(indicatorWidth);
                indicator.setColors(ContextCompat.getColor(mContext, ColorRes2.tab_selected));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);

                TypefaceCompat.create(context, Typeface.SANS_SERIF,1);
                pagerTitleView.setText(pagerAdapter.getPageTitle(index));
                pagerTitleView.setTextSize(22);
                pagerTitleView.getPaint().setFakeBoldText(true);
                // Unselected colour follows the night-mode flag; the selected colour is the same
                // in both themes.
                pagerTitleView.setNormalColor(ContextCompat.getColor(mContext, mNightMode ?  ColorRes2.tab_normal_night : ColorRes2.tab_normal_day));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, ColorRes2.tab_selected));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the binding below then moves the
                        // indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Selects the indicator tab to match the pager's first page, which onCreate sets with the
        // same startPage % 2. For example, 10 gives 0 and 3 gives 1.
        magicIndicator.onPageSelected(startPage % 2);
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    public final void initViewPager() {

        viewPager = findViewById(ViewIds.viewPager);

        BaseFragment[] fragmentArray;
        // Start pages up to 1, and 10, get HomeSettingFragment and BookmarkFragment plus the edit
        // button. Every other value gets HistoryFragment (menu code 4) and ReadingListSettingFragment
        // (menu code 3), with the button hidden.
        if (startPage <= 1 || startPage == 10) {
            // The edit button exists only for the settings pair; rightButton must already be
            // found, which onCreate does before this call.
            rightButton.setVisibility(View.VISIBLE);
            fragmentArray = new BaseFragment[]{
                    new HomeSettingFragment(),
                    new BookmarkFragment()
            };
        } else {
            rightButton.setVisibility(View.GONE);
            fragmentArray = new BaseFragment[]{
                    new HistoryFragment(),
                    new ReadingListSettingFragment()
            };
        }

        // The adapter gets the activity and the support fragment manager; toggleEditMode and
        // onBackPressed fetch fragments through it.
        pagerAdapter = new HistoryPagerAdapter(this,
                getSupportFragmentManager(), fragmentArray);
        viewPager.setAdapter(pagerAdapter);

        findViewById(ViewIds.root_layout).setSelected(mNightMode);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, then lets the current fragment use it, and only then falls
        // through to the default close.
        if (rightButton.isActivated()) {
            toggleEditMode();
            return;
        }
        int pageIndex = viewPager.getCurrentItem();
        BaseFragment fragment = (BaseFragment) pagerAdapter.instantiateItem(viewPager, pageIndex);
        if (fragment.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Goes through onBackPressed, so the edit-mode and fragment checks also apply to this path.
     */
    public void onClickBack(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the indicator and button are found before initViewPager changes the
        // button, and the pager is built before initIndicator reads its count.
        super.onCreate(savedInstanceState);

        magicIndicator = findViewById(ViewIds.magic_indicator);
        rightButton = findViewById(ViewIds.toolbar_right_img);

        startPage = getIntent().getIntExtra("StartPage", 1);

        rightButton.setOnClickListener(this::onRightButtonClick);

        initViewPager();
        initIndicator();

        // The first page shown: startPage 10 gives tab 0 and 2 gives tab 0, while 3 gives tab 1.
        viewPager.setCurrentItem(startPage % 2);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 启动页为10时首次获得焦点自动进入编辑模式
            if (startPage == 10 && !hasAutoToggled) {
                // The flag is set before toggling, so later focus gains do not flip edit mode
                // again.
                hasAutoToggled = true;
                toggleEditMode();
            }
        }
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        rightButton.setActivated(!isEditMode);
        toggleEditMode();
    }
}
