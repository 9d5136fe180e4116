/*
 * Builds a browser home screen as a FrameLayout: a rotating cover banner, a search box and website
 * grid in a collapsing app bar, and a tabbed news pager below it. The constructor fixes the order:
 * sizes first, then cover data, then finding views, attaching listeners and finally the news tabs,
 * and each step reads fields set by the ones before it. Callers use the ActionListener methods for
 * visibility, orientation, night mode and teardown, and a bus subscription reloads the banner when
 * the cover changes. destroy must be called to unregister from the bus.
 */
package com.braranor.browser.homeview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountManager;
import app.account.LoginCallback;
import app.browser.common.home.ActionListener;
import app.res.home.module.AppInfoProvider;
import app.res.drawable2.ArrayResourceIds;
import app.res.drawable2.ColorResources;
import app.res.home.module.DimenResourceIds;
import app.res.drawable2.DrawableResourceIds;
import app.res.drawable2.ViewIds;
import app.banner.adapter.WrapperPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.braranor.account.model.AccountInfo;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.wrapper.EventsBean;
import com.braranor.browser.dataprovider.config.api.wrapper.WrapperModel;
import com.braranor.browser.dataprovider.wrapper.IHomeWrapperProvider;
import com.braranor.browser.homeview.home.HomeNewsHeaderView;
import com.braranor.browser.homeview.home.HomeSearchBoxView;
import com.braranor.browser.homeview.home.HomeWebSiteView;
import com.braranor.browser.homeview.news.msn.MSNContentView;
import com.braranor.browser.homeview.news.msn.MSNTabItem;
import com.braranor.browser.homeview.news.msn.TabPagerAdapter;
import com.braranor.browser.homeview.wrapper.HomeChangeCoverView;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HomeView2 extends FrameLayout implements ActionListener {

    /**
     * scrollState holds one of these; the app bar offset listener sets EXPAND only once the bar
     * has scrolled through its whole range, and isNewsExpanded reports EXPAND.
     */
    private static final int SCROLL_STATE_EXPAND = 1;
    private static final int SCROLL_STATE_COLLAPSE = 2;

    public AppBarLayout appBarLayout;
    public HomeNewsHeaderView newsHeaderView;
    public Toolbar toolbar;
    public SlidingTabLayout newsTabLayout;
    public ViewPager newsViewPager;
    public HomeSearchBoxView searchBoxView;
    public HomeWebSiteView websiteView;
    public ImageView shadowImage;
    public TextView loginText;
    public FrameLayout loginLayout;

    public ViewPager.OnPageChangeListener newsPageListener;
    public TabPagerAdapter newsAdapter;
    public View homeViewContainer;

    public Context context;
    public int searchBoxHeight;
    public int searchBoxBottomMargin;
    public int shadowHeight;
    public int statusBarHeight;
    /**
     * Banner height and shadow anchor, set in initSizes to 1.33 times the shorter screen side.
     */
    public int expandedHeight;
    public int collapsedOffset;
    /**
     * Stays COLLAPSE until the first app bar offset callback.
     */
    public int scrollState = SCROLL_STATE_COLLAPSE;
    public int screenMinSize;

    public boolean nightMode;
    /**
     * Gates the app bar offset listener and is reported by isHomeShown.
     */
    public boolean homeViewVisible = true;

    public int scrollThreshold;
    /**
     * Cached total scroll range of the app bar; 0 means it has not been read yet.
     */
    public int scrollRange = 0;
    /**
     * Start distance of the entrance animation: expandedHeight minus the status bar height.
     */
    public int scrollOffset;

    public HomeView2(Context context) {
        this(context, null);
    }

    public HomeView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view, so every findViewById below depends on it.
        LayoutInflater.from(context).inflate(AppInfoProvider.view_home, this);
        // Must run before findViews: it sets context, and initWrapperViews and initShadowImage
        // read expandedHeight and shadowHeight.
        initSizes(context);
        // Must run before findViews because initWrapperViews builds the banner adapter from
        // wrapperList and wrapperIndex and reads nightMode through initLoginBar.
        loadWrapperData();
        findViews();
        // Attaches listeners to the views found above; any listener that uses newsAdapter only
        // reads it at callback time, after initPlaceholder has set it.
        initViews();
        initPlaceholder();
        // Registration is undone only by destroy.
        AppBus.getInstance().register(this);
    }

    /** 8195: the home cover was changed; the banner shows the new one. */
    @Subscribe
    public void onBusEvent(BusEvent event) {
        // Other event codes are ignored.
        if (event.getCode() == 8195 && wrapperAdapter != null) {
            wrapperAdapter.reloadCover();
        }
    }

    @Override
    public boolean isHomeShown() {
        return homeViewVisible;
    }

    @Override
    public boolean isIncognito() {
        // Incognito follows the privacy space setting held by the data provider.
        return DataProvider.getInstance().getPrivacySpaceProvider().isPrivacySpaceEnable();
    }

    @Override
    public void refresh() {
        // Reloads only the website grid, not the news pages or the banner.
        websiteView.loadWebsites();
    }

    @Override
    public void setSearchBoxVisible(boolean visible) {
        // Hiding uses INVISIBLE so the box keeps its space; showing gives GONE in landscape and
        // VISIBLE in portrait, matching onOrientationChanged.
        searchBoxView.setVisibility(!visible ? INVISIBLE : isLandscape() ? GONE : VISIBLE);
    }

    // 切换夜间模式
    @Override
    public void onNightModeChanged(boolean nightModel) {
        applyNightMode(nightModel);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void scrollToTop() {
        if (appBarLayout != null) {
            // Expands the app bar with animation, then the adapter scrolls the news lists to their
            // tops.
            appBarLayout.setExpanded(true, true);
        }
        newsAdapter.scrollMSNContentView2Top();
    }

    @Override
    public void collapseAppBar() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false, true);
        }
    }

    @Override
    public void setHomeViewVisible(boolean visible) {
        homeViewVisible = visible;
        // The login bar is rechecked on every visibility change, so a sign-in made elsewhere hides
        // it.
        refreshLoginState();
    }

    /** The login bar shows while no account is signed in (hidden in landscape). */
    @Override
    public void refreshLoginState() {
        if (loginLayout != null) {
            // Portrait and signed out gives VISIBLE; landscape or signed in gives GONE.
            loginLayout.setVisibility(!isLandscape() && !AccountManager.getInstance(context).isLoggedIn() ? VISIBLE : GONE);
        }
    }

    public final void initLoginBar() {
        loginText = findViewById(ViewIds.tv_home_login);
        loginLayout = findViewById(ViewIds.frame_login_layout);
        refreshLoginState();
        // The context is cast to AppCompatActivity, so this view must be created with such an
        // activity; the current nightMode is passed so the login screen matches the theme.
        loginText.setOnClickListener(v -> AccountManager.getInstance(context)
                .login((AppCompatActivity) context, nightMode, new LoginCallback() {
                    @Override
                    public void onLoginFinished(AccountInfo accountInfo, Throwable e) {
                        // Only a non-null account hides the login bar.
                        if (accountInfo != null) {
                            // A null account leaves the bar as it was.
                            loginLayout.setVisibility(GONE);
                        }
                    }
                }));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean isNewsExpanded() {
        return scrollState == SCROLL_STATE_EXPAND;
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are never consumed here.
        return false;
    }

    // 配置参数变化刷新
    @Override
    public void onOrientationChanged() {

        // The news adapter is told first, before any layout params change.
        refreshAdapterConfig();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeViewContainer.getLayoutParams();
        CoordinatorLayout.LayoutParams contentLayoutParams = (CoordinatorLayout.LayoutParams) newsViewPager.getLayoutParams();
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        // If any of the three layout params is missing, nothing changes, the login bar included.
        if (layoutParams != null && contentLayoutParams !=null && appBarLayoutParams != null) {
            if (isLandscape()) {
                // 隐藏搜索框
                searchBoxView.setVisibility(GONE);
                // 横屏位置居中
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dip2px(context, 130);
                // In landscape the pager sits 82dp down with no scrolling behavior, so it no
                // longer follows the app bar, which gets a fixed 66dp height and 16dp top margin.
                contentLayoutParams.topMargin = DensityUtils.dip2px(context, 82);
                contentLayoutParams.setBehavior(null);
                appBarLayoutParams.height = DensityUtils.dip2px(context, 66);
                appBarLayoutParams.topMargin = DensityUtils.dip2px(context, 16);
            } else {
                // 显示搜索框
                searchBoxView.setVisibility(VISIBLE);
                // 竖屏为屏幕整个宽度
                layoutParams.rightMargin = layoutParams.leftMargin = 0;
                contentLayoutParams.topMargin = 0;
                // Restoring ScrollingViewBehavior places the pager under the app bar again and
                // lets it scroll with it.
                contentLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                appBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                appBarLayoutParams.topMargin = 0;
            }

            // Login bar visibility depends on orientation, so it is rechecked here.
            refreshLoginState();
            // The params were changed in place, so a layout pass is needed for them to take
            // effect.
            requestLayout();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void destroy() {
        AppBus.getInstance().unregister(this);
    }

    @Override
    public View getView() {
        return this;
    }

    public final void refreshAdapterConfig() {
        if (newsAdapter != null) {
            newsAdapter.onConfigurationChanged();
        }
    }

    public final void initExtraViews() {
    }

    /**
     * The argument only chooses between painting the status bar and resetting it; the color itself
     * comes from the nightMode field, toolbar dark in night mode and white otherwise. The context
     * is cast to Activity.
     */
    public final void updateStatusBar(boolean isNightModel) {
        if (isNightModel) {
            StatusBarUtils.setStatusBarColor((Activity) context, ContextCompat.getColor(context,
                    nightMode ? ColorResources.public_toolbar_color_night : ColorResources.public_toolbar_color_white));
        } else {
            StatusBarUtils.setStatusBarParams((Activity) context);
        }
    }

    public final void applyNightTheme(boolean isNightMode) {
        // 文本颜色
        newsTabLayout.setTextSelectColor(ContextCompat.getColor(context,
                isNightMode ? ColorResources.home_tab_text_selector_color_night : ColorResources.home_tab_text_selector_color));
        newsTabLayout.setTextUnselectColor(ContextCompat.getColor(context,
                isNightMode ? ColorResources.home_tab_text_unselector_color_night : ColorResources.home_tab_text_unselector_color));
        // The indicator color is the same in both modes.
        newsTabLayout.setIndicatorColor(ContextCompat.getColor(context, ColorResources.blue_007AFF));

        // 背景颜色
        toolbar.setBackgroundColor(ContextCompat.getColor(context,
                isNightMode ? ColorResources.dark_121212 : ColorResources.white_FFFFFF));

        // MSN资讯
        newsAdapter.onNightMode(isNightMode);
    }

    public final boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void initPlaceholder() {
        // The two arrays are parallel: displayNames is read at the same index, so it needs at
        // least as many entries as serverNames.
        String[] serverNames = context.getResources().getStringArray(ArrayResourceIds.msn_tab_server);
        String[] displayNames = context.getResources().getStringArray(ArrayResourceIds.msn_tab_display);

        List<MSNTabItem> tabItemList = new ArrayList<>();
        for(int i = 0; i < serverNames.length; i++) {
            // Tab ids start at 1: three server names give ids 1, 2 and 3.
            tabItemList.add(new MSNTabItem(i+1, displayNames[i], serverNames[i]));
        }

        newsAdapter = new TabPagerAdapter(context);
        newsAdapter.updateTabData(tabItemList);
        newsViewPager.setAdapter(newsAdapter);

        // Bound only after the adapter is set so the tab strip can read its titles.
        newsTabLayout.setViewPager(newsViewPager);
        // The limit equals the tab count, so every news page stays alive once created.
        newsViewPager.setOffscreenPageLimit(tabItemList.size());
    }

    public final void findViews() {
        homeViewContainer = findViewById(ViewIds.homeViewContainer);
        appBarLayout = findViewById(ViewIds.appbarlayout);
        toolbar = findViewById(ViewIds.toolbar);
        newsViewPager = findViewById(ViewIds.homeViewPager);

        // The tab strip and news header are inflated into the toolbar through the activity's
        // inflater, and looked up inside that inflated view.
        View tabLayout = ((AppCompatActivity) context).getLayoutInflater()
                .inflate(AppInfoProvider.layout_home_news_tab, toolbar);

        newsTabLayout = tabLayout.findViewById(ViewIds.home_newsTab);
        newsHeaderView = tabLayout.findViewById(ViewIds.home_headerView);

        // Banner and shadow setup read expandedHeight, which initSizes has set by now.
        initWrapperViews();
        initShadowImage();
        findSearchBox();
        initLoginBar();
    }

    public final void findSearchBox() {
        searchBoxView = findViewById(ViewIds.home_searchBoxView);
        websiteView = findViewById(app.browser.homeview.base.Ids.home_websiteView);
    }

    public final void initSearchBox() {
        searchBoxView.setSearchBoxListener(new HomeSearchBoxView.SearchBoxListener() {
            @Override
            public void onSearchBoxClick() {
                // A tap on the search box plays the entrance animation.
                animateContainerIn();
            }
        });
    }

    public final void initShadowImage() {
        shadowImage = findViewById(ViewIds.home_shadowImage);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadowImage.getLayoutParams();
        // Places the shadow so it overlaps the banner's bottom edge: expandedHeight 1436 and
        // shadowHeight 20 give a top margin of 1416.
        layoutParams.topMargin = expandedHeight - shadowHeight;
        shadowImage.setLayoutParams(layoutParams);
    }

    public final void applyNightMode(boolean isNightModel) {
        // Stored because updateStatusBar and the login screen read it later.
        nightMode = isNightModel;
        // The selected state carries night mode to the layout's state-based resources.
        setSelected(isNightModel);

        searchBoxView.applyBackground(isNightModel);
        shadowImage.setImageResource(isNightModel ? DrawableResourceIds.home_search_box_shadow_night : DrawableResourceIds.home_search_box_shadow);
        applyNightTheme(isNightModel);
        newsHeaderView.setNightMode(isNightModel);
    }

    public final void initNewsRefresh() {
        newsHeaderView.setNewsRefreshListener(new HomeNewsHeaderView.NewsRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page on screen is refreshed; a page not yet created is skipped.
                int position = newsViewPager.getCurrentItem();
                MSNContentView msnContentView = newsAdapter.getMSNContentView(position);
                if (msnContentView != null) {
                    msnContentView.refreshNewsData();
                }
            }
        });
    }

    public final void initNewsPager() {
        newsPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 更新Tab样式
                updateTabTextStyles(position);

                MSNContentView msnContentView = newsAdapter.getMSNContentView(position);
                if (msnContentView != null) {
                    // A page loads its news when selected, not when created.
                    msnContentView.initNewsData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        newsViewPager.addOnPageChangeListener(newsPageListener);
        // The listener is not called for the page already showing, so the first selection is
        // posted to run after the constructor, when newsAdapter exists.
        newsViewPager.post(new Runnable() {
            @Override
            public void run() {
                newsPageListener.onPageSelected(newsViewPager.getCurrentItem());
            }
        });
    }

    public final void initSizes(Context context) {
        this.context = context;

        searchBoxHeight = getResources().getDimensionPixelSize(DimenResourceIds.home_search_box_height);
        searchBoxBottomMargin = this.context.getResources().getDimensionPixelSize(DimenResourceIds.home_search_box_bottom_margin);
        shadowHeight = this.context.getResources().getDimensionPixelSize(DimenResourceIds.home_shadow_height);

        // Using the shorter side keeps the banner height the same in both orientations: on a 1080
        // by 2340 screen, 1080 times 1.33 gives 1436.
        screenMinSize = Math.min(DensityUtils.screenWidth(this.context), DensityUtils.screenHeight(this.context));
        expandedHeight = (int) (screenMinSize * 1.33f);
        collapsedOffset = searchBoxBottomMargin + expandedHeight;
        scrollThreshold = DensityUtils.dip2px(context, 70);
        statusBarHeight = DensityUtils.statusBarHeight(this.context);
        // With a 63px status bar, 1436 gives a start offset of 1373.
        scrollOffset = expandedHeight - statusBarHeight;
    }

    public final void addAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 不受折叠效果影响，故此处当首页不可见时直接跳过
                if(!homeViewVisible) {
                    return;
                }

                // The range is 0 before layout, so it is read again until a positive value is
                // cached.
                if (scrollRange <= 0) {
                    scrollRange = HomeView2.this.appBarLayout.getTotalScrollRange();
                }

                // The offset runs from 0 when fully open to minus the range when fully scrolled:
                // with range 1300, -1300 gives EXPAND and -1299 gives COLLAPSE.
                boolean isExpanded = Math.abs(verticalOffset) >= scrollRange;
                int scrollType = isExpanded ? SCROLL_STATE_EXPAND : SCROLL_STATE_COLLAPSE;
                scrollState = scrollType;

                // The status bar is painted only at full scroll and reset otherwise.
                updateStatusBar(isExpanded);
            }
        });
    }

    public final void initViews() {
        // Every setup call here uses views that findViews has already found.
        initWrapperListeners();
        initSearchBox();
        addAppBarListener();
        initNewsPager();
        initNewsRefresh();
        initExtraViews();
    }

    public FrameLayout wrapperContainer;
    public ViewPager wrapperViewPager;

    public ImageView wrapperLeftGo;
    public ImageView wrapperRightGo;
    public TextView wrapperBrandView;
    public TextView wrapperTitleView;
    public TextView wrapperMoreView;
    public LinearLayout wrapperMoreContainer;
    public HomeChangeCoverView changeCoverView;

    public IHomeWrapperProvider wrapperProvider;
    public List<WrapperModel> wrapperList;
    public WrapperPagerAdapter wrapperAdapter;
    /**
     * Pager position for the banner; it can run far past the list size, and wrapperIndex is
     * derived from it.
     */
    public int wrapperPosition;
    public int wrapperIndex;

    public final void loadWrapperData() {
        // Read here, before findViews, so the login bar gets the saved mode.
        nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        wrapperProvider = DataProvider.getInstance().getHomeWrapperProvider();

        wrapperList = wrapperProvider.getAllWrapperList();

        wrapperIndex = wrapperProvider.getWrapperIndex();

        if(wrapperList != null && wrapperList.size() > 0) {
            // A stored index past the end of the list wraps to 0.
            wrapperIndex = wrapperIndex >= wrapperList.size() ? 0 : wrapperIndex;
            // The next index is stored, so each new home view shows the following cover: with 3
            // covers, index 2 stores 3, and next time 3 wraps to 0.
            wrapperProvider.updateWrapperIndex(wrapperIndex + 1);
        } else {
            wrapperIndex = 0;
        }
    }

    public final void initWrapperViews() {
        wrapperContainer = findViewById(ViewIds.wrapperContainer);
        wrapperViewPager = findViewById(ViewIds.wrapperViewPager);
        wrapperLeftGo = findViewById(ViewIds.wrapperLeftGo);
        wrapperRightGo = findViewById(ViewIds.wrapperRightGo);
        wrapperBrandView = findViewById(ViewIds.wrapperBrandView);
        wrapperTitleView = findViewById(ViewIds.wrapperTitle);
        wrapperMoreView = findViewById(ViewIds.wrapperMore);
        wrapperMoreContainer = findViewById(ViewIds.wrapperMoreContainer);

        // 调整Banner大小
        ViewGroup.LayoutParams wrapperLayoutParams = wrapperContainer.getLayoutParams();
        // The banner takes expandedHeight.
        wrapperLayoutParams.height = expandedHeight;
        wrapperContainer.setLayoutParams(wrapperLayoutParams);

        changeCoverView = findViewById(app.browser.homeview.base.Ids.home_changeCoverView);
        wrapperAdapter = new WrapperPagerAdapter(context, wrapperList);
        // A tap on the cover shows (or hides) the "change cover" strip.
        wrapperAdapter.setOnPageClickListener(v -> changeCoverView.toggleVisibility());
        wrapperViewPager.setAdapter(wrapperAdapter);
        // Every cover page stays alive; with no list the limit is 0.
        wrapperViewPager.setOffscreenPageLimit(wrapperList == null ? 0 : wrapperList.size());

        if (wrapperList != null && wrapperList.size() > 0) {
            // Starting at a multiple of the list size plus the index keeps position % size equal
            // to the index and leaves room to move left: 4 covers at index 2 give 402.
            wrapperPosition = wrapperList.size() * 100 + wrapperIndex;
            wrapperViewPager.setCurrentItem(wrapperPosition);
            // The page listener is not attached yet, because initWrapperListeners runs after
            // findViews, so the first cover's events, title and brand are set here directly.
            loadWrapperEvents(wrapperList.get(wrapperIndex).getEvents());
        } else {
            wrapperViewPager.setCurrentItem(0);
        }

        // 是否隐藏按钮
        if (wrapperList != null && wrapperList.size() > 0) {
            wrapperMoreContainer.setVisibility(View.VISIBLE);
            wrapperBrandView.setVisibility(View.VISIBLE);
            wrapperLeftGo.setVisibility(View.VISIBLE);
            wrapperRightGo.setVisibility(View.VISIBLE);

            String title = wrapperList.get(wrapperIndex).getName();
            String brand = wrapperList.get(wrapperIndex).getBranding();
            wrapperTitleView.setText(TextUtils.isEmpty(title) ? "" : title);
            // An empty title shows as blank, and an empty brand shows "Branding".
            wrapperBrandView.setText(TextUtils.isEmpty(brand) ? "Branding" : brand);

        } else {
            // With no covers the arrows, brand and more button are hidden, and the title is left
            // unchanged.
            wrapperMoreContainer.setVisibility(View.GONE);
            wrapperBrandView.setVisibility(View.GONE);

            wrapperLeftGo.setVisibility(View.GONE);
            wrapperRightGo.setVisibility(View.GONE);
        }
    }

    public final void initWrapperListeners() {
        wrapperViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(wrapperList == null || wrapperList.size() <= 0) {
                    return;
                }

                wrapperPosition = position;
                // Position 403 with 4 covers gives index 3.
                wrapperIndex = position % wrapperList.size();
                WrapperModel wrapperModel = wrapperList.get(wrapperIndex);

                // Unlike the first cover, no fallback text is used for empty values here.
                wrapperTitleView.setText(wrapperModel.getName());
                wrapperBrandView.setText(wrapperModel.getBranding());
                loadWrapperEvents(wrapperModel.getEvents());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        wrapperLeftGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrows move one pager position; title, brand and events follow through
                // onPageSelected.
                wrapperViewPager.setCurrentItem(wrapperPosition - 1);
            }
        });

        wrapperRightGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wrapperViewPager.setCurrentItem(wrapperPosition + 1);
            }
        });

        wrapperMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(wrapperList == null || wrapperList.size() <= 0) {
                    return;
                }

                // The common params begin with "&" and are appended directly to the cover URL.
                String url = wrapperList.get(wrapperIndex).getUrl();
                String commonParams = getWrapperCommonParams();
                url = url + commonParams;

                BrowserUtils.openUrl(context, url, false, false);

                UmeAnalytics.logEvent(context, "wrapper_more_click");
            }
        });
    }

    private String getWrapperCommonParams() {
        String uuid = DataProvider.getInstance().getHomeWrapperProvider().getWrapperUUID();
        // int_id is the wrapper UUID, or the index when it is empty: index 2 with no UUID gives
        // "&ts=<millis>&int_id=2&s_index=2".
        return "&ts=" + System.currentTimeMillis() + "&int_id=" + (TextUtils.isEmpty(uuid) ? wrapperIndex : uuid)+ "&s_index=" + wrapperIndex;
    }

    public final void loadWrapperEvents(EventsBean eventsBean) {
        // An empty visible URL sends nothing; otherwise it gets the common params and is posted
        // once, and the response is ignored.
        String visible = eventsBean.getVisible();
        if (!TextUtils.isEmpty(visible)) {
            String commonParams = getWrapperCommonParams();
            visible = visible + commonParams;
            HttpRequest.getInstance().postForString(visible, new StringCallback() {
                @Override
                public void onSuccess(String content) {

                }

                @Override
                public void onFailure(int responseCode, String where) {

                }
            });
        }
    }

    // 展开动画
    public final void animateContainerIn() {
        // Runs from scrollOffset down to 0 over 300ms.
        int startOffset = scrollOffset;
        ValueAnimator animator = ValueAnimator
                .ofInt(startOffset, 0)
                .setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Translation is value minus scrollOffset and alpha is value over scrollOffset, so
                // the container slides up and fades out: with scrollOffset 1373, a value of 686
                // gives translationY -687 and alpha about 0.5.
                homeViewContainer.setTranslationY((Integer) valueAnimator.getAnimatedValue() - scrollOffset);
                homeViewContainer.setAlpha((Integer) valueAnimator.getAnimatedValue() * 1.0f / scrollOffset);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The status bar is painted as soon as the animation starts.
                updateStatusBar(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After event 1027 is posted, the container goes back to its resting place at full
                // opacity.
                AppBus.getInstance().post(new BusEvent(1027));

                homeViewContainer.setAlpha(1.0f);
                homeViewContainer.setTranslationY(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * The selected tab gets 16sp bold and all others 15sp regular: selecting 1 of 3 tabs makes
     * only tab 1 bold.
     */
    public final void updateTabTextStyles(int selectedIndex) {
        if(newsTabLayout != null && newsAdapter != null) {
            int count = newsAdapter.getCount();
            for(int i = 0; i < count; i++) {
                TextView textView = newsTabLayout.getTitleView(i);
                if(selectedIndex == i) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }
}
