/*
 * Hands out one shared Gson, created when the nested holder class is first initialized.
 */
package com.welnotix.base.manager;

import com.google.gson.Gson;

/**
 * @Description: 管理单例的Gson
 */
public class GsonManager {


    private GsonManager() {
    }

    public static Gson instance() {
        return InstanceHolder.GSON_INSTANCE;
    }

    static class InstanceHolder {
        static final Gson GSON_INSTANCE = new Gson();
    }
}
