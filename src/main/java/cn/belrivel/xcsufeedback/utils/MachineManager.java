package cn.belrivel.xcsufeedback.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent with feedback: ANDROID_ID, or a random id kept in the library's preferences
 * where the device has none.
 */
public class MachineManager {

    private static final MachineManager INSTANCE = new MachineManager();
    private String mMachine;

    private MachineManager() {
    }

    public static MachineManager instance() {
        return INSTANCE;
    }

    public synchronized String getMachine(Context context) {
        if (TextUtils.isEmpty(mMachine)) {
            mMachine = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(mMachine)) {
            SharedPreferences sp = context.getSharedPreferences("xcsu_feedback", Context.MODE_PRIVATE);
            mMachine = sp.getString("machine", null);
            if (TextUtils.isEmpty(mMachine)) {
                mMachine = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("machine", mMachine).apply();
            }
        }
        return mMachine;
    }
}
