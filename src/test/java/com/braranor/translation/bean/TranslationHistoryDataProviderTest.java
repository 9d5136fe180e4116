/*
 * Robolectric tests of TranslationHistoryDataProvider on a freshly opened database, built with its
 * constructor rather than getInstance. The first test saves words and sentences and reads them
 * back by kind. The second feeds syncTextData a server reply, parsed by fastjson into
 * SyncTranslationBean. It then checks which rows are kept and how the own row is confirmed.
 */
package com.braranor.translation.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.account.AccountManager;
import app.browser.db.BrowserDatabase;

import com.alibaba.fastjson.JSON;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.SyncTranslationBean;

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
        // The second argument of insertTranslationItem is read back through getUrl.
        assertEquals("manzana (fruta)", words.get(0).getUrl());
        List<TranslationBean> sentences = provider.getTranslationSentence();
        assertEquals(1, sentences.size());
        assertEquals("How are you?", sentences.get(0).getName());
    }

    @Test
    public void textSyncWithSyncOffSkipsAForeignRowAndStillConfirmsTheOwnOnes() {
        Context context = RuntimeEnvironment.getApplication();
        DataProvider.init(context);
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(context);
        AccountManager.instance = null;
        AccountManager.getInstance(context).saveToken("token-history-text");
        TranslationHistoryDataProvider provider = new TranslationHistoryDataProvider(context);
        provider.insertTranslationItem("How are you?", "", "", 1, "", "", "", "", "en");
        // The only row waiting for sync; its uuid is sent as the cid of the second list entry so
        // the reply matches it.
        TranslationBean own = provider.getTranslationSentenceSynData().get(0);
        String to = own.getTo();

        // Automatic sync is off: the row another device saved is not taken, the own row is confirmed.
        provider.syncTextData(JSON.parseObject("{\"timestamp\":100,\"list\":["
                + "{\"cid\":\"other-device-text\",\"id\":7,\"flag\":1,\"version\":1,\"origin\":\"wordly_browser\",\"data\":[{\"text\":\"Good night\",\"from\":\"en\",\"to\":\"" + to + "\",\"timestamp\":5}]},"
                + "{\"cid\":\"" + own.getUuid() + "\",\"id\":8,\"flag\":0,\"version\":1,\"origin\":\"wordly_browser\",\"data\":[{\"text\":\"How are you?\",\"from\":\"en\",\"to\":\"" + to + "\",\"timestamp\":6}]}]}",
                SyncTranslationBean.class));

        assertTrue(provider.getTranslationSentenceSynData().isEmpty());
        List<TranslationBean> sentences = provider.getTranslationSentence();
        assertEquals(1, sentences.size());
        // The own row, matched by its uuid, takes the server id 8 as its cid; the foreign row with
        // id 7 is not inserted, which leaves one sentence.
        assertEquals(8L, sentences.get(0).getCid().longValue());
    }
}
