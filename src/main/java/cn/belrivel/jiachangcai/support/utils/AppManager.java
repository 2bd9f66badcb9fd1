/*
 * Watches every activity of the application through the lifecycle callbacks and counts how many
 * are started. When the count rises from zero to one it calls onBackgroundToFront; when a stop
 * brings it to zero it calls onFontToBackground. The single instance comes from newInstance, init
 * must be called once with the application before any counting happens, and the callback can be
 * set or replaced at any time.
 */
package cn.belrivel.jiachangcai.support.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app goes from the foreground to the background and back, by counting the started
 * activities.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the double-checked creation in newInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppManager sInstance;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; for example A starts
     * (1, front), B starts (2), A stops (1), B stops (0, background).
     */
    private int mStartedCount;
    private Application mApplication;
    private OnStateChangeCallback mCallback;

    public static AppManager newInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // Registering the same application twice would make each start and stop count twice.
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        // Counting starts over for the newly registered application.
        mStartedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setStateChangeCallback(OnStateChangeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // The first started activity after none means the app came back to the front.
        if (mStartedCount == 1 && mCallback != null) {
            mCallback.onBackgroundToFront();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero when a stop arrives that no start was counted for.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mStartedCount == 0 && mCallback != null) {
            mCallback.onFontToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnStateChangeCallback {
        void onBackgroundToFront();

        void onFontToBackground();
    }
}
