package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.browser.db.BrowserDatabase;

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
 * Flash cards over the words saved to history; auto-play stays behind the purchase.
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
}
