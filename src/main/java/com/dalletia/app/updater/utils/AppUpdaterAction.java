/*
 * Static entry points that forward to the AppUpdaterManager singleton or start an
 * AppUpdaterCreator. Automatic and manual checks share checkUpdate and differ only in its boolean
 * flag, false for automatic and true for manual; the no-argument overloads pass a null callback.
 */
package com.dalletia.app.updater.utils;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.listener.OnCheckUpdateCallback;

/**
 * API operation class
 */
public class AppUpdaterAction {

    /**
     * Initialize some configuration information
     */
    public static AppUpdaterCreator create() {
        // true makes the creator start from getCleanInstance; createBuildConfig passes false to
        // edit the spec from getInstance.
        return new AppUpdaterCreator(true);
    }

    public static AppUpdaterCreator createBuildConfig() {
        return new AppUpdaterCreator(false);
    }

    /**
     * Automatically checks for updates
     */
    public static void autoCheckUpdate(OnCheckUpdateCallback onCheckUpdateCallback) {
        AppUpdaterManager.getInstance().checkUpdate(false, onCheckUpdateCallback);
    }

    public static void autoCheckUpdate() {
        autoCheckUpdate(null);
    }

    /**
     * Active update push
     * You can push it yourself
     */
    public static void pushCheckUpdate(AppUpdaterBean appUpdaterBean) {
        // Hands a caller-built bean straight to the manager instead of running a check.
        AppUpdaterManager.getInstance().pushCheckUpdate(appUpdaterBean);
    }


    /**
     * Manually check for updates.
     */
    public static void manuallyCheckUpdate(final OnCheckUpdateCallback onCheckUpdateCallback) {
        AppUpdaterManager.getInstance().checkUpdate(true, onCheckUpdateCallback);
    }

    public static void manuallyCheckUpdate() {
        manuallyCheckUpdate(null);
    }
}
