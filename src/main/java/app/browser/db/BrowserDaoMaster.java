/*
 * Sets up the greenDAO schema for six entity tables and hands out sessions that share the DAO
 * configs registered here. An open helper passes SCHEMA_VERSION to the platform, which calls
 * onCreate for a new file and onUpgrade when the stored version is lower. onCreate builds every
 * table through createAllTables. DevOpenHelper answers an upgrade by dropping and recreating
 * everything, and subclasses may override that.
 */
package app.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.sumebrowser.core.db.AdblockMarkAdDao;
import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.braranor.sumebrowser.core.db.GeolocationDao;
import com.braranor.sumebrowser.core.db.SslExceptionDao;
import com.braranor.sumebrowser.core.db.TranslationBeanDao;
import com.braranor.sumebrowser.core.db.UserAgentDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class BrowserDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this runs onUpgrade on existing databases. With the plain DevOpenHelper, that
     * erases every table.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdblockMarkAdDao.createTable(db, ifNotExists);
        BookmarkDao.createTable(db, ifNotExists);
        GeolocationDao.createTable(db, ifNotExists);
        SslExceptionDao.createTable(db, ifNotExists);
        TranslationBeanDao.createTable(db, ifNotExists);
        UserAgentDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdblockMarkAdDao.dropTable(db, ifExists);
        BookmarkDao.dropTable(db, ifExists);
        GeolocationDao.dropTable(db, ifExists);
        SslExceptionDao.dropTable(db, ifExists);
        TranslationBeanDao.dropTable(db, ifExists);
        UserAgentDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all tables on
     * {@link #onUpgrade(Database, int, int)}.
     */
    public static class DevOpenHelper extends BrowserDaoMaster.SchemaOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder builder = new StringBuilder();
            builder.append("Upgrading schema from version ").append(oldVersion).append(" to ");
            builder.append(newVersion).append(" by dropping all tables");
            String nfo = builder.toString();

            // ifExists is true so a table missing from an older schema does not make the drop fail
            // before onCreate rebuilds the full set.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the platform database in greenDAO's Database interface so the constructor below serves
     * both kinds of handle.
     */
    public BrowserDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registration puts one config into daoConfigMap; BrowserDaoSession looks each one up by
     * DAO class and clones it, so a DAO missing here fails there with a null config.
     */
    public BrowserDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdblockMarkAdDao.class);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(GeolocationDao.class);
        registerDaoClass(SslExceptionDao.class);
        registerDaoClass(TranslationBeanDao.class);
        registerDaoClass(UserAgentDao.class);
    }

    /**
     * The default session uses Session identity scope, so loading a row twice in one session
     * yields the same object.
     */
    @Override
    public BrowserDaoSession newSession() {
        return new BrowserDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public BrowserDaoSession newSession(IdentityScopeType type) {
        return new BrowserDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a database with no tables; a
            // table that already exists makes creation fail.
            BrowserDaoMaster.createAllTables(db, false);
        }
    }

}
