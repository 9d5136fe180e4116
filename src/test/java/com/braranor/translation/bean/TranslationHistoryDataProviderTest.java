package com.braranor.translation.bean;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.DataProvider;

import com.braranor.sumebrowser.core.db.TranslationBean;

import host.AppRunner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class TranslationHistoryDataProviderTest {

    @Test
    public void wordAndSentenceAreListedByKind() {
        Context context = RuntimeEnvironment.getApplication();
        DataProvider.init(context);
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(context);
        TranslationHistoryDataProvider provider = new TranslationHistoryDataProvider(context);

        provider.insertTranslationItem("apple", "manzana", "", 0, "", "", "", "", "en");
        provider.insertTranslationItem("How are you?", "¿Cómo estás?", "", 1, "", "", "", "", "en");
        // A repeat save of the word updates its row instead of adding one.
        provider.insertTranslationItem("Apple", "manzana (fruta)", "", 0, "", "", "", "", "en");

        List<TranslationBean> words = provider.getTranslationWords();
        assertEquals(1, words.size());
        assertEquals("apple", words.get(0).getName());
        assertEquals("manzana (fruta)", words.get(0).getUrl());
        List<TranslationBean> sentences = provider.getTranslationSentence();
        assertEquals(1, sentences.size());
        assertEquals("How are you?", sentences.get(0).getName());
    }
}
