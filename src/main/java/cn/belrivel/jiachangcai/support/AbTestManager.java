/*
 * Process-wide holder for one remote A/B switch that decides whether Spin ads are open. init
 * stores the application context and fires the asynchronous config request. When the response
 * arrives, the callback sets isOpenSpin. Callers read the result through getOpenSpin, which
 * answers false until a successful response has set the flag.
 */
package cn.belrivel.jiachangcai.support;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.welnotix.base.util.PackageUtil;

import org.json.JSONObject;

public class AbTestManager {
    private Context context;
    private Boolean isOpenSpin;

    private static AbTestManager instance;

    /**
     * Double-checked lazy creation: the null check inside the class lock stops two threads that
     * both saw null from building two instances.
     */
    public static AbTestManager getInstance() {
        if (instance == null) {
            synchronized (AbTestManager.class){
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    public Boolean getOpenSpin() {
        // Before a response arrives the flag is null, and that reads as false here.
        return isOpenSpin != null && isOpenSpin;
    }

    /**
     * Keeping the application context rather than the caller's context avoids holding an Activity
     * beyond its life.
     */
    public void init(@NonNull  Context context) {
        this.context = context.getApplicationContext();

        // The request reads the version name from context, so it must follow the assignment above.
        getSpinAbConfig();
    }

    public void getSpinAbConfig() {
        MCABTestManager.getOkHttpAbTestConfig("switch_okspin", PackageUtil.getVersionName(context), true,
                new OkHttpCallback() {
                    @Override
                    public void onSuccess(String config) {
                        try {
                            JSONObject jsonObject = new JSONObject(config);
                            String variable = jsonObject.optString("experiment_variable");
                            // The flag is set only when experiment_variable is exactly the string
                            // "1". Any other value, a missing key or unparsable JSON leaves it as
                            // it was.
                            if ("1".equals(variable)) {
                                isOpenSpin = true;
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onStart(OkHttpDisposable disposable) {

                    }
                });
    }
}
