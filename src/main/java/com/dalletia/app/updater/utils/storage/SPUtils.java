/*
 * Provides the library's private SharedPreferences file "app_updater_sp", opened from the
 * ContextKeep context.
 */
package com.dalletia.app.updater.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalletia.app.updater.utils.base.ContextKeep;

/**
 * 更新库自己的 SharedPreferences
 */
public class SPUtils {
    private static final String NAME = "app_updater_sp";
    private static SharedPreferences sp;

    public static void init() {
        sp = ContextKeep.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get() {
        // Opens the file lazily on first use when init was not called first.
        if (sp == null) {
            init();
        }
        return sp;
    }
}
