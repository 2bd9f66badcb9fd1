/*
 * Thin wrappers over android.util.Log: e always logs under the fixed tag, and d logs under the
 * caller's tag.
 */
package com.belrivel.mcabtest.support.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "MCABTestManager";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
