/*
 * Drives the flash-card screen through Robolectric on a reset word store: each test inserts words,
 * opens the activity, touches or drags its views, then checks the view tree, the store or the
 * settings provider. freshStore rebuilds the database and clears the singletons bound to it,
 * cardShowing and topWord read which card holds which word, and drag replays a finger gesture
 * through the root view before drawing frames so the scroller settles. Settings a test changes are
 * put back in finally blocks because the settings provider is shared with later tests.
 */
package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.TranslationCardViewTest;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.bean.TranslationManager;

import host.AppRunner;
import host.TranslationServers;
import host.Views;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Flash cards over the words saved to history, on the program's 360x760 dp screen; auto-play stays
 * behind the purchase. The cards, the filter panel and the settings screen are touched as a user
 * does; a swipe turns the card, and the definition comes from the local translation server.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FlashCardActivityTest {

    /** The cards ask the local translation server for phonetics and definitions. */
    @Before
    public void setUp() throws Exception {
        TranslationServers.get();
    }

    /** A fresh word store for each test (the providers are singletons bound to the first DB). */
    static TranslationHistoryDataProvider freshStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static database instance first makes getInstance create a new one, which
        // init binds to the application; the providers cleared next are then rebuilt against this
        // database rather than the previous test's.
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(app);
        // The provider's instance field is cleared through reflection with access switched on,
        // since the test cannot assign it directly; the null receiver in set works because the
        // field is static.
        Field f = TranslationHistoryDataProvider.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TranslationManager.instance = null;
        // The first getInstance after the reset builds a provider over the new database.
        return TranslationHistoryDataProvider.getInstance(app);
    }

    /**
     * Depth-first search for the first FlashCardView whose subtree contains a view found by the
     * word; children are tried in index order, so when two cards hold the word the lower index
     * wins, and null means no card in the tree shows it.
     */
    static View cardShowing(View view, String word) {
        // The FlashCardView check comes before recursing so the card itself, not the text view
        // inside it, is returned; callers then look up the card's own buttons on it.
        if (view instanceof FlashCardView && Views.find(view, word) != null) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cardShowing(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void savedWordIsShownAndMarkedMastered() throws Exception {
        TranslationHistoryDataProvider store = freshStore();
        store.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        // Default play is switched on before the screen opens so the assertion after setup shows
        // the screen turning it off.
        DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(true);

        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        // Idling the main looper runs the work setup posted, so the apple card is in the tree
        // before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Views.find(activity.findViewById(R.id.flash_card_home_view), "apple") != null);
        // Unpaid: auto-play is switched off.
        assertFalse(DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardPlay());

        // Flip: the card shows its second face (usage and definition).
        View card = cardShowing(activity.findViewById(R.id.flash_card_home_view), "apple");
        Views.tap(card.findViewById(R.id.text_fist_next));
        assertEquals(View.VISIBLE, card.findViewById(R.id.frame_second_view).getVisibility());

        // image_mastered belongs to the activity, not the card; after the tap the only stored word
        // carries flash type 2, the same value the mastered filter stores below.
        Views.tap(activity.findViewById(R.id.image_mastered));
        List<TranslationBean> words = store.getTranslationWords();
        assertEquals(2, words.get(0).getFlashType().intValue());
    }

    @Test
    public void seeDefinitionShowsTheDefinitionFromTheServer() throws Exception {
        // The destination language is set before the word is stored and the screen opens; the card
        // is then expected to show the Spanish word.
        DataProvider.getInstance().getTranslationSettingsProvider().setLanguageDestination("es");
        // The second argument here is a link rather than manzana, so the Spanish word checked
        // later can only come from the server's definition.
        freshStore().insertTranslationItem("apple", "https://example.com/", "An apple a day.", 0, "", "", "", "", "en");
        Application app = RuntimeEnvironment.getApplication();
        // startActivity is called as the app would call it, and the screen is built from the
        // intent it started, so the extras it sets are the ones used.
        FlashCardActivity.startActivity(app, false);
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View card = cardShowing(activity.findViewById(R.id.flash_card_home_view), "apple");

        // Usage must be opened first; the see-definition label is searched for afterwards in the
        // card the usage tap changed.
        Views.tap(Views.find(card, activity.getString(R.string.see_usage)));
        Views.tap(Views.find(card, activity.getString(R.string.see_definition)));
        // Polled because the definition arrives from the server asynchronously.
        TranslationCardViewTest.waitFor(() -> Views.findContaining(card, "manzana") != null);
        assertTrue(Views.findContaining(card, "manzana").isShown());
    }

    /** The cards of the flash-card screen, opened on the two saved words apple and pear. */
    private static ViewGroup twoCards() throws Exception {
        // Two words give exactly two children in the card container, the layout topWord and the
        // scale check rely on.
        TranslationHistoryDataProvider store = freshStore();
        store.insertTranslationItem("apple", "", "", 0, "", "", "", "", "en");
        store.insertTranslationItem("pear", "", "", 0, "", "", "", "", "en");
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        return activity.findViewById(R.id.flash_card_home_view);
    }

    @Test
    public void swipeLeftTurnsToTheNextCard() throws Exception {
        ViewGroup cards = twoCards();
        String first = topWord(cards);

        // Ten moves of 30 px take the finger 300 px to the left, past the distance that turns the
        // card.
        drag(cards, 10);

        assertNotEquals(first, topWord(cards));
        // The manager's position word follows the swipe and names the card now on top.
        assertEquals(topWord(cards), TranslationManager.getInstance(cards.getContext()).getFlashCardPositionWord());
    }

    @Test
    public void aShortSwipeSnapsBackAndTheNextCardShrinksAgain() throws Exception {
        ViewGroup cards = twoCards();
        String first = topWord(cards);

        // 210 px: past the 150 px swipe threshold, the card scrolls 90 px (under the 100 px that turns it) while the
        // card behind grows to 210/360 of its size.
        drag(cards, 7);

        assertEquals(first, topWord(cards));
        // The card behind is child 0; its scale back at 0.4 after the snap shows it shrank again
        // from the size it reached during the drag.
        assertEquals(0.4f, cards.getChildAt(0).getScaleX(), 0.01f);
    }

    /**
     * A finger laid on the card's right part and drawn 30 px to the left per move; then frames are drawn as the cards
     * slide and scale (the scroller runs in computeScroll).
     */
    static void drag(ViewGroup cards, int moves) {
        // The default step of -30 px makes every two-argument drag a left swipe starting from the
        // right part.
        drag(cards, moves, -30);
    }

    /** As drag, with the finger drawn step px per move: to the left when negative, else from the left part to the right. */
    static void drag(ViewGroup cards, int moves, int step) {
        int[] at = new int[2];
        cards.getLocationInWindow(at);
        // The finger starts 20 px inside the edge it moves away from: with the container at x 0
        // and 360 px wide, a left drag starts at 340 and after ten moves of -30 ends at 40; y is
        // the vertical middle.
        float x = step < 0 ? at[0] + cards.getWidth() - 20 : at[0] + 20, y = at[1] + cards.getHeight() / 2f;
        // All events share the down time t; moves are 10 ms apart and the up comes 20 ms after the
        // last move.
        long t = SystemClock.uptimeMillis();
        View decor = cards.getRootView();
        // Dispatching from the root view lets every parent see the events, so interception in the
        // container runs as on a device.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0));
        }
        // The up event sits at the last move's position, so release adds no extra distance.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * moves + 20, MotionEvent.ACTION_UP, x + step * moves, y, 0));
        // Drawing frames lets the scroller move the cards to rest before the caller reads topWord.
        Views.drawFrames(decor);
    }

    @Test
    public void swipingBackFromTheLastShuffledCardShowsTheCardBeforeIt() throws Exception {
        TranslationHistoryDataProvider store = freshStore();
        // Five words give the shuffled round a fourth and a separate last card.
        for (String word : new String[]{"apple", "pear", "plum", "grape", "lemon"}) {
            store.insertTranslationItem(word, "", "", 0, "", "", "", "", "en");
        }
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        // Both flags are saved before being switched on so the finally block can put back what the
        // settings held.
        boolean repeat = settings.getTranslationCardRepeat(), random = settings.getTranslationCardRandom();
        settings.setTranslationCardRepeat(true);
        settings.setTranslationCardRandom(true);
        // The screen opens on the first card, not on a word remembered from before.
        TranslationManager.getInstance(RuntimeEnvironment.getApplication()).setFlashCardPositionWord("");
        try {
            FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
            ViewGroup cards = activity.findViewById(R.id.flash_card_home_view);
            // Three left swipes from the first card reach the fourth; the single drag after them
            // reaches the fifth and last.
            for (int i = 0; i < 3; i++) {
                drag(cards, 10);
            }
            String fourth = topWord(cards);
            drag(cards, 10);
            String last = topWord(cards);

            // Reaching the last card makes the next round's order; back and forth still go through this round.
            for (int i = 0; i < 3; i++) {
                // A right swipe (step 30) goes back one card and a left swipe forward again;
                // repeating three times checks that the order made at the last card does not
                // replace this round's neighbours.
                drag(cards, 10, 30);
                assertEquals(fourth, topWord(cards));
                drag(cards, 10);
                assertEquals(last, topWord(cards));
            }
        } finally {
            // Restored even when an assertion fails, since the settings provider is shared by
            // later tests.
            settings.setTranslationCardRepeat(repeat);
            settings.setTranslationCardRandom(random);
        }
    }

    /** The word of the card on top, the one a touch goes to. */
    static String topWord(ViewGroup cards) {
        // Child 1 is read as the top card since a later child is drawn over an earlier one and
        // gets touches first; this holds while the container keeps two children.
        return ((TextView) cards.getChildAt(1).findViewById(R.id.text_title_code)).getText().toString();
    }

    @Test
    public void filterPanelNarrowsTheCardsToMasteredWords() throws Exception {
        TranslationHistoryDataProvider store = freshStore();
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        // Selecting the Browser phrasebook makes the inserted words land in it; the settings store
        // outlives earlier tests.
        settings.setPhrasebookSelectData("Browser");
        store.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        store.insertTranslationItem("pear", "pera", "", 0, "", "", "", "", "en");
        // pear gets flash type 2 and apple 0, each written back through the DAO so the screen
        // reads the changed types.
        for (TranslationBean word : store.getTranslationWords()) {
            word.setFlashType("pear".equals(word.getName()) ? 2 : 0);
            BrowserDatabase.getInstance().getTranslationBeanDao().update(word);
        }
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        View cards = activity.findViewById(R.id.flash_card_home_view);
        assertNotNull(cardShowing(cards, "apple"));
        try {
            // view_show_more opens the filter panel in flash_top_view, where the Mastered label is
            // then tapped.
            Views.tap(activity.findViewById(R.id.view_show_more));
            Views.tap(Views.find(activity.findViewById(R.id.flash_top_view), activity.getString(R.string.mastered)));
            // Choosing Mastered stores 2, the same value as pear's flash type.
            assertEquals(2, settings.getTranslationCardSTop());
            assertNull(cardShowing(cards, "apple"));
            assertNotNull(cardShowing(cards, "pear"));
        } finally {
            // Reset to 0 even on failure so later tests see unfiltered cards.
            settings.setTranslationCardSTop(0);
        }
    }

    @Test
    public void settingsOpenFromTheCardsAndStoreThePlayInterval() throws Exception {
        freshStore();
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        // The gear tap only records the start of the settings activity; Robolectric does not
        // launch it, so the test builds the screen from the started intent.
        Views.tap(activity.findViewById(R.id.image_card_setting));
        FlashCardSettingActivity screen = Robolectric.buildActivity(FlashCardSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the screen is set up, so any value the screen writes on creation is the one
        // restored.
        int before = settings.getDefaultFlashCardEach();
        try {
            Views.tap(Views.find(screen.getWindow().getDecorView(), screen.getString(R.string.each_8s)));
            // The 8 s option is stored in milliseconds, 8000.
            assertEquals(8000, settings.getDefaultFlashCardEach());
        } finally {
            settings.setDefaultFlashCardEach(before);
        }
    }

    @Test
    public void recreatedSettingsScreenHoldsOneSettingsPage() throws Exception {
        freshStore();
        ActivityController<FlashCardSettingActivity> screen = Robolectric.buildActivity(FlashCardSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardSettingActivity.class)).setup();
        // Recreation rebuilds the activity from saved state; fragments restored by the fragment
        // manager plus one added again on creation would give two pages in the container.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments in fragment_container are counted, so other fragments the screen holds do
        // not affect the check.
        long pages = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count();
        assertEquals(1, pages);
    }
}
