/*
 * Opens greenDAO schema version 5 and creates sessions that hold one DAO per registered table. The
 * constructor registers fourteen DAO classes, filling the config map that newSession hands to
 * DaoSession. createAllTables and dropAllTables run the static DDL of the same fourteen DAOs.
 * OpenHelper calls createAllTables on a database with no schema, and DevOpenHelper answers an
 * upgrade by dropping every table and recreating it, so stored rows are lost.
 */
package com.ixvotix.digitaltvl.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper stores this number in the database file. Raising it makes the next open call
     * onUpgrade, which for DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 5;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface before registration.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds a DaoConfig for that class to daoConfigMap, which both newSession methods
        // pass on.
        registerDaoClass(AppEntryDao.class);
        registerDaoClass(CatDao.class);
        registerDaoClass(CatIUDDao.class);
        registerDaoClass(ChanDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(ChanSUBDao.class);
        registerDaoClass(EpgChannelInfoDao.class);
        registerDaoClass(EpgProgrammeInfoDao.class);
        registerDaoClass(PackageDao.class);
        registerDaoClass(PackageFilmDao.class);
        registerDaoClass(PackageSeriesDao.class);
        registerDaoClass(VodChanDao.class);
        registerDaoClass(VodChanIUDDao.class);
        registerDaoClass(VodChannelDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the first table that already exists aborts with an SQL error,
        // and later tables are left uncreated.
        AppEntryDao.createTable(db, ifNotExists);
        CatDao.createTable(db, ifNotExists);
        CatIUDDao.createTable(db, ifNotExists);
        ChanDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        ChanSUBDao.createTable(db, ifNotExists);
        EpgChannelInfoDao.createTable(db, ifNotExists);
        EpgProgrammeInfoDao.createTable(db, ifNotExists);
        PackageDao.createTable(db, ifNotExists);
        PackageFilmDao.createTable(db, ifNotExists);
        PackageSeriesDao.createTable(db, ifNotExists);
        VodChanDao.createTable(db, ifNotExists);
        VodChanIUDDao.createTable(db, ifNotExists);
        VodChannelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables absent from an older schema are skipped, as onUpgrade relies
        // on.
        AppEntryDao.dropTable(db, ifExists);
        CatDao.dropTable(db, ifExists);
        CatIUDDao.dropTable(db, ifExists);
        ChanDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        ChanSUBDao.dropTable(db, ifExists);
        EpgChannelInfoDao.dropTable(db, ifExists);
        EpgProgrammeInfoDao.dropTable(db, ifExists);
        PackageDao.dropTable(db, ifExists);
        PackageFilmDao.dropTable(db, ifExists);
        PackageSeriesDao.dropTable(db, ifExists);
        VodChanDao.dropTable(db, ifExists);
        VodChanIUDDao.dropTable(db, ifExists);
        VodChannelDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes onCreate to build all tables and leaves onUpgrade to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only when the database file has no schema
            // yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come first, because onCreate uses plain CREATE TABLE and would fail on
            // a table still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before the
        // DaoMaster is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoSession newSession() {
        // Session scope caches entities by key within this session, so loading the same row twice
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Same as above with a caller-chosen identity scope; for example, IdentityScopeType.None
        // turns the cache off.
        return new DaoSession(db, type, daoConfigMap);
    }
}
