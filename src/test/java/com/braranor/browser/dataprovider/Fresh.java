package com.braranor.browser.dataprovider;

import android.content.Context;

import app.bookmark.db.BookmarkManager;
import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.config.ConfigCenter;
import com.braranor.browser.dataprovider.config.api.RestProxy;
import com.braranor.browser.dataprovider.config.api.wrapper.HomeWrapperProxy;
import com.braranor.browser.dataprovider.search.SearchDataManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The data layer's singletons outlive a Robolectric test; this starts them anew on the test's
 * application, with the HTTP clients built for the current ume.server setting.
 */
public final class Fresh {
    public static void dataLayer(Context app) throws Exception {
        set(DataProvider.class, "instance", null);
        set(ConfigCenter.class, "instance", null);
        set(SearchDataManager.class, "mInstance", null);
        set(RestProxy.class, "instance", build(RestProxy.class));
        set(HomeWrapperProxy.class, "instance", build(HomeWrapperProxy.class));
        DataProvider.init(app);
    }

    /** The data layer, then the browser database, the bookmark store and the browser core anew. */
    public static void browserData(Context app) throws Exception {
        dataLayer(app);
        BrowserDatabase.instance = null;
        BookmarkManager.instance = null;
        BrowserManager.instance = null;
        BrowserManager.initInstance(app, 1);
    }

    private static Object build(Class<?> type) throws Exception {
        Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
