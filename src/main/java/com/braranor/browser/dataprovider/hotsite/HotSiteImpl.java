package com.braranor.browser.dataprovider.hotsite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the hot-site page URL from the "hotsite" preferences; nothing in the program sets it, so
 * the system property "ume.hotsite" (a local hot-site page, see stubs/localserver/HotSiteServer)
 * stands in, else it stays empty. The add screen appends "&lang=..." to it.
 */
public class HotSiteImpl implements IHotSiteProvider {
    public static final String PROPERTY = "ume.hotsite";

    private final SharedPreferences mPrefs;

    public HotSiteImpl(Context context) {
        mPrefs = context.getSharedPreferences("hotsite", Context.MODE_PRIVATE);
    }

    @Override
    public String getHotSiteUrl() {
        return mPrefs.getString("hot_site_url", System.getProperty(PROPERTY, ""));
    }
}
