/*
 * Shows a start-up guide: an intro panel (log_layout) first, then a ViewPager of guide pages with
 * a page indicator and Next and Skip buttons. Child views are looked up in onFinishInflate, so the
 * view must be inflated from a layout that contains every referenced id. Next first swaps the
 * intro panel for the pager, then advances page by page, and on the last page reports completion
 * through the StartUpListener. Skip reports completion at any time. While the view is attached,
 * the hosting Activity is held in portrait.
 */
package com.braranor.browser.mini.ui.startup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.braranor.commontools.utils.HomeUIutils;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.commonview.tablayout.RectNavigator;
import com.wordly.translate.browser.R;

import lib.core.browser.ui.startup.guide.StartUpListener;
import lib.core.browser.ui.startup.guide.StartUpPagerAdapter;
import app.resources2.IndicatorBinder;

public class StartUpView extends LinearLayout implements View.OnClickListener {
    public StartUpPagerAdapter adapter;
    public TextView nextText;
    public TextView skipText;
    public ViewPager viewPager;
    public View logLayout;
    public View viewPagerLayout;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public StartUpView(@NonNull Context context) {
        this(context, null);
    }

    public StartUpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartUpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StartUpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    /**
     * Locks the Activity to portrait while the guide is on screen; onDetachedFromWindow hands
     * orientation back to the user setting. getContext() must be an Activity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Receives onFinish from Skip, or from Next on the last page; if it is null, finishing does
     * nothing.
     */
    public StartUpListener startUpListener;

    public void setStartUpListener(StartUpListener startUpListener) {
        this.startUpListener = startUpListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                goNext();
                break;
            case R.id.tv_skip:
                notifyFinished();
                break;
        }
    }

    public final void notifyFinished() {
        if(startUpListener != null) {
            startUpListener.onFinish();
        }
    }

    public static boolean isFeatureEnabled(Context ctx) {
        return false;
    }

    public final void setup(Context ctx) {
    }


    /**
     * Runs only after inflation; before that every lookup returns null and the setOnClickListener
     * calls would throw.
     */
    public final void initViews() {
        logLayout = findViewById(R.id.log_layout);
        viewPagerLayout = findViewById(R.id.layout_viewpager);
        nextText = (TextView) findViewById(R.id.tv_next);
        skipText = (TextView) findViewById(R.id.tv_skip);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.view_pager_indicator);

        nextText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        HomeUIutils.changeViewPagerScroller(viewPager, 2.0F);
        adapter = new StartUpPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                adjustDescLayouts(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // Buttons change only on page selection: on the last page Next shows the start
                // text and Skip is hidden, and any earlier page restores both.
                if(i == adapter.getCount() - 1) { // last page
                    nextText.setText(com.braranor.commontools.R.string.next_start);
                    skipText.setVisibility(View.GONE);
                } else {
                    skipText.setVisibility(View.VISIBLE);
                    nextText.setText(com.braranor.commontools.R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // The indicator gets its page count from the adapter once, here.
        RectNavigator navigator = new RectNavigator(getContext());
        navigator.setCount(adapter.getCount());
        magicIndicator.setNavigator(navigator);
        IndicatorBinder.bind(magicIndicator, viewPager);
    }

    /**
     * With three pages, the first tap hides the intro panel, the next two move to pages 1 and 2,
     * and a tap on page 2 (count - 1) calls notifyFinished. The >= check also finishes at once if
     * the adapter has no pages.
     */
    public final void goNext() {
        if (logLayout.getVisibility() == View.VISIBLE) {
            logLayout.setVisibility(View.GONE);
            viewPagerLayout.setVisibility(View.VISIBLE);
        } else {
            if (viewPager.getCurrentItem() >= adapter.getCount() - 1) {
                notifyFinished();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    }

    /**
     * Called from onPageScrolled with the left page index i and its offset in pixels i1; v is not
     * used. Only pages tagged "position" plus their index are adjusted.
     */
    public final void adjustDescLayouts(int i, float v, int i1) {
        View pageFront = viewPager.findViewWithTag("position" + i);
        viewPager.findViewWithTag("position" + (i - 1));
        View pageNext = viewPager.findViewWithTag("position" + (i + 1));

        if (pageFront != null) {
            View viewDescLayout = pageFront.findViewById(R.id.desc_layout);
            if (viewDescLayout != null) {
                // LayoutParams here is LinearLayout.LayoutParams, inherited by this class, so
                // desc_layout's parent must supply that type or the cast fails.
                LayoutParams lParams = (LayoutParams) viewDescLayout.getLayoutParams();
                lParams.width = viewPager.getWidth();
                // Moves the text left at twice the scroll speed: with a 1000 px pager and i1 = 300
                // the margin is -600.
                lParams.leftMargin = -2 * (i1);
                viewDescLayout.setLayoutParams(lParams);
            }
        }

        if (pageNext != null) {
            View viewDescLayout = pageNext.findViewById(R.id.desc_layout);
            if (viewDescLayout != null) {
                LayoutParams lParams = (LayoutParams) viewDescLayout.getLayoutParams();
                lParams.width = viewPager.getWidth();
                // Starts the next page's text off to the right and brings it in at double speed:
                // for the same pager and i1 = 300 the margin is 1400, and it reaches 0 when i1
                // reaches 1000.
                lParams.leftMargin = 2 * (viewPager.getWidth() - i1);
                viewDescLayout.setLayoutParams(lParams);
            }
        }
    }

}
