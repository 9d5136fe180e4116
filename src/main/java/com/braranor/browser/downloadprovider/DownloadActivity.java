/*
 * Hosts the downloads screen: a toolbar with back and action buttons, a ViewPager of fragments,
 * and a tab indicator bound to that pager. onCreate reads night mode and the starting page from
 * the intent, then derives colors and builds the views, in that order, because every later step
 * reads those values. The pager adapter creates each fragment once and records the page the pager
 * makes current, and the toolbar buttons, the back key and the bus refresh event all act on that
 * page. The download fragment reports edit-mode and search changes through the listener methods,
 * which lock or unlock swiping and tabs and swap the action icon.
 */
package com.braranor.browser.downloadprovider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import app.resource.ColorIds;
import app.resource.DimenIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.res.string.StringIds;
import app.download.fragment.BaseFragment2;
import app.download.fragment.DownloadFragment;
import app.download.fragment.OfflinePageFragment;
import app.download.mime.DownloadUtils;
import app.resources2.IndicatorBinder;
import app.resources2.PagerIndicator;
import app.resources2.NavigatorAdapter;
import app.resources2.PagerTitleView;

import com.braranor.browser.downloadprovider.ui.IndexViewPager;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.commonview.tablayout.CommonNavigator;
import com.braranor.commonview.tablayout.LinePagerIndicator;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.commonview.tablayout.ScaleTransitionPagerTitleView;
import com.braranor.commonview.tablayout.SimplePagerTitleView;

public class DownloadActivity extends BaseStatusBarActivity implements View.OnClickListener, DownloadFragment.EditModeListener {

    /**
     * Back arrow and action button. The action button's view tag holds the current edit mode,
     * which onClick reads.
     */
    public ImageView backButton;
    public ImageView deleteButton;
    public MagicIndicator magicIndicator;
    public IndexViewPager viewPager;
    public View toolbarDivider;

    /**
     * Set by the pager adapter when it creates each page, so they stay null until that page is
     * built; onNewIntent and finish check for null first.
     */
    public DownloadFragment downloadFragment;
    public OfflinePageFragment offlineFragment;

    public DownloadPagerAdapter pagerAdapter;
    /**
     * 日夜间模式
     */
    public boolean nightMode;
    public View rootView;
    /**
     * 根布局背景色
     */
    @ColorInt
    public int contentColor;
    @ColorInt
    public int titleColor;
    @ColorInt
    public int subtitleColor;
    @ColorInt
    public int iconColor;
    /**
     * title下面的分割线颜色
     */
    @ColorInt
    public int dividerColor;

    /**
     * Page index from the "pageId" extra, used both for the pager's first page and for the
     * indicator's first selected tab.
     */
    public int initialPage = 0;
    /**
     * Pixel sizes of the tab underline, read in initConfig and used when the navigator builds its
     * indicator.
     */
    public static int indicatorWidth;
    public static int indicatorHeight;

    /**
     * Tab labels, indexed by pager position in getTitleView.
     */
    public final int[] tabTitles = {
            StringIds.tab_download,
            StringIds.tab_offline
    };

    /**
     * Opens this screen with the page to show first and a "resume" value as extras. Any
     * ActivityNotFoundException is swallowed, so a failed launch does nothing.
     */
    public static void start(Context context, int pageId, int resume) {
        try {
            Intent intent = new Intent(context, DownloadActivity.class);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, for example when called from a service or receiver.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Keeps this screen out of the recent-tasks list.
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("pageId", pageId);
            intent.putExtra("resume", resume);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_download_unite;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initConfig must run first: initStatusBar, initColor and initView all read nightMode, and
        // initView also reads initialPage and the indicator sizes.
        initConfig();
        initStatusBar();
        initColor();
        initView();
    }

    public final void initColor() {
        // All five colors are picked by nightMode, so this must run after initConfig has set it.
        this.contentColor = ContextCompat.getColor(this, nightMode ? ColorIds.public_content_color_night : ColorIds.public_content_color);
        this.titleColor = ContextCompat.getColor(mContext, nightMode ? ColorIds.gray_888888 : ColorIds.dark_333333);
        this.subtitleColor = ContextCompat.getColor(mContext, nightMode ? ColorIds.gray_888888 : ColorIds.gray_999999);
        this.iconColor = ContextCompat.getColor(mContext, nightMode ? ColorIds.gray_5d5f5e : ColorIds.gray_999999);
        this.dividerColor = ContextCompat.getColor(mContext, nightMode ? ColorIds.black_1d1d1d : ColorIds.gray_ececec);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent reaches only the download page, and only once the adapter has created it.
        if (downloadFragment != null) {
            downloadFragment.onNewIntent(intent);
        }
    }

    public final void initConfig() {
        nightMode = DownloadUtils.isNightMode(mContext);
        // Stored in static fields, so each new instance overwrites the values for all of them.
        indicatorWidth = mContext.getResources().getDimensionPixelSize(DimenIds.indicator_width);
        indicatorHeight = mContext.getResources().getDimensionPixelSize(DimenIds.indicator_height);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to page 0 when the extra is absent.
            initialPage = intent.getIntExtra("pageId", 0);
        }
        // Registers for bus events handled by updateDownloadData; onDestroy unregisters.
        AppBus.getInstance().register(this);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, nightMode ? ColorIds.public_night_mode_content : ColorIds.statusbar_toolbar_color));
    }

    public final void initView() {
        // Views are set up in order: toolbar before pager, because the page listener changes the
        // action button, and pager before indicator, because the indicator reads the adapter's
        // count and binds to the pager.
        applyRootBackground();
        initToolbar();
        initViewPager();
        initIndicator();
    }

    public final void applyRootBackground() {
        rootView = findViewById(ResourceIds.download_unit_root);
        rootView.setBackgroundColor(this.contentColor);
    }

    public final void initToolbar() {
        backButton = findViewById(ResourceIds.toolbar_back);
        deleteButton = findViewById(ResourceIds.toolbar_delete);
        toolbarDivider = findViewById(ResourceIds.toolbar_divider);
        deleteButton.setVisibility(View.VISIBLE);
        // Sets the button's tag to 0 (not editing) before any click can happen, since onClick
        // casts that tag to int.
        updateDeleteIcon(0);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setImageResource(nightMode ? DrawableIds2.ic_back_night : DrawableIds2.ic_back_dark);
        deleteButton.setImageResource(nightMode ? DrawableIds2.toolbar_edit_night : DrawableIds2.toolbar_edit_day);
        toolbarDivider.setBackgroundColor(dividerColor);
    }

    public final void initViewPager() {
        viewPager = findViewById(ResourceIds.download_view_pager);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPage);
        // Only page selection matters here: page 0 shows the edit icon and any other page the
        // delete icon. The tag is left as it is.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setImageResource(position == 0 ? (nightMode ? DrawableIds2.toolbar_edit_night : DrawableIds2.toolbar_edit_day)
                        : (nightMode ? DrawableIds2.toolbar_delete_night : DrawableIds2.toolbar_delete_day));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void initIndicator() {
        magicIndicator = findViewById(ResourceIds.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Pivot for scrolling the tab strip to keep the selected title in view; 0.8 places it
        // toward the right side.
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the pager adapter, so tabs and pages always match in
                // number.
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
                indicator.setColors(ContextCompat.getColor(mContext, ColorIds.tab_selected));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                TypefaceCompat.create(context, Typeface.SANS_SERIF, Typeface.BOLD);
                titleView.setText(tabTitles[position]);
                titleView.setTextSize(20);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setNormalColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.tab_normal_night : ColorIds.tab_normal_day));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, ColorIds.dark_212121));
                // Tapping a title moves the pager to that page. position is final so this listener
                // can capture it.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Selects the starting tab directly, because the pager was moved to initialPage before the
        // indicator was bound and no page-change callback reached it.
        magicIndicator.onPageSelected(initialPage);
        // From here on, pager scrolls and selections drive the indicator.
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == deleteButton && pagerAdapter != null) {
            // The mode comes from the tag set by updateDeleteIcon. Mode 1 makes the button close
            // edit mode by sending the current page a back press; any other mode runs that page's
            // own action.
            int mode = (int) deleteButton.getTag();
            BaseFragment2 currentFragment = pagerAdapter.getCurrentFragment();
            if (mode == 1) {
                currentFragment.onBackPressed();
            } else {
                currentFragment.onActionClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The current page gets the back press first. The activity finishes only when the page
        // reports it did not handle it, for example when the page is not in edit mode. Nothing
        // happens if the adapter is null.
        if (this.pagerAdapter != null && !this.pagerAdapter.getCurrentFragment().onBackPressed()) {
            // finish() runs the override below, so its onActivityFinish call is reached on this
            // path.
            finish();
        }
    }

    @Override
    public void finish() {
        // Lets the download page finish its own work before the activity closes. This covers both
        // back presses and other callers of finish.
        if (downloadFragment != null) {
            downloadFragment.onActivityFinish();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initConfig.
        AppBus.getInstance().unregister(this);
    }

    @Override
    public void onSearchVisibilityChanged(boolean visible) {
        // While search is visible the action button is hidden, and swiping and tab taps are turned
        // off so the page can't change under the search.
        deleteButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        viewPager.setScanScroll(!visible);
        setTabsClickable(!visible);
    }

    @Override
    public void onEditModeChanged(int mode) {
        // Mode 1 locks the pager and tabs so edit mode stays on the current page; any other value
        // unlocks them. The icon and tag are then set from the same mode.
        if (mode == 1) {
            viewPager.setScanScroll(false);
            setTabsClickable(false);
        } else {
            viewPager.setScanScroll(true);
            setTabsClickable(true);
        }
        updateDeleteIcon(mode);
    }

    public final void setTabsClickable(boolean clickable) {
        // Goes through every title the navigator built and sets it clickable or not. Any failure,
        // such as a missing navigator or a title of another type, is swallowed and the tabs keep
        // their state.
        try {
            CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
            int count = commonNavigator.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                ((SimplePagerTitleView) commonNavigator.getPagerTitleView(i)).setClickable(clickable);
            }
        } catch (Exception ignored) {

        }
    }

    public final void updateDeleteIcon(int mode) {
        // The tag is the only record of the mode that onClick reads. Mode 1 shows the pressed edit
        // icon; other modes show the day or night edit icon.
        deleteButton.setTag(mode);
        deleteButton.setImageResource(mode == 1 ? DrawableIds2.toolbar_edit_pressed : (nightMode ? DrawableIds2.toolbar_edit_night : DrawableIds2.toolbar_edit_day));
    }

    @Subscribe
    public void updateDownloadData(BusEvent event) {
        // Only bus events with code 1796 are handled, and only the download page refreshes; other
        // pages ignore the event.
        if (event.getCode() == 1796) {
            if (pagerAdapter != null) {
                BaseFragment2 currentFragment = pagerAdapter.getCurrentFragment();
                if (currentFragment instanceof DownloadFragment) {
                    ((DownloadFragment) currentFragment).refreshDownloadList();
                }
            }
        }
    }

    /**
     * Supplies pages to the pager. Each page is built once per position and cached, and the
     * adapter tracks which page is current.
     */
    public class DownloadPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position-to-fragment cache, so a second getItem call for the same position returns the
         * same instance.
         */
        public SparseArray<BaseFragment2> fragmentCache;
        /**
         * Null until the pager first calls setPrimaryItem.
         */
        public BaseFragment2 currentFragment;

        public DownloadPagerAdapter(FragmentManager manager) {
            super(manager);
            fragmentCache = new SparseArray<>(4);
        }

        public BaseFragment2 getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a page only on a cache miss. Position 0 becomes the download page with this
            // activity as its edit listener; position 1 becomes the offline page. Each is also
            // stored in the activity field. Any other position returns null.
            BaseFragment2 fragment = this.fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        downloadFragment = DownloadFragment.newInstance("", nightMode);
                        downloadFragment.setEditListener(DownloadActivity.this);
                        fragment = downloadFragment;
                        fragmentCache.put(0, downloadFragment);
                        break;

                    case 1:
                        offlineFragment = OfflinePageFragment.newInstance(nightMode);
                        fragment = offlineFragment;
                        fragmentCache.put(1, offlineFragment);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Reports a single page, so the pager and the tab navigator, whose count reads this
            // method, show only position 0.
            return 1;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager makes primary, which onClick, onBackPressed and
            // updateDownloadData act on. The cast requires every page to be a
            // BaseFragment2.
            this.currentFragment = (BaseFragment2) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
