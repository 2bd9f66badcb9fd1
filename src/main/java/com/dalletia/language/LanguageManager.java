/*
 * Fixes the app's language to the default locale seen at init. It imposes that locale on the
 * application's resources and on each activity's resources as the activity is created. A lazily
 * created singleton holds the locale. Activities created before init runs are not adjusted, since
 * the lifecycle callback is registered there.
 */
package com.dalletia.language;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalletia.language.entity.LanguageLocale;

import java.util.Locale;

/**
 * 应用语言管理：启动时记下应用语言，并让之后创建的每个 Activity 使用同一语言
 */
public class LanguageManager {

    /**
     * Volatile so the double-checked lazy creation publishes a fully built instance to other
     * threads.
     */
    private static volatile LanguageManager sInstance;

    private LanguageLocale mLocale;

    public static LanguageManager getInstance() {
        if (sInstance == null) {
            synchronized (LanguageManager.class) {
                if (sInstance == null) {
                    sInstance = new LanguageManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // The locale is captured once here; later changes to the default are not followed.
        mLocale = new LanguageLocale(Locale.getDefault());
        apply(application.getResources());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Runs as each activity is created, so resources looked up afterwards use the
                // saved locale.
                apply(activity.getResources());
            }

            // The remaining lifecycle stages need no work; the interface requires them.
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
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
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void apply(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Skips the update when the resources already use the saved locale.
        if (mLocale.getLocale().equals(configuration.locale)) {
            return;
        }
        configuration.setLocale(mLocale.getLocale());
        // Writes the changed configuration back through the older API, hence the deprecation
        // suppression.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
