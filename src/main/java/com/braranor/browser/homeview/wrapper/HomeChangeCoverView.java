/*
 * Entry view that, when tapped, flips its own visibility, opens HomeChangeCoverActivity and logs
 * the tap. It starts GONE and becomes visible only through toggleVisibility or another
 * setVisibility call.
 */
package com.braranor.browser.homeview.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braranor.commontools.analytics.UmeAnalytics;

import com.braranor.home.view.R;

/**
 * 点击跳转 切换背景的页面
 */
public class HomeChangeCoverView extends FrameLayout {

    /**
     * The activity is started from this context, so HomeChangeCoverActivity.start adds NEW_TASK
     * when it is not an Activity.
     */
    public Context context;

    public HomeChangeCoverView(@NonNull Context context) {
        this(context, null);
    }

    public HomeChangeCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChangeCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_home_change_cover_view, this);
        setupClickListener();
    }

    public final void setupClickListener() {

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibility();
                // 跳转到切换封面界面
                HomeChangeCoverActivity.start(context);
                logChangeEvent();
            }
        });
    }

    public final void logChangeEvent() {
        UmeAnalytics.logEvent(context, "home_cover_change");
    }

    /**
     * VISIBLE becomes GONE, while GONE or INVISIBLE both become VISIBLE.
     */
    public void toggleVisibility() {
        int visibility = VISIBLE;
        if (getVisibility() == VISIBLE) {
            visibility = GONE;
        }
        setVisibility(visibility);
    }
}
