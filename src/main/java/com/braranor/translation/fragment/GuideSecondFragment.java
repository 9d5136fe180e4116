/*
 * Shows a looping Lottie animation as one page of a guide. When the submit text is tapped, it
 * records a settings flag and posts bus event 4113. initView inflates the layout and caches the
 * views, and initEvent then sets up the animation and the click handlers on those cached views.
 * Playback starts in onLazyLoad and is paused or resumed as setUserVisibleHint reports the page
 * hidden or shown.
 */
package com.braranor.translation.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.translation.R;

public class GuideSecondFragment extends BaseLazyLoadFragment {
    private LottieAnimationView mLottieGit;
    private TextView text_submit;
    private FrameLayout root_view;
    private Context mContext;

    public GuideSecondFragment() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initEvent() {
        mContext = getActivity();
        // Reads the cached views, so this must run after initView has assigned them. Playback
        // starts from frame 28, and a repeat count of -1 loops without end. Nothing plays until
        // onLazyLoad calls playAnimation.
        mLottieGit.setAnimation("guide_5.json");
        mLottieGit.setMinFrame(28);
        mLottieGit.setSpeed(1F);
        mLottieGit.setImageAssetsFolder("images/guide5/");
        mLottieGit.setRepeatCount(-1);
        // A no-op listener still makes the root clickable, so taps on empty areas are consumed
        // here instead of reaching views behind the page.
        root_view.setOnClickListener(v -> {

        });
        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataProvider.getInstance().getTranslationSettingsProvider().setGuideCardNew(true);
                // Saves the guide-card flag before posting event 4113 with argument -1, so the
                // flag is already stored when receivers handle the event.
                AppBus.getInstance()
                        .post(new BusEvent(4113, -1));
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_guide_second_item, container, false);
        root_view = view.findViewById(R.id.root_view);
        mLottieGit = view.findViewById(R.id.lottie_git);
        text_submit = view.findViewById(R.id.text_submit);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLazyLoad() {
        if (mLottieGit != null) {
            mLottieGit.playAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHandle(Message msg) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null checks cover calls that arrive before initView has set the view. Checking
        // isAnimating first means a paused animation is not paused again and a running one is not
        // resumed again.
        if (!isVisibleToUser) {//隐藏
            if (mLottieGit != null && mLottieGit.isAnimating()) {
                mLottieGit.pauseAnimation();
            }
        } else {//显示
            if (mLottieGit != null && !mLottieGit.isAnimating()) {
                mLottieGit.resumeAnimation();
            }
        }
    }
}
