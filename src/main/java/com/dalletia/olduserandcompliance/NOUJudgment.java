/*
 * Classifies the user as new or old from the app's own install and update timestamps. init stores
 * the Application, and isJudgmentNewOrOldLoadAd throws until init has run. Without an update since
 * install, the user counts as new while the current time lies in that day; after an update, for
 * one hour.
 */
package com.dalletia.olduserandcompliance;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Calendar;

/**
 * 老用户判断
 */
public final class NOUJudgment {

    /**
     * Set by init; isJudgmentNewOrOldLoadAd refuses to proceed while it is null.
     */
    private static Application mApplication;

    /**
     * 保存Application
     *
     * @param mContext Application
     */
    public static void init(Application mContext) {
        NOUJudgment.mApplication = mContext;
    }

    /**
     * 判断是新用户还是老用户
     *
     * @return true为新用户
     */
    public static boolean isJudgmentNewOrOldLoadAd() {
        if (mApplication == null) {
            throw new IllegalArgumentException("NOUJudgment no initSP()");
        }
        return isNewUserByInstallTime();
    }

    /**
     * 根据安装和更新时间判断
     *
     * @return 是否是新用户
     */
    private static boolean isNewUserByInstallTime() {
        boolean isNewUser = false;
        try {
            PackageManager pm = mApplication.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mApplication.getPackageName(), 0);
            long utc8Offset = 8 * 60 * 60 * 1000L;
            long oneDay = 24 * 60 * 60 * 1000L;
            // Start of the update's day at a fixed UTC+8 offset: an update at 10:30 UTC+8 leaves a
            // remainder of 10.5 hours, which is subtracted to reach 00:00 UTC+8.
            long current0dian = pi.lastUpdateTime - (pi.lastUpdateTime + utc8Offset) % oneDay;
            long current24dian = getTimesnight(pi.lastUpdateTime);
            long currentTime = System.currentTimeMillis();

            Log.d("NOUJudgment", "firstInstallTime " + pi.firstInstallTime + " lastUpdateTime = " + pi.lastUpdateTime + " current0dian = " + current0dian + " current24dian = " + current24dian + " currentTime = " + currentTime);
            // Equal timestamps mean the package has not been updated since it was first installed.
            if (pi.firstInstallTime == pi.lastUpdateTime) {
                //首次安装
                if (current0dian <= currentTime && current24dian >= currentTime) {
                    isNewUser = true;
                }
            } else {
                //更新安装
                if (currentTime - pi.lastUpdateTime < 1 * 60 * 60 * 1000) {
                    isNewUser = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the result stays false.
            e.printStackTrace();
        }

        return isNewUser;
    }

    public static long getTimesnight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day in the
        // device time zone.
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
