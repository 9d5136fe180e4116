/*
 * Robolectric test of the back-button history popup. The browser opens on a URL, three visits are
 * pushed into the tab's shadow WebView, and the load is reported finished. A long press on the
 * back button then shows a BackForwardView listing the earlier pages, and tapping one loads it in
 * the WebView. The controller is kept in a field so the browser can be torn down after the test.
 */
package com.braranor.browser.mini.ui.backforwardlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.tab.TabContent;
import host.AppRunner;
import host.TabEngine;
import host.Views;

import com.braranor.browser.mini.BrowserActivity;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class BackForwardViewTest {
    private ActivityController<BrowserActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aLongPressOnBackListsTheVisitedPagesAndATapGoesThere() {
        TabEngine.restart();
        controller = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/"))).setup();
        BrowserActivity browser = controller.get();
        WebView webView = (WebView) ((TabContent) browser.getCurrentTab().getView()).getProviderView();
        ShadowWebView web = shadowOf(webView);
        // The host's WebView keeps no history by itself: the visits are committed as the engine would and reported done.
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        web.pushEntryToHistory("https://c.example/");
        web.getWebViewClient().onPageFinished(webView, "https://c.example/");
        // Runs the work the page-finished callback posted to the main looper before the popup is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();

        Views.longPress(browser.bottomBar.backButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BackForwardView list = (BackForwardView) popup.getContentView();
        // The entries before the current one, nearest first.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        // With c as the current entry the list holds b then a; the tap on a is checked through the
        // WebView's current URL.
        Views.tap(Views.find(list, "https://a.example/"));
        assertEquals("https://a.example/", webView.getUrl());
    }
}
