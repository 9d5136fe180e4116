/*
 * Drives the download settings screen and the folder picker through their views and checks the
 * values DownloadSettings then holds. setUp resets the download manager and notifier singletons
 * and initialises them and the settings again, so each test starts from newly built objects. The
 * first test also sends a download through MediaLauncher to show that the saved choices change how
 * a new download starts.
 */
package com.braranor.browser.downloadprovider.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.download.notify.DownloadNotifierImpl;
import app.download.settings.DownloadSettings;
import app.media.MediaLauncher;
import app.modules.features.download.launcher.DownloadSettingsLauncher;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import host.AppRunner;
import host.Views;

import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.DownloadService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The download settings screen and the folder picker store what the user picks, and the starter reads it. */
@RunWith(AppRunner.class)
public class DownloadSettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DownloadManager.instance = null;
        DownloadNotifierImpl.instance = null;
        DownloadManager.getInstance().init(app);
        DownloadSettings.getInstance().init(app);
    }

    @Test
    public void theSettingsRowsStoreTheirValuesAndDownloadDirectlySkipsTheDialog() {
        Activity browser = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher only starts the screen; its intent is taken from the browser activity and
        // used to build the real DownloadSettingActivity.
        DownloadSettingsLauncher.open(browser, false);
        Intent next = shadowOf(browser).getNextStartedActivity();
        DownloadSettingActivity screen = Robolectric.buildActivity(DownloadSettingActivity.class, next).setup().get();

        Views.tap(screen.notificationToggle);
        Views.tap(screen.autoReconnectLayout);
        // The new-task row opens a dialog; picking the download-directly option and confirming
        // stores that no question is asked.
        Views.tap(screen.newTaskLayout);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Views.tap(Views.find(dialog, app.getString(StringRes2.download_ask_download_directly)));
        Views.tap(Views.find(dialog, app.getString(StringRes2.confirm)));
        DownloadSettings settings = DownloadSettings.getInstance();
        assertFalse(settings.isNotificationEnabled());
        assertTrue(settings.isAutoReconnect());
        assertFalse(settings.isAskNewTask());

        // Clears the dialog record so the null check below only sees dialogs opened by the
        // download.
        ShadowDialog.reset();
        // The test doesn't wait for any transfer. It checks only that the request skips the dialog
        // and starts DownloadService, and that the stored row's show-notify flag follows the
        // disabled notification setting.
        MediaLauncher.download(browser, "http://127.0.0.1:1/files/a.zip", "ua", null, "application/zip", 10, null, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(DownloadManager.getInstance().findByUrl("http://127.0.0.1:1/files/a.zip", "0").get(0).getIs_show_notify());
    }

    @Test
    public void theFolderPickerStoresTheEnteredFolder() {
        File root = new File(Environment.getExternalStorageDirectory(), "Picked");
        // books is the only folder this test creates under root, so it is expected as the picker's
        // first row.
        new File(root, "books").mkdirs();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadPathActivity.launch(settings, root.getPath(), false, false);
        DownloadPathActivity picker = Robolectric.buildActivity(DownloadPathActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        // Idling lets the picker fill its list before the first row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(picker.contentsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.item_root));
        Views.tap(picker.okButton);
        assertEquals(new File(root, "books").getAbsolutePath(), DownloadSettings.getInstance().getDownloadPath());
    }
}
