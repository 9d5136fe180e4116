/*
 * Entry screen that either shows a second-language guide or forwards straight to the browser
 * activity. onCreate locks portrait, sets a transparent status bar, registers on the app bus,
 * passes the launch intent to the news notification click handler and then calls setupGuide. While
 * the guide is up, bus events with code 4113 carry an int page position that is pushed into the
 * guide view. The value -1 ends the guide by launching the browser. Registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.braranor.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.braranor.commontools.R;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseActivity;
import com.braranor.translation.ui.GuideSecondLanguageView;

public class MainActivity extends BaseActivity {

    public FrameLayout guideContainer;

    @Override
    public int getLayoutResId() {
        // The layout must contain the guide_view container that setupGuide looks up.
        return com.wordly.translate.browser.R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
        // Makes onGuideChanged a bus subscriber; onDestroy undoes this before the activity goes
        // away.
        AppBus.getInstance().register(this);
        // A notification tap of the news SDK+ (action NOTIFICATION_CLICK_EVENT) reaches the app here.
        TaboolaNotification.handleClick(getIntent(), this);

        setupGuide();
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onGuideChanged(BusEvent event) {
        // Only code 4113 is handled; every other event is ignored.
        if (event.getCode() == 4113) {
            // Any failure, such as data not being an Integer or the first child not being a
            // GuideSecondLanguageView, is caught and printed.
            try {
                Object data = event.getData();

                if (guideContainer != null && guideContainer.getChildCount() > 0) {

                    // Relies on the guide view being the container's first child, as setupGuide
                    // adds it.
                    GuideSecondLanguageView guideView = (GuideSecondLanguageView) guideContainer.getChildAt(0);
                    guideView.setViewPagerPosition((int) data);
                }

                // -1 launches the browser even when the container holds no guide view.
                if ((int) data == -1) {
                    launchBrowser();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setupGuide() {
        guideContainer = findViewById(com.wordly.translate.browser.R.id.guide_view);
        boolean isFirstSetup = DataProvider.getInstance().getTranslationSettingsProvider().getGuideCardNew();

        // A false flag shows the guide in the container; true skips straight to the browser.
        if (!isFirstSetup) {
            GuideSecondLanguageView guideSecondLanguageView = new GuideSecondLanguageView(this, getSupportFragmentManager());
            guideContainer.addView(guideSecondLanguageView);
            guideSecondLanguageView.showGuide();
            guideContainer.setVisibility(View.VISIBLE);
        } else {
            launchBrowser();
        }
    }

    public final void launchBrowser() {
        // Reusing the launch intent carries its action, data and extras into BrowserActivity; only
        // the target class is replaced.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent(this, com.braranor.browser.mini.BrowserActivity.class);
        } else {
            intent.setClass(this, com.braranor.browser.mini.BrowserActivity.class);
        }
        startActivity(intent);
        // finish removes this screen, so going back from the browser does not return to it.
        finish();
    }
}
