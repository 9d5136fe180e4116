/*
 * Writes per-language text and word sync dates through the provider and reads them back, then
 * checks how a date stored under the legacy key is handed over.
 */
package com.braranor.browser.dataprovider.translation;

import static org.junit.Assert.assertEquals;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.tencent.mmkv.MMKV;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class TranslationSettingsProviderTest {
    @Test
    public void aSyncDateWrittenThroughTheProviderIsReadBackWhole() throws Exception {
        Fresh.dataLayer(RuntimeEnvironment.getApplication());
        TranslationSettingsProvider provider = DataProvider.getInstance().getTranslationSettingsProvider();
        // The value is above the int range, so reading back the same number shows the date is kept
        // as a full long.
        long time = 1_765_000_000_123L;
        provider.setTranslationSyncTextDate("de", time);
        provider.setTranslationSyncWordDate("de", time + 1);
        assertEquals(time, provider.getTranslationSyncTextDate("de"));
        assertEquals(time + 1, provider.getTranslationSyncWordDate("de"));

        // A date still under the old shared key moves to the first language asked for.
        MMKV.defaultMMKV().encode("translation_sync_text_date", time - 5);
        assertEquals(time - 5, provider.getTranslationSyncTextDate("fr"));
        // The old key's date has already gone to fr, so a second language reads 0.
        assertEquals(0, provider.getTranslationSyncTextDate("it"));
    }
}
