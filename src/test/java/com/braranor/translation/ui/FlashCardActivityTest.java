package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.bean.TranslationManager;

import host.AppRunner;
import host.Views;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Flash cards over the words saved to history; auto-play stays behind the purchase. The filter
 * panel and the settings screen are touched as a user does.
 */
@RunWith(AppRunner.class)
public class FlashCardActivityTest {

    /** A fresh word store for each test (the providers are singletons bound to the first DB). */
    static TranslationHistoryDataProvider freshStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(app);
        Field f = TranslationHistoryDataProvider.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TranslationManager.instance = null;
        return TranslationHistoryDataProvider.getInstance(app);
    }

    static View cardShowing(View view, String word) {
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
        DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(true);

        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Views.find(activity.findViewById(R.id.flash_card_home_view), "apple") != null);
        // Unpaid: auto-play is switched off.
        assertFalse(DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardPlay());

        // Flip: the card shows its second face (usage and definition).
        View card = cardShowing(activity.findViewById(R.id.flash_card_home_view), "apple");
        card.findViewById(R.id.text_fist_next).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.frame_second_view).getVisibility());

        activity.findViewById(R.id.image_mastered).performClick();
        List<TranslationBean> words = store.getTranslationWords();
        assertEquals(2, words.get(0).getFlashType().intValue());
    }

    @Test
    public void filterPanelNarrowsTheCardsToMasteredWords() throws Exception {
        TranslationHistoryDataProvider store = freshStore();
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        settings.setPhrasebookSelectData("Browser");
        store.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        store.insertTranslationItem("pear", "pera", "", 0, "", "", "", "", "en");
        for (TranslationBean word : store.getTranslationWords()) {
            word.setFlashType("pear".equals(word.getName()) ? 2 : 0);
            BrowserDatabase.getInstance().getTranslationBeanDao().update(word);
        }
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        View cards = activity.findViewById(R.id.flash_card_home_view);
        assertNotNull(cardShowing(cards, "apple"));
        try {
            Views.tap(activity.findViewById(R.id.view_show_more));
            Views.tap(Views.find(activity.findViewById(R.id.flash_top_view), activity.getString(R.string.mastered)));
            assertEquals(2, settings.getTranslationCardSTop());
            assertNull(cardShowing(cards, "apple"));
            assertNotNull(cardShowing(cards, "pear"));
        } finally {
            settings.setTranslationCardSTop(0);
        }
    }

    @Test
    public void settingsOpenFromTheCardsAndStoreThePlayInterval() throws Exception {
        freshStore();
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashCardActivity.class)).setup().get();
        Views.tap(activity.findViewById(R.id.image_card_setting));
        FlashCardSettingActivity screen = Robolectric.buildActivity(FlashCardSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int before = settings.getDefaultFlashCardEach();
        try {
            Views.tap(Views.find(screen.getWindow().getDecorView(), screen.getString(R.string.each_8s)));
            assertEquals(8000, settings.getDefaultFlashCardEach());
        } finally {
            settings.setDefaultFlashCardEach(before);
        }
    }
}
