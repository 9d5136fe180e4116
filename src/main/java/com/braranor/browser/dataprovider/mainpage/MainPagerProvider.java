/*
 * Keeps two page URLs in a private SharedPreferences file, one read back as the default home page
 * and one as the start page. updateServer copies URLs from a server StartMainPageBean into those
 * keys with a crossing: the bean's home page URL goes to the start page key, and its new-window
 * page URL goes to the default home page key. Both getters return an empty string until a setter
 * has run.
 */
package com.braranor.browser.dataprovider.mainpage;

import android.content.Context;
import android.content.SharedPreferences;

import com.braranor.browser.dataprovider.operator.bean.HomePageBean;
import com.braranor.browser.dataprovider.operator.bean.NewWindowPageBean;
import com.braranor.browser.dataprovider.operator.bean.StartMainPageBean;

public class MainPagerProvider implements IMainPagerProvider {
    private Context mContext;
    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor mEditor;

    private final static String FILE_MAME = "start_main_page";
    private final static String ORIGINAL_HOME_PAGE_URL = "original_home_page_url";
    private final static String ORIGINAL_START_PAGE_RUL = "original_start_page_url";

    public MainPagerProvider(Context context) {
        this.mContext = context;
        mPrefs = mContext.getSharedPreferences(FILE_MAME, Context.MODE_PRIVATE);
        // One editor is made here and reused by both setters. Each put is followed by apply, so
        // the write reaches the file asynchronously.
        mEditor = mPrefs.edit();
    }

    @Override
    public String getDefaultHomePageUrl() {
        return mPrefs.getString(ORIGINAL_HOME_PAGE_URL, "");
    }

    @Override
    public String getStartPageUrl() {
        return mPrefs.getString(ORIGINAL_START_PAGE_RUL, "");
    }

    @Override
    public void setDefaultHomePageUrl(String url) {
        mEditor.putString(ORIGINAL_HOME_PAGE_URL, url).apply();
    }

    @Override
    public void setStartPageUrl(String url) {
        mEditor.putString(ORIGINAL_START_PAGE_RUL, url).apply();
    }

    @Override
    public void updateServer(StartMainPageBean pageBean) {
        if(pageBean == null){
            return;
        }

        // Each half is optional, and a missing home page or new-window page leaves its stored URL
        // unchanged. A present bean whose URL is null passes null to putString, which removes the
        // key, so the getter falls back to the empty default.
        HomePageBean homePage = pageBean.getHomePage();
        if(homePage != null) {
            String url = homePage.getUrl();
            setStartPageUrl(url);
        }

        NewWindowPageBean newWindowPage = pageBean.getNewWindowPage();
        if(newWindowPage != null){
            String url = newWindowPage.getUrl();
            setDefaultHomePageUrl(url);
        }
    }
}
