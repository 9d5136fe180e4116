package com.braranor.browser.dataprovider.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.braranor.browser.dataprovider.config.api.wrapper.WrapperModel;
import com.braranor.commontools.utils.OkFileUtils;
import com.braranor.commontools.utils.SdCardUtils;

import java.util.List;
import java.util.UUID;

/**
 * Reads the wallpaper list from the wrapper.json file ConfigCenter.fetchWrapperData writes (a JSON
 * array of WrapperModel); the shown index, the last fetch time and this install's id live in the
 * "home_wrapper" preferences.
 */
public class HomeWrapperIml implements IHomeWrapperProvider {
    private static final String KEY_INDEX = "wrapper_index";
    private static final String KEY_FETCH_TIME = "wrapper_fetch_time";
    private static final String KEY_UUID = "wrapper_uuid";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    public HomeWrapperIml(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("home_wrapper", Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing was fetched yet or the file cannot be parsed.
     */
    @Override
    public List<WrapperModel> getAllWrapperList() {
        try {
            String json = OkFileUtils.readFile(SdCardUtils.getHomeWrapperCachePath(mContext) + "wrapper.json");
            return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, WrapperModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getWrapperIndex() {
        return mPrefs.getInt(KEY_INDEX, 0);
    }

    @Override
    public void updateWrapperIndex(int index) {
        mPrefs.edit().putInt(KEY_INDEX, index).apply();
    }

    /**
     * A random id made on first call and kept from then on.
     */
    @Override
    public String getWrapperUUID() {
        String uuid = mPrefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            mPrefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    @Override
    public long getFetchWrapperDataTime() {
        return mPrefs.getLong(KEY_FETCH_TIME, 0);
    }

    @Override
    public void setFetchWrapperDataTime(long time) {
        mPrefs.edit().putLong(KEY_FETCH_TIME, time).apply();
    }
}
