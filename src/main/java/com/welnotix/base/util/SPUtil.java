/*
 * Stores simple values in a single SharedPreferences file named after the application package, in
 * private mode, through static put and get pairs for String, long, boolean and float. Each put
 * uses apply(), which updates the in-memory values at once and writes to disk in the background.
 * Reads and writes therefore see the same data without waiting for the disk.
 */
package com.welnotix.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnotix.base.base.BaseApplication;

/**
 *  系统缓存
 *  提供数据类型: long float string boolean
 */

public class SPUtil {

    public static SharedPreferences getSP() {
        // getSharedPreferences returns the same cached instance for the same name within a
        // process, so calling it on every access does not reload the file.
        return BaseApplication.getInstance().getSharedPreferences(BaseApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key returns null.
        return getString(key,null);
    }

    public static String getString(String key, String defValue) {
        // Reading a key that was stored with a different type makes SharedPreferences throw
        // ClassCastException.
        return getSP().getString(key,defValue);
    }


    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key returns 0, so a stored 0 and an absent key read the same.
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return getSP().getLong(key, defValue);
    }


    public static void putBoolean(String key, boolean value) {
        getSP().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key returns false, so it cannot be told apart from a stored false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }


    public static void putFloat(String key, float value) {
        getSP().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        // A missing key returns 0f, the same as a stored zero.
        return getFloat(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return getSP().getFloat(key, defValue);
    }
}
