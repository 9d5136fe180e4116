/*
 * Holds one DAO per table for a single session. It clones each config from the master's map so
 * this session gets its own identity scope, builds the DAOs on those clones and registers them by
 * entity class.
 */
package com.braranor.browser.downloadprovider.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the "download" database, holding one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eDownloadInfoDaoConfig;
    private final DaoConfig eDownloadTagDaoConfig;

    private final EDownloadInfoDao eDownloadInfoDao;
    private final EDownloadTagDao eDownloadTagDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's cached entities apart from other sessions that share the
        // master's configs.
        eDownloadInfoDaoConfig = daoConfigMap.get(EDownloadInfoDao.class).clone();
        eDownloadInfoDaoConfig.initIdentityScope(type);

        eDownloadTagDaoConfig = daoConfigMap.get(EDownloadTagDao.class).clone();
        eDownloadTagDaoConfig.initIdentityScope(type);

        eDownloadInfoDao = new EDownloadInfoDao(eDownloadInfoDaoConfig, this);
        eDownloadTagDao = new EDownloadTagDao(eDownloadTagDaoConfig, this);

        registerDao(EDownloadInfo.class, eDownloadInfoDao);
        registerDao(EDownloadTag.class, eDownloadTagDao);
    }

    /**
     * Empties both identity scopes, so later loads read entities from the database instead of
     * returning cached ones.
     */
    public void clear() {
        eDownloadInfoDaoConfig.clearIdentityScope();
        eDownloadTagDaoConfig.clearIdentityScope();
    }

    public EDownloadInfoDao getEDownloadInfoDao() {
        return eDownloadInfoDao;
    }

    public EDownloadTagDao getEDownloadTagDao() {
        return eDownloadTagDao;
    }
}
