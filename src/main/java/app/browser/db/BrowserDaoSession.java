/*
 * Holds one DAO per entity table, each built from a private copy of the master's config. Because
 * the config is cloned before its identity scope is set up, entity caches belong to this session
 * and are not shared with other sessions from the same master. Registering each DAO under its
 * entity class lets the generic session methods route an entity to its DAO. clear empties every
 * cache at once.
 */
package app.browser.db;

import com.braranor.sumebrowser.core.db.AdblockMarkAd;
import com.braranor.sumebrowser.core.db.AdblockMarkAdDao;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.braranor.sumebrowser.core.db.Geolocation;
import com.braranor.sumebrowser.core.db.GeolocationDao;
import com.braranor.sumebrowser.core.db.SslException;
import com.braranor.sumebrowser.core.db.SslExceptionDao;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.sumebrowser.core.db.TranslationBeanDao;
import com.braranor.sumebrowser.core.db.UserAgent;
import com.braranor.sumebrowser.core.db.UserAgentDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class BrowserDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope,
     * which DAOs read and clear empties.
     */
    public final DaoConfig adblockMarkAdConfig;
    public final DaoConfig bookmarkConfig;
    public final DaoConfig geolocationConfig;
    public final DaoConfig sslExceptionConfig;
    public final DaoConfig translationBeanConfig;
    public final DaoConfig userAgentConfig;
    public final AdblockMarkAdDao adblockMarkAdDao;
    public final BookmarkDao bookmarkDao;
    public final GeolocationDao geolocationDao;
    public final SslExceptionDao sslExceptionDao;
    public final TranslationBeanDao translationBeanDao;
    public final UserAgentDao userAgentDao;

    /**
     * Every DAO class must be in daoConfigMap, or get returns null and clone throws.
     */
    public BrowserDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone comes before initIdentityScope so the scope lands on this session's copy and
        // the master's shared config is left untouched.
        adblockMarkAdConfig = daoConfigMap.get(AdblockMarkAdDao.class).clone();
        adblockMarkAdConfig.initIdentityScope(type);

        bookmarkConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkConfig.initIdentityScope(type);

        geolocationConfig = daoConfigMap.get(GeolocationDao.class).clone();
        geolocationConfig.initIdentityScope(type);

        sslExceptionConfig = daoConfigMap.get(SslExceptionDao.class).clone();
        sslExceptionConfig.initIdentityScope(type);
        
        translationBeanConfig = daoConfigMap.get(TranslationBeanDao.class).clone();
        translationBeanConfig.initIdentityScope(type);

        userAgentConfig = daoConfigMap.get(UserAgentDao.class).clone();
        userAgentConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have a scope, since each DAO takes its config
        // and this session at construction.
        adblockMarkAdDao = new AdblockMarkAdDao(adblockMarkAdConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkConfig, this);
        geolocationDao = new GeolocationDao(geolocationConfig, this);
        sslExceptionDao = new SslExceptionDao(sslExceptionConfig, this);
        translationBeanDao = new TranslationBeanDao(translationBeanConfig, this);
        userAgentDao = new UserAgentDao(userAgentConfig, this);

        // Maps each entity class to its DAO so inherited calls such as insert(entity) or
        // delete(entity) reach the right table.
        registerDao(AdblockMarkAd.class, adblockMarkAdDao);
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(Geolocation.class, geolocationDao);
        registerDao(SslException.class, sslExceptionDao);
        registerDao(TranslationBean.class, translationBeanDao);
        registerDao(UserAgent.class, userAgentDao);
    }
    
    /**
     * Drops every cached entity in this session; later queries build fresh objects from the
     * database instead of returning ones loaded earlier.
     */
    public void clear() {
        adblockMarkAdConfig.clearIdentityScope();
        bookmarkConfig.clearIdentityScope();
        geolocationConfig.clearIdentityScope();
        sslExceptionConfig.clearIdentityScope();
        translationBeanConfig.clearIdentityScope();
        userAgentConfig.clearIdentityScope();
    }

    public AdblockMarkAdDao getAdblockMarkAdDao() {
        return adblockMarkAdDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public GeolocationDao getGeolocationDao() {
        return geolocationDao;
    }

    public SslExceptionDao getSslExceptionDao() {
        return sslExceptionDao;
    }

    public TranslationBeanDao getTranslationBeanDao() {
        return translationBeanDao;
    }

    public UserAgentDao getUserAgentDao() {
        return userAgentDao;
    }

}
