/*
 * Reads facts about the host app from a Context: its package name, version name and code from
 * PackageManager, its label, and whether a process named like the package is in the foreground. A
 * missing package yields null or -1 rather than an exception.
 */
package com.belrivel.mcabtest.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }


    public static String getAppVersionName(Context context) {
        String packageName = getAppPackageName(context);
        return getAppVersionName(context, packageName);
    }

    /**
     * Returns null for an empty name, for a null PackageInfo, and when the package is not found. A
     * null versionName from the package is passed through unchanged.
     */
    private static String getAppVersionName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;

        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        return versionName;
    }

    private static String getAppName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;
        String appName = null;
        // The label comes from the context's own ApplicationInfo, so packageName only gates the
        // empty check.
        appName = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        return appName;
    }

    public static int getAppVersionCode(Context context) {
        String packageName = getAppPackageName(context);
        return getAppVersionCode(context, packageName);
    }

    /**
     * Uses the same lookup as the version name, with -1 as the result for every failure case.
     */
    private static int getAppVersionCode(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return -1;

        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }

        return versionCode;
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND. A null context, or a package running only under other process
     * names, gives false.
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.processName.equals(context.getPackageName())
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

}
