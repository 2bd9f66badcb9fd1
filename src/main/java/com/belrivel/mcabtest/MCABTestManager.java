/*
 * Fetches A/B test configuration for an experiment tag through AdApi and gives it to the caller as
 * a JSON string of the response's data. There are two parallel sets of overloads, one on
 * BaseHttpCallback and one on OkHttp callbacks, and both build the same map of experimentTag,
 * value and a use-cache flag. The overloads without a value fill it with the app's version name,
 * which reads the application context stored by init.
 */
package com.belrivel.mcabtest;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.net.AdApi;
import com.belrivel.mcabtest.support.net.BaseHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpBaseHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.utils.Constants;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MCABTestManager {

    private static final String TAG = "MCABTestManager";
    private static Context sContext;
    private static volatile MCABTestManager sBelrivelManager;

    private boolean isInit;

    private MCABTestManager() {
    }

    public static MCABTestManager instance() {
        if (null == sBelrivelManager) {
            synchronized (MCABTestManager.class) {
                if (null == sBelrivelManager) {
                    sBelrivelManager = new MCABTestManager();
                }
            }
        }
        return sBelrivelManager;
    }

    public void init(@NonNull Application context) {
        // The context is stored before the isInit check, so a repeated call still replaces it;
        // isInit only records that init has run.
        sContext = context;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    public static void getAbTestConfig(@NonNull String experimentTag, String value, boolean useCache, final ABTestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("experimentTag", experimentTag);
        params.put("value", value);
        // The use-cache flag goes under the key from Constants next to the two fixed keys, so
        // every overload sends the same map shape.
        params.put(Constants.KEY_USE_CACHE, useCache);
        getAbTestConfig(params, callback);
    }

    public static void getAbTestConfig(@NonNull String experimentTag, boolean useCache, final ABTestCallback callback) {
        // context() stays null until init runs, so init must be called before this overload, or
        // getAppVersionName has no context to read.
        getAbTestConfig(experimentTag, getAppVersionName(context()), useCache, callback);
    }

    // param = {experimentTag:"",[value:""]}
    public static void getAbTestConfig(@NonNull Map<String, Object> param, final ABTestCallback callback) {
        AdApi.getAbTestConfig(param, new BaseHttpCallback<AbTestConfigBean>(AbTestConfigBean.class) {
            @Override
            public void success(AbTestConfigBean response) {
                // Each callback is null-checked, so passing a null ABTestCallback still sends the
                // request but drops its results.
                if (callback != null) {
                    // Only the data part of the parsed bean is turned back into JSON; the
                    // response's other fields are not passed on.
                    callback.onSuccess(GsonManager.instance()
                            .getGson().toJson(response.getData()));
                }
            }

            @Override
            public void error(int statusCode, String error) {
                if (callback != null) {
                    // Only the message reaches the caller; the status code stops here.
                    callback.onError(error);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

    public static Context context() {
        return sContext;
    }

    private static String getAppVersionName(Context context) {
        // Stays null if the package lookup throws or returns no info, and that null is then sent
        // as the value.
        String versionName = null;
        try {
            // ---get the package info---
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Receives the config JSON on success, the error message on failure, and the Disposable given
     * when the request starts.
     */
    public interface ABTestCallback {
        void onSuccess(String config);

        void onError(String error);

        void onStart(Disposable disposable);
    }

    public static void getOkHttpAbTestConfig(@NonNull String experimentTag, String value, boolean useCache, final OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("experimentTag", experimentTag);
        params.put("value", value);
        params.put(Constants.KEY_USE_CACHE, useCache);
        getOkHttpAbTestConfig(params, callback);
    }

    public static void getOkHttpAbTestConfig(@NonNull String experimentTag, boolean useCache, final OkHttpCallback callback) {
        getOkHttpAbTestConfig(experimentTag, getAppVersionName(context()), useCache, callback);
    }

    // param = {experimentTag:"",[value:""]}
    public static void getOkHttpAbTestConfig(@NonNull Map<String, Object> param, final OkHttpCallback callback) {
        // Follows the same flow as the ABTestCallback variant, but the start hook delivers an
        // OkHttpDisposable.
        AdApi.getOkHttpAbTestConfig(param, new OkHttpBaseHttpCallback<AbTestConfigBean>(AbTestConfigBean.class) {
            @Override
            public void success(AbTestConfigBean response) {
                if (callback != null) {
                    callback.onSuccess(GsonManager.instance()
                            .getGson().toJson(response.getData()));
                }
            }

            @Override
            public void error(int statusCode, String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onStart(OkHttpDisposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

}
