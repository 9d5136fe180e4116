/*
 * Walks the phrasebook flow across three activities on a reset store: CreatePhrasebookActivity
 * takes a name and returns a result, SelectPhrasebookActivity lists the books and stores the
 * choice in the settings provider, and TranslationPhrasebookActivity lists the words of the book
 * named in its extras. The order matters, since the selection made on the second screen decides
 * which book the word inserted afterwards goes to.
 */
package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static com.braranor.translation.TranslationCardViewTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;

import host.AppRunner;
import host.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A phrasebook is created, chosen for new words, gets a word and lists it.
 */
@RunWith(AppRunner.class)
public class PhrasebookTest {

    @Test
    public void createdPhrasebookGetsTheNextWordAndListsIt() throws Exception {
        TranslationHistoryDataProvider store = FlashCardActivityTest.freshStore();
        android.app.Application app = RuntimeEnvironment.getApplication();

        CreatePhrasebookActivity create = Robolectric.buildActivity(CreatePhrasebookActivity.class,
                new Intent(app, CreatePhrasebookActivity.class)).setup().get();
        ((EditText) create.findViewById(R.id.name_edit)).setText("Travel");
        Views.tap(create.findViewById(R.id.tv_submit));
        ShadowActivity shadow = shadowOf(create);
        // 10013 is the result code the create screen sets on submit; it is checked together with
        // finishing.
        assertEquals(10013, shadow.getResultCode());
        assertTrue(create.isFinishing());

        // The select screen lists it among the books and keeps it as the choice.
        SelectPhrasebookActivity select = Robolectric.buildActivity(SelectPhrasebookActivity.class,
                new Intent(app, SelectPhrasebookActivity.class)).setup().get();
        RecyclerView books = select.findViewById(R.id.history_words_list);
        // Books load off the main thread, so the test polls until Travel and one other entry are
        // in the adapter.
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        // Submitting with no row tapped keeps Travel as the choice, which the settings provider
        // then holds.
        Views.tap(select.findViewById(R.id.tv_submit));
        assertTrue(select.isFinishing());
        assertEquals("Travel", DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData());

        // Inserted after Travel is selected, so the word lands in it.
        store.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        TranslationPhrasebookActivity words = Robolectric.buildActivity(TranslationPhrasebookActivity.class,
                new Intent(app, TranslationPhrasebookActivity.class).putExtra("title", "Travel").putExtra("name", "Travel"))
                .setup().get();
        RecyclerView list = words.findViewById(R.id.history_words_list);
        // The word list fills asynchronously; once it has two items, idling lays out the rows
        // before apple is searched for.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Views.find(list, "apple") != null);
        // empty_view is hidden once the list has content.
        assertEquals(View.GONE, words.findViewById(R.id.empty_view).getVisibility());
    }
}
