/*
 * Tests the translation client against the local translation server, started once for the class.
 * Word lookups and wiki searches go through the Retrofit APIs of the translation proxy, with
 * request maps built by ConversionUtils and executed synchronously. Sentence translation is
 * checked through the page script's Translator, which returns its string directly, and through
 * SearchTranslator, whose callback is awaited by polling the main looper. A refused request and an
 * unreachable server are both expected to reach callers as empty results.
 */
package app.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.core.common.base.translate.api.SearchTranslator;

import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.LexicalsBean;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.config.model.WiKiTranslationQueryItemBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.browser.dataprovider.utils.ConversionUtils;

import host.AppRunner;
import host.TranslationServers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;

/** The translation client against the local translation server (FreeDict, WordNet, apertium). */
@RunWith(AppRunner.class)
public class TranslationServiceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Only starts the shared servers; nothing here stops them.
        TranslationServers.get();
    }

    @Test
    public void wordLookupGivesSpanishTranslationWithExamples() throws Exception {
        // The source is "auto"; the response reports the detected language, expected to be
        // English.
        WordTranslationBean bean = TranslationProxy.getInstance().getRequestApi()
                .postTranslationWord(ConversionUtils.String2Map("house", "auto", "es")).execute().body();

        assertEquals("en", bean.getSource_language());
        LexicalsBean lexical = bean.getLexicals().get(0);
        assertTrue(Arrays.asList(lexical.getDefinitions()).contains("casa"));
        // "English sentence/its translation", as the card splits them.
        String[] example = lexical.getExamples()[0].split("/");
        assertTrue(example[0].contains("house"));
        assertTrue(example[1].toLowerCase().contains("casa"));
    }

    @Test
    public void pageScriptSentenceComesBackTranslated() {
        // The call blocks until the translation returns, so the result can be compared at once.
        assertEquals("La casa es pequeña", new Translator(context()).translate("the house is small", "es"));
    }

    @Test
    public void searchBoxTranslationArrivesOnTheMainThread() {
        List<String> results = new ArrayList<>();
        new SearchTranslator(context()).translate("the house is small", "es", text -> {
            // Checked inside the callback, so an AssertionError here is thrown out of the looper
            // idle.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            results.add(text);
        });
        // Polls at most 200 rounds, each advancing the main looper by 50 ms and sleeping 20 ms so
        // the background request can finish; it stops once a result has arrived.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep();
        }
        assertEquals(List.of("La casa es pequeña"), results);
    }

    @Test
    public void wikiSearchGivesTitles() throws Exception {
        List<WiKiTranslationQueryItemBean> hits = TranslationProxy.getInstance().getRequestApiWK()
                .postTranslationWikipedia(ConversionUtils.wiki2Map("house")).execute().body().getQuery().getSearch();

        // The first hit's title matches the query word, and more than one hit must come back.
        assertEquals("House", hits.get(0).getTitle());
        assertTrue(hits.size() > 1);
        assertFalse(hits.get(0).getSnippet().isEmpty());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // The server refuses it, so callers get no body: the card's error branch.
        Response<TextTranslationBean> response = TranslationProxy.getInstance().getRequestApi()
                .postTranslationText(ConversionUtils.Text2Map("", "auto", "es")).execute();
        assertEquals(400, response.code());
        assertNull(response.body());
        // The page script gets "" without a request.
        assertEquals("", new Translator(context()).translate("", "es"));
    }

    @Test
    public void withoutServerTheCallerGetsNothing() throws Exception {
        // Runs the check while the server is out of reach; Translator then yields "" instead of
        // throwing.
        TranslationServers.without(() -> assertEquals("", new Translator(context()).translate("the house is small", "es")));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the polling loops need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
