/*
 * Decides whether the upgrade dialog may show again, using three independent checks: a time-of-day
 * floor given as "HH:mm", a local interval that differs for forced and unforced updates, and a
 * server-given interval in days. Each check compares the current clock with a stored timestamp or
 * minute count and returns true when display is allowed. The local intervals come from
 * AppUpgradeSpec when it holds a config, otherwise from a fresh default.
 */
package com.dalletia.app.updater.bean;

import android.text.TextUtils;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.util.Calendar;

/**
 * 升级弹窗的显示间隔：强制更新与非强制更新各自距上次显示多久才可再次显示
 */
public class UpgradeTimeIntervalConfig {

    /**
     * Milliseconds in 24 hours: 86,400,000.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 强制更新每次都显示
     */
    public long forcedUpdateInterval = 0;
    /**
     * 非强制更新一天一次
     */
    public long unForcedUpdateInterval = ONE_DAY;

    public static UpgradeTimeIntervalConfig getDefaultConfig() {
        return new UpgradeTimeIntervalConfig();
    }

    /**
     * popupPointTime 为 "HH:mm"：当天 00:00 到该时间之间不弹出；为空或格式不对时不限制
     */
    public static boolean checkAllowDisplayByAppropriateTime(String popupPointTime) {
        if (TextUtils.isEmpty(popupPointTime)) {
            return true;
        }
        String[] parts = popupPointTime.trim().split(":");
        try {
            // Converts the time to minutes since midnight: "08:30" gives 510 and "9" gives 540.
            // Text that is not a number, such as a blank string after trimming, throws and falls
            // through to allowing display.
            int minutes = Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
            Calendar now = Calendar.getInstance();
            // With "08:30", 07:59 (479) is refused and 08:30 (510) is allowed, and every later
            // check that day passes.
            return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= minutes;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 按本地配置的间隔判断是否可以再次显示
     */
    public static boolean checkAllowDisplayDialog(boolean isForcedUpdate, long lastUpdaterTime) {
        UpgradeTimeIntervalConfig config = AppUpgradeSpec.getInstance().upgradeTimeIntervalConfig;
        if (config == null) {
            config = getDefaultConfig();
        }
        long interval = isForcedUpdate ? config.forcedUpdateInterval : config.unForcedUpdateInterval;
        // A stored time of 0, the default when nothing was saved, makes the difference huge, so
        // the first check passes. With the default forced interval of 0, forced updates pass
        // whenever the clock is not behind the stored time.
        return System.currentTimeMillis() - lastUpdaterTime >= interval;
    }

    /**
     * 按服务端下发的间隔（天）判断是否可以再次显示
     */
    public static boolean checkAllowDisplayByServiceInterval(long lastUpdaterTime, int intervalDays) {
        // The int is widened to long before multiplying, so 3 days gives 259,200,000 ms without
        // overflow. 0 days lets every call pass.
        return System.currentTimeMillis() - lastUpdaterTime >= intervalDays * ONE_DAY;
    }
}
