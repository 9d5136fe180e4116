package com.braranor.translation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.translation.R;
import com.squareup.otto.Subscribe;

import host.AppRunner;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The first-run guide as MainActivity holds it: its pages post 4113 with the next page, which the
 * host hands back to setViewPagerPosition; the last page's start button posts 4113/-1.
 */
@RunWith(AppRunner.class)
public class GuideSecondLanguageViewTest {
    private final List<Integer> posted = new ArrayList<>();
    private GuideSecondLanguageView guide;
    private final Object host = new Object() {
        @Subscribe
        public void onEvent(BusEvent event) {
            if (event.getCode() != 4113) return;
            posted.add((Integer) event.getData());
            guide.setViewPagerPosition((Integer) event.getData());
        }
    };

    @After
    public void tearDown() {
        AppBus.getInstance().unregister(host);
    }

    @Test
    public void pickingBothLanguagesAndStartEndsTheGuide() {
        TranslationSettingsProvider settings = DataProvider.getInstance().getTranslationSettingsProvider();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        guide = new GuideSecondLanguageView(activity, activity.getSupportFragmentManager());
        activity.setContentView(guide);
        AppBus.getInstance().register(host);
        idle();
        ViewPager pager = guide.findViewById(R.id.viewPager);

        pick(activity, pager, 0, "Español");
        assertEquals("es", settings.getLanguageDestination());
        assertEquals(1, pager.getCurrentItem());
        pick(activity, pager, 1, "Deutsch");
        assertEquals("de", settings.getSecondLanguage());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.guide_end_text),
                ((TextView) guide.findViewById(R.id.text_title)).getText().toString());

        page(activity, pager, 2).findViewById(R.id.text_submit).performClick();
        assertTrue(settings.getGuideCardNew());
        assertEquals(List.of(1, 2, -1), posted);
    }

    private static View page(FragmentActivity activity, ViewPager pager, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    private static void pick(FragmentActivity activity, ViewPager pager, int position, String language) {
        RecyclerView list = page(activity, pager, position).findViewById(R.id.recycler_language);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (language.equals(((TextView) row.findViewById(R.id.text_language_name)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(language + " not listed");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
