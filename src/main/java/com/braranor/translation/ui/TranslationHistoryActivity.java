/*
 * Shows the translation history as two swipeable pages, a word list and a translation list, with a
 * tab strip above them that follows the pager. The night-mode flag from the launching intent picks
 * the colours, the status bar, the back icon, and is passed to each page's fragment when it is
 * created. onCreate must read that flag first, and must build the pager before the tab strip,
 * because the strip binds to the pager and its tab clicks move it. The activity listens on the app
 * bus from onCreate until onDestroy so another screen can close it, and it hands results for its
 * own request code to the words page.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.BaseFragment;
import app.resources2.PagerIndicator;
import app.resources2.PagerTitleView;
import app.resources2.IndicatorBinder;
import app.resources2.NavigatorAdapter;
import com.squareup.otto.Subscribe;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.commonview.tablayout.CommonNavigator;
import com.braranor.commonview.tablayout.LinePagerIndicator;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.commonview.tablayout.ScaleTransitionPagerTitleView;
import com.braranor.translation.R;
import com.braranor.translation.fragment.TranslationsFragment;
import com.braranor.translation.fragment.WordsFragment;
import com.braranor.translation.util.BannerUtils;
import com.braranor.bookmark.view.IndexViewPager;

public class TranslationHistoryActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private boolean mNightMode;
    private MagicIndicator mMagicIndicator;
    private View mRootView;
    private static final int POSITION_WORDS = 0;
    private static final int POSITION_TRANSLATION = 1;

    /**
     * Static, so shared by every instance; initConfig fills them in each onCreate, and they stay
     * zero until then, so the tab indicator must be built after initConfig.
     */
    private static int TAB_INDICATOR_WIDTH;
    private static int TAB_INDICATOR_HEIGHT;
    private static final int TAB_TEXT_UNSELECTED = 20;
    /**
     * Used as the text size of every tab title.
     */
    private static final int TAB_TEXT_SELECTED = 22;

    /**
     * Tab title strings in page order, matching POSITION_WORDS and POSITION_TRANSLATION; its
     * length sets the page count in both the pager adapter and the tab navigator, so the two stay
     * in step.
     */
    private final int[] mTabIds = new int[]{R.string.translation_history_word, R.string.translation_history_translations};
    private HistoryAdapter mAdapter;

    @ColorInt
    private int bgColor;

    private void initColors() {
        // Depends on mNightMode, so it runs only after onCreate has read the intent extra.
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night : R.color.public_content_color);
    }

    private void initConfig() {
        TAB_INDICATOR_WIDTH = mContext.getResources().getDimensionPixelSize(R.dimen.dp_27);
        TAB_INDICATOR_HEIGHT = mContext.getResources().getDimensionPixelSize(R.dimen.indicator_height);
    }

    private IndexViewPager mViewPager;
    private TranslationsFragment translationsFragment;
    private WordsFragment wordsFragment;

    /**
     * Creates each page fragment on first request and caches it by position, also storing it in
     * the activity's wordsFragment or translationsFragment field, and remembers which fragment the
     * pager shows.
     */
    public class HistoryAdapter extends FragmentPagerAdapter {

        private BaseFragment mCurrentFragment;
        private SparseArray<BaseFragment> mSparseArray;

        public HistoryAdapter(FragmentManager fm) {
            super(fm);
            // Capacity 4 is only an initial size; just positions 0 and 1 are ever stored.
            mSparseArray = new SparseArray<>(4);
        }

        @Override
        public int getCount() {
            return mTabIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The cache is checked first, so a repeated request for a position returns the same
            // instance; any position other than the two constants yields null.
            BaseFragment fragment = mSparseArray.get(position);
            if (fragment == null) {
                switch (position) {
                    case POSITION_WORDS:
                        // The night flag is fixed into the fragment when it is created.
                        wordsFragment = WordsFragment.newInstance(mNightMode);
                        fragment = wordsFragment;
                        mSparseArray.put(POSITION_WORDS, wordsFragment);
                        break;
                    case POSITION_TRANSLATION:
                        translationsFragment = TranslationsFragment.newInstance(mNightMode);
                        fragment = translationsFragment;
                        mSparseArray.put(POSITION_TRANSLATION, translationsFragment);
                    default:
                        break;
                }
            }
            return fragment;
        }

        public BaseFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the object for the visible page; the cast holds because
            // getItem only hands out BaseFragment instances.
            mCurrentFragment = ((BaseFragment) object);
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves day mode, the default of false.
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        // Paired with unregister in onDestroy, so the bus stops calling updateHistoryType once the
        // activity is gone.
        AppBus.getInstance().register(this);
        initColors();
        initStatusBar();
        initConfig();
        // Must come before initView, since initIndicator binds to mViewPager and tab clicks call
        // it.
        initViewPager();
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_translation_history;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair is forwarded; any other result gets just the base
        // handling.
        if (requestCode == HistoryActivityCode && resultCode == HistoryActivityResultCode) {
            // The field can be null when the fragment manager restored the page itself without
            // going through getItem, so the manager's fragments are searched; if several match,
            // the last one wins.
            if (wordsFragment == null) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof WordsFragment) {
                        wordsFragment = (WordsFragment) fragment;
                    }
                }
            }
            if (wordsFragment != null) {
                wordsFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Request and result codes for this pair; a screen returning to the words page must use these
     * exact values for its result to be forwarded.
     */
    public final static int HistoryActivityCode = 10012;
    public final static int HistoryActivityResultCode = 10013;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, mNightMode ?
                ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) :
                ContextCompat.getColor(this, R.color.statusbar_toolbar_color));
    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        initToolbar();
        initIndicator();
    }

    private ImageView mToolbarBack;

    private void initToolbar() {
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBack.setImageResource(mNightMode ? R.mipmap.ic_back_night : R.mipmap.ic_back_dark);
        mToolbarBack.setOnClickListener(this);
    }

    private void initIndicator() {
        mMagicIndicator = findViewById(R.id.magic_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabIds.length;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(2);
                indicator.setRoundRadius(8f);
                indicator.setYOffset(BannerUtils.dp2px(8f));
                // Reads the sizes initConfig stored, at the moment the navigator asks for its
                // indicator.
                indicator.setLineHeight(TAB_INDICATOR_HEIGHT);
                indicator.setLineWidth(TAB_INDICATOR_WIDTH);
                indicator.setColors(ContextCompat.getColor(mContext, mNightMode ? R.color.tab_selected : R.color.tab_selected));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // index is the page position, so the title text comes from the same slot of
                // mTabIds.
                titleView.setText(mTabIds[index]);
                titleView.setTextSize(TAB_TEXT_SELECTED);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setNormalColor(ContextCompat.getColor(mContext, mNightMode ? R.color.gray_dcdcdc : R.color.black_212121));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, mNightMode ? R.color.tab_selected : R.color.tab_selected));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the binder then carries the page
                        // change back to the tab strip.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Marks the words tab selected at start, matching the pager's initial page 0, before the
        // binder links the two.
        mMagicIndicator.onPageSelected(POSITION_WORDS);
        // From here on the tab strip follows the pager's scrolling and page selection.
        IndicatorBinder.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.history_view_pager);
        mAdapter = new HistoryAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logged only when the translations page is selected; ViewPager does not report
                // the initial page, so opening on the words page logs nothing.
                if (position == POSITION_TRANSLATION) {
                    UmeAnalytics.logEvent(mContext, "phrasebook_translations_show");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener.
        if (view == mToolbarBack) {
            this.finish();
        }
    }

    @Subscribe
    public void updateHistoryType(BusEvent busEvent) {
        // Closes the screen for a bus event with this code; every other code is ignored.
        if (busEvent.getCode() == 4098) {
            this.finish();
        }
    }

    /**
     * 打开翻译历史界面
     */
    public static void startActivity(final Context context, boolean isNightMode) {
        // A context that is not an Activity has no task to launch into, so it needs
        // FLAG_ACTIVITY_NEW_TASK; if no activity is found the exception is swallowed and the
        // caller gets no signal.
        try {
            Intent intent = new Intent(context, TranslationHistoryActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", isNightMode);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {

        }
    }
}
