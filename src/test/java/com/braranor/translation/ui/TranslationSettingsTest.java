/*
 * Drives the two translation settings screens under Robolectric and checks that each switch writes
 * a value that the shared TranslationSettingsProvider then returns. Each test seeds or reads the
 * provider from DataProvider, builds the activity, flips a switch and reads the provider back. Bus
 * codes are collected only while a subscriber is registered on AppBus around the switch changes,
 * so events from activity setup are not counted. Card mode is checked a second time by building a
 * fresh screen, and tap-to-translate is tapped twice, once without and once with the shadow's
 * overlay permission.
 */
package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.translation.R;
import com.squareup.otto.Subscribe;

import host.AppRunner;
import host.Views;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The translation switches are stored where their readers read them.
 */
@RunWith(AppRunner.class)
public class TranslationSettingsTest {
    /**
     * Codes that reader receives while registered; JUnit builds a new test instance for each
     * method, so each test starts with an empty list.
     */
    private final List<Integer> posted = new ArrayList<>();
    private final Object reader = new Object() {
        @Subscribe
        public void onEvent(BusEvent event) {
            posted.add(event.getCode());
        }
    };

    @Test
    public void cardModeIsStoredAndShownAgain() {
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        // The mode is seeded before the screen is built, so the switches are laid out from 3 and
        // not from whatever an earlier test stored.
        settings.setTranslationCardSetting(3);
        Application app = RuntimeEnvironment.getApplication();
        FeaturesSettingActivity screen = Robolectric.buildActivity(FeaturesSettingActivity.class,
                new Intent(app, FeaturesSettingActivity.class)).setup().get();
        // Registered only after setup, so posted holds just the events caused by the two switch
        // changes below.
        AppBus.getInstance().register(reader);
        try {
            ((CompoundButton) screen.findViewById(R.id.translation_wiki)).setChecked(false);
            // Worked case: starting from 3, turning the wiki switch off stores 2.
            assertEquals(2, settings.getTranslationCardSetting());
            ((CompoundButton) screen.findViewById(R.id.toggle_card)).setChecked(false);
            // Turning the card toggle off stores 0, even though one source is still on.
            assertEquals(0, settings.getTranslationCardSetting());
            assertTrue(posted.contains(4100));
        } finally {
            // In finally so that a failed assertion does not leave reader subscribed to the
            // app-wide bus for later tests.
            AppBus.getInstance().unregister(reader);
        }
        // A second activity reads the stored value on setup, so an unchecked toggle here shows
        // that 0 was persisted, not just kept in the first screen's view.
        FeaturesSettingActivity again = Robolectric.buildActivity(FeaturesSettingActivity.class,
                new Intent(app, FeaturesSettingActivity.class)).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.toggle_card)).isChecked());
    }

    @Test
    public void cardModeWithBothSourcesIsStoredAgainWhenTurnedBackOn() {
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        settings.setTranslationCardSetting(3);
        Application app = RuntimeEnvironment.getApplication();
        FeaturesSettingActivity screen = Robolectric.buildActivity(FeaturesSettingActivity.class,
                new Intent(app, FeaturesSettingActivity.class)).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.toggle_card);
        toggle.setChecked(false);
        assertEquals(0, settings.getTranslationCardSetting());
        toggle.setChecked(true);
        // Turning the toggle back on restores 3, the mode held before it was switched off, and not
        // a fixed default.
        assertEquals(3, settings.getTranslationCardSetting());
    }

    @Test
    public void tapToTranslateNeedsTheOverlayPermission() {
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        Application app = RuntimeEnvironment.getApplication();
        TranslationTapSettingActivity screen = Robolectric.buildActivity(TranslationTapSettingActivity.class,
                new Intent(app, TranslationTapSettingActivity.class)).setup().get();
        // Permission is withdrawn after setup and before the tap, so the first tap meets the
        // no-permission path.
        ShadowSettings.setCanDrawOverlays(false);
        Views.tap(screen.findViewById(R.id.toggle_tap_off));
        // Without the permission the setting stays off and the screen instead starts the system
        // overlay-permission settings action.
        assertFalse(settings.getTapToTranslate());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        AppBus.getInstance().register(reader);
        try {
            Views.tap(screen.findViewById(R.id.toggle_tap_off));
        } finally {
            AppBus.getInstance().unregister(reader);
        }
        // The stored setting is read only after pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getTapToTranslate());
        // 12305 is the code that the tap test's bus subscriber handles as tap-to-translate being
        // turned on.
        assertTrue(posted.contains(12305));
    }
}
