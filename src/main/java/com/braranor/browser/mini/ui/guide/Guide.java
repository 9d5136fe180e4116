/*
 * Tears down an on-screen guide overlay. dismiss detaches guideView from the activity's decor view
 * if it is attached, clears the highlight map, restores the saved screen orientation and stops
 * observing the activity's lifecycle. Because the class observes ON_PAUSE, the guide is dismissed
 * whenever the activity pauses.
 */
package com.braranor.browser.mini.ui.guide;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.multiwindow.draw.ViewDrawer;

import java.util.LinkedHashMap;

public final class Guide implements LifecycleObserver {
    public AppCompatActivity activity;
    public GuideView guideView;
    public int originalOrientation;
    public LinkedHashMap<View, ViewDrawer> highlightMap;

    public final void dismiss() {
        FrameLayout windowView = (FrameLayout)activity.getWindow().getDecorView();
        if (guideView.getParent() != null) {
            windowView.removeView(guideView);
        }
        highlightMap.clear();
        // 恢复原来的屏幕方向
        activity.setRequestedOrientation(originalOrientation);
        activity.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        dismiss();
    }
}
