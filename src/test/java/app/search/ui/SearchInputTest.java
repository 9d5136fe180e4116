/*
 * Robolectric tests of the search input overlay, driven through its presenter on a plain activity
 * with an empty frame container. A local suggestion server starts once for the class, and its base
 * URL goes into the API host system property so suggestion requests reach it. Each test types into
 * the overlay's edit field and presses the search key, then reads the next started activity to
 * check the open-URL intent. Suggestions are waited for by polling the main looper. Helpers
 * collect texts by view id and tap the clickable ancestor of the view that shows a given text.
 */
package app.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.dataprovider.config.ConfigCenter;
import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.browser.mini.ui.searchinput.SearchInputView;
import com.wordly.translate.browser.R;

import host.AppRunner;
import host.Views;
import localserver.SuggestServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The search overlay on a plain activity, its suggestions from the local suggestion server.
 */
@RunWith(AppRunner.class)
public class SearchInputTest {
    /**
     * Static because it serves the whole class: started in startServer and stopped in stopServer.
     */
    private static SuggestServer server;
    private Application app;
    private SearchInputPresenter presenter;
    private SearchInputView view;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SuggestServer.start(SuggestServer.WORDS);
        // Set before any test builds its data layer, so the API host resolves to the local server.
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping, so no later class is pointed at a closed server.
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Before
    public void openOverlay() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh data layer per test keeps history and engine settings from earlier tests out.
        Fresh.dataLayer(app);
        // Resets the engine picked in the popup; the engine test expects the empty value to leave
        // the settings engine in charge.
        ConfigCenter.searchTemporary = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        presenter = new SearchInputPresenter(activity, container);
        presenter.show();
        // The presenter put the overlay into the container; it is the first child only because the
        // container held nothing else.
        view = (SearchInputView) container.getChildAt(0);
        settle();
    }

    @Test
    public void typingShowsSuggestionsAndRecentSearchesAndAPickSearchesIt() throws Exception {
        enter("hotel rooms");
        // Showing again after a search reloads the recent list, which must now hold the query just
        // entered.
        presenter.show();
        assertEquals(List.of("hotel rooms"), texts(view.searchHistoryView, R.id.item_title));

        // Waits until "house" is among the suggestion rows, then reads the row titles as laid out.
        List<String> rows = typeAndWaitFor("hou", "house");
        assertTrue(rows.toString(), rows.contains("house"));
        // The server offers ten words starting with "hou"; the source keeps the configured 8.
        assertEquals(8, rows.size());
        for (String row : rows) {
            assertTrue(row, row.startsWith("hou"));
        }

        click(view.recommendView.recyclerView, "house");
        // Picking a row searches with the settings engine's query URL.
        assertEquals("https://www.google.com/search?q=house&ie=UTF-8", openedUrl());
    }

    @Test
    public void aTypedAddressOpensAsItIsAndAnEmptyQueryOpensNothing() {
        enter("example.org");
        // A text that looks like a host is opened with http added, not searched.
        assertEquals("http://example.org", openedUrl());

        presenter.show();
        enter("");
        // An empty query starts no activity; only the toast asking for input appears.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(com.braranor.browser.dataprovider.R.string.please_input_something),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEnginePickedInThePopupIsHeldForTheNextSearch() {
        Views.tap(view.engineChooseButton);
        // The engine button opens a popup window whose content view holds the engine list.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.recycler_engine), "Bing");
        assertEquals("Bing", ConfigCenter.searchTemporary);

        enter("red fox");
        // The popup pick shapes this one search URL.
        assertEquals("https://www.bing.com/search?q=red+fox", openedUrl());
        // The pick is for the overlay's next search: the engine chosen in the settings stays.
        assertEquals("Google", DataProvider.getInstance().getSearchEngineProvider().getCurrentEngine().getSearch_engine_name());
        presenter.show();
        enter("red fox");
        // After that search the next one falls back to the settings engine.
        assertEquals("https://www.google.com/search?q=red+fox&ie=UTF-8", openedUrl());
    }

    @Test
    public void theSearchHistoryListsPastQueriesNewestFirstAndClears() {
        enter("alpha");
        presenter.show();
        enter("beta");
        presenter.show();
        // Newest first: "beta" was entered after "alpha".
        assertEquals(List.of("beta", "alpha"), texts(view.searchHistoryView, R.id.item_title));

        Views.tap(view.searchHistoryView.deleteButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the deletion through the dialog's delete button, found by its text.
        click(dialog.getWindow().getDecorView(), app.getString(R.string.delete));
        assertEquals(View.GONE, view.searchHistoryView.getVisibility());
        String space = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        // History is read for the current privacy space, the scope the overlay stores into.
        assertTrue(DataProvider.getInstance().getAppDatabase().getAllSearchHistory(space).isEmpty());
    }

    @Test
    public void inIncognitoTheVpnEngineSuggestsInTheListShapeAndNothingIsKept() throws Exception {
        DataProvider.getInstance().getVpnConfProvider().setVpnEngineShow(true);
        DataProvider.getInstance().getVpnConfProvider().setVpnEngineSwitchCurrent(true);
        // The VPN engine and incognito are both set before show, so the overlay shows with them.
        presenter.setIncognito(true);
        presenter.show();
        // "hour" in the rows shows the suggestions still come from the server for this engine.
        assertTrue(typeAndWaitFor("hou", "house").contains("hour"));

        enter("house");
        // The VPN engine's search URL is used, and in incognito nothing is written to the space's
        // history.
        assertEquals("https://duckduckgo.com/?q=house", openedUrl());
        String space = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        assertTrue(DataProvider.getInstance().getAppDatabase().getAllSearchHistory(space).isEmpty());
    }

    /** Types the text and waits for the suggestion rows until one of them is the expected one. */
    private List<String> typeAndWaitFor(String text, String expected) throws InterruptedException {
        view.searchEdit.setText(text);
        // Polls at most 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so
        // the server's answer can be delivered; it stops once the model has a row with the
        // expected title. Running out of time raises nothing here, so the caller's assertions then
        // fail.
        for (int i = 0; i < 250 && view.recommendView.recommendList.stream().noneMatch(r -> expected.equals(r.getTitle())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return texts(view.recommendView.recyclerView, R.id.item_title);
    }

    /** Types the text and presses the keyboard's search key. */
    private void enter(String text) {
        view.searchEdit.setText(text);
        // The search action runs the same path as the keyboard's search key; the idle runs what
        // that path posts.
        view.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String openedUrl() {
        // Consumes the next started activity, so each call checks a new start; if none was started
        // the intent is null and the call fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", intent.getAction());
        return intent.getDataString();
    }

    /** Lets the window lay out what changed (new rows, a popup, a dialog). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views with this id under v, in order, after a layout pass. */
    private static List<String> texts(View v, int id) {
        settle();
        List<String> out = new ArrayList<>();
        collect(v, id, out);
        return out;
    }

    /** Touches the row (child of a list) or the view that shows this text. */
    private static void click(View v, String text) {
        settle();
        View target = Views.find(v, text);
        // Walks up from the text view until a view with a click listener is found, since a row
        // usually carries the listener rather than its title; it stops at the root if none has
        // one.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        Views.tap(target);
    }

    private static void collect(View v, int id, List<String> texts) {
        if (v instanceof TextView && v.getId() == id) {
            texts.add(((TextView) v).getText().toString());
        }
        // Skips the children of a RecyclerView that is not visible, so rows of a hidden list are
        // not collected; other hidden groups are still walked.
        if (v instanceof ViewGroup && !(v instanceof RecyclerView && v.getVisibility() != View.VISIBLE)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, texts);
            }
        }
    }
}
