package com.welnotix.base.manager;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.DaoMaster;
import com.welnotix.base.entity.DaoSession;

/**
 * @Description: 本地数据缓存(greenDAO)，第一次使用时打开数据库
 */
public class DataCacheManager {

    private static final String DB_NAME = "welnotix_base.db";
    private static volatile DataCacheManager instance;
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

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
