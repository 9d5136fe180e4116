/*
 * Checks that a Netscape-format bookmark export holding one link entry and one text-only entry
 * still imports, and that only the link is kept. Setup clears the database and bookmark-manager
 * singletons before init, so each test starts from a freshly opened database. Teardown closes that
 * database.
 */
package app.bookmark.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bookmark.db.BookmarkManager;
import app.browser.db.BrowserDatabase;

import com.braranor.sumebrowser.core.db.Bookmark;

import host.AppRunner;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class BookmarkHtmlTest {
    private Context context;

    @Before
    public void openUmecore() {
        context = RuntimeEnvironment.getApplication();
        // Both static instances are cleared, not only the database. This way the manager is
        // rebuilt against the newly initialised database instead of keeping one bound to an
        // earlier test's.
        BrowserDatabase.instance = null;
        BookmarkManager.instance = null;
        BrowserDatabase.getInstance().init(context);
    }

    @After
    public void closeUmecore() {
        BrowserDatabase.getInstance().getSession().getDatabase().close();
    }

    @Test
    public void aTextOnlyEntryDoesNotStopTheImport() {
        String html = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                + "<DT><A HREF=\"https://example.com/\">Example</A>\n"
                + "<DT>Note\n"
                + "</DL><p>\n";
        assertTrue(BookmarkHtml.importBookmarks(context, new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))));

        // The note line produces no bookmark, so the folder read with these arguments holds
        // exactly one row, the link.
        List<Bookmark> root = BookmarkManager.getInstance(context).getBookmarksInFolder(0, "0");
        assertEquals(1, root.size());
        assertEquals("https://example.com/", root.get(0).getUrl());
    }
}
