/*
 * Supplies a stable device identifier and a best-effort IMEI lookup. getMachine tries, in order,
 * the in-memory value, the stored value, ANDROID_ID and a random UUID. Whatever it picks is saved,
 * so later calls and later runs return the same value.
 */
package com.welnotix.base.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @Description: 设备标识：优先 ANDROID_ID，取不到时生成一个 UUID 并保存
 */
public class MachineManager {

    private static final String KEY_MACHINE = "KEY_MACHINE_ID";
    private String machine;

    private MachineManager() {
    }

    public static MachineManager instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first instance() call, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final MachineManager INSTANCE = new MachineManager();
    }

    @SuppressLint("HardwareIds")
    public synchronized String getMachine(Context context) {
        if (!TextUtils.isEmpty(machine)) {
            return machine;
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        machine = sp.getString(KEY_MACHINE, null);
        if (TextUtils.isEmpty(machine)) {
            machine = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(machine)) {
                // The fallback is 32 hex characters: a UUID with its four dashes removed.
                machine = UUID.randomUUID().toString().replace("-", "");
            }
            // The value is saved even when it came from ANDROID_ID, so the identifier stays fixed
            // if that setting later changes.
            sp.edit().putString(KEY_MACHINE, machine).apply();
        }
        return machine;
    }

    /**
     * 没有权限或取不到时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        // Any exception, such as a SecurityException when the phone-state permission is missing,
        // yields an empty string rather than null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
