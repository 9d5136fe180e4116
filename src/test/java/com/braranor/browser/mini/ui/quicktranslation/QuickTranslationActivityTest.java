/*
 * Robolectric test of QuickTranslationActivity started with text selected in another app. It
 * checks that the activity sends that text to this app's open-URL action as a translate URL in a
 * new tab, then finishes itself.
 */
package com.braranor.browser.mini.ui.quicktranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class QuickTranslationActivityTest {

    @Test
    public void selectedTextOpensTheTranslateUrlInThisAppAndCloses() {
        Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "hello world");
        // Only create() is run, so the redirect and the finish must both happen in onCreate.
        Activity activity = Robolectric.buildActivity(QuickTranslationActivity.class, processText).create().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.braranor.browser.mini.intent.OPENURL", opened.getAction());
        assertEquals(activity.getPackageName(), opened.getPackage());
        // The text is appended to the translate prefix as given, space included, with no encoding.
        assertEquals("ume://translatehello world", opened.getDataString());
        assertTrue(opened.getBooleanExtra("InNewTab", false));
        assertTrue(activity.isFinishing());
    }
}
