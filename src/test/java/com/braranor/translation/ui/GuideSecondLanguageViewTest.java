package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braranor.browser.MainActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.translation.R;

import host.AppRunner;
import host.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The first-run guide from the launcher, touched as a user does: page 0 shows its title from the
 * start, each page's language is picked from its list, and the last page's start button (with its
 * word) ends the guide and opens the browser.
 */
@RunWith(AppRunner.class)
public class GuideSecondLanguageViewTest {

    @Test
    public void pickingBothLanguagesAndStartEndsTheGuide() {
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        settings.setGuideCardNew(false);
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = launcher.get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TextView title = main.findViewById(R.id.text_title);
        assertEquals(main.getString(R.string.guide_title_primary), title.getText().toString());

        pick(main, pager, 0, "Español");
        assertEquals("es", settings.getLanguageDestination());
        assertEquals(1, pager.getCurrentItem());
        pick(main, pager, 1, "Deutsch");
        assertEquals("de", settings.getSecondLanguage());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.guide_end_text), title.getText().toString());

        TextView start = page(main, pager, 2).findViewById(R.id.text_submit);
        assertEquals(main.getString(R.string.get_started), start.getText().toString());
        Views.tap(start);
        assertTrue(settings.getGuideCardNew());
        assertEquals(BrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        launcher.destroy();
    }

    private static View page(MainActivity main, ViewPager pager, int position) {
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    /** Touches the language's row on the page shown, then lets the pager turn to the next page. */
    private static void pick(MainActivity main, ViewPager pager, int position, String language) {
        Views.tap(Views.find(page(main, pager, position).findViewById(R.id.recycler_language), language));
        Views.drawFrames(main.getWindow().getDecorView());
    }
}
