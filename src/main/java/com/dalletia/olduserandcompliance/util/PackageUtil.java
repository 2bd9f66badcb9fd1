/*
 * Reads the package name, the version name and the UMENG_CHANNEL manifest meta-data value. It
 * builds the user-agreement and privacy-policy URLs by appending the package and channel as query
 * parameters.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static String getVersionName(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String getPackageName(Context context){
        // A null context yields null instead of throwing.
        if (context==null){
            return null;
        }
        return context.getPackageName();
    }

    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(context),
                    PackageManager.GET_META_DATA);
            // A missing metaData bundle throws a NullPointerException that the catch turns into
            // the fallback. A bundle that lacks the key returns null, not the fallback.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return "huawei";//默认是huawei
        }

    }
    /**
     * 获取用户协议网址
     */
    public static String getUserProtocolURL(Context context){
        // A null package or channel is concatenated as the literal text null.
        return "https://app.docs-portal.example/html/uniform-user-protocol.html?package="+getPackageName(context)+"&channel="+getChannel(context);
    }
    /**
     * 获取隐私政策网址
     */
    public static String getPrivacyProcolURL(Context context){
        return "https://app.docs-portal.example/html/uniform-privacy.html?package="+getPackageName(context)+"&channel="+getChannel(context);
    }
}
