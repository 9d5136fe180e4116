/*
 * Opens the history dialog screen for an entry built in memory, once through
 * showDialogTranslationView from a plain caller activity and once from an intent carrying the
 * entry under "data", and checks what the card shows and how taps close the screen. Neither test
 * touches the database; apple supplies every field the card reads.
 */
package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;

import host.AppRunner;
import host.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A history entry opened through showDialogTranslationView arrives as a Serializable extra, shows
 * its word with its usage and date, and a tap outside the card closes the screen.
 */
@RunWith(AppRunner.class)
public class HistoryDialogActivityTest {

    @Test
    public void openedEntryShowsItsWordAndClosesOnOutsideTap() {
        TranslationBean bean = apple();

        // The caller is a blank activity with a bare view; the intent the helper starts is read
        // back from the caller's shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        View from = new View(caller);
        HistoryDialogActivity.showDialogTranslationView(from, false, caller, bean);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(HistoryDialogActivity.class.getName(), started.getComponent().getClassName());

        // The dialog is built from the exact intent the caller started, so the entry arrives as it
        // was put into the extras.
        HistoryDialogActivity dialog = Robolectric.buildActivity(HistoryDialogActivity.class, started).setup().get();
        View card = dialog.findViewById(R.id.history_dialog_view);
        assertTrue(Views.find(card, "apple") != null);
        // This date text is formatted from the updated_at value set in apple.
        assertTrue(Views.find(card, "2023/11/14") != null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.history_first_view).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.linear_card_delete).getVisibility());

        // R.id.fragment is the area around the card; tapping it finishes the screen.
        Views.tap(dialog.findViewById(R.id.fragment));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void sourceLinkOpensThePageAndClosesTheScreen() {
        TranslationBean bean = apple();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryDialogActivity.class);
        // The entry goes under the key "data", the extra the screen reads back.
        intent.putExtra("data", bean);
        HistoryDialogActivity dialog = Robolectric.buildActivity(HistoryDialogActivity.class, intent).setup().get();

        // scrollToAndTap is used since the link row may lie below the visible part of the card.
        Views.scrollToAndTap(dialog.findViewById(R.id.text_url_content));

        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(BrowserUtils.ACTION_OPENURL, opened.getAction());
        // The link opens the entry's own url with BrowserUtils.ACTION_OPENURL, and the screen
        // finishes after starting it.
        assertEquals("https://example.org/fruit", opened.getDataString());
        assertTrue(dialog.isFinishing());
    }

    private static TranslationBean apple() {
        TranslationBean bean = new TranslationBean();
        bean.setName("apple");
        bean.setUsage("I ate an apple/Me comí una manzana");
        bean.setUrl("https://example.org/fruit");
        // A fixed timestamp, so the date the first test looks for stays the same on every run.
        bean.setUpdated_at(1699963200000L);
        bean.setOrigin("wordly_browser");
        bean.setFrom("en");
        bean.setTo("es");
        return bean;
    }
}
