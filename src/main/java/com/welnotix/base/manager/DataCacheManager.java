/*
 * Lazily opens the greenDAO database file and hands out one DaoSession. The session is reopened
 * whenever BaseApplication.getInstance() returns a different object from the one it was opened
 * with.
 */
package com.welnotix.base.manager;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.DaoMaster;
import com.welnotix.base.entity.DaoSession;

/**
 * @Description: 本地数据缓存(greenDAO)，第一次使用时打开数据库
 */
public class DataCacheManager {

    private static final String DB_NAME = "welnotix_base.db";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DataCacheManager instance;
    private BaseApplication application;
    private DaoSession daoSession;

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 数据库属于当前的 Application，Application 换了（新进程）就重新打开
     */
    public synchronized DaoSession getDaoSession() {
        BaseApplication app = BaseApplication.getInstance();
        // The method is synchronized so two threads cannot both see a missing session and open the
        // database twice.
        if (daoSession == null || application != app) {
            application = app;
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
