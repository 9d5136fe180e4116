/*
 * Holds the news configuration: a JSON file cached under the news cache path, with a bundled asset
 * of the same name as fallback, plus three integers kept in a private SharedPreferences file.
 * saveJsonFile parses a new JSON string, writes it to the cache, and copies its ad positions,
 * chrome version and tab list into preferences and memory. getTabsList parses the JSON lazily on
 * first use and keeps the tab list in a field until setTabsList replaces it. The integer getters
 * return 0 until a positive value has been saved.
 */
package com.braranor.browser.dataprovider.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.braranor.browser.dataprovider.config.model.NewsModel;
import com.braranor.commontools.utils.AssetsUtils;
import com.braranor.commontools.utils.OkFileUtils;
import com.braranor.commontools.utils.SdCardUtils;

import java.util.List;

public class NewsProvider implements INewsProvider {

    private Context mContext;
    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor mEditor;
    /**
     * In-memory tab list. Null means not loaded yet, and getTabsList tries parsing again on every
     * call while it stays null.
     */
    private List<NewsModel.TabsConBean> mTabsList;

    private static final String NEWS_JSON_FILE_NAME = "news_config.json";

    private static final String NEWS_CFONFIG_NAME = "news_config";
    private static final String NEWS_AD_POSITION = "ad_position";
    private static final String NEWS_SOFT_AD_POSITION = "soft_ad_position";
    private static final String NEWS_CHROME_VERSION = "chrome_version";

    public NewsProvider(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences(NEWS_CFONFIG_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    @Override
    public int getAdPosition() {
        return mPrefs.getInt(NEWS_AD_POSITION, 0);
    }

    @Override
    public int getChromeVersion() {
        return mPrefs.getInt(NEWS_CHROME_VERSION, 0);
    }

    @Override
    public String getJsonFile() {
        // The cached copy wins, and the asset is read only when the cache read returns null or an
        // empty string.
        String jsonStr = OkFileUtils.readFile(SdCardUtils.getNewsCachePath(mContext) + NEWS_JSON_FILE_NAME);
        if(TextUtils.isEmpty(jsonStr)){
            jsonStr = AssetsUtils.getStringFromAssetsFile(mContext, NEWS_JSON_FILE_NAME);
        }
        return jsonStr;
    }

    @Override
    public int getSoftAdPosition() {
        return mPrefs.getInt(NEWS_SOFT_AD_POSITION, 0);
    }

    @Override
    public List<NewsModel.TabsConBean> getTabsList() {
        // Parse failures are swallowed, so this can return null. A parsed model whose tab list is
        // null also leaves the field null, so the next call parses again.
        if(mTabsList == null){
            try {
                String file = getJsonFile();
                NewsModel newsModel = JSON.parseObject(file, NewsModel.class);
                if(newsModel != null){
                    setTabsList(newsModel.getTabsCon());
                }
            } catch (Exception ignored) {
            }
        }
        return mTabsList;
    }

    @Override
    public void saveJsonFile(String jsonStr) {
        // The file is written after the parse, so an empty string also replaces the cached copy,
        // while a string that fails to parse leaves it as it was.
        // getJsonFile then falls back to the asset.
        NewsModel newsModel = null;
        try {
            if(!TextUtils.isEmpty(jsonStr)) newsModel = JSON.parseObject(jsonStr, NewsModel.class);
        } catch (Exception e) {
            return;
        }
        OkFileUtils.writeFile(SdCardUtils.getNewsCachePath(mContext) + NEWS_JSON_FILE_NAME, jsonStr);
        if(!TextUtils.isEmpty(jsonStr)) {
            // A non-empty string that parses to null changes only the file, not the stored values
            // or the tab list.
            if (newsModel == null) return;
            setAdPosition(newsModel.getAdposition());
            setSoftAdPosition(newsModel.getSoftAdPosition());
            setChromeVersion(newsModel.getChromeVersion());
            setTabsList(newsModel.getTabsCon());
        }
    }

    @Override
    public void setAdPosition(int postion) {
        // Zero and negative values are clamped to 0, so -3 is stored as 0 and 5 is stored as 5.
        mEditor.putInt(NEWS_AD_POSITION, postion <= 0 ? 0: postion).apply();
    }

    @Override
    public void setChromeVersion(int version) {
        // The same clamping applies here, and 0 is also what getChromeVersion returns when nothing
        // was saved.
        mEditor.putInt(NEWS_CHROME_VERSION, version <= 0 ? 0: version).apply();
    }

    @Override
    public void setSoftAdPosition(int position) {
        mEditor.putInt(NEWS_SOFT_AD_POSITION, position <= 0 ? 0: position).apply();
    }

    @Override
    public void setTabsList(List<NewsModel.TabsConBean> tabsList) {
        mTabsList = tabsList;
    }
}
