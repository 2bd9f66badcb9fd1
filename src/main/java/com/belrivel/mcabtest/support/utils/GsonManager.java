/*
 * Eagerly created singleton holding one Gson instance shared by every parse. Gson instances are
 * thread-safe, so pool threads can use it concurrently.
 */
package com.belrivel.mcabtest.support.utils;

import com.google.gson.Gson;

public class GsonManager {

    private static final GsonManager gsonManager = new GsonManager();
    private Gson gson;

    private GsonManager() {
        gson = new Gson();
    }

    public static GsonManager instance() {
        return gsonManager;
    }

    public Gson getGson() {
        return gson;
    }


}
