/*
 * Drives the bookmark page of TowTabsActivity and the bookmark EditActivity under Robolectric. The
 * first test walks one bookmark through a series of steps, checking the visible titles after each:
 * creating a folder, moving the bookmark into it, opening the folder, renaming, deleting in select
 * mode, and undoing the delete. The second checks which EditActivity targets must be on before
 * confirm finishes the page. Fresh.browserData resets the data before each test, and the database
 * is closed after it.
 */
package app.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.db.BookmarkManager;
import app.bookmark.db.CheckedBookmark;
import app.browser.db.BrowserDatabase;
import app.resource.color.ViewIds;

import com.braranor.bookmark.EditActivity;
import com.braranor.bookmark.FolderActivity;
import com.braranor.bookmark.TowTabsActivity;
import com.braranor.bookmark.adapter.BookmarkAdapter;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.dialog.MaterialDialog;
import com.wordly.translate.browser.R;

import host.AppRunner;
import host.Views;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class BookmarkFragmentTest {
    private Application app;
    private TowTabsActivity activity;
    private RecyclerView list;

    @Before
    public void freshData() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Fresh.browserData(app);
    }

    @After
    public void close() {
        BrowserDatabase.getInstance().getSession().getDatabase().close();
    }

    @Test
    public void addFolderMoveRenameDeleteAndUndo() {
        // The browser menu's "add bookmark" dialog stores the page like this.
        BookmarkManager.getInstance(app).saveBookmark("Example", "https://example.com/", null, 0L, "0");
        // StartPage 1 opens the pager on the bookmark page, which is item 1 of its adapter.
        activity = Robolectric.buildActivity(TowTabsActivity.class,
                new Intent(app, TowTabsActivity.class).putExtra("StartPage", 1)).setup().get();
        BookmarkFragment fragment = (BookmarkFragment) activity.pagerAdapter.getItem(1);
        list = activity.findViewById(R.id.recycler_bookmark);
        assertEquals(List.of("Example"), titles());

        Views.tap(activity.findViewById(R.id.tvNewFolder));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView()).setText("News");
        Views.tap(Views.find(dialog.getWindow().getDecorView(), app.getString(R.string.confirm)));
        assertEquals(List.of("News", "Example"), titles());

        // Long press, then "Move to" in the pop-up menu, then the folder in FolderActivity.
        Views.longPress(row(1));
        fragment.onMenuItemClick(ViewIds.menu_move_to);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, chooser).setup().get();
        ListView folderList = folders.findViewById(R.id.bm_choose_folder);
        // Choosing the chooser entry at position 1 moves the bookmark: the root then lists only
        // News.
        folderList.performItemClick(folderList.getAdapter().getView(1, null, folderList), 1, 0);
        assertEquals(List.of("News"), titles());

        // Tapping the folder row opens it, and the list shows the bookmark it now holds.
        Views.tap(row(0));
        assertEquals(List.of("Example"), titles());

        Views.longPress(row(0));
        fragment.onMenuItemClick(ViewIds.menu_edit);
        // The edit action starts EditActivity. The test builds it from that intent, and confirming
        // the new title updates the list.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edit_title)).setText("Example site");
        Views.tap(edit.findViewById(R.id.edit_confirm));
        assertEquals(List.of("Example site"), titles());

        // The toolbar's right image enters select mode, the row tap checks it, and delete empties
        // the list. The snackbar action then brings the row back.
        Views.tap(activity.findViewById(R.id.toolbar_right_img));
        Views.tap(row(0));
        Views.tap(activity.findViewById(R.id.tvDelete));
        assertEquals(List.of(), titles());
        Views.tap(activity.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(List.of("Example site"), titles());
        // Reading storage directly confirms that News is still the first entry of the root.
        assertEquals("News", BookmarkManager.getInstance(app).getBookmarksInFolder(0, "0").get(0).getTitle());
    }

    @Test
    public void editPageAddsOnlyToTargetsItCanFill() {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("title", "Example")
                        .putExtra("url", "https://example.com/")).setup().get();

        // With the bookmark target off, the home-screen toggle alone adds nothing.
        Views.tap(edit.findViewById(R.id.add_to_bookmark));
        Views.tap(edit.findViewById(R.id.add_to_screen));
        Views.tap(edit.findViewById(R.id.edit_confirm));
        assertFalse(edit.isFinishing());
        assertEquals(app.getString(R.string.edit_selecte_one), ShadowToast.getTextOfLatestToast());

        // A page that is not a top site yet becomes one through the speed-dial target.
        Views.tap(edit.findViewById(R.id.add_to_eldevia));
        Views.tap(edit.findViewById(R.id.edit_confirm));
        assertTrue(edit.isFinishing());
        assertTrue(DataProvider.getInstance().getWebsiteProvider().isWebsiteExist("https://example.com/", "0"));
    }

    /**
     * Lets the main looper run for 200 ms so pending list updates land. It then reads titles from
     * the adapter's data rather than from views, so rows that are off screen still count.
     */
    private List<String> titles() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> titles = new ArrayList<>();
        for (CheckedBookmark item : ((BookmarkAdapter) list.getAdapter()).getData()) {
            titles.add(item.getBookmark().getTitle());
        }
        return titles;
    }

    /**
     * Waits the same 200 ms, then returns the laid-out row at that position; a missing holder
     * fails with NullPointerException.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
