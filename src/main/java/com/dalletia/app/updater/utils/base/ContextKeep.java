/*
 * Keeps one process-wide application Context so code can reach it without passing a Context
 * around; init must run first and keeps only the Context from its first call.
 */
package com.dalletia.app.updater.utils.base;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * describe: 用于保持context,之后不用传context
 */
public class ContextKeep {
    private static ContextKeep mInstance;

    private Context context;


    private ContextKeep(Context context) {
        // Stores the application context rather than the one passed in, so an Activity given to
        // init is not held.
        this.context = context.getApplicationContext();
    }

    public static synchronized ContextKeep init(@NonNull Context context) {
        if (mInstance == null) {
            mInstance = new ContextKeep(context);
        }
        return mInstance;
    }

    public static Context getContext() {
        if (mInstance == null) {
            throw new RuntimeException("请先初始化ContextKeep类");
        }
        return mInstance.context;
    }
}
