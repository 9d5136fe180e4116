/*
 * Robolectric tests of the browser's translation card against the local translation servers. Each
 * test starts with Spanish as the destination language, a fresh history singleton, ad config bound
 * to a stub host, and a browser that is set up and idled. A test feeds the card a selected word
 * over the bus or a quick-translation intent, then polls until the translation shows.
 * resetInstance is also used by SyncTranslationDataProviderTest.
 */
package com.braranor.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.config.AdHost;
import app.intent.TranslateUrlHandler;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.browser.mini.ui.quicktranslation.QuickTranslationActivity;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.translation.bean.TranslationHistoryDataProvider;

import host.AppRunner;
import host.TabEngine;
import host.TranslationServers;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-page translation card of the browser screen on the local translation server: BrowserActivity routes the
 * bus cases 772 (a selected word) and 12304 (a translate URL) to it.
 */
@RunWith(AppRunner.class)
public class TranslationCardViewTest {
    private ActivityController<BrowserActivity> browser;
    private Activity activity;
    private TranslationCardView card;

    @Before
    public void setUp() throws Exception {
        // Called before the browser is built so the local translation servers are running for the
        // lookups.
        TranslationServers.get();
        Application app = RuntimeEnvironment.getApplication();
        TabEngine.restart();
        // Spanish is why the tests expect casa and La casa es pequeña.
        DataProvider.getInstance().getTranslationSettingsProvider().setLanguageDestination("es");
        // Drops the history singleton so the next getInstance builds a new provider.
        resetInstance(TranslationHistoryDataProvider.class);
        AdConfigManager.init(host(app));
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = browser.get();
        card = browser.get().translationCardView;
        // Runs what the browser posted to the main looper during setup, before any test step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        browser.pause().stop().destroy();
    }

    @Test
    public void selectedWordShowsDictionaryCardAndIsSavedToHistory() throws Exception {
        int free = AdConfigManager.getInstance().getFreeCount();
        AppBus.getInstance().post(new BusEvent(772, new TextSelection("house", "https://example.com/", "The house is small.", "")));
        // Checked without idling the looper, so a bus post from the main thread has already
        // reached the card.
        assertEquals("house", ((TextView) card.findViewById(R.id.text_pop)).getText().toString());

        tapPopCard();

        waitFor(() -> texts(card).stream().anyMatch(t -> t.contains("casa")));
        assertTrue(texts(card).contains(activity.getString(R.string.dictionary)));
        List<TranslationBean> words = TranslationHistoryDataProvider.getInstance(activity).getTranslationWords();
        assertEquals("house", words.get(0).getName());
        assertEquals("https://example.com/", words.get(0).getUrl());
        // One dictionary lookup uses up one free count.
        assertEquals(free - 1, AdConfigManager.getInstance().getFreeCount());
    }

    @Test
    public void quickTranslationOfASentenceShowsTheSentencePage() throws Exception {
        Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "the house is small");
        Activity quick = Robolectric.buildActivity(QuickTranslationActivity.class, processText).create().get();
        Intent opened = shadowOf(quick).getNextStartedActivity();

        // The intent QuickTranslationActivity started is delivered to the running browser through
        // onNewIntent.
        browser.newIntent(opened);

        waitFor(() -> texts(card).contains("La casa es pequeña"));
        assertTrue(texts(card).contains(activity.getString(R.string.translate_title)));
        assertEquals("the house is small", TranslationHistoryDataProvider.getInstance(activity).getTranslationSentence().get(0).getName());
    }

    @Test
    public void otherUrlsAreLeftToTheRouter() {
        assertTrue(!TranslateUrlHandler.handle(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/"))));
    }

    private void tapPopCard() {
        TextView pop = card.findViewById(R.id.text_pop);
        // The touch point lies inside the pop label and is found from the label's translation
        // offsets, because the event goes to the card. For example, translationX 100, translationY
        // 40 and height 30 give (105, 60).
        float x = pop.getTranslationX() + 5, y = pop.getTranslationY() + pop.getHeight() / 2f + 5;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Polls up to 200 times: each round moves the main looper's clock 50 ms and sleeps 20 ms of
     * real time so background work can finish. That is at most 10 s of looper time and 4 s of
     * sleep. The condition is then asserted, failing with timed out.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Collects the text of the view and every descendant in depth-first order, with a parent's own
     * text before its children's.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * AdHost that reports ads disabled and not ready and ignores refresh.
     */
    public static AdHost host(Application app) {
        return new AdHost() {
            public Application getApplication() { return app; }
            public boolean isEnabled() { return false; }
            public boolean isReady() { return false; }
            public void refresh() { }
        };
    }

    /**
     * Clears the static field named instance on the given type by reflection; a class without that
     * field makes it throw NoSuchFieldException.
     */
    public static void resetInstance(Class<?> type) throws Exception {
        Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
