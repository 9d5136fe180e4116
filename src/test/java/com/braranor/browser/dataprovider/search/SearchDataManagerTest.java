/*
 * Checks, on a prepared data layer, the URL the default search engine builds for a query and that
 * engine's name.
 */
package com.braranor.browser.dataprovider.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.braranor.browser.dataprovider.Fresh;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class SearchDataManagerTest {
    @Test
    public void buildsTheDefaultEnginesSearchUrlForTheWords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Fresh.dataLayer(app);
        // The space between the words comes out as a plus sign in the query.
        String url = SearchDataManager.getInstance(app).getSearchUrl("a b", false);
        assertEquals("https://www.google.com/search?q=a+b&ie=UTF-8", url);
        assertEquals("Google", SearchDataManager.getInstance(app).getCurrEngineName(false));
    }
}
