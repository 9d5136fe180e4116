/*
 * Tests FindToolbarController on a tab engine restarted for each test, with WebView shadowed by
 * FindingWebView. FindingWebView records every find, next and clear call, and reports three
 * matches as soon as a search starts. The test launches a tab and gives the activity a ViewStub
 * for the toolbar. It then shows the toolbar, types a query, and taps next, previous and close. It
 * checks the recorded calls and their order, the match status, the observer events, and how the
 * toolbar behaves when shown again.
 */
package ui.findinpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import host.AppRunner;
import host.TabEngine;
import host.Views;

import com.braranor.browser.mini.ui.findinpage.FindToolbar;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.wordly.translate.browser.R;

@RunWith(AppRunner.class)
@Config(shadows = FindToolbarControllerTest.FindingWebView.class)
public class FindToolbarControllerTest {

    /** The host's WebView does not search; this one records the calls and reports 3 matches. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * The list is static and shared by every shadowed WebView, so setUp clears it for each
         * test.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * Null until the controller sets a listener, and then no results are reported.
         */
        WebView.FindListener listener;

        @Implementation
        protected void setFindListener(WebView.FindListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void findAllAsync(String find) {
            calls.add("find " + find);
            // Answers at once with active match ordinal 0, 3 matches and done true; the toolbar
            // shows this as "1/3".
            if (listener != null) listener.onFindResultReceived(0, 3, true);
        }

        @Implementation
        protected void findNext(boolean forward) {
            calls.add("next " + forward);
        }

        @Implementation
        protected void clearMatches() {
            calls.add("clear");
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // The engine is restarted before the activity is built, then attached to it, as TabEngine
        // requires.
        TabEngine.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabEngine.attach(activity);
        // Cleared after the engine is attached, so only this test's own calls are recorded.
        FindingWebView.calls.clear();
    }

    @After
    public void tearDown() {
        // Ends the test as TabEngine requires, so the next test restarts a released engine.
        BrowserManager.getInstance().release();
    }

    @Test
    public void typedTextIsFoundInThePageAndClosingClearsIt() {
        TabManager manager = BrowserManager.getInstance().getTabManager();
        // Launching a tab gives the manager a page whose WebView receives the find calls.
        manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        FrameLayout root = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity, R.layout.stub_find_toolbar);
        // The stub is made in code rather than from a layout, so its id is set by hand.
        stub.setId(R.id.find_toolbar_stub);
        root.addView(stub);
        activity.setContentView(root);

        FindToolbarController controller = new FindToolbarController(activity, manager, null);
        final List<String> events = new ArrayList<>();
        controller.observers.addObserver(new FindToolbarObserver() {
            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onHidden() {
                events.add("hidden");
            }
        });
        controller.show();
        FindToolbar toolbar = controller.toolbar;
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        toolbar.findQuery.setText("news");
        // The status is read before the looper runs: typing starts the search, and the shadow
        // reports its result within that same call.
        assertEquals("1/3", toolbar.findStatus.getText().toString());
        // Runs whatever the text change posted before the buttons are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Views.tap dispatches through the decor view, so each button must be laid out and visible
        // to be hit.
        Views.tap(toolbar.nextButton);
        Views.tap(toolbar.prevButton);
        Views.tap(toolbar.closeButton);

        assertEquals(View.GONE, toolbar.getVisibility());
        // One clear comes before the first find and one comes from closing; next true is the next
        // button and next false the previous one.
        assertEquals("[clear, find news, next true, next false, clear]", FindingWebView.calls.toString());
        // Each observer callback fires once for one show and one close.
        assertEquals("[shown, hidden]", events.toString());
        // Shown again, the same toolbar comes back with an empty query.
        controller.show();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("", toolbar.findQuery.getText().toString());
        // The first back press is taken while the toolbar shows; the second returns false, since
        // the toolbar no longer takes the key.
        assertTrue(toolbar.handleBackKey());
        assertFalse(toolbar.handleBackKey());
    }
}
