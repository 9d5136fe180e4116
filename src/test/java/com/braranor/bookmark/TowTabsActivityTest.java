/*
 * Checks which page TowTabsActivity selects for each StartPage code passed in its intent.
 * freshData resets the browser data layer before each test. shownPage builds the activity and
 * keeps its controller in a field. close destroys that controller's activity and closes the
 * browser database, so a test that opens a second activity must destroy the first one itself.
 */
package com.braranor.bookmark;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import app.browser.db.BrowserDatabase;
import app.history2.BookmarkFragment;
import app.history2.HistoryFragment;
import app.history2.HomeSettingFragment;
import app.history2.ReadingListSettingFragment;

import com.braranor.browser.dataprovider.Fresh;

import host.AppRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppRunner.class)
public class TowTabsActivityTest {
    private Application app;
    private ActivityController<TowTabsActivity> controller;

    @Before
    public void freshData() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Fresh.browserData(app);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        BrowserDatabase.getInstance().getSession().getDatabase().close();
    }

    /**
     * Returns the class of the fragment at the pager's current position, which is the page
     * actually selected rather than the first page in the adapter.
     */
    private Class<?> shownPage(int startCode) {
        Intent intent = new Intent(app, TowTabsActivity.class).putExtra("StartPage", startCode);
        controller = Robolectric.buildActivity(TowTabsActivity.class, intent).setup();
        TowTabsActivity activity = controller.get();
        return activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem()).getClass();
    }

    // Menu codes: 1 bookmarks, 4 history, 3 reading list; 0 and 10 the home-page settings.
    @Test
    public void bookmarksCodeShowsBookmarks() {
        assertEquals(BookmarkFragment.class, shownPage(1));
    }

    @Test
    public void historyCodeShowsHistory() {
        assertEquals(HistoryFragment.class, shownPage(4));
    }

    @Test
    public void readingListCodeShowsReadingList() {
        assertEquals(ReadingListSettingFragment.class, shownPage(3));
    }

    @Test
    public void homeCodesShowHomeSettings() {
        assertEquals(HomeSettingFragment.class, shownPage(0));
        // The first activity is torn down here because shownPage overwrites controller, and close
        // only ends the activity held in it last.
        controller.pause().stop().destroy();
        assertEquals(HomeSettingFragment.class, shownPage(10));
    }
}
