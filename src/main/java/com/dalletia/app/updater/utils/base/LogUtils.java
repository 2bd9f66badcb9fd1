/*
 * Logs errors under one fixed tag; String.valueOf turns a null message into the text "null".
 */
package com.dalletia.app.updater.utils.base;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AppUpdater";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
