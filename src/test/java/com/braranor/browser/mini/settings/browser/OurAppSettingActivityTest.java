/*
 * Robolectric test of the settings screen that lists other apps. It prepares the data layer and
 * launches the activity with a boolean night-mode extra. It then checks the title text, taps two
 * rows, and checks that each tap starts an activity whose data URL points at a Play Store or
 * Chrome Web Store page.
 */
package com.braranor.browser.mini.settings.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.braranor.browser.dataprovider.Fresh;

import host.AppRunner;
import host.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class OurAppSettingActivityTest {
    @Test
    public void startsFromItsIntentAndEachRowOpensItsStorePage() throws Exception {
        // Runs before buildActivity so the data layer is in place when setup() takes the activity
        // through create, start and resume.
        Fresh.dataLayer(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OurAppSettingActivity.class)
                .putExtra("nightMode", true);
        OurAppSettingActivity activity = Robolectric.buildActivity(OurAppSettingActivity.class, intent).setup().get();

        TextView title = activity.findViewById(com.braranor.browser.dataprovider.R.id.tvTitle);
        assertEquals(activity.getString(com.wordly.translate.browser.R.string.our_other_app), title.getText().toString());
        Views.tap(activity.findViewById(com.wordly.translate.browser.R.id.linear_universal));
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the second tap.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/"));
        Views.tap(activity.findViewById(com.wordly.translate.browser.R.id.linear_extension));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://chrome.google.com/webstore/"));
    }
}
