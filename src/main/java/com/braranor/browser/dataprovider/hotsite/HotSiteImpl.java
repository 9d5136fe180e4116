package com.braranor.browser.dataprovider.hotsite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the hot-site page URL from the "hotsite" preferences; nothing in the program sets it, so
 * it stays empty unless stored there.
 */
public class HotSiteImpl implements IHotSiteProvider {
    private final SharedPreferences mPrefs;

    public HotSiteImpl(Context context) {
        mPrefs = context.getSharedPreferences("hotsite", Context.MODE_PRIVATE);
    }

    @Override
    public String getHotSiteUrl() {
        return mPrefs.getString("hot_site_url", "");
    }
}
