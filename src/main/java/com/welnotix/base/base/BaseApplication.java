/*
 * Keeps a static reference to the running Application so that code without a Context can reach it
 * through getInstance().
 */
package com.welnotix.base.base;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类，提供全局 Context
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned as early as attachBaseContext so that code running before onCreate already sees
        // a non-null instance.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
