/*
 * Process-wide entry point for operating materials. init() stores the config and the Application
 * and tracks the most recently created or resumed activity. startFloating() requests a floating
 * material for that activity and shows it there on success. Until init() runs, getConfig() and
 * getContext() are null and startFloating() does nothing.
 */
package com.dalletia.operating;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dalletia.operating.listener.SimpleMaterialListener;
import com.dalletia.operating.material.FloatingMaterial;
import com.dalletia.operating.material.MaterialType;
import com.dalletia.operating.material.OperatingMaterial;

import java.lang.ref.WeakReference;

/**
 * 运营素材 SDK：按类型请求素材，浮窗素材显示在当前页面
 */
public class OperatingSdk {

    /**
     * volatile makes the double-checked lock publish a fully constructed instance to other
     * threads.
     */
    private static volatile OperatingSdk sInstance;

    private Context mContext;
    private OperatingConfig mConfig;
    /**
     * The activity is held weakly so tracking does not keep a finished activity in memory.
     */
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    public static OperatingSdk getInstance() {
        if (sInstance == null) {
            synchronized (OperatingSdk.class) {
                if (sInstance == null) {
                    sInstance = new OperatingSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * 重复调用只更新配置（换了 Application 时重新登记页面监听）
     */
    public void init(@NonNull Application application, @NonNull OperatingConfig config) {
        mConfig = config;
        if (mContext == application) {
            return;
        }
        mContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The reference is cleared only when the destroyed activity is the tracked one, so
                // destroying a background activity leaves the current one in place.
                if (mTopActivity.get() == activity) {
                    mTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public OperatingConfig getConfig() {
        return mConfig;
    }

    public OperatingMaterial getOperatingMaterial(MaterialType type) {
        return new OperatingMaterial(type);
    }

    /**
     * 请求浮窗素材并显示在当前页面底部
     */
    public void startFloating(String positionId) {
        final Activity activity = mTopActivity.get();
        // The request's lifecycle comes from this activity, so an activity that is not a
        // LifecycleOwner, such as a plain android.app.Activity, gets no floating material.
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        getOperatingMaterial(MaterialType.FLOATING).getMaterialInfo(positionId, ((LifecycleOwner) activity).getLifecycle(), new SimpleMaterialListener<FloatingMaterial>() {
            @Override
            public void onMaterialSuccess(@NonNull FloatingMaterial material) {
                // The material is shown on the activity captured when the request started, not on
                // whichever activity is tracked when the response arrives. If that activity's
                // lifecycle is destroyed by then, no callback comes.
                material.show(activity);
            }
        });
    }
}
