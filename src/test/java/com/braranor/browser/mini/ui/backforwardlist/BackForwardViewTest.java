package com.braranor.browser.mini.ui.backforwardlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import app.browser.core.BrowserManager;
import app.tab.Tab;
import app.tab.TabContent;
import app.webview.api.WebPageInfo;
import host.AppRunner;
import host.TabEngine;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

@RunWith(AppRunner.class)
public class BackForwardViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        TabEngine.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabEngine.attach(activity);
    }

    @After
    public void tearDown() {
        BrowserManager.getInstance().release();
    }

    @Test
    public void backListShowsTheVisitedPagesAndAPickGoesThere() {
        final Tab tab = BrowserManager.getInstance().getTabManager().getTabCreator(false)
                .launchUrl("https://a.example/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        final WebView webView = (WebView) ((TabContent) tab.getView()).getProviderView();
        ShadowWebView web = shadowOf(webView);
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        web.pushEntryToHistory("https://c.example/");

        // As the bottom bar's long press on back: the entries before the current one, nearest first.
        List<WebPageInfo> history = tab.getNavigationHistory();
        BackForwardView view = new BackForwardView(activity);
        view.setHistory(history, 0);
        view.setListener((position, item) -> tab.goBackOrForward(item.getIndex() - item.getEntryCount()));
        view.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.recyclerView.layout(0, 0, 720, 1000);

        assertEquals(2, view.recyclerView.getAdapter().getItemCount());
        BackForwardView.BackForwardViewHolder row = (BackForwardView.BackForwardViewHolder)
                view.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("https://a.example/", ((TextView) row.title).getText().toString());

        row.itemView.performClick();
        assertEquals("https://a.example/", webView.getUrl());
    }
}
