/*
 * Lists downloads for one file tag across seven category tabs. Each tab is a DownloadListFragment
 * in a view pager, with a tab strip and a search bar above it. TagPagerAdapter records the page
 * being shown through setPrimaryItem, and toolbar clicks, bottom-bar actions, back presses and bus
 * events act on that fragment. Edit mode flows from the fragment into onModeChanged, which toggles
 * the bottom bar, pager swiping, tab clicks and the edit button's tag; clicks and search later
 * read that tag back. onCreate reads the extras first, because every later step uses fileTag or
 * nightMode.
 */
package com.braranor.browser.downloadprovider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.squareup.otto.Subscribe;
import app.resource.ColorIds;
import app.resource.DimenIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import app.download.fragment.BaseSelectionFragment;
import app.download.fragment.DownloadListFragment;
import app.resources2.IndicatorBinder;
import app.resources2.NavigatorAdapter;
import app.resources2.PagerIndicator;
import app.resources2.PagerTitleView;

import com.braranor.browser.downloadprovider.ui.BottombarView;
import com.braranor.browser.downloadprovider.ui.IndexViewPager;
import com.braranor.browser.downloadprovider.ui.SearchListView;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.commonview.tablayout.ColorTransitionPagerTitleView;
import com.braranor.commonview.tablayout.CommonNavigator;
import com.braranor.commonview.tablayout.LinePagerIndicator;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.commonview.tablayout.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends BaseStatusBarActivity implements View.OnClickListener,
        BaseSelectionFragment.SelectionListener, SearchListView.OnSearchViewListener, BottombarView.OnBottomClickListener {
    /**
     * Read from the "file_tag" extra. It is shown as the title, passed to the search bar and
     * handed to every page fragment.
     */
    public String fileTag;
    public boolean nightMode;

    public RelativeLayout rootLayout;

    public ImageView backButton;
    public TextView titleView;
    public ImageView editButton;
    public View divider;
    public View splitLine;

    public SearchListView searchBar;
    public IndexViewPager viewPager;
    public TagPagerAdapter pagerAdapter;
    public MagicIndicator magicIndicator;
    /**
     * These are static, so they are shared by all instances. initConfig fills them from dimension
     * resources, and the indicator built in initIndicator reads them, so initConfig must run
     * first.
     */
    public static int indicatorWidth;
    public static int indicatorHeight;

    public BottombarView bottomBar;

    /**
     * Tab and page positions 0 to 6 index this array in both the tab strip and the pager adapter;
     * for example, position 2 is the video tab and the video page.
     */
    public final int[] tabTitleIds = {StringRes2.edit_selected_all, StringRes2.music, StringRes2.video, StringRes2.photo, StringRes2.apps, StringRes2.document, StringRes2.other};

    /**
     * Both values travel in a Bundle under "file_tag" and "nightMode", the same keys initArguments
     * reads back.
     */
    public static void start(Context context, String fileTag, boolean isNightMode) {
        try {
            Intent i = new Intent(context, TagActivity.class);
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            bundle.putString("file_tag", fileTag);
            bundle.putBoolean("nightMode", isNightMode);
            i.putExtras(bundle);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Mode 1 shows the bottom bar and disables both pager swiping and tab clicks, so the page
     * stays fixed while in edit mode. Any other mode reverses all three. The edit button's tag is
     * then updated to the new mode.
     */
    @Override
    public void onModeChanged(int mode) {
        boolean on = mode == 1;
        bottomBar.setVisibility(on ? View.VISIBLE : View.GONE);
        viewPager.setScanScroll(!on);
        setTabsClickable(!on);
        updateEditButton(mode);
    }

    /**
     * While the search bar is expanded, the back press is consumed here without finishing.
     * Otherwise the current page gets the back press, and the activity finishes only when that
     * page returns false. Before any page is primary, nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (searchBar.isSearchBarExpanded()) {
            return;
        }

        if (pagerAdapter == null) return;
        BaseSelectionFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment == null) return;

        if (!fragment.handleBackPressed()) {
            super.finish();
        }
    }

    /**
     * After handling the back button, control falls through to the edit-button check, which cannot
     * match the same view. Tag 0 enters edit mode and any other tag exits it. The fragment then
     * reports the new mode through onModeChanged, which rewrites the tag.
     */
    @Override
    public void onClick(View v) {
        if (backButton == v) {
            onBackPressed();
        }

        if (pagerAdapter == null) return;
        BaseSelectionFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment == null) return;

        if (editButton == v) {
            if ((Integer) editButton.getTag() == 0) {
                fragment.enterEditMode();
            } else {
                fragment.exitEditMode();
            }
        }
    }

    /**
     * initArguments runs first because initStatusBar and initView depend on nightMode and fileTag
     * from the extras.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        initConfig();
        initStatusBar();
        initView();
    }

    /**
     * The parameter sets whether the tabs can be clicked. Each title view in the navigator is
     * updated. Any exception, for example from a cast or a missing navigator, is swallowed, which
     * leaves the tabs unchanged.
     */
    public final void setTabsClickable(boolean isSelected) {
        try {
            CommonNavigator navigator = (CommonNavigator) magicIndicator.getNavigator();
            int count = navigator.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                SimplePagerTitleView child = (SimplePagerTitleView) navigator.getPagerTitleView(i);
                child.setClickable(isSelected);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    /**
     * nightMode keeps its default of false when there is no intent or no extras. Missing keys fall
     * back to "" and false.
     */
    public final void initArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            fileTag = "";
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                fileTag = "";
                return;
            }

            fileTag = bundle.getString("file_tag", "");
            nightMode = bundle.getBoolean("nightMode", false);
        }
    }

    /**
     * Only code 1796 is acted on, and it reloads just the page currently shown rather than every
     * tab.
     */
    @Subscribe
    public void updateData(BusEvent event) {
        if (event.getCode() == 1796) {
            if (pagerAdapter != null) {
                BaseSelectionFragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment != null) {
                    fragment.reload();
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_tag_ui;
    }

    /**
     * The bus registration pairs with the unregister call in onDestroy.
     */
    public final void initConfig() {
        AppBus.getInstance().register(this);

        indicatorWidth = mContext.getResources().getDimensionPixelSize(DimenIds.indicator_width);
        indicatorHeight = mContext.getResources().getDimensionPixelSize(DimenIds.indicator_height);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, nightMode ? ColorIds.public_night_mode_content : ColorIds.statusbar_toolbar_color));
    }

    /**
     * initViewPager must precede initIndicator, because IndicatorBinder.bind needs viewPager.
     * applyNightMode must come last, since it touches views from every earlier step, including
     * splitLine and bottomBar.
     */
    public final void initView() {
        initRoot();
        initToolbar();
        initSearchBar();
        initViewPager();
        initIndicator();
        initBottomBar();
        applyNightMode();
    }

    public final void initViewPager() {
        splitLine = findViewById(ResourceIds.split_line);
        viewPager = (IndexViewPager) findViewById(ResourceIds.view_pager_tag);
        // Keeps one page on each side of the current one alive, so neighboring fragments are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Select-all from the bottom bar goes to the page being shown; with no current page it is
     * ignored.
     */
    @Override
    public void onSelectAllClick() {
        if (pagerAdapter == null) return;
        BaseSelectionFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment == null) return;
        fragment.toggleSelectAll();
    }

    /**
     * Passes the page's selected count and all-selected flag straight to the bottom bar so its
     * buttons match.
     */
    @Override
    public void onSelectionChanged(int selectedCount, boolean isSelectAll) {
        bottomBar.updateState(selectedCount, isSelectAll);
    }

    /**
     * Delete is handled by the current page, which owns the selection.
     */
    @Override
    public void onDeleteClick() {
        if (pagerAdapter == null) return;
        BaseSelectionFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment == null) return;
        fragment.onDeleteClicked();
    }

    /**
     * Uses refreshCurrent, which finds the page by its fragment-manager tag rather than by
     * currentFragment.
     */
    @Override
    public void onComplete() {
        if (pagerAdapter != null) {
            pagerAdapter.refreshCurrent();
        }
    }

    /**
     * Searching hides the pager, tabs, edit button and split line, and closing the search shows
     * them again.
     */
    @Override
    public void onVisibilityChanged(boolean searching) {
        if (searching) {
            editButton.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
            // leave edit mode while searching
            if ((Integer) editButton.getTag() == 1) {
                pagerAdapter.getCurrentFragment().exitEditMode();
            }
        } else {
            editButton.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search bar is scoped to this activity's fileTag and reports its open or closed state to
     * onVisibilityChanged.
     */
    public final void initSearchBar() {
        searchBar = (SearchListView) findViewById(ResourceIds.tag_search_bar);
        searchBar.setSearchParams(fileTag, 1);
        searchBar.setOnSearchViewListener(this);
    }

    public final void initToolbar() {
        backButton = (ImageView) findViewById(ResourceIds.toolbar_back);
        editButton = (ImageView) findViewById(ResourceIds.toolbar_edit);
        titleView = (TextView) findViewById(ResourceIds.toolbar_title);
        divider = findViewById(ResourceIds.toolbar_divider);

        // init data
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        editButton.setVisibility(View.VISIBLE);
        titleView.setText(fileTag);

        // Starting in mode 0 makes the tag an Integer before onClick or onVisibilityChanged unbox
        // it.
        updateEditButton(0);
    }

    /**
     * Compared with SortActivity, this also colors the split line and passes the mode to the
     * search bar and the bottom bar.
     */
    public void applyNightMode() {
        rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.black_202020 : ColorIds.white));
        backButton.setImageResource(nightMode ? DrawableIds2.ic_back_night : DrawableIds2.ic_back_dark);
        titleView.setTextColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.gray_888888 : ColorIds.dark_333333));
        divider.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.black_1d1d1d : ColorIds.gray_d6d6d6));
        splitLine.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorIds.black_1d1d1d : ColorIds.gray_ececec));
        searchBar.setNightMode(nightMode);
        bottomBar.setNightMode(nightMode);
    }

    /**
     * Mode 1 always picks the enabled icon. Any other mode picks the night or normal icon; for
     * example, mode 0 with nightMode false gives icon_edit_normal.
     */
    public final void updateEditButton(int mode) {
        editButton.setTag(mode);
        editButton.setImageResource(mode == 1 ? DrawableIds2.icon_edit_enable : nightMode ? DrawableIds2.icon_edit_night : DrawableIds2.icon_edit_normal);
    }

    public final void initRoot() {
        rootLayout = (RelativeLayout) findViewById(ResourceIds.tag_root);
    }

    /**
     * Builds one title view per entry in tabTitleIds. Clicking a title moves the pager to that
     * position. Unselected titles use a night- or day-dependent gray, and selected ones use the
     * same blue in both modes.
     */
    public final void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(ResourceIds.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleIds.length;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(indicatorHeight);
                linePagerIndicator.setLineWidth(indicatorWidth);
                linePagerIndicator.setColors(ContextCompat.getColor(getIndicatorContext(TagActivity.this), ColorIds.blue_14A8EE));
                return linePagerIndicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitleIds[position]);
                colorTransitionPagerTitleView.setTextSize(16f);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getTitleContext(TagActivity.this), isNightMode(TagActivity.this) ? ColorIds.gray_5d5f5e : ColorIds.gray_999999));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getSelectedContext(TagActivity.this), ColorIds.blue_14A8EE));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getViewPager(TagActivity.this).setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scrolling to the indicator so the line and the title colors follow
        // swipes.
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    /**
     * Delete, select-all and completion from the bottom bar come back to this activity as listener
     * callbacks.
     */
    public final void initBottomBar() {
        bottomBar = (BottombarView) findViewById(ResourceIds.download_bottombar);
        bottomBar.setOnBottomClickListener(this);
        bottomBar.setSource(1);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment under
     * "android:switcher:<viewId>:<position>". makeTag rebuilds that same name so refreshCurrent
     * can look a page up.
     */
    public class TagPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;
        public BaseSelectionFragment currentFragment;

        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        public BaseSelectionFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            return tabTitleIds.length;
        }

        /**
         * Each page gets its tab's localized title, the file tag and the night mode, and this
         * activity as its selection listener; for example, position 1 gets the music string.
         */
        @Override
        public BaseSelectionFragment getItem(int position) {
            BaseSelectionFragment fragment = DownloadListFragment.newInstance(
                    getActivityContext(TagActivity.this).getResources().getString(tabTitleIds[position]),
                    getFileTag(TagActivity.this),
                    isNightMode(TagActivity.this)
            );
            fragment.setSelectionListener(TagActivity.this);
            return fragment;
        }

        // remembers the tags of the fragments created by the pager
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Duplicates are skipped, so the list holds at most one entry per position, seven in
            // all.
            String tag = makeTag(container.getId(), position);
            if (!fragmentTags.contains(tag)) {
                fragmentTags.add(tag);
            }
            return super.instantiateItem(container, position);
        }

        public List<String> fragmentTags = new ArrayList<>();

        public final String makeTag(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        public void refreshCurrent() {
            if (fragmentTags == null || fragmentTags.isEmpty()) return;
            // Reloads the page the pager is showing. Before any page exists it returns
            // without doing anything.
            BaseSelectionFragment fragment = (BaseSelectionFragment) fragmentManager.findFragmentByTag(makeTag(viewPager.getId(), viewPager.getCurrentItem()));
            // The lookup key combines the pager's id and its current item; for example, item 3
            // gives "android:switcher:<id>:3".
            fragment.reload();
        }

        /**
         * ViewPager calls this for the page being shown, so currentFragment follows swipes and tab
         * clicks. It stays null until the first call, which is why callers check for null.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (BaseSelectionFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Static accessors through which the inner adapter and the anonymous navigator classes read
     * the activity's fields.
     */
    public static String getFileTag(TagActivity activity) {
        return activity.fileTag;
    }

    public static Context getActivityContext(TagActivity activity) {
        return activity.mContext;
    }

    public static Context getTitleContext(TagActivity activity) {
        return activity.mContext;
    }

    public static Context getIndicatorContext(TagActivity activity) {
        return activity.mContext;
    }

    public static Context getSelectedContext(TagActivity activity) {
        return activity.mContext;
    }

    public static int[] getTabTitleIds(TagActivity activity) {
        return activity.tabTitleIds;
    }

    public static IndexViewPager getViewPager(TagActivity activity) {
        return activity.viewPager;
    }

    public static boolean isNightMode(TagActivity activity) {
        return activity.nightMode;
    }
}
