package com.belrivel.mcabtest.support.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：优先 ANDROID_ID，取不到时生成一个 UUID 并保存，之后一直使用同一个
 */
public class MachineManager {

    private static final String KEY_MACHINE = "machine";
    private static volatile MachineManager sInstance;
    private String machine;

    private MachineManager() {
    }

    public static MachineManager instance() {
        if (sInstance == null) {
            synchronized (MachineManager.class) {
                if (sInstance == null) {
                    sInstance = new MachineManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized String getMachine(Context context) {
        if (TextUtils.isEmpty(machine)) {
            machine = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(machine)) {
            machine = SPUtil.getString(KEY_MACHINE);
            if (TextUtils.isEmpty(machine)) {
                machine = UUID.randomUUID().toString().replace("-", "");
                SPUtil.putString(KEY_MACHINE, machine);
            }
        }
        return machine;
    }
}
