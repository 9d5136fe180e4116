/*
 * Checks that TabPageAdapter gives a page to a single tab item. Instantiating position 0 in a
 * plain FrameLayout adds exactly one child, and isViewFromObject matches that child to the
 * returned object. Destroying that same object removes the child again.
 */
package com.braranor.browser.homeview.news.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import host.AppRunner;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class TabPageAdapterTest {

    @Test
    public void aTabWithoutANewsViewStillGetsAnEmptyPage() {
        TabPageAdapter adapter = new TabPageAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Collections.singletonList(new TabItem(1, "Games", "ume://games/quickGame")));
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());

        Object page = adapter.instantiateItem(pager, 0);

        assertEquals(1, pager.getChildCount());
        assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
        // A night-mode switch reaches only the pages that have a news view.
        adapter.onNightModeChange(true);
        // Destroy takes the object instantiateItem returned, not the view, as a pager adapter's
        // contract expects.
        adapter.destroyItem(pager, 0, page);
        assertEquals(0, pager.getChildCount());
    }
}
