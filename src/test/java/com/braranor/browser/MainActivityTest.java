package com.braranor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import app.browser.core.BrowserManager;
import app.tab.Tab;
import app.tab.TabContent;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.translation.R;
import com.braranor.translation.ui.GuideSecondLanguageView;
import host.AppRunner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class MainActivityTest {

    @Test
    public void afterTheGuideALinkOpensInTheBrowserScreensTab() {
        DataProvider.getInstance().getTranslationSettingsProvider().setGuideCardNew(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(BrowserActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Tab tab = BrowserManager.getInstance().getTabManager().getCurrentTab();
        WebView page = (WebView) ((TabContent) tab.getView()).getProviderView();
        assertEquals("https://example.org/page", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void onFirstRunTheGuideShowsAndItsStartButtonOpensTheBrowserScreen() {
        DataProvider.getInstance().getTranslationSettingsProvider().setGuideCardNew(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        GuideSecondLanguageView guide = (GuideSecondLanguageView) main.guideContainer.getChildAt(0);
        assertNull(shadowOf(main).getNextStartedActivity());

        ViewPager pager = guide.findViewById(R.id.viewPager);
        guide.setViewPagerPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2")
                .getView().findViewById(R.id.text_submit).performClick();

        assertEquals(BrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(DataProvider.getInstance().getTranslationSettingsProvider().getGuideCardNew());
    }
}
