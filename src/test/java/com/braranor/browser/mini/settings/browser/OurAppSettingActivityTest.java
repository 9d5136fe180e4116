package com.braranor.browser.mini.settings.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.braranor.browser.dataprovider.Fresh;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class OurAppSettingActivityTest {
    @Test
    public void startsFromItsIntentWithItsLayout() throws Exception {
        Fresh.dataLayer(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OurAppSettingActivity.class)
                .putExtra("nightMode", true);
        OurAppSettingActivity activity = Robolectric.buildActivity(OurAppSettingActivity.class, intent).setup().get();

        assertNotNull(activity.findViewById(com.wordly.translate.browser.R.id.root_layout));
        TextView title = activity.findViewById(com.braranor.browser.dataprovider.R.id.tvTitle);
        assertEquals(activity.getString(com.wordly.translate.browser.R.string.our_other_app), title.getText().toString());
        assertNotNull(activity.findViewById(com.wordly.translate.browser.R.id.linear_universal));
    }
}
