/*
 * Hosts a paged news feed under a toolbar with a title, back button and refresh button, with a tab
 * strip synced to a ParentViewPager. Colors are loaded in the constructor, but children are looked
 * up only in onFinishInflate, so the view must be inflated from XML with those ids and most public
 * methods assume that has happened. Pages come from a TabPageAdapter fed with TabItems built from
 * the news provider's tab list, and each page's INewsViewProvider is reached through
 * getViewProvider for lazy init, refresh, emptiness checks and teardown. Night mode swaps each
 * paired color.
 */
package com.braranor.browser.homeview.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.NewsModel;
import com.braranor.browser.homeview.news.tab.ParentViewPager;
import com.braranor.browser.homeview.news.tab.TabItem;
import com.braranor.browser.homeview.news.tab.TabPage;
import com.braranor.browser.homeview.news.tab.TabPageAdapter;
import com.braranor.commontools.utils.DensityUtils;

import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.tab.Tab;
import app.browser.homeview.base.Anim;
import app.browser.homeview.base.Colors;
import app.browser.homeview.base.Drawables;
import app.browser.homeview.base.Ids;
import app.browser.homeview.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class FeedNewsView extends LinearLayout implements View.OnClickListener {
    public SlidingTabLayout mTabLayout;
    public ParentViewPager mViewPager;
    public View mLineView;
    public Animation mEnterAnimation;
    public Animation mOutAnimation;
    public ViewPager.OnPageChangeListener mPageChangeListener;

    public TextView mTitle;
    public ImageView mBack;
    public ImageView mRefreshView;

    public TabPageAdapter mAdapter;
    public Context mContext;

    /**
     * Each color comes as a day and night pair, and setNightMode picks one from each pair.
     */
    @ColorInt
    public int bgColor;
    @ColorInt
    public int bgNightColor;
    @ColorInt
    public int primaryColor;
    @ColorInt
    public int primaryNightColor;
    @ColorInt
    public int textColor;
    @ColorInt
    public int textNightColor;
    @ColorInt
    public int titleColor;
    @ColorInt
    public int titleNightColor;
    @ColorInt
    public int lineColor;
    @ColorInt
    public int lineNightColor;

    public FeedNewsView(Context context) {
        this(context, null);
    }

    public FeedNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept because initColors, initAnimation and both top-margin updates read
        // it.
        mContext = context;

        initColors();
    }

    private void initColors() {
        bgColor = ContextCompat.getColor(mContext, Colors.public_toolbar_color);
        bgNightColor = ContextCompat.getColor(mContext, Colors.public_toolbar_color_night);
        primaryColor = ContextCompat.getColor(mContext, Colors.blue_007AFF);
        primaryNightColor = ContextCompat.getColor(mContext, Colors.blue_0063cc);
        textColor = ContextCompat.getColor(mContext, Colors.dark_6B6B6B);
        textNightColor = ContextCompat.getColor(mContext, Colors.public_night_mode_text);

        titleColor = ContextCompat.getColor(mContext, Colors.dark_333333);
        titleNightColor = ContextCompat.getColor(mContext, Colors.public_night_mode_text);

        lineColor = ContextCompat.getColor(mContext, Colors.dark_ececec);
        lineNightColor = ContextCompat.getColor(mContext, Colors.public_night_mode_line);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initAdapter needs the tab layout and pager from initView, and initEvents
        // reads mAdapter when it fires the first page selection.
        initView();
        initAdapter();
        initEvents();
        initAnimation();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the two toolbar buttons registered in initView.
        if (v == mBack) {
            goBack();
        } else if (v == mRefreshView) {
            refreshNews();
        }
    }

    private void setNightMode(boolean night) {
        setBackgroundColor(night ? bgNightColor : bgColor);
        mTabLayout.setIndicatorColor(night ? primaryNightColor : primaryColor);
        mTabLayout.setTextSelectColor(night ? primaryNightColor : primaryColor);
        mTabLayout.setTextUnselectColor(night ? textNightColor : textColor);

        mTitle.setTextColor(night ? titleNightColor : titleColor);
        mLineView.setBackgroundColor(night ? lineNightColor : lineColor);

        mBack.setImageResource(night ? Drawables.toolbar_back_black_selector_night : Drawables.toolbar_back_black_selector);
        // The refresh icon receives night mode through its activated state rather than a new image
        // resource.
        mRefreshView.setActivated(night);

        if (mAdapter != null) {
            mAdapter.onNightModeChange(night);
        }
    }

    private void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(Ids.home_news_tab_layout);
        mViewPager = (ParentViewPager) findViewById(Ids.home_news_view_pager);
        mLineView = findViewById(Ids.home_tab_line);

        mTitle = (TextView) findViewById(Ids.title);
        mBack = (ImageView) findViewById(Ids.back);
        mRefreshView = (ImageView) findViewById(Ids.news_refresh);
        mBack.setOnClickListener(this);
        mRefreshView.setOnClickListener(this);

        initToolBar();

        // The cast assumes the parent is a FrameLayout; the top margin is set to
        // DensityUtils.statusBarHeight so the view sits below the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = DensityUtils.statusBarHeight(mContext);
        setLayoutParams(layoutParams);
    }

    private void initEvents() {
        mPageChangeListener =
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Pages are initialized lazily: only TabPage providers get init, and only
                        // when their page is selected.
                        INewsViewProvider provider = mAdapter.getViewProvider(position);
                        if (provider != null && provider instanceof TabPage) {
                            ((TabPage) provider).init();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                };

        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // ViewPager does not report the starting page to a newly added listener, so the current
        // item is passed in by hand on a later turn of the message loop, after the adapter is
        // attached.
        mViewPager.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
                    }
                });
    }

    private void initAnimation() {
        // If loading fails the exception is printed and both animation fields stay null.
        try {
            mEnterAnimation = AnimationUtils.loadAnimation(mContext, Anim.feed_news_enter);
            mOutAnimation = AnimationUtils.loadAnimation(mContext, Anim.feed_news_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        mTitle.setText(Strings.feed_news_title);
    }

    private void initAdapter() {
        List<TabItem> list = initTabData();
        // With one tab or none, the tab strip and its divider line are hidden since there is
        // nothing to switch between; a single configured tab shows its page without a header.
        if (list.size() <= 1) {
            mTabLayout.setVisibility(GONE);
            mLineView.setVisibility(GONE);
        } else {
            mTabLayout.setVisibility(VISIBLE);
            mLineView.setVisibility(VISIBLE);
        }
        mAdapter = new TabPageAdapter(mContext);
        mAdapter.setData(list);

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The pager starts with setCanScrollCellTickView true; canScrollCellTick may change it
        // later.
        mViewPager.setCanScrollCellTickView(true);
    }

    /**
     * Each tab bean becomes a TabItem of id, title and url; a null or empty tab list yields an
     * empty list, which initAdapter treats as the no-header case.
     */
    public List<TabItem> initTabData() {
        List<TabItem> list = new ArrayList<>();
        List<NewsModel.TabsConBean> tabsList =
                DataProvider.getInstance().getNewsProvider().getTabsList();
        if (tabsList != null && tabsList.size() > 0) {
            for (NewsModel.TabsConBean bean : tabsList) {
                list.add(new TabItem(bean.getTabId(), bean.getTitle(), bean.getUrl()));
            }
        }
        return list;
    }

    public boolean isEmpty() {
        // Zero pages counts as empty, a single page defers to its provider and treats a null
        // provider as not empty, and two or more pages are never empty.
        if (mAdapter.getCount() <= 0) {
            return true;
        }

        if (mAdapter.getCount() == 1) {
            INewsViewProvider provider = mAdapter.getViewProvider(0);
            return provider != null ? provider.isEmpty() : false;
        }

        return false;
    }

    public void destroy() {
        // Assumes onFinishInflate has run, since mViewPager and mAdapter are used without a null
        // check.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            INewsViewProvider provider = mAdapter.getViewProvider(i);
            if (provider != null) {
                provider.destroy();
            }
        }
    }

    public void canScrollCellTick(boolean b) {
        // With exactly one page the pager is always allowed whatever b says; otherwise b is
        // applied as given.
        if (mAdapter != null && mAdapter.getCount() == 1) {
            mViewPager.setCanScrollCellTickView(true);
        } else {
            mViewPager.setCanScrollCellTickView(b);
        }
    }

    public View getView() {
        return this;
    }

    public void enterAnimation(boolean animation) {
        setVisibility(View.VISIBLE);
        // mEnterAnimation comes from initAnimation, and the top margin is reset to the status bar
        // height each time the view enters.
        startAnimation(mEnterAnimation);

        updateViewTopMargin();
    }

    private void goBack() {
        // Back navigates the browser's current tab, not the pager, and does nothing when there is
        // no tab manager or no current tab.
        TabManager control = BrowserManager.getInstance().getTabManager();
        if (control != null) {
            Tab bubble = control.getCurrentTab();
            if (bubble != null) {
                bubble.goBack();
            }
        }
    }

    public void onNightModeChange(boolean night) {
        setNightMode(night);
    }

    public void refreshNews() {
        int index = mViewPager.getCurrentItem();
        // Only the page currently shown in the pager is refreshed.
        INewsViewProvider provider = mAdapter.getViewProvider(index);
        if (provider != null) {
            provider.refreshView();
        }
    }

    private void updateViewTopMargin() {
        // Same margin rule as in initView, recomputed from statusBarHeight on each call.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = DensityUtils.statusBarHeight(mContext);
        setLayoutParams(layoutParams);
    }
}
