/*
 * Hosts a three-page onboarding pager with a progress bar, a title and a back icon. The layout is
 * inflated and wired only when getGuideCardNew() is false; otherwise every view field stays null,
 * setViewPagerPosition returns at once and setManager does nothing. Page changes, whether from
 * swiping or from setViewPagerPosition, update the progress bar, back icon and title. The pager
 * adapter is built from a FragmentManager given either to the constructor or later through
 * setManager.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.fragment.GuideFirstFragment;
import com.braranor.translation.fragment.GuideSecondFragment;
import com.braranor.translation.fragmentpage.NewFramgmentPagerAdapter;
import com.braranor.translation.util.ControlViewpager;
import com.braranor.translation.util.HorizontalProgressBar;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class GuideSecondLanguageView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ControlViewpager viewPager;
    private HorizontalProgressBar progress_bar;
    private TextView text_title;
    private ImageView guide_image_back;
    /**
     * Page index last requested through setViewPagerPosition; the back icon steps down from this
     * value, and swiping does not change it.
     */
    private int mPosition = 0;
    private TranslationHistoryDataProvider mDataProvider;
    private FragmentManager fragmentManager;
    private FragmentPagerItems pagerItems;

    /**
     * Used only by saveGuideWord, which inserts it into the history store.
     */
    private String[] translationWord = {"Aggrandize","Ascetic","Beguile","Blandishment","Cajole","Circumlocution","Clamor","Construe","Disparate","Eclectic","Edify","Ephemeral","Forage","Grovel","Homogeneous","Inveterate\u00a0","Magnate","Monolithic","Nascent","Obsequious","Opaque","Phalanx","Pundit","Quiescence","Stigma","Tenet","Tout","Umbrage","Virulent","Xenophobia"};

    public GuideSecondLanguageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * init() builds the pager adapter only when fragmentManager is already set. With the other
     * constructor it is still null there, so setManager builds the adapter instead.
     */
    public GuideSecondLanguageView(Activity context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        initView(context);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called by setViewPagerPosition in place of a page change when the requested position is
     * negative.
     */
    public void AnimatorHide() {

    }

    /**
     * Three items are registered: positions 0 and 1 use GuideFirstFragment, told apart by the
     * "position" argument, and position 2 uses GuideSecondFragment.
     */
    private void init() {
        FrameLayout layout_guide = (FrameLayout) findViewById(R.id.layout_guide);

        viewPager = (ControlViewpager) findViewById(R.id.viewPager);
        progress_bar = (HorizontalProgressBar) findViewById(R.id.progress_bar);
        text_title = (TextView) findViewById(R.id.text_title);
        guide_image_back = (ImageView) findViewById(R.id.guide_image_back);
        final FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        Bundle bundle0 = new Bundle();
        bundle0.putInt("position", 0);
        creator.add("first", GuideFirstFragment.class, bundle0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", 1);
        creator.add("second", GuideFirstFragment.class, bundle1);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        creator.add("third", GuideSecondFragment.class, bundle);

        // Kept in a field so setManager can build the adapter later if no FragmentManager was
        // given yet.
        pagerItems = creator.create();
        if (fragmentManager != null) {
            NewFramgmentPagerAdapter adapter = new NewFramgmentPagerAdapter(fragmentManager,
                    pagerItems);
            viewPager.setAdapter(adapter);
        }
        // Matches the case 0 state below, since onPageSelected is not called for the initial page.
        progress_bar.setProgress(0.33f);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Progress rises in thirds, 0.33, 0.66 and 1, across the three pages. Only the
                // first page uses the transparent back icon.
                switch (position) {
                    case 0:
                        progress_bar.setProgress(0.33f);
                        guide_image_back.setImageResource(R.mipmap.guide_back_transparent);
                        text_title.setText(context.getString(R.string.guide_title_primary));
                        break;
                    case 1:
                        progress_bar.setProgress(0.66f);
                        guide_image_back.setImageResource(R.mipmap.guide_back_white);
                        text_title.setText(context.getString(R.string.guide_title_second));
                        break;
                    case 2:
                        progress_bar.setProgress(1f);
                        guide_image_back.setImageResource(R.mipmap.guide_back_white);
                        text_title.setText(context.getString(R.string.guide_end_text));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        guide_image_back.setOnClickListener(view -> {
            // The check before the pre-decrement keeps the requested index from going negative;
            // for example, mPosition 2 moves to 1.
            if (mPosition > 0)
                setViewPagerPosition(--mPosition);
        });

        // The empty listener makes the container consume taps that would otherwise reach views
        // behind the guide.
        layout_guide.setOnClickListener(listener -> {
        });

    }


    private void initUI() {
        init();
    }

    private void initView(Context context) {
        this.context = context;
        // The same settings flag as GuideLanguageView's initView decides whether this guide is
        // built at all.
        if (!DataProvider.getInstance().getTranslationSettingsProvider().getGuideCardNew()) {
            LayoutInflater.from(this.context).inflate(R.layout.layout_guide_second_view, this);
            initUI();
        }
    }

    private void saveGuideWord() {
        // Seeds the history only while getTranslationGuideCard() is still false; GuideLanguageView
        // sets that flag to true.
        if (!DataProvider.getInstance().getTranslationSettingsProvider().getTranslationGuideCard()) {
            ThreadPoolManager.getInstance().executor(() -> {
                // 往数据库插入初始化数据
                mDataProvider = TranslationHistoryDataProvider.getInstance(context);
                mDataProvider.insertTranslationList(translationWord);
            });
        }
    }

    /**
     * Replaces the stored manager. It builds the adapter only if init already created the pager
     * and pager items.
     */
    public void setManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (viewPager != null && pagerItems != null && fragmentManager != null) {
            viewPager.setAdapter(new NewFramgmentPagerAdapter(fragmentManager, pagerItems));
        }
    }

    /**
     * Moving back is immediate. Moving forward, or to the same page, is posted 300 ms later on the
     * main thread, but mPosition is updated at once. For example, at page 1, position 0 switches
     * now, while position 2 switches after the delay.
     */
    public void setViewPagerPosition(int position) {
        if (viewPager == null)
            return;
        if (viewPager.getCurrentItem() > position) {
            if (position >= 0) {
                mPosition = position;
                viewPager.setCurrentItem(position, true);
            } else {
                AnimatorHide();
            }
        } else {
            if (position >= 0) {
                mPosition = position;
                HandlerUtils.postOnMainThreadDelay(() -> viewPager.setCurrentItem(position, true), 300);
            } else {
                AnimatorHide();
            }
        }
    }

    /**
     * Unlike GuideLanguageView, alpha is not reset here.
     */
    public void showGuide() {
        setVisibility(VISIBLE);
    }


}
