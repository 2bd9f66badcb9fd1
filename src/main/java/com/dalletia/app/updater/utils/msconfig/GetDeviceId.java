/*
 * Returns an identifier for the device: ANDROID_ID when the system gives a non-empty one,
 * otherwise a random UUID created once and kept in the library's preferences.
 */
package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalletia.app.updater.utils.storage.SPUtils;

import java.util.UUID;

/**
 * 设备标识：ANDROID_ID，取不到时生成一个并保存
 */
public class GetDeviceId {
    private static final String KEY = "device_id";
    private final Context context;

    public GetDeviceId(Context context) {
        this.context = context;
    }

    public String getId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The UUID is stored, so later calls without ANDROID_ID return the same value.
        id = SPUtils.get().getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SPUtils.get().edit().putString(KEY, id).apply();
        }
        return id;
    }
}
