/*
 * Typed get and put wrappers over one SharedPreferences file, looked up through
 * MCABTestManager.context() on every call. Writes use apply, which updates memory at once and
 * writes to disk in the background. The single-argument getters default to an empty string, 0,
 * false or 0f.
 */
package com.belrivel.mcabtest.support.utils;

import android.content.SharedPreferences;

import com.belrivel.mcabtest.MCABTestManager;

public class SPUtil {
    private static final String PREFS_NAME = "ad_controller_config";


    public static SharedPreferences getSP() {
        // Mode 0 is Context.MODE_PRIVATE. The framework caches the instance per file name, so
        // repeated lookups return the same object.
        return MCABTestManager.context().getSharedPreferences(PREFS_NAME, 0);
    }

    public static void putString(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).apply();
    }


    public static long getLong(String key) {
        return getLong(key, 0);
    }


    public static long getLong(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSP().edit().putBoolean(key, value).apply();
    }


    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getSP().edit().putFloat(key, value).apply();
    }


    public static float getFloat(String key) {
        // The int literal 0 widens to 0f.
        return getFloat(key, 0);
    }


    public static float getFloat(String key, float defaultValue) {
        return getSP().getFloat(key, defaultValue);
    }
}
