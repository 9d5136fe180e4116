package com.braranor.browser.mini.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.browser.settings.BrowserSettings;
import app.tab.Tab;
import app.tab.TabContent;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.mini.settings.about.SettingAboutActivity;
import com.braranor.browser.mini.settings.about.UserAgreementActivity;
import com.braranor.browser.mini.settings.browser.BrowserSettingsActivity;
import com.braranor.browser.mini.settings.browser.OurAppSettingActivity;
import com.braranor.browser.mini.settings.font.FontSettingActivity;
import com.braranor.browser.mini.settings.privacy.PrivacySettingActivity;
import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.wordly.translate.browser.R;

import host.AppRunner;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class SettingsScreensTest {
    private Application app;
    private BrowserSettings settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Fresh.dataLayer(app);
        BrowserDatabase.instance = null;
        BrowserSettings.instance = null;
        BrowserManager.instance = null;
        BrowserManager.initInstance(app, 0);
        settings = BrowserSettings.getInstance(app);
        DataProvider.getInstance().getTranslationSettingsProvider().setTranslateTapInit(true);
    }

    @After
    public void tearDown() {
        BrowserManager.getInstance().release();
    }

    @Test
    public void eachScreenOpensFromItsRow() {
        SettingsActivity home = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertOpens(home, R.id.setting_browser_settings_layout, BrowserSettingsActivity.class);
        assertOpens(home, R.id.setting_privacy_settings_layout, PrivacySettingActivity.class);
        assertOpens(home, R.id.setting_other_app_layout, OurAppSettingActivity.class);
        Activity about = assertOpens(home, R.id.setting_about_layout, SettingAboutActivity.class);
        Activity browser = open(BrowserSettingsActivity.class).get();
        assertOpens(browser, R.id.setting_fontsize_layout, FontSettingActivity.class);

        UserAgreementActivity agreement = (UserAgreementActivity) assertOpens(about, R.id.setting_about_user_agreement, UserAgreementActivity.class);
        String loaded = shadowOf((WebView) agreement.webView.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("user-agreement"));
        // Disagreeing withdraws the consent the consent sheets read.
        DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);
        agreement.findViewById(R.id.operator_disagree).performClick();
        click(ShadowDialog.getLatestDialog(), agreement.getString(R.string.confirm));
        assertFalse(DataProvider.getInstance().getAppSettings().isGDPRViewShow());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void homePageEngineAndLanguageFromTheSettingsHomeReachTheirReaders() {
        SettingsActivity home = open(SettingsActivity.class).get();
        home.findViewById(R.id.setting_homepage_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.set_custom_homepage).performClick();
        ((EditText) dialog.findViewById(R.id.set_homepage)).setText("https://home.example/");
        click(dialog, home.getString(R.string.confirm));
        assertEquals("https://home.example/", settings.getHomePageUrl());

        home.findViewById(R.id.setting_searchengine_layout).performClick();
        String engine = DataProvider.getInstance().getSearchEngineProvider().getAllSearchEngineName().get(1);
        click(ShadowDialog.getLatestDialog(), engine);
        assertEquals(engine, DataProvider.getInstance().getSearchEngineProvider().getCurrentEngine().getSearch_engine_name());

        home.findViewById(R.id.setting_translate_layout).performClick();
        click(ShadowDialog.getLatestDialog(), app.getResources().getStringArray(R.array.language_list)[3]);
        assertEquals(app.getResources().getStringArray(R.array.language_code)[3],
                DataProvider.getInstance().getAppSettings().getTranslateLanguage());

        // A new tab opens on the stored home page.
        Tab tab = newTab();
        tab.loadHomePage();
        assertEquals("https://home.example/", shadowOf(webViewOf(tab)).getLastLoadedUrl());
    }

    @Test
    public void browserPrivacyAndFontRowsStoreWhatTabsUse() {
        BrowserSettingsActivity browser = open(BrowserSettingsActivity.class).get();
        browser.findViewById(R.id.setting_useragent_layout).performClick();
        click(ShadowDialog.getLatestDialog(), browser.getString(R.string.user_agent_computer));
        browser.findViewById(R.id.setting_restore_tabs_layout).performClick();
        assertEquals(3, settings.getUserAgentType());
        assertFalse(settings.isRestoreTabOnStart());

        PrivacySettingActivity privacy = open(PrivacySettingActivity.class).get();
        privacy.findViewById(R.id.setting_do_not_track_layout).performClick();
        privacy.findViewById(R.id.setting_access_location_layout).performClick();
        click(ShadowDialog.getLatestDialog(), privacy.getString(R.string.deny));
        assertTrue(settings.isDoNotTrack());
        assertEquals(2, settings.getAccessLocation());

        ActivityController<FontSettingActivity> font = open(FontSettingActivity.class);
        font.get().findViewById(R.id.containerForce).performClick();
        ((SeekBar) font.get().findViewById(R.id.seekbar)).setProgress(16);
        font.pause();
        assertEquals(130, settings.getFontSizeZoom());

        WebView web = webViewOf(newTab());
        assertEquals(130, web.getSettings().getTextZoom());
        assertEquals(settings.getUserAgentForType(3), web.getSettings().getUserAgentString());
        // The browser settings screen shows the stored values when it opens again.
        BrowserSettingsActivity again = open(BrowserSettingsActivity.class).get();
        assertEquals(again.getString(R.string.setting_default), again.homepageValue.getText().toString());
        assertEquals(settings.isForceZoom(), again.forceZoomToggle.isChecked());
    }

    @Test
    public void nightModeIsOneStoreAndRestoreDefaultsBringsEverythingBack() {
        settings.setNightMode(true);
        assertTrue(DataProvider.getInstance().getAppSettings().isNightMode());
        settings.setHomePageUrl("https://home.example/");
        settings.setUserAgentType(2);
        settings.setDoNotTrack(true);
        settings.setAccessLocation(1);
        settings.setRestoreTabOnStart(false);
        settings.setFontSizeZoom(180);
        DataProvider.getInstance().getAppSettings().setTranslateLanguage("de");

        SettingsActivity home = open(SettingsActivity.class).get();
        home.findViewById(R.id.setting_restore_settings).performClick();
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.confirm));

        assertFalse(DataProvider.getInstance().getAppSettings().isNightMode());
        assertFalse(settings.isNightMode());
        assertEquals("ume://newtab/", settings.getHomePageUrl());
        assertEquals(0, settings.getUserAgentType());
        assertFalse(settings.isDoNotTrack());
        assertEquals(0, settings.getAccessLocation());
        assertTrue(settings.isRestoreTabOnStart());
        assertEquals(100, settings.getFontSizeZoom());
        assertEquals(DataProvider.getInstance().getSearchEngineProvider().getDefaultSearchEngine().getSearch_engine_name(),
                DataProvider.getInstance().getSearchEngineProvider().getCurrentEngine().getSearch_engine_name());
    }

    @Test
    public void clearBrowsingDataEmptiesHistoryRows() {
        BrowserDatabase.getInstance().recordVisit("Visited", "https://visited.example/", "0");
        SettingsActivity home = open(SettingsActivity.class).get();
        home.findViewById(R.id.setting_clear_records_layout).performClick();
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.clear));
        assertEquals(0, BrowserDatabase.getInstance().getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.BookmarkType.eq(0)).count());
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app, type)).setup();
    }

    /** Taps the row and starts the screen it asked for from the intent it sent. */
    private Activity assertOpens(Activity from, int rowId, Class<? extends Activity> expected) {
        from.findViewById(rowId).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        assertFalse(screen.isFinishing());
        return screen;
    }

    private Tab newTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserManager.getInstance().createWebView(host, 0);
        return BrowserManager.getInstance().getTabManager().getTabCreator(false)
                .launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
    }

    private static WebView webViewOf(Tab tab) {
        return (WebView) ((TabContent) tab.getView()).getProviderView();
    }

    /** Taps the dialog's view that shows this text. */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no view " + text);
    }
}
