/*
 * Keeps a version code, name and URL in the private SharedPreferences file version_config. Each
 * getter reads its own key and falls back to "" or 0 when nothing is stored. Every setter uses one
 * shared editor and calls apply(), which changes the in-memory values at once and writes to disk
 * in the background.
 */
package com.braranor.browser.dataprovider.version;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionProvider implements IVersionProvider {
    private static final String VERSION_CONFIG_NAME = "version_config";
    private static final String VERSION_CODE = "server_code";
    private static final String VERSION_URL = "server_url";
    private static final String VERSION_NAME = "server_name";

    private Context mContext;
    private final SharedPreferences mPrefs;
    /**
     * Created once and reused; each apply() commits whatever was put on it since the previous
     * apply().
     */
    private final SharedPreferences.Editor mEditor;

    public VersionProvider(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(VERSION_CONFIG_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    @Override
    public String getVersionName() {
        return mPrefs.getString(VERSION_NAME, "");
    }

    @Override
    public int getVersionCode() {
        // Returns 0 until setVersionCode has stored a value.
        return mPrefs.getInt(VERSION_CODE, 0);
    }

    @Override
    public String getVersionUrl() {
        return mPrefs.getString(VERSION_URL, "");
    }

    @Override
    public void setVersionCode(int versionCode) {
        mEditor.putInt(VERSION_CODE, versionCode).apply();
    }

    @Override
    public void setVersionName(String versionName) {
        mEditor.putString(VERSION_NAME, versionName).apply();
    }

    @Override
    public void setVersionUrl(String versionUrl) {
        mEditor.putString(VERSION_URL, versionUrl).apply();
    }

}
