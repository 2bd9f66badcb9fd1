/*
 * Persists upgrade-dialog bookkeeping in the library's preferences. It stores the last display
 * time and the display count, each kept separately for push and regular checks by a key suffix,
 * plus the last update info as Gson JSON. Writes use apply, so they reach disk asynchronously
 * while reads see them at once.
 */
package com.dalletia.app.updater.utils.impl;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.Gson;

/**
 * 上次显示升级弹窗的时间、显示次数（推送与检查各自记录）和最近一次的更新信息
 */
public class SPUtilsImpl {
    private static final String KEY_LAST_TIME = "last_updater_time";
    private static final String KEY_COUNT = "current_updater_count";
    private static final String KEY_PUSH = "_push";
    private static final String KEY_BEAN = "app_updater_bean";

    /**
     * Push keys get "_push" appended, so "last_updater_time" becomes "last_updater_time_push".
     */
    private static String key(String key, boolean isPush) {
        return isPush ? key + KEY_PUSH : key;
    }

    public static void saveLastUpdaterTime(boolean isPush) {
        SPUtils.get().edit().putLong(key(KEY_LAST_TIME, isPush), System.currentTimeMillis()).apply();
    }

    public static long getLastUpdaterTime(boolean isPush) {
        return SPUtils.get().getLong(key(KEY_LAST_TIME, isPush), 0L);
    }

    /**
     * @return 加一后的次数
     */
    public static int saveCurrentUpdaterCount(boolean isPush) {
        // Read, increment, then write: a stored 2 becomes 3, which is saved and returned. When
        // nothing is stored, counting starts from 0 and returns 1.
        int count = getCurrentUpdaterCount(isPush) + 1;
        SPUtils.get().edit().putInt(key(KEY_COUNT, isPush), count).apply();
        return count;
    }

    public static int getCurrentUpdaterCount(boolean isPush) {
        return SPUtils.get().getInt(key(KEY_COUNT, isPush), 0);
    }

    public static void saveAppUpdaterBean(AppUpdaterBean bean) {
        SPUtils.get().edit().putString(KEY_BEAN, new Gson().toJson(bean)).apply();
    }

    public static AppUpdaterBean getAppUpdaterBean() {
        String json = SPUtils.get().getString(KEY_BEAN, null);
        // With no saved entry this returns null, which DebugModeBean treats as a cue to build its
        // fixed bean.
        return json == null ? null : new Gson().fromJson(json, AppUpdaterBean.class);
    }
}
