/*
 * Opens the history screen on a reset store and works its two tabs: the words tab lists
 * phrasebooks with counts, the translations tab lists sentences with a date filter, a delete
 * button and a foldable translation per row. Rows inserted with type 0 count as words and type 1
 * as sentences. Lists fill on worker threads, so tests poll with waitFor before touching rows, and
 * the translations tab is tapped and frames drawn first. One test stores an account and checks
 * that creating a third book leads to the account screen; another checks the screen takes a result
 * after recreation.
 */
package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.browser.db.BrowserDatabase;

import com.braranor.account.model.AccountInfo;
import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.TranslationCardViewTest;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;

import host.AppRunner;
import host.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * History: the words tab lists the phrasebooks with their counts, the sentences tab lists the
 * saved sentences, and a sentence is deleted from it; the sentences tab's date filter and
 * "see translation", touched as a user does. On the program's screen (360x760 dp) as on a phone:
 * on Robolectric's default 470 dp the sentences list shows only its first row.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TranslationHistoryActivityTest {

    @Test
    public void listsWordsAndSentencesAndDeletesOne() throws Exception {
        TranslationHistoryDataProvider store = FlashCardActivityTest.freshStore();
        // new words go to the selected phrasebook; the settings store outlives earlier tests
        DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookSelectData("Browser");
        // One word and two sentences: the book shows a count of 1 and the sentence list two rows.
        store.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        store.insertTranslationItem("How are you?", "¿Cómo estás?", "", 1, "", "", "", "", "en");
        store.insertTranslationItem("Good morning", "Buenos días", "", 1, "", "", "", "", "en");

        TranslationHistoryActivity activity = Robolectric.buildActivity(TranslationHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TranslationHistoryActivity.class)).setup().get();
        RecyclerView books = activity.findViewById(R.id.history_words_list);
        // the counts and the sentences are read on worker threads
        TranslationCardViewTest.waitFor(() -> Views.find(books, "1") != null);
        RecyclerView sentences = activity.findViewById(R.id.history_translation_list);
        // The adapter is checked for null because polling may start before it is set, and a row
        // text is required so rows are bound, not just counted.
        TranslationCardViewTest.waitFor(() -> sentences.getAdapter() != null && sentences.getAdapter().getItemCount() == 2
                && Views.find(sentences, "Good morning") != null);

        // the sentences are on the Translations tab
        Views.tap(Views.find(activity.findViewById(R.id.magic_indicator),
                activity.getString(R.string.translation_history_translations)));
        // Drawing frames after the tab switch lays out the sentence rows, so child 0 and its
        // delete button exist.
        Views.drawFrames(activity.getWindow().getDecorView());
        Views.tap(sentences.getChildAt(0).findViewById(R.id.image_delete));
        // Deleting the first row leaves one sentence in the store.
        assertEquals(1, store.getTranslationSentence().size());
    }

    @Test
    public void aThirdPhrasebookNeedsThePurchase() throws Exception {
        FlashCardActivityTest.freshStore();
        android.app.Application app = RuntimeEnvironment.getApplication();
        AccountManager account = AccountManager.getInstance(app);
        // A token and an empty account are stored so an account exists when the screen opens.
        account.saveToken("token");
        account.storeAccount(new AccountInfo());
        // Two local books, Travel and Food, are stored as JSON; the list then has four items, the
        // last of which creates a book.
        DataProvider.getInstance().getTranslationSettingsProvider()
                .setPhrasebookLocalData("[{\"label\":\"Travel\"},{\"label\":\"Food\"}]");

        TranslationHistoryActivity activity = Robolectric.buildActivity(TranslationHistoryActivity.class,
                new Intent(app, TranslationHistoryActivity.class)).setup().get();
        RecyclerView books = activity.findViewById(R.id.history_words_list);
        TranslationCardViewTest.waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 4);
        // Idling lays out the rows so child 3 exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The last cell creates a book; the billing stand-in answers unpaid.
        Views.tap(books.getChildAt(3));
        assertEquals(MyAccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dateFilterKeepsYesterdaysSentences() throws Exception {
        TranslationHistoryDataProvider store = FlashCardActivityTest.freshStore();
        store.insertTranslationItem("How are you?", "¿Cómo estás?", "", 1, "", "", "", "", "en");
        store.insertTranslationItem("Good morning", "Buenos días", "", 1, "", "", "", "", "en");
        TranslationBean old = store.getTranslationSentence().get(0);
        // Moving the first sentence back 24 hours puts it under the yesterday filter while the
        // other stays on today.
        old.setUpdated_at(System.currentTimeMillis() - 24 * 3600 * 1000L);
        BrowserDatabase.getInstance().getTranslationBeanDao().update(old);

        RecyclerView sentences = openSentences();
        Views.tap(Views.find(sentences.getRootView(), sentences.getContext().getString(R.string.yesterday)));
        // Yesterday leaves one row, the moved sentence; All brings both back.
        assertEquals(1, sentences.getAdapter().getItemCount());
        assertNotNull(Views.find(sentences, old.getName()));
        Views.tap(Views.find(sentences.getRootView(), sentences.getContext().getString(R.string.all)));
        assertEquals(2, sentences.getAdapter().getItemCount());
    }

    @Test
    public void seeTranslationUnfoldsOnTheFirstTap() throws Exception {
        FlashCardActivityTest.freshStore().insertTranslationItem("Good morning", "Buenos días", "", 1, "", "", "", "", "en");
        RecyclerView sentences = openSentences();
        View row = sentences.getChildAt(0);
        // The same control toggles: the first tap shows the translation, the second hides it.
        Views.tap(row.findViewById(R.id.linear_see_translation));
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_translation_content).getVisibility());
        Views.tap(row.findViewById(R.id.linear_see_translation));
        assertEquals(View.GONE, row.findViewById(R.id.text_translation_content).getVisibility());
    }

    /** Opens history and touches its Translations tab; returns the sentence list once filled. */
    private static RecyclerView openSentences() throws InterruptedException {
        TranslationHistoryActivity activity = Robolectric.buildActivity(TranslationHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TranslationHistoryActivity.class)).setup().get();
        // Tapping the tab, drawing frames and waiting for both adapter items and laid-out children
        // lets callers read row 0 directly.
        Views.tap(Views.find(activity.findViewById(R.id.magic_indicator),
                activity.getString(R.string.translation_history_translations)));
        RecyclerView sentences = activity.findViewById(R.id.history_translation_list);
        Views.drawFrames(activity.getWindow().getDecorView());
        TranslationCardViewTest.waitFor(() -> sentences.getAdapter().getItemCount() > 0 && sentences.getChildCount() > 0);
        return sentences;
    }

    @Test
    public void recreatedScreenTakesTheNewPhrasebookResult() throws Exception {
        FlashCardActivityTest.freshStore();
        ActivityController<TranslationHistoryActivity> screen = Robolectric.buildActivity(TranslationHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TranslationHistoryActivity.class)).setup();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TranslationHistoryActivity activity = screen.get();
        // After recreation the new activity gets the create-phrasebook result with the screen's
        // own request and result codes and an empty intent; the list must still be found
        // afterwards.
        activity.onActivityResult(TranslationHistoryActivity.HistoryActivityCode,
                TranslationHistoryActivity.HistoryActivityResultCode, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.history_words_list));
    }
}
