/*
 * Checks that the ad views and ad screens show nothing when no ad loads under the test runner. One
 * test lays out the AdMob banner, the AdMob native view and the Taboola banner, then checks that
 * they stay empty. The other tests check that the sponsored screen finishes during setup and that
 * the app-open ad shows nothing on onStart.
 */
package com.braranor.browser.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.braranor.browser.adview.ads.GoogleAppOpenAd;
import com.braranor.browser.adview.google.AdmobBannerView;
import com.braranor.browser.adview.google.AdmobNativeView;
import com.braranor.browser.adview.taboola.TaboolaAdsActivity;
import com.braranor.browser.adview.taboola.TaboolaBanner;
import com.wordly.translate.browser.R;

import app.ads.config.AdHost;
import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class AdViewsTest {

    @Test
    public void adViewsStayEmptyWhenNoAdLoads() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Applied before any of the ad views is constructed from this activity.
        activity.setTheme(R.style.AppTheme);
        AdmobBannerView banner = new AdmobBannerView(activity);
        banner.setAdPlacementId("banner-unit");
        AdmobNativeView nativeView = new AdmobNativeView(activity);
        nativeView.setAdPlacementId("native-unit");
        TaboolaBanner taboola = new TaboolaBanner(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(banner);
        root.addView(nativeView);
        root.addView(taboola);
        activity.setContentView(root);
        // Idling lets any load the views start either finish or fail before the empty state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, banner.getChildCount());
        assertEquals(0, nativeView.getChildCount());
        // The native loader is no longer loading, so its request has ended rather than still
        // pending.
        assertFalse(nativeView.adLoader.isLoading());
        // The Taboola pager has no pages, and its sponsored label is hidden.
        assertEquals(0, ((ViewPager) taboola.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, taboola.findViewById(R.id.tvSponsored).getVisibility());
    }

    @Test
    public void sponsoredScreenClosesWithNothingToShow() {
        TaboolaAdsActivity activity = Robolectric.buildActivity(TaboolaAdsActivity.class).setup().get();
        // With nothing to show, the screen finishes during setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appOpenAdOnReturnToForegroundShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous AdHost count refresh calls, since a captured
        // local must stay effectively final.
        int[] shown = new int[1];
        GoogleAppOpenAd openAd = new GoogleAppOpenAd(new AdHost() {
            public Application getApplication() { return app; }
            public boolean isEnabled() { return true; }
            public boolean isReady() { return true; }
            public void refresh() { shown[0]++; }
        });
        // An activity is started first, so onStart runs while an activity is on screen.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        openAd.onStart();
        shadowOf(Looper.getMainLooper()).idle();

        // No ad is held, none is marked as showing, and refresh on the host was never called.
        assertFalse(openAd.isAdAvailable());
        assertFalse(GoogleAppOpenAd.adShowing);
        assertEquals(0, shown[0]);
    }
}
