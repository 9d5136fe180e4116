/*
 * Process-wide holder that builds the app's data providers and hands them out through getters.
 * init must run once with a Context before getInstance is used. It creates the single instance,
 * and the constructor then eagerly builds the settings, the database service and nearly every
 * provider, passing each the same Context. The privacy-space and search-engine providers are
 * instead created on the first call to their getter and reused after that. Callers reach a
 * provider through getInstance() followed by its getter.
 */
package com.braranor.browser.dataprovider;

import android.content.Context;

import com.braranor.browser.dataprovider.adblockwhite.AdblockProviderImpl;
import com.braranor.browser.dataprovider.adblockwhite.IAdblockWhiteProvider;
import com.braranor.browser.dataprovider.background.ISearchBgProvider;
import com.braranor.browser.dataprovider.background.SearchBgImpl;
import com.braranor.browser.dataprovider.backgroundNew.HomeBackgroundIml;
import com.braranor.browser.dataprovider.backgroundNew.IHomeBgProvider;
import com.braranor.browser.dataprovider.database.AppDatabaseService;
import com.braranor.browser.dataprovider.gamedomain.GameDomainProviderImpl;
import com.braranor.browser.dataprovider.gamedomain.IGameDomainProvider;
import com.braranor.browser.dataprovider.hotsite.HotSiteImpl;
import com.braranor.browser.dataprovider.hotsite.IHotSiteProvider;
import com.braranor.browser.dataprovider.mainpage.IMainPagerProvider;
import com.braranor.browser.dataprovider.mainpage.MainPagerProvider;
import com.braranor.browser.dataprovider.news.INewsProvider;
import com.braranor.browser.dataprovider.news.NewsProvider;
import com.braranor.browser.dataprovider.nightmode.INightModeProvider;
import com.braranor.browser.dataprovider.nightmode.NightModeProvider;
import com.braranor.browser.dataprovider.offline.IOfflineProvider;
import com.braranor.browser.dataprovider.offline.OfflineProvider;
import com.braranor.browser.dataprovider.privacyspace.IPrivacySpaceProvider;
import com.braranor.browser.dataprovider.privacyspace.PrivacySpaceProviderImpl;
import com.braranor.browser.dataprovider.search.searchengine.ISearchEngineProvider;
import com.braranor.browser.dataprovider.search.searchengine.SearchEngineProviderImpl;
import com.braranor.browser.dataprovider.settings.AppSettingsImpl;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.browser.dataprovider.suggestion.ISuggestionProvider;
import com.braranor.browser.dataprovider.suggestion.SuggestionProvider;
import com.braranor.browser.dataprovider.translation.TranslationPhrasebookImplProvider;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.browser.dataprovider.usrstatus.IUsrStatusProvider;
import com.braranor.browser.dataprovider.usrstatus.UsrStatusProviderImpl;
import com.braranor.browser.dataprovider.version.IVersionProvider;
import com.braranor.browser.dataprovider.version.VersionProvider;
import com.braranor.browser.dataprovider.video.IVideoProvider;
import com.braranor.browser.dataprovider.video.VideoProviderImpl;
import com.braranor.browser.dataprovider.videosniffing.IVideoSniffingProvider;
import com.braranor.browser.dataprovider.videosniffing.VideoSniffingProviderImpl;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.browser.dataprovider.vpn.VpnConfProvider;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.browser.dataprovider.websites.WebsiteProviderImpl;
import com.braranor.browser.dataprovider.wrapper.HomeWrapperIml;
import com.braranor.browser.dataprovider.wrapper.IHomeWrapperProvider;

public class DataProvider {
    /**
     * Assigned only in init and never cleared.
     */
    private static DataProvider instance;

    private IAppSettings mAppSettings;
    private AppDatabaseService mAppDatabase;
    private IHomeWrapperProvider mWrapperProvider;

    /**
     * Left null by the constructor and built lazily in getSearchEngineProvider.
     */
    private ISearchEngineProvider mSearchEngineProvider;
    private IWebsiteProvider mWebsiteProvider;
    private IHotSiteProvider mHotSiteProvider;
    private INewsProvider mNewsProvider;
    private IOfflineProvider mOfflineProvider;
    private IVersionProvider mVersionProvider;
    private IVideoProvider mIVideoProvider;
    private IAdblockWhiteProvider mIAdblockWhiteProvider;
    private IVideoSniffingProvider mIVideoSniffingProvider;
    private INightModeProvider mINightModeProvider;
    private IVpnConfProvider mIVpnConfProvider;
    private ISuggestionProvider mISuggestionProvider;
    private IMainPagerProvider mMainPagerProvider;
    private IGameDomainProvider mGameDomainProvider;

    /**
     * Left null by the constructor and built lazily in getPrivacySpaceProvider.
     */
    private IPrivacySpaceProvider mPrivacySpaceProvider;
    private ISearchBgProvider mSearchBgProvider;

    private TranslationSettingsProvider mTranslationProvider;

    private IHomeBgProvider mHomeBackgroundProvider;
    private TranslationPhrasebookImplProvider mPhraseBookImplProvider;
    private IUsrStatusProvider mUsrStatusProvider;
    /**
     * Kept so the lazily built providers get the same Context as the eagerly built ones.
     */
    private Context mContext;

    /**
     * Private, so init is the only way to build an instance. VideoProviderImpl is the only
     * provider built here without a Context. context and mContext are the same object here, so
     * mixing them makes no difference.
     */
    private DataProvider(Context context) {
        this.mContext = context;
        mAppSettings = new AppSettingsImpl(context);
        mAppDatabase = new AppDatabaseService(context);
        mWebsiteProvider = new WebsiteProviderImpl(mContext);
        mHotSiteProvider = new HotSiteImpl(mContext);
        mNewsProvider = new NewsProvider(mContext);
        mOfflineProvider = new OfflineProvider(mContext);
        mVersionProvider = new VersionProvider(mContext);
        mIVideoProvider = new VideoProviderImpl();
        mIAdblockWhiteProvider = new AdblockProviderImpl(context);
        mIVideoSniffingProvider = new VideoSniffingProviderImpl(context);
        mINightModeProvider = new NightModeProvider(context);
        mIVpnConfProvider = new VpnConfProvider(context);
        mISuggestionProvider = new SuggestionProvider(context);
        mMainPagerProvider = new MainPagerProvider(context);
        mGameDomainProvider = new GameDomainProviderImpl(mContext);
        mSearchBgProvider = new SearchBgImpl(mContext);
        mTranslationProvider = new TranslationSettingsProvider(context);
        mHomeBackgroundProvider = new HomeBackgroundIml(context);
        mPhraseBookImplProvider = new TranslationPhrasebookImplProvider(context);
        mUsrStatusProvider = new UsrStatusProviderImpl(context);
        mWrapperProvider = new HomeWrapperIml(mContext);
    }

    /**
     * Returns null until init has run, so a getter chained onto it would then throw
     * NullPointerException.
     */
    public static DataProvider getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance. Later calls, even with a different Context, are
     * ignored and keep the first one.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DataProvider(context);
        }
    }

    /**
     * This getter and the other non-lazy getters return the object made in the constructor, the
     * same one on every call.
     */
    public AppDatabaseService getAppDatabase() {
        return mAppDatabase;
    }

    public IAppSettings getAppSettings() {
        return mAppSettings;
    }

    public IGameDomainProvider getGameDomainProvider() {
        return mGameDomainProvider;
    }

    /**
     * Separate from getSearchBgProvider; each returns its own object of a different class.
     */
    public IHomeBgProvider getHomeBackgroundProvider() {
        return mHomeBackgroundProvider;
    }

    public IHomeWrapperProvider getHomeWrapperProvider(){
        return mWrapperProvider;
    }

    public IHotSiteProvider getHotSiteProvider() {
        return mHotSiteProvider;
    }

    public IAdblockWhiteProvider getIAdblockWhiteProvider() {
        return mIAdblockWhiteProvider;
    }

    public IVideoProvider getIVideoProvider() {
        return mIVideoProvider;
    }

    public IVideoSniffingProvider getIVideoSniffingProvider() {
        return mIVideoSniffingProvider;
    }

    public IMainPagerProvider getMainPagerProvider() {
        return mMainPagerProvider;
    }

    public INewsProvider getNewsProvider() {
        return mNewsProvider;
    }

    public INightModeProvider getNightModeProvider() {
        return mINightModeProvider;
    }

    public IOfflineProvider getOfflineProvider() {
        return mOfflineProvider;
    }

    /**
     * Like getTranslationSettingsProvider, this returns a concrete class rather than an interface.
     */
    public TranslationPhrasebookImplProvider getPhraseBookImplProvider() {
        return mPhraseBookImplProvider;
    }

    public IPrivacySpaceProvider getPrivacySpaceProvider() {
        // On the first call this builds PrivacySpaceProviderImpl with the stored Context; every
        // later call returns that same object.
        if (mPrivacySpaceProvider == null) {
            mPrivacySpaceProvider = new PrivacySpaceProviderImpl(mContext);
        }
        return mPrivacySpaceProvider;
    }

    public ISearchBgProvider getSearchBgProvider() {
        return mSearchBgProvider;
    }

    public ISearchEngineProvider getSearchEngineProvider() {
        // Same lazy pattern: the first call builds SearchEngineProviderImpl and later calls reuse
        // it.
        if (mSearchEngineProvider == null) {
            mSearchEngineProvider = new SearchEngineProviderImpl(mContext);
        }
        return mSearchEngineProvider;
    }

    public ISuggestionProvider getSuggestionProvider() {
        return mISuggestionProvider;
    }

    public TranslationSettingsProvider getTranslationSettingsProvider() {
        return mTranslationProvider;
    }

    public IUsrStatusProvider getUsrStatusProvider() {
        return mUsrStatusProvider;
    }

    public IVersionProvider getVersionProvider() {
        return mVersionProvider;
    }

    public IVpnConfProvider getVpnConfProvider() {
        return mIVpnConfProvider;
    }

    /**
     * Never null once an instance exists, since the constructor always assigns it.
     */
    public IWebsiteProvider getWebsiteProvider() {
        return mWebsiteProvider;
    }
}
