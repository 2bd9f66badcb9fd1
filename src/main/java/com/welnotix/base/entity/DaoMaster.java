/*
 * Entry point of the greenDAO schema. It registers the four DAO classes with a base that builds
 * one DaoConfig per class and passes those configs to each new DaoSession. The static create and
 * drop helpers run each DAO's table DDL in a fixed order, and DevOpenHelper connects them to
 * database creation and upgrade.
 */
package com.welnotix.base.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (greenDAO 3.3.0 form, written by hand).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helper; raising it on an installed database
     * routes the next open through onUpgrade below.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are left alone; with false, an existing
        // table makes execSQL fail.
        UserDao.createTable(db, ifNotExists);
        HistorySearchBeanDao.createTable(db, ifNotExists);
        RecipeBrowserHistoryBeanDao.createTable(db, ifNotExists);
        RecipeCollectBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        HistorySearchBeanDao.dropTable(db, ifExists);
        RecipeBrowserHistoryBeanDao.dropTable(db, ifExists);
        RecipeCollectBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, and DaoSession looks those up by
        // class; a DAO left out here would give the session a null config.
        registerDaoClass(UserDao.class);
        registerDaoClass(HistorySearchBeanDao.class);
        registerDaoClass(RecipeBrowserHistoryBeanDao.class);
        registerDaoClass(RecipeCollectBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With session identity scope, entities loaded with the same key inside one session come
        // back as the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate runs only for a fresh database that has no tables.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            // Recreating after the drop leaves empty tables at the new version; no rows are
            // carried over.
            onCreate(db);
        }
    }
}
