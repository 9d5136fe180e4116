/*
 * Drives the tab switcher that MultiWindowController shows over a container, on a 360 by 760 dp
 * screen. setUp restarts the tab engine, attaches a new activity, turns on the list form and
 * builds the controller on a hidden container set as the activity's content; the card test
 * switches back to the card form itself. Tests open the switcher, idle the main looper so its rows
 * are laid out, tap rows or buttons, and then check the TabManager's current tab, its tab count
 * and whether the switcher still shows. tearDown closes any privacy space a test created and
 * releases the BrowserManager instance.
 */
package app.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.browser.core.BrowserManager;
import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import app.tab.Tab;
import host.AppRunner;
import host.TabEngine;
import host.Views;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.ui.multiwindow.MultiWindowView;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.wordly.translate.browser.R;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MultiWindowControllerTest {
    private Activity activity;
    private TabManager manager;
    private MultiWindowController controller;

    @Before
    public void setUp() {
        TabEngine.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = TabEngine.attach(activity);
        // The list form switches without the card animation.
        DataProvider.getInstance().getAppSettings().setMultiWindowList(true);
        RelativeLayout container = new RelativeLayout(activity);
        container.setVisibility(View.GONE);
        activity.setContentView(container);
        // The last constructor argument is null in every test here.
        controller = new MultiWindowController(activity, manager, container, null);
    }

    @After
    public void tearDown() {
        // Closes the privacy space that the incognito test creates, before the BrowserManager
        // instance is released.
        DataProvider.getInstance().getPrivacySpaceProvider().closePrivacySpace();
        BrowserManager.getInstance().release();
    }

    /** Opens the switcher and lets the window lay it out, so each tab has its row on screen. */
    private RecyclerView open() {
        controller.show(false, false);
        ShadowLooper.idleMainLooper();
        return controller.multiWindowView.listRecycler;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so row
     * must be called after the idle in open, or itemView throws NullPointerException.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void switcherListsOpensClosesAndAddsTabs() {
        Tab first = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        manager.getTabCreator(false).launchUrl("https://example.com/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);

        RecyclerView list = open();
        assertTrue(controller.isShowing());
        // The two launched tabs give two rows, with the first launched tab at position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("https://example.org/", ((TextView) row(list, 0, R.id.multi_window_list_url)).getText().toString());
        assertEquals(first.getTitle(), ((TextView) row(list, 0, R.id.multi_window_list_title)).getText().toString());

        // Opening the first row makes its tab current and closes the switcher.
        Views.tap(row(list, 0, R.id.ll_multi_window_list_container));
        assertSame(first, manager.getCurrentTab());
        // Tapping a row also hides the switcher, so the next step opens it again to reach fresh
        // rows.
        assertFalse(controller.isShowing());

        // Closing the second row closes its tab.
        list = open();
        Views.tap(row(list, 1, R.id.multi_window_list_close));
        assertEquals(1, manager.getTabCount());
        // The adapter already on screen drops the closed row without the switcher being reopened.
        assertEquals(1, list.getAdapter().getItemCount());

        // "New" adds a tab and leaves the switcher.
        Views.tap(controller.multiWindowView.newTabButton);
        assertEquals(2, manager.getTabCount());
        assertEquals("ume://newtab/", manager.getCurrentTab().getUrl());
        assertFalse(controller.isShowing());
    }

    @Test
    public void closingAnotherTabKeepsTheCurrentTab() {
        Tab first = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        manager.getTabCreator(false).launchUrl("https://example.com/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        manager.getTabCreator(false).launchUrl("https://example.net/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);

        RecyclerView list = open();
        Views.tap(row(list, 0, R.id.ll_multi_window_list_container));
        // The first tab is made current through the switcher before the middle tab is closed.
        assertSame(first, manager.getCurrentTab());

        // Closing the middle row leaves the first tab current.
        list = open();
        Views.tap(row(list, 1, R.id.multi_window_list_close));
        assertEquals(2, manager.getTabCount());
        // Closing a tab that is not current must leave the current tab as it was.
        assertSame(first, manager.getCurrentTab());
    }

    @Test
    public void incognitoSwitchTogglesIncognitoBrowsingAndPrivacySpaceListsItsTabs() {
        manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        manager.getTabCreator(true).launchUrl("https://private.example/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);

        open();
        MultiWindowView view = controller.multiWindowView;
        // The incognito button toggles both the stored incognito mode and the view's own incognito
        // flag; a second tap turns the mode off again.
        Views.tap(view.incognitoButton);
        assertTrue(BrowserSettings.peekInstance().isIncognitoMode());
        assertTrue(view.incognito);
        Views.tap(view.incognitoButton);
        assertFalse(BrowserSettings.peekInstance().isIncognitoMode());
        Views.tap(view.backButton);
        assertFalse(controller.isShowing());

        // With the privacy space on, the switcher lists the incognito tabs.
        DataProvider.getInstance().getPrivacySpaceProvider().createPrivacySpace("1234");
        RecyclerView list = open();
        // Only the one tab launched with the incognito creator is listed, not the normal one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("https://private.example/", ((TextView) row(list, 0, R.id.multi_window_list_url)).getText().toString());
    }

    @Test
    public void cardFormAnimatesBackToThePageBeforeClosing() {
        DataProvider.getInstance().getAppSettings().setMultiWindowList(false);
        manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        Tab second = manager.getTabCreator(false).launchUrl("https://example.com/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);

        controller.show(false, false);
        // Idles the main looper for one second of clock time before the card grid is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        RecyclerView grid = controller.multiWindowView.gridRecycler;
        assertEquals(2, grid.getAdapter().getItemCount());

        // A card opens its tab once the card has grown back to full screen.
        controller.onTabOpen(null, 1, new int[]{0, 0}, 540, 960);
        // Right after the call the switcher still shows; only after another second of looper time
        // has it closed, with the tab at position 1, the second one launched, made current.
        assertTrue(controller.isShowing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(controller.isShowing());
        assertSame(second, manager.getCurrentTab());
    }
}
