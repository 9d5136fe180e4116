/*
 * Robolectric tests of translation history sync against the local translation servers, which are
 * started once for the class. Each test rebuilds the database singleton, stores an account token
 * and saves local rows. It then puts another device's row on the server by posting through
 * TranslationProxy with the same token. After a sync call no rows wait for upload, and the local
 * list holds both the own rows and the server's. The first test covers words, the second covers
 * texts with the sync-off setting switched on.
 */
package com.braranor.translation.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.account.AccountManager;
import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.TranslationCardViewTest;

import host.AppRunner;
import host.TranslationServers;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class SyncTranslationDataProviderTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TranslationServers.get();
    }

    @Test
    public void savedWordsGoUpAndTheServersRowsComeBackMerged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataProvider.init(context);
        // Clearing the static instance makes getInstance build a new database, which init then
        // opens for this context.
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(context);
        AccountManager.getInstance(context).saveToken("token-sync");
        TranslationHistoryDataProvider history = TranslationHistoryDataProvider.getInstance(context);
        // The fourth argument 0 files the row as a word; 1, as in the second test, files it as a
        // sentence.
        history.insertTranslationItem("house", "", "", 0, "", "", "", "", "en");
        history.insertTranslationItem("small", "", "", 0, "", "", "", "", "en");
        SyncTranslationDataProvider sync = SyncTranslationDataProvider.getInstance(context);
        // The first sync of an account sends nothing and takes the server's time.
        sync.updateSyncData();
        // Both saved words are still waiting to be uploaded after the first sync.
        assertEquals(2, history.getTranslationWordsSync().size());
        // Another device saves "tree" in the meantime.
        TranslationProxy.getInstance().post("word?app_id=YOUR_APP_ID&debug=true", "{\"token\":\"token-sync\",\"type\":\"word\",\"timestamp\":0,"
                + "\"list\":[{\"cid\":\"other-device-1\",\"flag\":1,\"updated_at\":5,\"origin\":\"wordly_browser\",\"data\":[{\"name\":\"tree\",\"from\":\"en\",\"to\":\"en\",\"timestamp\":5}]}]}");

        // This sync sends up the two waiting words and brings back tree from the server.
        sync.updateSyncData();

        assertTrue(history.getTranslationWordsSync().isEmpty());
        List<String> names = new ArrayList<>();
        for (TranslationBean word : history.getTranslationWords()) {
            names.add(word.getName());
            // Every row, local or from the server, ends with flag 0 and a positive cid.
            assertEquals(0, word.getFlag().intValue());
            assertTrue(word.getCid() > 0);
        }
        // Sorted so the check does not depend on the order in which rows come back.
        names.sort(null);
        assertEquals(List.of("house", "small", "tree"), names);
    }

    @Test
    public void aResetTextSyncWithUnsyncedRowsBringsBackTheServersRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataProvider.init(context);
        BrowserDatabase.instance = null;
        BrowserDatabase.getInstance().init(context);
        TranslationCardViewTest.resetInstance(TranslationHistoryDataProvider.class);
        AccountManager.instance = null;
        AccountManager.getInstance(context).saveToken("token-text-reset");
        // Restored in finally so the tests that follow see the setting off again.
        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncOff(true);
        try {
            String to = DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination();
            // Another device has saved "Good night" before this one syncs its texts for the first time.
            TranslationProxy.getInstance().post("text?app_id=YOUR_APP_ID&debug=true", "{\"token\":\"token-text-reset\",\"type\":\"text\",\"timestamp\":0,"
                    + "\"list\":[{\"cid\":\"other-device-text\",\"flag\":1,\"updated_at\":5,\"origin\":\"wordly_browser\",\"data\":[{\"text\":\"Good night\",\"from\":\"en\",\"to\":\"" + to + "\",\"timestamp\":5}]}]}");
            TranslationHistoryDataProvider history = TranslationHistoryDataProvider.getInstance(context);
            history.insertTranslationItem("How are you?", "", "", 1, "", "", "", "", "en");

            // With sync off and an unsynced local row, this first text sync still brings in the
            // other device's text.
            SyncTranslationDataProvider.getInstance(context).updateSyncTextData();

            assertTrue(history.getTranslationSentenceSynData().isEmpty());
            List<String> texts = new ArrayList<>();
            for (TranslationBean text : history.getTranslationSentence()) {
                texts.add(text.getName());
            }
            texts.sort(null);
            assertEquals(List.of("Good night", "How are you?"), texts);
        } finally {
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncOff(false);
        }
    }
}
