/*
 * Exercises the download manager screens against three rows stored through DownloadManager. The
 * statuses 130 and 120 appear in the in-progress list and the status-160 row in the finished list;
 * only that finished row has a real file on disk. Tests open DownloadActivity and take its current
 * DownloadFragment. They then drive taps, edit-mode deletion, search, kind tiles, tags and the
 * rename/tag editor, and read the results back from DownloadManager and the file system. setUp
 * clears the manager and notifier singletons before init, so each test sees only these rows.
 */
package app.download.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;


import app.download.notify.DownloadNotifierImpl;
import app.download.settings.DownloadSettings;
import app.download.ui.TagEditDialog;
import app.resource.ResourceIds;
import app.resource.StringRes2;
import com.braranor.dialog.MaterialDialog;
import host.AppRunner;
import host.Views;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadActivity;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.DownloadService;
import com.braranor.browser.downloadprovider.SortActivity;
import com.braranor.browser.downloadprovider.TagActivity;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The download manager screens over rows stored through DownloadManager. */
@RunWith(AppRunner.class)
public class DownloadScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;
    private EDownloadInfo running, paused, done;

    @Before
    public void setUp() throws Exception {
        DownloadManager.instance = null;
        DownloadNotifierImpl.instance = null;
        DownloadManager.getInstance().init(app);
        DownloadSettings.getInstance().init(app);
        // The rows' save path is the Download folder on external storage. mkdirs creates it so the
        // paper.pdf file below can be written.
        dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        // Each row's type is the localized string for its kind, which is what the video tile later
        // filters on. Two rows share the tag "work".
        running = row("movie.mp4", 130, app.getString(StringRes2.video), "");
        paused = row("song.mp3", 120, app.getString(StringRes2.music), "work");
        done = row("paper.pdf", 160, app.getString(StringRes2.document), "work");
        // Only paper.pdf gets a file, three bytes long, so deleting and renaming have something on
        // disk to act on.
        Files.write(new File(dir, "paper.pdf").toPath(), new byte[]{1, 2, 3});
    }

    /**
     * Builds and stores one download row with a total size of 1000 bytes. The privacy id is read
     * from the current privacy space, so the row matches the space that is active when the screens
     * open.
     */
    private EDownloadInfo row(String name, int status, String type, String tag) {
        EDownloadInfo info = new EDownloadInfo();
        info.setLink_url("http://127.0.0.1:1/" + name);
        info.setFile_name(name);
        info.setSave_path(dir.getPath());
        info.setCache_path(".cache/" + name);
        info.setCurrent_status(status);
        info.setFileType(type);
        info.setTag(tag);
        info.setTotal_bytes(1000);
        info.setAllowed_network(-1);
        info.setIsVideoToAudio(false);
        info.setCreation_time(System.currentTimeMillis());
        info.setPrivacyId(DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        // insertOrReplace gives info its id, which status() and the tests later pass to loadById.
        DownloadManager.getInstance().insertOrReplace(info);
        return info;
    }

    private DownloadFragment open() {
        ActivityController<DownloadActivity> c = Robolectric.buildActivity(DownloadActivity.class,
                new Intent(app, DownloadActivity.class)).setup();
        // Idling the main looper lets the fragment finish loading its lists before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's current fragment at start is the page these tests use; the cast fails if it
        // is not a DownloadFragment.
        return (DownloadFragment) c.get().pagerAdapter.getCurrentFragment();
    }

    @Test
    public void listsRunningPausedAndDoneAndATapPausesOrResumes() {
        DownloadFragment page = open();
        // There are two in-progress rows (statuses 130 and 120) and one finished row, and the
        // title shows the in-progress count as "Downloading (2)".
        assertEquals(2, page.goingInfos.size());
        assertEquals(1, page.completedInfos.size());
        assertEquals(2, page.goingList.getAdapter().getItemCount());
        assertEquals("Downloading (2)", page.goingTitle.getText().toString());

        // Tapping the status-130 row stores 120 for it. Tapping the row that started at 120 stores
        // 100 and starts DownloadService.
        click(page.goingList, page.goingInfos.indexOf(find(page, "movie.mp4")));
        assertEquals(120, status(running));
        click(page.goingList, page.goingInfos.indexOf(find(page, "song.mp3")));
        assertEquals(100, status(paused));
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void editModeDeletesTheCheckedRowAndItsFile() {
        DownloadActivity activity = (DownloadActivity) open().getActivity();
        DownloadFragment page = (DownloadFragment) activity.pagerAdapter.getCurrentFragment();
        Views.scrollToAndTap(activity.deleteButton);
        // Tapping the delete button turns on edit mode, which shows as 1 on both the page and the
        // button's tag. The bottom bar then counts checked rows, "Delete (1)" after one tap.
        assertEquals(1, page.editMode);
        assertEquals(1, activity.deleteButton.getTag());
        click(page.completedList, 0);
        assertEquals("Delete (1)", page.bottomBar.deleteText.getText().toString());
        Views.scrollToAndTap(activity.findViewById(ResourceIds.download_edit_delete));
        // Deletion waits for the confirm dialog. Afterwards the row is either gone or marked
        // deleted, its file is removed, the in-progress rows are untouched, and edit mode returns
        // to 0.
        clickButton(StringRes2.confirm_notice);

        assertTrue(DownloadManager.getInstance().loadById(done.getId()) == null
                || DownloadManager.getInstance().loadById(done.getId()).isDeleted());
        assertFalse(new File(dir, "paper.pdf").exists());
        assertEquals(0, page.completedInfos.size());
        assertEquals(2, page.goingInfos.size());
        assertEquals(0, page.editMode);
        assertEquals(0, activity.deleteButton.getTag());
    }

    @Test
    public void searchFiltersFinishedDownloadsByName() {
        DownloadFragment page = open();
        // Search matches file names among the listed downloads: "pap" finds paper.pdf, and "zzz"
        // finds nothing.
        page.searchBar.onSearchTextChanged("pap");
        assertEquals(1, page.searchBar.downloadInfos.size());
        page.searchBar.onSearchTextChanged("zzz");
        assertEquals(0, page.searchBar.downloadInfos.size());
    }

    @Test
    public void aKindTileOpensSortActivityWithOnlyThatKind() {
        DownloadFragment page = open();
        // The video tile starts SortActivity. Built from that intent, it shows just the one video
        // row, movie.mp4, among its in-progress rows.
        Views.scrollToAndTap(page.sortView.videoItem);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), next.getComponent().getClassName());

        SortActivity sort = Robolectric.buildActivity(SortActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sort.fragment.goingInfos.size() + sort.fragment.completedInfos.size());
        assertEquals("movie.mp4", sort.fragment.goingInfos.get(0).getFile_name());
    }

    @Test
    public void aTagOpensTagActivityWithTheRowsOfThatTag() {
        DownloadFragment page = open();
        // Tapping "work" starts TagActivity, whose current page lists only paper.pdf, not
        // song.mp3, which carries the same tag but is not finished.
        Views.scrollToAndTap(Views.find(page.tagFlowView, "work"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), next.getComponent().getClassName());

        TagActivity tag = Robolectric.buildActivity(TagActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag pages list the finished downloads with that tag.
        java.util.List<?> rows = DownloadListFragment.getDownloads((DownloadListFragment) tag.pagerAdapter.getCurrentFragment());
        assertEquals(1, rows.size());
        assertEquals("paper.pdf", ((EDownloadInfo) rows.get(0)).getFile_name());
    }

    @Test
    public void theEditorRenamesTheFileAndStoresNameAndTag() {
        DownloadFragment page = open();
        // The dialog's custom view is a LinearLayout whose first EditText is the name and second
        // the tag. Pressing OK renames the file on disk, stores both values, and registers "home"
        // as a tag in the row's privacy space.
        TagEditDialog editor = new TagEditDialog(page.getActivity(), false);
        editor.setDownloadInfo(find(page, "paper.pdf"));
        editor.show();
        LinearLayout fields = (LinearLayout) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        ((EditText) fields.getChildAt(0)).setText("report.pdf");
        ((EditText) fields.getChildAt(1)).setText("home");
        clickButton(StringRes2.ok);

        EDownloadInfo stored = DownloadManager.getInstance().loadById(done.getId());
        assertEquals("report.pdf", stored.getFile_name());
        assertEquals("home", stored.getTag());
        assertTrue(new File(dir, "report.pdf").exists());
        assertTrue(DownloadManager.getInstance().tagExists("home", stored.getPrivacyId()));
    }

    /**
     * Idles the looper so the latest dialog is laid out, then taps the view in its decor whose
     * text matches the given string resource.
     */
    private void clickButton(int text) {
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(text)));
    }

    /**
     * Moves the clock one second forward so each tap comes at least a second after the last one.
     * Idling then lays out the RecyclerView; a position that is not laid out has no holder, and
     * the tap fails with NullPointerException.
     */
    private static void click(RecyclerView list, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        Views.scrollToAndTap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Scrolls the view into its screen, as a finger would, and touches it there. */

    private EDownloadInfo find(DownloadFragment page, String name) {
        // Searches in-progress rows, then finished ones, by exact file name. It returns null when
        // nothing matches, and indexOf(null) then gives -1.
        for (EDownloadInfo i : page.goingInfos) if (i.getFile_name().equals(name)) return i;
        for (EDownloadInfo i : page.completedInfos) if (i.getFile_name().equals(name)) return i;
        return null;
    }

    private int status(EDownloadInfo info) {
        // Reads the status as stored, through loadById, rather than from the test's own object,
        // which keeps the value it was inserted with.
        return DownloadManager.getInstance().loadById(info.getId()).getCurrent_status();
    }
}
