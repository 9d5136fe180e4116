/*
 * Guide page that shows a Lottie animation, starts it the first time the page becomes visible, and
 * then pauses and resumes it as the page is hidden and shown again. newInstance stores a position
 * and a GuideBean in the arguments. initEvent reads them back together with the screen width, and
 * the base class calls onLazyLoad to start playback.
 */
package com.braranor.translation.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.braranor.translation.R;
import com.braranor.translation.bean.GuideBean;
import com.braranor.translation.ui.ShadowTextView;

public class GuideFragment extends BaseLazyLoadFragment {
    private ShadowTextView text_font;
    private LottieAnimationView mLottieGit;
    private ImageView mImageBg;
    private int screenWidth;
    private int position;
    public int draw = 0;

    public GuideFragment() {

    }

    /**
     * initEvent reads the arguments without a null check, so pages should be built here rather
     * than with the empty constructor.
     */
    public static GuideFragment newInstance(int position, GuideBean bean) {
        GuideFragment gf = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("data", bean);
        gf.setArguments(bundle);
        return gf;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initEvent() {
        position = getArguments().getInt("position", 0);
        GuideBean bean = (GuideBean) getArguments().getSerializable("data");

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_guide_item, container, false);
        text_font = view.findViewById(R.id.text_font);
        mImageBg = view.findViewById(R.id.image_bg);
        mLottieGit = view.findViewById(R.id.lottie_git);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHandle(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    public void onLazyLoad() {
        if (mLottieGit != null) {
            mLottieGit.playAnimation();
        }
    }

    @Override
    public void onResume() {
        // text_font is set in initView, so this relies on the view having been created before
        // resume. The shadow text gets a fresh layout pass each time the page resumes.
        text_font.requestLayout();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so the animation view is null-checked. On
        // the first visible hint, super has already run onLazyLoad, so the animation is playing
        // and resume is skipped. Later, resumeAnimation continues from where pauseAnimation left
        // off.
        if (!isVisibleToUser) {
            if (mLottieGit != null && mLottieGit.isAnimating()) {
                mLottieGit.pauseAnimation();
            }
        } else {
            if (mLottieGit != null && !mLottieGit.isAnimating()) {
                mLottieGit.resumeAnimation();
            }
        }
    }
}
