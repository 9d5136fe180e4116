/*
 * Passes every top-site call except the fixed count straight to the AppDatabaseService that
 * DataProvider returns, and keeps the fixed count as an int in private preferences. The database
 * reference is fetched again on each call rather than stored, so the constructor only opens the
 * preferences.
 */
package com.braranor.browser.dataprovider.websites;

import android.content.Context;
import android.content.SharedPreferences;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.AppDatabaseService;
import com.braranor.browser.dataprovider.database.Website;

import java.util.ArrayList;
import java.util.List;

/**
 * Top sites kept in the app database; the fixed count in the "website" preferences. The database
 * is looked up on each call, since DataProvider is still being built when this is constructed.
 */
public class WebsiteProviderImpl implements IWebsiteProvider {
    private static final String KEY_FIXED_COUNT = "fixed_count";

    private final SharedPreferences mPrefs;

    public WebsiteProviderImpl(Context context) {
        mPrefs = context.getSharedPreferences("website", Context.MODE_PRIVATE);
    }

    private AppDatabaseService db() {
        return DataProvider.getInstance().getAppDatabase();
    }

    @Override
    public void addWebsite(String title, String url, String domain, boolean addByUser, String spaceId) {
        // Builds a site with no id, position 0, editable, deletable, type 0, no clicks, visible
        // and no extra, then stores it through the one-argument overload.
        addWebsite(new Website(null, title, url, domain, 0, true, true, 0, 0, addByUser, spaceId, true, null));
    }

    @Override
    public void addWebsite(Website website) {
        db().addWebsite(website);
    }

    @Override
    public void deleteWebsite(String url, String spaceId) {
        db().deleteWebsite(url, spaceId);
    }

    @Override
    public ArrayList<Website> getAllWebsite(String spaceId) {
        return db().getAllWebsite(spaceId);
    }

    @Override
    public int getFixedCount() {
        // Reads 0 when no count was ever stored.
        return mPrefs.getInt(KEY_FIXED_COUNT, 0);
    }

    @Override
    public void setFixedCount(int fixedCount) {
        // apply updates the in-memory preferences at once, so getFixedCount sees the new value
        // right away, and writes it to disk later.
        mPrefs.edit().putInt(KEY_FIXED_COUNT, fixedCount).apply();
    }

    @Override
    public boolean isWebsiteExist(String url, String spaceId) {
        return db().isWebsiteExist(url, spaceId);
    }

    @Override
    public void updateWebsite(List<Website> websites, String spaceId) {
        db().updateWebsite(websites, spaceId);
    }

    @Override
    public void updateWebsiteItem(String oldUrl, String title, String url, String domain, boolean addByUser, String spaceId) {
        db().updateWebsiteItem(oldUrl, title, url, domain, addByUser, spaceId);
    }
}
