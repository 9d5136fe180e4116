/*
 * Runs tap-to-translate from the bus event through to a stored translation. The test first sets up
 * everything the helper reads: translation servers, the data provider with Spanish as target, a
 * fresh database, the history provider and ad config. An anonymous subscriber reacts to 12305 and
 * 12307 the way the class comment describes, creating the helper and then showing its icon. The
 * icon and the translation banner are both found as the newest views in the shadow window manager.
 * Copying "house" and tapping the icon must show "casa" and record "house" in the history.
 */
package com.braranor.translation.util;

import static com.braranor.translation.TranslationCardViewTest.host;
import static com.braranor.translation.TranslationCardViewTest.resetInstance;
import static com.braranor.translation.TranslationCardViewTest.texts;
import static com.braranor.translation.TranslationCardViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.squareup.otto.Subscribe;

import host.AppRunner;
import host.TranslationServers;
import host.Views;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Tap-to-translate, with the bus cases BrowserActivity routes to it: 12305 (turned on) creates
 * the helper, 12307 (the app went to the background) shows the floating icon.
 */
@RunWith(AppRunner.class)
public class TranslationTapUtilsTest {
    /**
     * Set only by the subscriber when it handles 12305, so it stays null unless that event
     * arrives; it is used again at the end to remove the helper's listener.
     */
    private TranslationTapUtils tap;

    @Test
    public void leavingTheAppShowsTheIconThatTranslatesTheClipboard() throws Exception {
        TranslationServers.get();
        Application app = RuntimeEnvironment.getApplication();
        DataProvider.init(app);
        // With Spanish as target, the copied English word "house" is expected back as "casa".
        DataProvider.getInstance().getTranslationSettingsProvider().setLanguageDestination("es");
        // Clearing the static field makes the getInstance and init pair that follows start from no
        // held database.
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(app);
        // Drops any provider instance kept from another test, so the history read at the end
        // belongs to this application.
        resetInstance(TranslationHistoryDataProvider.class);
        AdConfigManager.init(host(app));
        Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
        Object browserBus = new Object() {
            @Subscribe
            public void onEvent(BusEvent event) {
                // The null check keeps a repeated 12305 from creating a second helper; 12307 is
                // ignored until one exists.
                if (event.getCode() == 12305 && tap == null) (tap = new TranslationTapUtils()).init(browser);
                if (event.getCode() == 12307 && tap != null) tap.showIconView();
            }
        };
        AppBus.getInstance().register(browserBus);
        // The overlay permission and the setting are both in place before the turn-on event is
        // posted.
        ShadowSettings.setCanDrawOverlays(true);
        DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
        AppBus.getInstance().post(new BusEvent(12305));

        AppBus.getInstance().post(new BusEvent(12307));

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The floating icon is taken to be the last view added to the window manager.
        View icon = views.get(views.size() - 1);
        assertTrue(icon.findViewById(R.id.image_tap_icon) != null);

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copied", "house"));
        // The main looper is idled so that work posted after the clipboard change has run before
        // the icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(icon);

        // The translation result is again the newest window view.
        View banner = windows.getViews().get(windows.getViews().size() - 1);
        // The banner text is polled because the translation answer arrives asynchronously.
        waitFor(() -> texts(banner).stream().anyMatch(t -> t.contains("casa")));
        assertEquals("house", TranslationHistoryDataProvider.getInstance(app).getTranslationWords().get(0).getName());
        // Undoes the registration and the helper's listener so that later tests do not receive
        // these events.
        AppBus.getInstance().unregister(browserBus);
        tap.removeListener();
    }
}
