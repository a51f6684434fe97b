package cn.landania.app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables. Typical use:
 * new DaoMaster(new DaoMaster.DevOpenHelper(context, name, null).getWritableDatabase()).newSession().
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raise this when a table changes. SQLiteOpenHelper then calls onUpgrade, which in
     * DevOpenHelper erases all stored chats and messages.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ChatDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ChatDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passing the version lets the framework compare it with the one stored in the file.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false because this runs on a new database, or right after every table
            // has been dropped.
            createAllTables(db, false);
        }
    }

    /**
     * On a schema upgrade drops all tables and creates them again, so stored chats and messages
     * are lost.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ifExists is true so that an upgrade does not fail when a table is already gone.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each DAO must be registered here and also listed in the create and drop methods above.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatDao.class);
        registerDaoClass(MessageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, the same key returns the same cached entity.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
