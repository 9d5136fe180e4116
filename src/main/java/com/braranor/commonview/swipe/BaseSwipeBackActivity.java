package com.braranor.commonview.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the settings screens: a drag from the left edge slides the screen away and finishes it.
 * Screens opt out through isSupportSwipeBack, or switch the gesture at run time through
 * setSwipeBackEnable.
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity {

    public Activity mActivity;
    private SwipeBackLayout swipeBackLayout;

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(newIntent(context, cls));
    }

    /**
     * The flag is passed as the boolean extra "nightMode".
     */
    public static void startActivity(Context context, Class<?> cls, boolean nightMode) {
        context.startActivity(newIntent(context, cls).putExtra("nightMode", nightMode));
    }

    private static Intent newIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Started from the application context, the activity needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        // Created here so that subclasses may switch the gesture from their onCreate; it is put
        // around the content in onPostCreate, once the content view exists.
        swipeBackLayout = new SwipeBackLayout(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSupportSwipeBack()) {
            swipeBackLayout.attachToActivity(this);
        }
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }
}
