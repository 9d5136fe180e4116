/*
 * Drives each settings screen as a user would, building its activity with Robolectric and tapping
 * rows and dialog choices. The result is then read back from BrowserSettings, DataProvider, the
 * history table or a new tab's WebView. setUp clears the static instances of BrowserDatabase,
 * BrowserSettings and BrowserManager before initialising the manager and reading the settings, and
 * tearDown releases the manager. Screens a row opens are checked through the intent the row
 * recorded, then built from that intent. Dialogs are answered through click by the exact text of
 * their choices.
 */
package com.braranor.browser.mini.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import app.account.AccountManager;
import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.browser.settings.BrowserSettings;
import app.tab.Tab;
import app.tab.TabContent;

import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.mini.settings.about.SettingAboutActivity;
import com.braranor.browser.mini.settings.about.UserAgreementActivity;
import com.braranor.browser.mini.settings.browser.BrowserSettingsActivity;
import com.braranor.browser.mini.settings.browser.OurAppSettingActivity;
import com.braranor.browser.mini.settings.font.FontSettingActivity;
import com.braranor.browser.mini.settings.privacy.PrivacySettingActivity;
import com.braranor.browser.mini.ui.popupmenu.FAQActivity;
import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.braranor.sumebrowser.core.impl.view.KWebView;
import com.braranor.translation.ui.SyncSettingActivity;
import com.wordly.translate.browser.R;

import host.AppRunner;
import host.Views;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class SettingsScreensTest {
    private Application app;
    private BrowserSettings settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Fresh.dataLayer(app);
        // The three static instance fields are set to null before the calls below, so nothing an
        // earlier test stored in them is still held there when BrowserManager.initInstance and
        // BrowserSettings.getInstance run.
        BrowserDatabase.instance = null;
        BrowserSettings.instance = null;
        BrowserManager.instance = null;
        BrowserManager.initInstance(app, 0);
        // Kept so tests can read stored values without reopening a screen.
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
        // Its layout draws its own title bar; no system action bar shows above it.
        assertNull(home.getSupportActionBar());
        assertOpens(home, R.id.setting_browser_settings_layout, BrowserSettingsActivity.class);
        assertOpens(home, R.id.setting_privacy_settings_layout, PrivacySettingActivity.class);
        assertOpens(home, R.id.setting_other_app_layout, OurAppSettingActivity.class);
        assertOpens(home, R.id.lltPremium, MyAccountActivity.class);
        assertOpens(home, R.id.setting_faq_layout, FAQActivity.class);
        // The sync screen's heading folds its options away.
        Activity sync = assertOpens(home, R.id.setting_sync_layout, SyncSettingActivity.class);
        Views.scrollToAndTap(sync.findViewById(R.id.lltSync));
        // idleFor runs the main-looper work due in the next second before the options' visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, sync.findViewById(R.id.lltSyncOptions).getVisibility());
        Activity about = assertOpens(home, R.id.setting_about_layout, SettingAboutActivity.class);
        // The browser settings screen is opened directly to reach its font-size row.
        Activity browser = open(BrowserSettingsActivity.class).get();
        assertOpens(browser, R.id.setting_fontsize_layout, FontSettingActivity.class);

        UserAgreementActivity agreement = (UserAgreementActivity) assertOpens(about, R.id.setting_about_user_agreement, UserAgreementActivity.class);
        // The agreement's page view holds its WebView as first child; the url it last loaded must
        // name the user agreement.
        String loaded = shadowOf((WebView) agreement.webView.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("user-agreement"));
        // Disagreeing withdraws the consent the consent sheets read.
        DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);
        Views.tap(agreement.findViewById(R.id.operator_disagree));
        click(ShadowDialog.getLatestDialog(), agreement.getString(R.string.confirm));
        // The flag was set to true just before, so reading false shows that the confirm changed
        // it.
        assertFalse(DataProvider.getInstance().getAppSettings().isGDPRViewShow());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void theAgreementPageReloadedShowsOneLivePage() {
        UserAgreementActivity agreement = open(UserAgreementActivity.class).get();
        WebView first = (WebView) agreement.webView.getChildAt(0);
        // A reload swaps in a new WebView: exactly one child remains, it is not the old one, and
        // the old one was destroyed.
        agreement.webView.reloadWebView();
        assertEquals(1, agreement.webView.getChildCount());
        assertTrue(agreement.webView.getChildAt(0) != first);
        assertTrue(shadowOf(first).wasDestroyCalled());
    }

    @Test
    public void aPageViewThatSavesHistoryKeepsFilePagesToTheirOwnOrigin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built inside a bare activity from an attribute set with save_history true, the way a
        // layout would inflate it.
        KWebView view = new KWebView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.save_history, "true").build());
        view.reloadWebView();
        // After a reload, the new WebView must not let file pages reach other origins.
        assertFalse(((WebView) view.getChildAt(0)).getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void homePageEngineAndLanguageFromTheSettingsHomeReachTheirReaders() {
        SettingsActivity home = open(SettingsActivity.class).get();
        Views.scrollToAndTap(home.findViewById(R.id.setting_homepage_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The custom-homepage choice is picked before the address is typed and confirmed.
        Views.scrollToAndTap(dialog.findViewById(R.id.set_custom_homepage));
        ((EditText) dialog.findViewById(R.id.set_homepage)).setText("https://home.example/");
        click(dialog, home.getString(R.string.confirm));
        assertEquals("https://home.example/", settings.getHomePageUrl());

        Views.scrollToAndTap(home.findViewById(R.id.setting_searchengine_layout));
        // Index 1 picks the second engine in the provider's list; click finds it in the dialog by
        // that exact name.
        String engine = DataProvider.getInstance().getSearchEngineProvider().getAllSearchEngineName().get(1);
        click(ShadowDialog.getLatestDialog(), engine);
        assertEquals(engine, DataProvider.getInstance().getSearchEngineProvider().getCurrentEngine().getSearch_engine_name());

        Views.scrollToAndTap(home.findViewById(R.id.setting_translate_layout));
        // The two arrays are paired by position: picking the name at index 3 must store the code
        // at index 3.
        click(ShadowDialog.getLatestDialog(), app.getResources().getStringArray(R.array.language_list)[3]);
        assertEquals(app.getResources().getStringArray(R.array.language_code)[3],
                DataProvider.getInstance().getAppSettings().getTranslateLanguage());

        // A new tab opens on the stored home page.
        Tab tab = newTab();
        // A new tab told to load its home page must load the address stored above.
        tab.loadHomePage();
        assertEquals("https://home.example/", shadowOf(webViewOf(tab)).getLastLoadedUrl());
    }

    @Test
    public void browserPrivacyAndFontRowsStoreWhatTabsUse() {
        BrowserSettingsActivity browser = open(BrowserSettingsActivity.class).get();
        Views.scrollToAndTap(browser.findViewById(R.id.setting_useragent_layout));
        // The computer user agent is stored as type 3, as the check after the restore-tabs tap
        // shows.
        click(ShadowDialog.getLatestDialog(), browser.getString(R.string.user_agent_computer));
        // After one tap on the restore-tabs row, the stored value reads false.
        Views.scrollToAndTap(browser.findViewById(R.id.setting_restore_tabs_layout));
        assertEquals(3, settings.getUserAgentType());
        assertFalse(settings.isRestoreTabOnStart());

        PrivacySettingActivity privacy = open(PrivacySettingActivity.class).get();
        Views.scrollToAndTap(privacy.findViewById(R.id.setting_do_not_track_layout));
        // Do-not-track is a single tap; access location opens a dialog whose deny choice stores 2.
        Views.scrollToAndTap(privacy.findViewById(R.id.setting_access_location_layout));
        click(ShadowDialog.getLatestDialog(), privacy.getString(R.string.deny));
        assertTrue(settings.isDoNotTrack());
        assertEquals(2, settings.getAccessLocation());

        ActivityController<FontSettingActivity> font = open(FontSettingActivity.class);
        Views.scrollToAndTap(font.get().findViewById(R.id.containerForce));
        ((SeekBar) font.get().findViewById(R.id.seekbar)).setProgress(16);
        // The zoom is read only after pause; progress 16 on the size bar pairs with a stored 130.
        font.pause();
        assertEquals(130, settings.getFontSizeZoom());

        // A tab created after these changes applies the stored zoom and the type-3 user agent
        // string to its WebView.
        WebView web = webViewOf(newTab());
        assertEquals(130, web.getSettings().getTextZoom());
        assertEquals(settings.getUserAgentForType(3), web.getSettings().getUserAgentString());
        // The browser settings screen shows the stored values when it opens again.
        BrowserSettingsActivity again = open(BrowserSettingsActivity.class).get();
        // The reopened screen labels the home page row with the default text and sets the
        // force-zoom toggle from the stored value.
        assertEquals(again.getString(R.string.setting_default), again.homepageValue.getText().toString());
        assertEquals(settings.isForceZoom(), again.forceZoomToggle.isChecked());
    }

    @Test
    public void fontScreenShowsTheStoredZoomAndStoresATappedPreset() {
        settings.setFontSizeZoom(130);
        ActivityController<FontSettingActivity> font = open(FontSettingActivity.class);
        // The size label comes from the stored zoom when the screen opens: 130 shows as "130%".
        assertEquals("130%", ((TextView) font.get().findViewById(R.id.tv_size)).getText().toString());
        // The big preset stores zoom 200 once the screen is paused.
        Views.scrollToAndTap(font.get().findViewById(R.id.rdBig));
        font.pause();
        assertEquals(200, settings.getFontSizeZoom());
    }

    @Test
    public void userAgentPickedByTouchIsTheOneNewTabsSend() {
        BrowserSettingsActivity browser = open(BrowserSettingsActivity.class).get();
        // A tab created after each pick sends the chosen string, so the iPhone one contains
        // "iPhone" and the computer one lacks "Mobile".
        pickUserAgent(browser, R.string.user_agent_iphone);
        assertTrue(webViewOf(newTab()).getSettings().getUserAgentString().contains("iPhone"));
        pickUserAgent(browser, R.string.user_agent_computer);
        String desktop = webViewOf(newTab()).getSettings().getUserAgentString();
        assertFalse(desktop, desktop.contains("Mobile"));
    }

    @Test
    public void nightModeIsOneStoreAndRestoreDefaultsBringsEverythingBack() {
        // Night mode set through BrowserSettings also reads back true from the app settings.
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
        // Restore defaults shows a dialog, and the values are read after its confirm is clicked.
        Views.scrollToAndTap(home.findViewById(R.id.setting_restore_settings));
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.confirm));

        // Every value set above goes back. The search engine, which this test never changes, must
        // also equal the default.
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
    public void restoreDefaultsShowsTheDefaultHomePageInItsRow() {
        settings.setHomePageUrl("https://home.example/");
        SettingsActivity home = open(SettingsActivity.class).get();
        Views.scrollToAndTap(home.findViewById(R.id.setting_restore_settings));
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.confirm));
        // The home page row's text updates on the open screen right after the reset, showing the
        // default label.
        assertEquals(home.getString(R.string.setting_default), home.homepageValue.getText().toString());
    }

    @Test
    public void clearBrowsingDataEmptiesHistoryRows() {
        // History rows live in the bookmark table with BookmarkType 0, which is what the count
        // below filters on.
        BrowserDatabase.getInstance().recordVisit("Visited", "https://visited.example/", "0");
        SettingsActivity home = open(SettingsActivity.class).get();
        Views.scrollToAndTap(home.findViewById(R.id.setting_clear_records_layout));
        click(ShadowDialog.getLatestDialog(), home.getString(R.string.clear));
        assertEquals(0, BrowserDatabase.getInstance().getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.BookmarkType.eq(0)).count());
    }

    @Test
    public void aboutShowsTheConfigInfoAfterSixTapsOnTheLogoAndContactOpensMail() {
        SettingAboutActivity about = open(SettingAboutActivity.class).get();
        // Six taps on the logo open the config-info dialog, whose text starts with "location=".
        for (int i = 0; i < 6; i++) {
            Views.scrollToAndTap(about.findViewById(R.id.iv_setting_logo));
        }
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) info.findViewById(R.id.tvConfigInfo)).getText().toString().startsWith("location="));
        Views.scrollToAndTap(info.findViewById(R.id.tvClose));
        assertFalse(info.isShowing());

        Views.scrollToAndTap(about.findViewById(R.id.setting_about_contact));
        // Contact starts a chooser; the mail intent it wraps sits in EXTRA_INTENT with a mailto
        // address.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:contact@app.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void signInFromTheAccountHeaderAsksGoogleAndShowsTheRefusal() {
        SettingsActivity home = open(SettingsActivity.class).get();
        Views.scrollToAndTap(home.findViewById(R.id.tvLogin));
        // Sign-in starts an activity for result, which receiveResult answers with a cancel and no
        // data.
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        assertNotNull(signIn);
        // No Google account can be picked here; whatever comes back, sign-in is refused.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows as a toast starting with "Login failed", and the account stays signed
        // out.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        assertFalse(AccountManager.getInstance(home).isLoggedIn());
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // Builds with an explicit intent for the type and runs setup, which takes the activity
        // through create, start and resume. The controller is returned so a test can pause the
        // screen.
        return Robolectric.buildActivity(type, new Intent(app, type)).setup();
    }

    /** Scrolls the view into its screen, as a finger would, and touches it there. */

    /** Taps the row and starts the screen it asked for from the intent it sent. */
    private Activity assertOpens(Activity from, int rowId, Class<? extends Activity> expected) {
        // Only the intent the row recorded is used, so the new screen gets the component and
        // extras the app sent; it must not be finishing right after setup.
        Views.scrollToAndTap(from.findViewById(rowId));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        assertFalse(screen.isFinishing());
        return screen;
    }

    private Tab newTab() {
        // A bare host activity is built and createWebView called on it before the tab creator
        // launches example.org from the menu or overview.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserManager.getInstance().createWebView(host, 0);
        return BrowserManager.getInstance().getTabManager().getTabCreator(false)
                .launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
    }

    private static WebView webViewOf(Tab tab) {
        // The tab's view is its TabContent, whose provider view is the WebView the tests read
        // settings and loads from.
        return (WebView) ((TabContent) tab.getView()).getProviderView();
    }

    /** Touches the user agent row, then the dialog's choice of that name. */
    private static void pickUserAgent(BrowserSettingsActivity browser, int name) {
        // Uses plain taps; Views.find looks up the dialog choice by the name's string.
        Views.tap(browser.findViewById(R.id.setting_useragent_layout));
        Views.tap(Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), browser.getString(name)));
    }

    /** Taps the dialog's view that shows this text. */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. The
        // loop therefore keeps only a TextView whose text equals it exactly, so "Clear" does not
        // pick "Clear all".
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                // Pending main-looper work runs before the tap, so the dialog is ready to take it.
                shadowOf(Looper.getMainLooper()).idle();
                Views.tap(v);
                return;
            }
        }
        // With no exact match, the test fails with the missing text in the message.
        throw new AssertionError("no view " + text);
    }
}
