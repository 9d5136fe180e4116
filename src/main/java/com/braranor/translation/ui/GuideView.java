/*
 * Shows a full-screen onboarding overlay: a six-page ViewPager of GuideFragment pages, with a
 * progress bar and skip/start buttons restyled on every page change. Construction resolves a
 * FragmentManager, inflates the layout and runs typeUI1, which sets the guide-card setting, builds
 * page data from three parallel arrays, wires the pager and queues a background insert of sample
 * words. Skip and start both fade the view out; the fade then hides it and opens a page in the
 * browser. A second path, typeUI2, shows only the last page and plays a bundled video instead. For
 * that path, onPause and onResume save and restore the playback position and must be forwarded by
 * the host.
 */
package com.braranor.translation.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.translation.R;
import com.braranor.translation.bean.GuideBean;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.fragment.GuideFragment;
import com.braranor.translation.fragmentpage.NewFramgmentPagerAdapter;
import com.braranor.translation.util.CustomVideoView;
import com.braranor.translation.util.HorizontalProgressBar;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

/**
 * desc : ui引导页
 */
public class GuideView extends FrameLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView text_skip; //跳过按钮
    private TextView text_started; //开始按钮
    private HorizontalProgressBar progress_bar;

    private FragmentPagerItemAdapter adapter;
    private FragmentManager fragmentManager;
    private FragmentActivity mActivity;
    private CustomVideoView customVideoView;
    private FrameLayout frame_layout;

    private TranslationHistoryDataProvider mDataProvider;
    /**
     * Thirty sample words that saveGuideWord inserts through TranslationHistoryDataProvider, once
     * per construction, on a pool thread; the strings are passed exactly as written.
     */
    private String[] translationWord = {
            "Aggrandize",
            "Ascetic",
            "Beguile",
            "Blandishment",
            "Cajole",
            "Circumlocution",
            "Clamor",
            "Construe",
            "Disparate",
            "Eclectic",
            "Edify",
            "Ephemeral",
            "Forage",
            "Grovel",
            "Homogeneous",
            "Inveterate\u00a0",
            "Magnate",
            "Monolithic",
            "Nascent",
            "Obsequious",
            "Opaque",
            "Phalanx",
            "Pundit",
            "Quiescence",
            "Stigma",
            "Tenet",
            "Tout",
            "Umbrage",
            "Virulent",
            "Xenophobia"
    };
    /**
     * Playback position taken from getCurrentPosition in onPause. It is reset to 0 on skip or
     * completion, so a value of 0 makes onResume leave the player alone.
     */
    private int videoPosition = 0;

    /**
     * guideJson, guideBg and guideFont are parallel arrays indexed by page. createData loops over
     * guideJson.length and reads the same index in the other two, so all three must stay the same
     * length (six). Index 5 is also hard-coded in typeUI2 and as the last page in onPageSelected.
     */
    private final String [] guideJson = {
            "guide_1.json",
            "guide_2.json",
            "guide_3.json" ,
            "guide_4.json",
            "guide_4_1.json",
            "guide_5.json"
    };

    private final int[] guideBg = {
            R.mipmap.image_guide_bg_1,
            R.mipmap.image_guide_bg_2,
            R.drawable.color_blue_5,
            R.drawable.color_white,
            R.drawable.color_blue_5,
            R.drawable.color_blue_5
    };

    private final int[] guideFont = {
            R.string.guide_text_1,
            R.string.guide_text_2,
            R.string.guide_text_3,
            R.string.guide_text_4,
            R.string.guide_text_5,
            R.string.guide_text_6
    };
    /**
     * Rebuilt by createData; init creates one pager page for each entry, so its size sets the page
     * count.
     */
    private ArrayList<GuideBean> listData = new ArrayList<>();
    /**
     * Last page reported by onPageSelected; UmeAnalyticsSkip reads it to pick which skip event to
     * log.
     */
    private int mPosition = 0;
    private Context context;

    public GuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * This constructor sets fragmentManager and mActivity from its arguments before initView builds
     * the pager; the others take them from a FragmentActivity context.
     * setManager runs after construction, so it cannot affect pages already built.
     */
    public GuideView(Activity activity, FragmentManager fragmentManager) {
        super(activity);
        this.fragmentManager = fragmentManager;
        mActivity = (FragmentActivity) activity;
        initView(activity);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    private void initView(Context context){
        this.context = context;
        // The Activity/FragmentManager constructor sets fragmentManager before calling here, so
        // this branch is skipped for it. For the other constructors a FragmentActivity context
        // supplies both fields; any other context leaves both null, and init then hands a null
        // manager to the adapter.
        if (fragmentManager == null && context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
            fragmentManager = mActivity.getSupportFragmentManager();
        }
        // Inflation must precede typeUI1 because init and typeUI2 find all their views by id
        // inside this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view, this);
        typeUI1();
    }

    private void typeUI1(){
        UmeAnalytics.logEvent(context,"guide_new_type_ui_1");
        // The guide-card setting is written as soon as the view is constructed, before the user
        // has seen or finished any page.
        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationGuideCard(true);
        // createData must run before init, since init builds the pages from listData.
        createData();
        init();
        saveGuideWord();
    }

    private void typeUI2(){
        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationGuideCard(true);
        // Reuses the same layout as the pager path, but puts a single fragment into
        // frame_layout_video instead of pages.
        FrameLayout frame_layout_parent = findViewById(R.id.layout_guide);
        // Swallow clicks so they don't reach views underneath
        frame_layout_parent.setOnClickListener(view -> {});
        frame_layout = findViewById(R.id.frame_layout_video);
        text_skip = findViewById(R.id.text_skip);
        text_started = findViewById(R.id.text_started);
        text_skip.setTextColor(getResources().getColor(R.color.blue_14A8EE));
        // Adds one GuideFragment for the last page's data (index 5) through mActivity's own
        // manager rather than fragmentManager, so mActivity must be non-null here.
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_video,GuideFragment.newInstance(5,new GuideBean(guideJson[5], false, guideBg[5], guideFont[5]))).commit();
        text_skip.setVisibility(View.GONE);
        text_started.setVisibility(View.VISIBLE);
        // In this path the start button opens the video tutorial instead of closing the guide.
        text_started.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addVideoView();
            }
        });
        text_started.setText(getResources().getString(R.string.video_tutorial));
        // Skip stops the video and clears its completion listener, so that callback cannot run
        // again, then resets the position and removes the player. AnimatorHideAll only hides the
        // view, so no URL is opened on this path.
        text_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customVideoView != null) {
                    customVideoView.stopPlayback();
                    customVideoView.setOnCompletionListener(null);
                }
                videoPosition = 0;
                frame_layout.removeAllViews();
                customVideoView = null;
                AnimatorHideAll();
                UmeAnalytics.logEvent(context,"guide_video_skip");
            }
        });
    }

    private void init() {
        viewPager = findViewById(R.id.viewPager);
        text_skip = findViewById(R.id.text_skip);
        text_started = findViewById(R.id.text_started);
        progress_bar = findViewById(R.id.progress_bar);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        for (int i = 0; i < listData.size(); i++) {
            // Each page's Bundle carries its index under "position" and its GuideBean under
            // "data"; the page title is just the index as a string.
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putSerializable("data", listData.get(i));
            creator.add("" + i, GuideFragment.class, bundle);
        }
        adapter = new NewFramgmentPagerAdapter(fragmentManager, creator.create());
        viewPager.setAdapter(adapter);
        // A limit of 6 covers every other page of the six, so no page fragment is torn down while
        // the user swipes.
        viewPager.setOffscreenPageLimit(6);
        // Starts at the same value that case 0 sets, because onPageSelected does not fire for the
        // first page.
        progress_bar.setProgress(0.16f);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Only the last page (5) shows the start button in place of skip, matching the
                // missing case 5 in UmeAnalyticsSkip.
                if (position == 5) {
                    text_started.setVisibility(View.VISIBLE);
                    text_skip.setVisibility(View.GONE);
                } else {
                    text_started.setVisibility(View.GONE);
                    text_skip.setVisibility(View.VISIBLE);
                }


                // Progress rises by about 0.16 per page: 0.16, 0.32, 0.48, 0.64, then about 0.8 on
                // page 4. Page 5 hides the bar instead. Skip text colour and bar colours alternate
                // to suit each page's background.
                switch (position) {
                    case 0:
                        text_skip.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                        progress_bar.setVisibility(View.VISIBLE);
                        progress_bar.setProgress(0.16f);
                        progress_bar.setProgressBgColor(Color.parseColor("#404EA2FF"));
                        progress_bar.setProgressColor(Color.parseColor("#007AFF"));
                        break;
                    case 1:
                        text_skip.setTextColor(getResources().getColor(R.color.gray_c5c5c5));
                        progress_bar.setVisibility(View.VISIBLE);
                        progress_bar.setProgressBgColor(Color.parseColor("#404EA2FF"));
                        progress_bar.setProgressColor(Color.parseColor("#007AFF"));
                        progress_bar.setProgress(0.32f);
                        break;
                    case 2:
                        text_skip.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                        progress_bar.setVisibility(View.VISIBLE);
                        progress_bar.setProgressBgColor(Color.parseColor("#7DC6E0FF"));
                        progress_bar.setProgressColor(Color.parseColor("#FFFFFF"));
                        progress_bar.setProgress(0.48f);
                        break;
                    case 3:
                        text_skip.setTextColor(getResources().getColor(R.color.gray_c5c5c5));
                        progress_bar.setVisibility(View.VISIBLE);
                        progress_bar.setProgress(0.64f);
                        progress_bar.setProgressBgColor(Color.parseColor("#404EA2FF"));
                        progress_bar.setProgressColor(Color.parseColor("#007AFF"));
                        break;
                    case 4:
                        text_skip.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                        progress_bar.setVisibility(View.VISIBLE);
                        progress_bar.setProgress(0.79999995f);
                        progress_bar.setProgressBgColor(Color.parseColor("#7DC6E0FF"));
                        progress_bar.setProgressColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 5:
                        progress_bar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Skip and start share the same fade and dismissal; only the analytics event differs.
        text_skip.setOnClickListener(view -> {
            AnimatorHide();
            UmeAnalyticsSkip();
        });
        text_started = findViewById(R.id.text_started);
        text_started.setOnClickListener(view -> {
            AnimatorHide();
            UmeAnalytics.logEvent(context,"guide_finish");
        });

    }


    private void  createData() {
        // Clearing first keeps a repeated call from doubling the pages.
        listData.clear();
        for (int i = 0; i < guideJson.length; i++) {
            listData.add(new GuideBean(guideJson[i], false, guideBg[i], guideFont[i]));
        }
    }


    /**
     * Fades alpha from 1 to 0 over 200 ms, then guideDismiss hides the view and opens the URL.
     * ValueAnimator also calls onAnimationEnd after a cancel, so the dismissal still happens.
     * Alpha is left at 0 afterwards.
     */
    private void AnimatorHide() {
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(1, 0);
        mValueAnimator.setDuration(200);
        mValueAnimator.setRepeatCount(0);
        mValueAnimator.addUpdateListener(valueAnimator -> setAlpha((float) valueAnimator.getAnimatedValue()));
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                guideDismiss();
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mValueAnimator.start();
    }

    /**
     * Same 200 ms fade as AnimatorHide, but the end only sets GONE and opens nothing; used by the
     * video path.
     */
    private void AnimatorHideAll() {
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(1, 0);
        mValueAnimator.setDuration(200);
        mValueAnimator.setRepeatCount(0);
        mValueAnimator.addUpdateListener(valueAnimator -> setAlpha((float) valueAnimator.getAnimatedValue()));
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mValueAnimator.start();
    }

    private void guideDismiss(){
        setVisibility(View.GONE);
        // getRandomUrl also logs an analytics event, so each dismissal records
        // guide_open_url_demo.
        BrowserUtils.openUrlBackHome(context, getRandomUrl(), true, true);
    }

    /**
     * Resumes only when a player exists and a position greater than 0 was saved; for example, a
     * pause at 12000 seeks back to 12000 and starts again.
     */
    public void onResume() {
        if (customVideoView != null) {
            if (videoPosition > 0) {
                customVideoView.seekTo(videoPosition);
                customVideoView.start();
            }
        }
    }

    /**
     * The position must be read before pause so that onResume can seek back to it.
     */
    public void onPause() {
        if (customVideoView != null) {
            videoPosition = customVideoView.getCurrentPosition();
            customVideoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void addVideoView() {
        // Clearing the container removes the guide fragment's view before the player is added on a
        // black background. The buttons swap so that skip now ends the video.
        frame_layout.removeAllViews();
        frame_layout.setBackgroundColor(Color.parseColor("#000000"));
        customVideoView = new CustomVideoView(context.getApplicationContext());
        text_started.setVisibility(View.GONE);
        text_skip.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frame_layout.addView(customVideoView, layoutParams);

        customVideoView.setVideoURI(Uri.parse(getVideoPath()));

        customVideoView.requestFocus();
        customVideoView.start();

        // On completion the cleanup matches the skip handler: stop, unhook, reset the position,
        // remove the player, then hide the view without opening a URL.
        customVideoView.setOnCompletionListener(mp -> {
            if (customVideoView != null) {
                customVideoView.stopPlayback();
                customVideoView.setOnCompletionListener(null);
            }
                videoPosition = 0;
                frame_layout.removeAllViews();
                customVideoView = null;
                AnimatorHideAll();
            UmeAnalytics.logEvent(context,"guide_video_finish");
        });
    }

    private String getVideoPath() {
        // Builds an android.resource URI from the package name and the raw resource id; it reads
        // mActivity, so that must be set.
        return "android.resource://" + mActivity.getPackageName() + "/" + R.raw.intro_video;
    }

    private void saveGuideWord() {
        // Runs on a pool thread, so mDataProvider is assigned off the main thread, and the insert
        // may still be running after the view is shown.
        ThreadPoolManager.getInstance().executor(() -> {
             mDataProvider = TranslationHistoryDataProvider.getInstance(context);
             mDataProvider.insertTranslationList(translationWord);
         });
    }

    private void UmeAnalyticsSkip() {
        // Only pages 0–4 log a skip event; on page 5 the skip button is hidden, so the switch has
        // no case for it.
        switch (mPosition) {
            case 0:
                UmeAnalytics.logEvent(context,"guide_skip_1");
                break;
            case 1:
                UmeAnalytics.logEvent(context,"guide_skip_2");
                break;
            case 2:
                UmeAnalytics.logEvent(context,"guide_skip_3");
                break;
            case 3:
                UmeAnalytics.logEvent(context,"guide_skip_4");
                break;
            case 4:
                UmeAnalytics.logEvent(context,"guide_skip_5");
                break;
        }
    }

    private String getRandomUrl() {
        // Logs guide_open_url_demo on every call and returns the same constant address each time.
        UmeAnalytics.logEvent(context,"guide_open_url_demo");
        return "https://demo.example/guide/demo.html";
    }

    /**
     * Sets visibility and restores full alpha after any earlier fade.
     */
    public void showGuide(){
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }
}
