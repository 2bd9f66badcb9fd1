/*
 * Keeps one process-wide, mutable set of update options: file provider name, dialog theme, images,
 * texts and size, cancel behaviour, caching, retry counts, auto-install and notification flags,
 * and nested download, base and interval configs. Callers set public fields directly on the
 * singleton. The static getters read them and fall back to library defaults while a field still
 * holds its -1 or null value. When set, a UpgradeDialogDealWithCustomCallback takes over the
 * dialog's layout, fragment, view model and view setup. getCleanInstance resets the same object
 * rather than making a new one.
 */
package com.dalletia.app.updater.internal.entity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.AppUtils;

/**
 * Use this class to set constant for your features.
 */
public class AppUpgradeSpec {
    public String providerName;
    public String providerAuthorities;

    // 设置App版本更新时的弹窗主题
    @StyleRes
    public int upgradeDialogThemeRes;
    // 设置App版本更新时的弹窗头部背景
    @DrawableRes
    public int upgradeDialogTopPicture;
    // 设置App版本更新时的主体背景
    @DrawableRes
    public int upgradeDialogBackground;

    // 升级弹窗布局文字快速自定义回调
    public UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback;

    // 设置App版本更新时的文字
    public CharSequence upgradeDialogPositiveText, upgradeDialogFileExistPositiveText, upgradeDialogNegativeText;

    // 升级弹窗尺寸

    public int upgradeDialogWindowWidth, upgradeDialogWindowHeight, upgradeDialogDownloadCompleteHeight, upgradeDialogWindowGravity;
    //宽高比
    public static float DEFAULT_WIDTH_RATIO = 0.7866667f, DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO = 0.7493333f, DEFAULT_HEIGHT_RATIO = 1.1493334f;

    //是否按返回或点击dialog可消失
    public boolean isCancelForBackWhenUnForcedUpdate, isCancelForOutsideWhenUnForcedUpdate;

    //是否使用缓存请求 AppUpdaterBean 只针对 应用自升级
    public boolean isUseCacheAppUpdaterBean;

    //手动检查更新是否保存版本更新时间
    public boolean isSaveLastUpdaterTimeWhenManually;

    //  是否网络阻断错误时重试
    public boolean isRetryWhenBrokenNetwork;


    //是否失败时重试
    public boolean isRetryWhenFailure;

    // 是否覆盖安装包
    public boolean isOverwriteApkFile;

    //    网络阻断错误时 重试次数
    public int brokenNetworkRetryCount;

    //    下载失败时 重试次数
    public int failureRetryCount;

    // 是否下载完自动安装
    public boolean isAutoInstall;

    //是否下载完后 自动安装 且展示 通知栏
    public boolean isAutoInstallAndDisplayNotify;

    //当点击通知栏后 是否自动销毁该 通知栏
    public boolean isAutoCancelNotifyAfterClick;

    // 做调试测试 如需测试uat 及 生产环境 版本更新相关业务
    public DebugModeBean debugModeBean;

    /**
     * Rebuilt from a default Builder on each reset, so custom values are lost.
     */
    public DownloadConfig downloadConfig;

    /**
     * Read by HttpClient's interceptor for the umengChannel parameter. reset replaces it with a
     * default-built instance.
     */
    public BaseConfig baseConfig;

    //配置 升级的一系列时间间隔
    public UpgradeTimeIntervalConfig upgradeTimeIntervalConfig;

    /**
     * Depends on ContextKeep holding a context.
     */
    public static String getAppName() {
        return AppUtils.getAppName(getContext());
    }

    public static int getUpgradeDialogTopPicture() {
        int res_upgreade = getInstance().upgradeDialogTopPicture;
        // -1 is the unset value written by reset. Any other value, 0 included, is returned as the
        // drawable id.
        return res_upgreade == -1 ? R.drawable.app_updater_shape_white_corner_top_20dp : res_upgreade;
    }

    public static int getUpgradeDialogBackground() {
        int res_upgreade = getInstance().upgradeDialogBackground;
        return res_upgreade == -1 ? R.drawable.app_updater_shape_white_corner_20dp : res_upgreade;
    }

    public static int getUpgradeDialogLayoutRes() {
        UpgradeDialogDealWithCustomCallback dealWithCustomCallback = getInstance().upgradeDialogDealWithCustomCallback;
        // A set callback supplies the layout; otherwise the bundled upgrade-version layout is
        // used.
        return dealWithCustomCallback != null ? dealWithCustomCallback.dealWithCustomLayoutRes()
                : R.layout.app_updater_dialog_upgrade_version;
    }

    /**
     * Returns true after handing the activity to the callback's own fragment display, and false
     * when no callback is set.
     */
    public static boolean showUpgradeDialogWhenCustom(UpdateVersionActivity updateVersionActivity) {
        UpgradeDialogDealWithCustomCallback dealWithCustomCallback = getInstance().upgradeDialogDealWithCustomCallback;
        if (dealWithCustomCallback != null) {
            dealWithCustomCallback.dealWithCustomShowFragment(updateVersionActivity);
            return true;
        }
        return false;
    }

    /**
     * null when no callback is set, and also whenever the callback itself returns null.
     */
    public static BaseUpgradeVersionVM showUpgradeDialogVMWhenCustom(UpdateVersionActivity updateVersionActivity) {
        UpgradeDialogDealWithCustomCallback dealWithCustomCallback = getInstance().upgradeDialogDealWithCustomCallback;
        if (dealWithCustomCallback != null) {
            return dealWithCustomCallback.dealWithCustomCreateViewModel(updateVersionActivity);
        }
        return null;
    }

    public static int getUpgradeDialogThemeRes() {
        int res_upgreade = getInstance().upgradeDialogThemeRes;
        return res_upgreade == -1 ? R.style.app_updater_theme_custom_dialog : res_upgreade;
    }


    /**
     * Passes the root view together with AppUpdaterManager's current result, so custom code can
     * fill its own views.
     */
    public static void notifyUpgradeDialogDealWithCustomCallback(View root) {
        UpgradeDialogDealWithCustomCallback dealWithCustomCallback = getInstance().upgradeDialogDealWithCustomCallback;
        if (dealWithCustomCallback != null) {
            dealWithCustomCallback.dealWithCustomViewCreate(root, AppUpdaterManager.getInstance().getAppUpdaterBean());
        }
    }

    /**
     * Chooses by isFileExist. With a downloaded file and no custom text it returns the
     * confirm-install string; without a file it returns the update-now string. Each custom text
     * overrides its own case only.
     */
    public static CharSequence getUpgradeDialogPositiveText(boolean isFileExist) {
        AppUpgradeSpec appUpgradeSpec = AppUpgradeSpec.getInstance();
        return isFileExist ? (appUpgradeSpec.upgradeDialogFileExistPositiveText != null ? appUpgradeSpec.upgradeDialogFileExistPositiveText : getString(R.string.app_updater_upgrade_dialog_confirm_install_the) )
                : (appUpgradeSpec.upgradeDialogPositiveText != null ? appUpgradeSpec.upgradeDialogPositiveText : getString(R.string.app_updater_upgrade_dialog_confirm_update_now));
    }


    public static CharSequence getUpgradeDialogNegativeText() {
        AppUpgradeSpec appUpgradeSpec = AppUpgradeSpec.getInstance();
        return appUpgradeSpec.upgradeDialogNegativeText != null ? appUpgradeSpec.upgradeDialogNegativeText : getString(R.string.app_updater_upgrade_dialog_cancel_next_say);
    }

    /**
     * Every fallback text goes through here, so each needs ContextKeep to hold a context.
     */
    private static String getString(int resId) {
        return getContext().getString(resId);
    }

    private static Context getContext() {
        return ContextKeep.getContext();
    }


    /**
     * 单例获取实例
     */
    public static AppUpgradeSpec getInstance() {
        // Holder idiom: the JVM creates INSTANCE on first access to InstanceHolder, thread-safely
        // and without explicit locking.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取清除后的新实例
     */
    public static AppUpgradeSpec getCleanInstance() {
        // Returns the same object as getInstance, not a copy, so every existing reference sees the
        // reset.
        AppUpgradeSpec instance = getInstance();
        instance.reset();
        return instance;
    }

    private AppUpgradeSpec() {
        // reset assigns every field, so the defaults live in one place.
        reset();
    }

    /**
     * 重置配置
     */
    private void reset() {
        providerName = ".FileProvider";
        providerAuthorities=null;
        // -1 marks theme and images as unset for the static getters.
        upgradeDialogThemeRes = -1;
        upgradeDialogTopPicture = -1;
        upgradeDialogBackground = -1;
        upgradeDialogDealWithCustomCallback=null;
        upgradeDialogPositiveText=null;
        upgradeDialogFileExistPositiveText=null;
        upgradeDialogNegativeText=null;

        // Sizes start at -100, unlike the -1 used for resources. No getter in this class reads
        // them.
        upgradeDialogWindowWidth=-100;
        upgradeDialogWindowHeight=-100;
        upgradeDialogDownloadCompleteHeight=-100;
        upgradeDialogWindowGravity= Gravity.CENTER;

        isCancelForBackWhenUnForcedUpdate=false;
        isCancelForOutsideWhenUnForcedUpdate=false;

        // Of the booleans, only this, isRetryWhenBrokenNetwork and isAutoInstall start true.
        isUseCacheAppUpdaterBean=true;
        isSaveLastUpdaterTimeWhenManually=false;

        isRetryWhenBrokenNetwork=true;
        brokenNetworkRetryCount=3;

        // Failure retries are off by default, yet the count is still set to 3 for when they are
        // turned on.
        isRetryWhenFailure=false;
        failureRetryCount=3;

        isOverwriteApkFile=false;
        isAutoInstall=true;

        isAutoInstallAndDisplayNotify=false;
        isAutoCancelNotifyAfterClick=false;

        // A fresh default interval config on every reset.
        upgradeTimeIntervalConfig= UpgradeTimeIntervalConfig.getDefaultConfig();

        debugModeBean=null;

        // New config objects on each reset. References still held to the old ones keep their old
        // values.
        downloadConfig=new DownloadConfig.Builder().build();
        baseConfig=new BaseConfig.Builder().build();
    }

    /**
     * A nested holder, so construction waits until getInstance is first called.
     */
    private static final class InstanceHolder {
        private static final AppUpgradeSpec INSTANCE = new AppUpgradeSpec();
    }

}
