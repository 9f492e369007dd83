/*
 * Sets up a greenDAO schema at version 1 whose only table is INSTALL_DATA, handled by
 * InstallDataDao. The static helpers create or drop that table, and the open helpers call them
 * when the platform creates or upgrades the database file. The master registers the DAO class so
 * that each session it opens gets a configuration for it. An upgrade keeps no rows: the table is
 * dropped and rebuilt empty.
 */
package com.security.antivirus.booster.master.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class InstallDaoMaster extends AbstractDaoMaster {
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement adds IF NOT EXISTS, so calling it when the table
        // already exists does not fail.
        InstallDataDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        InstallDataDao.dropTable(db, ifExists);
    }

    public static abstract class CreatingOpenHelper extends DatabaseOpenHelper {
        public CreatingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passes the fixed schema version 1, which the platform compares with the stored
            // version to choose between onCreate and onUpgrade.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Plain CREATE TABLE is used because onCreate runs only for a new database file, which
            // has no table yet.
            createAllTables(db, false);
        }
    }

    public static class UpgradingOpenHelper extends CreatingOpenHelper {
        public UpgradingOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost on a version change; InstallDataStore.initDatabase refills
            // the table right after opening.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public InstallDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public InstallDaoMaster(Database db) {
        super(db, 1);
        // Registration builds the DaoConfig that newSession passes on, which InstallDataSession
        // looks up by InstallDataDao.class.
        registerDaoClass(InstallDataDao.class);
    }

    public InstallDataSession newSession() {
        // The Session scope caches loaded entities by key inside that one session.
        return new InstallDataSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public InstallDataSession newSession(IdentityScopeType type) {
        return new InstallDataSession(db, type, daoConfigMap);
    }
}
