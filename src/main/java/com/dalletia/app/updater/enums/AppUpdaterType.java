/*
 * Groups the integer codes for the updater's debug modes: a forced or ignorable update, each taken
 * either through an APK download or an app market.
 */
package com.dalletia.app.updater.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only a holder. DebugMode's members are plain int constants, and SOURCE retention drops the
 * annotation itself after compiling.
 */
public class AppUpdaterType {
    /**
     * 调试模式枚举
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DebugMode {
        /**
         * 强制走apk更新
         */
        int FORCE_UPDATE_APK = 1;

        /**
         * 强制走应用市场更新
         */
        int FORCE_UPDATE_MARKET = 2;

        /**
         * 可忽略不强更走apk更新
         */
        int UN_FORCE_UPDATE_APK = 3;

        /**
         * 可忽略不强更走应用市场更新
         */
        int UN_FORCE_UPDATE_MARKET = 4;
    }
}
