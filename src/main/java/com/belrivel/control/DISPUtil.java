/*
 * Static helpers around one private SharedPreferences file named after the app's package. They
 * read and write strings, booleans and ints, using either a fixed default or one the caller gives.
 */
package com.belrivel.control;

import android.content.Context;
import android.content.SharedPreferences;

public class DISPUtil {

    public static SharedPreferences getSP(Context context) {
        // The file is looked up again on every call. Using the package name as the file name keeps
        // each app's values separate.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {

        // apply() updates memory at once and writes to disk in the background, so a following read
        // sees the value, but a crash before the write can lose it.
        getSP(context).edit().putString(key, value).apply();
    }

    /**
     * @return 参数defulte为null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defult) {
        return getSP(context).getString(key, defult);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @return 参数值defult默认为false
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defult) {
        return getSP(context).getBoolean(key, defult);
    }

    public static void putInt(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }

    /**
     * @return 默认defult传参为0
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defult) {
        return getSP(context).getInt(key, defult);
    }


}
