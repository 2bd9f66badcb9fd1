/*
 * Runs the app's update check as a single shared instance. init keeps the application context,
 * sets up storage, file and HTTP helpers, and starts a check request whenever the observed
 * Retrofit value changes. The request callbacks store the server result, or on failure a cached
 * one, and mark the request as done. checkUpdate and pushCheckUpdate then use the stored
 * last-shown time and count to decide whether the update screen may open, and launch
 * UpdateVersionActivity if it may. A checkUpdate that arrives before the request finishes is held
 * and replayed from onFinish, and isCheckUpdating blocks further launches until onDestroy.
 */
package com.dalletia.app.updater.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.broadcast.NetworkStateReceiver;
import com.dalletia.app.updater.http.HttpClient;
import com.dalletia.app.updater.http.HttpTask;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.listener.OnCheckUpdateCallback;
import com.dalletia.app.updater.listener.ResponseCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.impl.SPUtilsImpl;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.dalletia.app.updater.utils.view.ToastUtil;

import retrofit2.Retrofit;

public class AppUpdaterManager {

    private static AppUpdaterManager instance;
    /**
     * Guards init, so any call after the first does nothing.
     */
    private boolean isInit;
    private Context context;
    private AppUpdaterBean appUpdaterBean;
    /**
     * Set by pushCheckUpdate. While it is non-null it wins in getAppUpdaterBean, and the true
     * argument it produces makes SPUtilsImpl read and write the push-specific time and count.
     */
    private AppUpdaterBean pushUpdateBean;
    private boolean isManually;
    /**
     * Becomes true when the update screen is launched and is cleared only by onDestroy; while
     * true, new checks report true without launching again.
     */
    private boolean isCheckUpdating = false;
    private boolean isCheckUpdateRequestCompleted = false;
    /**
     * Marks a checkUpdate call that came in before the request finished; onFinish replays it with
     * the saved isManually and callback below.
     */
    private boolean isCheckUpdateRequestCompletedToCheckUpdate;
    private OnCheckUpdateCallback requestCompletedToCheckUpdateCallback;
    /**
     * Set when the server answers with a null bean, which checkUpgrade treats as already being on
     * the latest version.
     */
    private boolean isLatestVersion;
    private boolean isRequestFailureNoneNetwork = false;
    /**
     * Counts automatic retries in checkUpdate. Nothing in this class resets it, so the retry cap
     * applies over the whole life of the singleton.
     */
    private int currentRequestRetryCount = 0;

    public static AppUpdaterManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdaterManager.class) {
                if (instance == null) {
                    instance = new AppUpdaterManager();
                }
            }
        }
        return instance;
    }

    protected void init(@NonNull Context context) {
        if (isInit) return;
        isInit = true;
        // Keeping the application context instead of the caller's context means the singleton does
        // not hold a reference to an activity.
        this.context = context.getApplicationContext();

        ContextKeep.init(this.context);
        SPUtils.init();
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.init();
            }
        });
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                requestNetworkState();
                HttpClient.getInstance().init(ContextKeep.getContext());
                // Each Retrofit change starts a new request with no callback, so onFinish falls
                // back to any callback held by checkUpdate.
                HttpClient.getInstance().observerRetrofit(new Observer<Retrofit>() {
                    @Override
                    public void onChanged(@Nullable Retrofit retrofit) {
                        requestCheckUpdate(null);
                    }
                });
            }
        });
    }

    protected synchronized void pushCheckUpdate(@NonNull AppUpdaterBean pushUpdateBean) {
        if (isCheckUpdating) return;
        // Assigned before isRepeatDisplay so that the push-specific stored time and count are the
        // ones checked; it is cleared again if the display is rejected.
        this.pushUpdateBean = pushUpdateBean;

        boolean isRepeatDisplay = isRepeatDisplay(pushUpdateBean, false);
        if (isRepeatDisplay) {
            this.pushUpdateBean = null;
            return;
        }

        isCheckUpdating = true;
        executeUpgrade();
    }

    /**
     * Reports true to the callback when the screen is, or is about to be, shown. An enabled debug
     * bean skips the network result entirely.
     */
    protected synchronized void checkUpdate(boolean isManually, @Nullable OnCheckUpdateCallback requestCompletedToCheckUpdateCallback) {
        if (isCheckUpdating) {
            checkUpdateCallback(requestCompletedToCheckUpdateCallback, true);
            return;
        }

        DebugModeBean debugModeBeanWhenDebug = this.getDebugModeBeanWhenDebug();
        if (debugModeBeanWhenDebug != null) {
            boolean isRepeatDisplay = isRepeatDisplay(debugModeBeanWhenDebug.getAppUpdaterBean(), isManually);
            if (isRepeatDisplay) {
                checkUpdateCallback(requestCompletedToCheckUpdateCallback, false);
                return;
            }

            isCheckUpdating = true;
            checkUpdateCallback(requestCompletedToCheckUpdateCallback, true);
            executeUpgrade();
            return;
        }

        if (!isCheckUpdateRequestCompleted) {

            // Only the first early caller's flag and callback are kept until the request finishes.
            if (!isCheckUpdateRequestCompletedToCheckUpdate) {
                this.isCheckUpdateRequestCompletedToCheckUpdate = true;
                this.isManually = isManually;
                this.requestCompletedToCheckUpdateCallback = requestCompletedToCheckUpdateCallback;
            }
            LogUtils.e("appUpdaterBean is not yet request complete");
            return;
        }

        // No result yet: decide whether to request again before checking
        if (appUpdaterBean == null && !isLatestVersion) {
            // Manual checks always request again. Automatic checks retry either on any failure or
            // only after a no-network failure, up to the matching configured count. For example,
            // with failureRetryCount 2, the third automatic call that still has no result falls
            // through to checkUpgrade, which reports false.
            boolean isRetry = false;
            if (!isManually) {
                AppUpgradeSpec instance = AppUpgradeSpec.getInstance();
                if (instance.isRetryWhenFailure) {
                    if (currentRequestRetryCount < instance.failureRetryCount) {
                        currentRequestRetryCount++;
                        isRetry = true;
                    }
                } else if (instance.isRetryWhenBrokenNetwork && isRequestFailureNoneNetwork) {
                    if (currentRequestRetryCount < instance.brokenNetworkRetryCount) {
                        currentRequestRetryCount++;
                        isRetry = true;
                    }
                }
            } else {
                isRetry = true;
            }

            if (isRetry) {
                // Clearing the completed flag and setting the replay flag makes onFinish run
                // checkUpgrade with the callback passed straight to requestCheckUpdate.
                isCheckUpdateRequestCompleted = false;
                isCheckUpdateRequestCompletedToCheckUpdate = true;
                this.isManually = isManually;
                requestCheckUpdate(requestCompletedToCheckUpdateCallback);
                return;
            }
        }

        checkUpgrade(isManually, requestCompletedToCheckUpdateCallback);
    }

    /**
     * Stores the shown time and increments the shown count in the push or regular bucket. Manual
     * checks are skipped unless the spec says to save them. isCheckUpdating is left unchanged;
     * onDestroy clears it.
     */
    public void resetCheckUpdating() {
        if (!isManually || AppUpgradeSpec.getInstance().isSaveLastUpdaterTimeWhenManually) {
            SPUtilsImpl.saveLastUpdaterTime(pushUpdateBean != null);
            int count = SPUtilsImpl.saveCurrentUpdaterCount(pushUpdateBean != null);
            LogUtils.e("current count= " + count + " 次");
        }
    }

    public void requestNetworkState() {
        // From API 24 the work goes to NetworkStateReceiver; on older versions a
        // CONNECTIVITY_ACTION receiver is registered on the application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkStateReceiver.requestNetworkState(context);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkStateReceiver receiver = new NetworkStateReceiver();
            context.registerReceiver(receiver, filter);
        }
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Re-allows checks and drops the push bean, so later checks use the regular bucket and the
     * requested bean.
     */
    public void onDestroy() {
        isCheckUpdating = false;
        pushUpdateBean = null;
    }

    /**
     * Priority order: an enabled debug bean, then the push bean, then the requested or cached
     * bean.
     */
    public AppUpdaterBean getAppUpdaterBean() {
        @Nullable DebugModeBean debugModeBeanWhenDebug = getDebugModeBeanWhenDebug();
        AppUpdaterBean appUpdaterBean;
        if (debugModeBeanWhenDebug != null) {
            appUpdaterBean = debugModeBeanWhenDebug.getAppUpdaterBean();
        } else {
            appUpdaterBean = pushUpdateBean != null ? pushUpdateBean : this.appUpdaterBean;
        }
        return appUpdaterBean;
    }

    @Nullable
    public DebugModeBean getDebugModeBeanWhenDebug() {
        @Nullable DebugModeBean debugModeBean = AppUpgradeSpec.getInstance().debugModeBean;
        return ((debugModeBean != null && debugModeBean.isDebug()) ? debugModeBean : null);
    }

    public void setAppUpdaterBean(AppUpdaterBean appUpdaterBean) {
        this.appUpdaterBean = appUpdaterBean;
    }

    private void checkUpdateCallback(@Nullable OnCheckUpdateCallback callback, boolean b) {
        if (callback != null) {
            callback.onCheckUpdate(b);
        }
    }

    /**
     * Returns true when the screen must not be shown. The rules run in order: the allowed time of
     * day for automatic checks, the repeat window, the subsequent interval, and finally the
     * default interval based on forced update. For example, continuous 5 with continuousInterval 2
     * gives 5/2 = 2 by integer division, so while the stored count is below 2, automatic checks
     * are gated by the 2 interval alone.
     */
    private boolean isRepeatDisplay(AppUpdaterBean bean, boolean isManually) {
        long lastUpdaterTime = SPUtilsImpl.getLastUpdaterTime(pushUpdateBean != null);
        int currentUpdaterCount = SPUtilsImpl.getCurrentUpdaterCount(pushUpdateBean != null);
        if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayByAppropriateTime(bean.getPopupPointTime())) {
            LogUtils.e("arousal at a 00:00 to " + bean.getPopupPointTime() + " specified time interval");
            return true;
        }

        int continuous = bean.getContinuous();
        int continuousInterval = bean.getContinuousInterval();
        if (continuous > 0 && continuousInterval > 0) {
            if (((continuous / continuousInterval) > currentUpdaterCount) && !isManually) {
                return checkAllowDisplayByServiceInterval(lastUpdaterTime, continuousInterval);
            }
        }

        int subsequentInterval = bean.getSubsequentInterval();
        if (!isManually && subsequentInterval > 0) {
            return checkAllowDisplayByServiceInterval(lastUpdaterTime, subsequentInterval);
        }

        if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayDialog(bean.isForcedUpdate(), lastUpdaterTime)) {
            LogUtils.e("Repeat the arousal at a specified time interval");
            return true;
        }

        // Saved so that resetCheckUpdating knows whether this display came from a manual check.
        this.isManually = isManually;
        return false;
    }

    /**
     * Inverts the config result so that true means suppress. On a pass it sets isManually to
     * false, so resetCheckUpdating then records the time and count.
     */
    private boolean checkAllowDisplayByServiceInterval(long lastUpdaterTime, int subsequentInterval) {
        if (!UpgradeTimeIntervalConfig.checkAllowDisplayByServiceInterval(lastUpdaterTime, subsequentInterval)) {
            LogUtils.e("Repeat the arousal at a service specified time interval");
            return true;
        } else {
            isManually = false;
            return false;
        }
    }

    /**
     * The callback argument is used only when onFinish replays a held check.
     */
    private void requestCheckUpdate(@Nullable OnCheckUpdateCallback callback) {
        HttpTask.getInstance().checkUpdate(new ResponseCallback<AppUpdaterBean>() {
            @Override
            public void onResponse(AppUpdaterBean bean) {
                // A null body means there is no newer version, not an error.
                if (bean != null) {
                    appUpdaterBean = bean;
                    SPUtilsImpl.saveAppUpdaterBean(bean);
                } else {
                    isLatestVersion = true;
                }
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {
                super.onFailure(throwable);
                AppUpgradeSpec instance = AppUpgradeSpec.getInstance();
                // Falls back to the bean saved by an earlier successful response, if the spec
                // allows it.
                if (instance.isUseCacheAppUpdaterBean) {
                    appUpdaterBean = SPUtilsImpl.getAppUpdaterBean();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isCheckUpdateRequestCompleted = true;
                // The network state is recorded only when no bean was obtained, so the
                // broken-network retry rule in checkUpdate applies only after a failure with no
                // bean.
                if (appUpdaterBean == null) {
                    isRequestFailureNoneNetwork = NetworkStateReceiver.isNoneNetwork();
                }
                if (isCheckUpdateRequestCompletedToCheckUpdate) {
                    // The direct callback takes priority over the held one; both held values are
                    // cleared afterwards so the replay runs only once.
                    checkUpgrade(isManually, callback == null ? requestCompletedToCheckUpdateCallback : callback);
                    isCheckUpdateRequestCompletedToCheckUpdate = false;
                    requestCompletedToCheckUpdateCallback = null;
                }
            }
        });
    }

    private void checkUpgrade(boolean isManually, @Nullable OnCheckUpdateCallback callback) {
        AppUpdaterBean appUpdaterBean = this.appUpdaterBean;
        if (appUpdaterBean == null) {
            if (isLatestVersion) {
                if (isManually) {
                    ToastUtil.showShort(R.string.app_updater_this_is_the_latest_version);
                }
                LogUtils.e("It is currently the latest version");
            } else {
                LogUtils.e("appUpdaterBean is null");
            }
            checkUpdateCallback(callback, false);
            return;
        }

        // Checked again here because this path is also reached from onFinish, outside the
        // synchronized checkUpdate.
        if (isCheckUpdating) {
            checkUpdateCallback(callback, true);
            return;
        }

        boolean isRepeatDisplay = isRepeatDisplay(appUpdaterBean, isManually);
        if (isRepeatDisplay) {
            checkUpdateCallback(callback, false);
            return;
        }

        isCheckUpdating = true;
        checkUpdateCallback(callback, true);
        executeUpgrade();
    }

    private void executeUpgrade() {
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
