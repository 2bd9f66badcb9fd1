/*
 * Collects upgrade settings through chained calls that each write one or a few fields straight
 * into a single AppUpgradeSpec and return the same creator. The spec is chosen once in the
 * constructor, from getCleanInstance or getInstance, so every setter edits that object rather than
 * a copy held here. Some setters filter their input: a null interval config is replaced by a
 * default, and null download or base configs leave the earlier value in place. The chain ends with
 * init, which hands the application context to AppUpdaterManager.
 */
package com.dalletia.app.updater.utils;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.internal.entity.BaseConfig;
import com.dalletia.app.updater.internal.entity.DownloadConfig;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;

/**
 * create some configurations
 */
public class AppUpdaterCreator {
    /**
     * Target of every setter; final, so one creator never switches specs midway.
     */
    private final AppUpgradeSpec mAppUpgradeSpec;

    /**
     * AppUpdaterAction.create passes true and createBuildConfig passes false; false makes this
     * creator edit whatever spec getInstance returns instead of the one from getCleanInstance.
     */
    public AppUpdaterCreator(boolean isCleanInstance) {
        if (isCleanInstance) {
            mAppUpgradeSpec = AppUpgradeSpec.getCleanInstance();
        } else {
            mAppUpgradeSpec = AppUpgradeSpec.getInstance();
        }
    }

    /**
     * Provider name and authorities are stored as given, with no null or empty check here.
     */
    public AppUpdaterCreator providerName(String providerName) {
        mAppUpgradeSpec.providerName = providerName;
        return this;
    }

    public AppUpdaterCreator providerAuthorities(String providerAuthorities) {
        mAppUpgradeSpec.providerAuthorities = providerAuthorities;
        return this;
    }


    /**
     * Set the custom prompt dialog and logic
     */
    public AppUpdaterCreator upgradeDialogDealWithCustomCallback(UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback) {
        // Stored without a null check, so passing null clears any earlier custom callback on this
        // spec.
        mAppUpgradeSpec.upgradeDialogDealWithCustomCallback = upgradeDialogDealWithCustomCallback;
        return this;
    }

    /**
     * Upgrade dialog style
     */
    public AppUpdaterCreator upgradeDialogThemeRes(@StyleRes int upgradeDialogThemeRes) {
        // Theme, picture and background ids are stored raw, so an id of 0 is written like any
        // other value.
        mAppUpgradeSpec.upgradeDialogThemeRes = upgradeDialogThemeRes;
        return this;
    }

    /**
     * Upgrade dialog top picture
     */
    public AppUpdaterCreator upgradeDialogTopPicture(@DrawableRes int upgradeDialogTopPicture) {
        mAppUpgradeSpec.upgradeDialogTopPicture = upgradeDialogTopPicture;
        return this;
    }

    /**
     * Upgrade dialog background
     */
    public AppUpdaterCreator upgradeDialogBackground(@DrawableRes int upgradeDialogBackground) {
        mAppUpgradeSpec.upgradeDialogBackground = upgradeDialogBackground;
        return this;
    }


    /**
     * Upgrade dialog button texts
     */
    public AppUpdaterCreator upgradeDialogButtonText(CharSequence upgradeDialogPositiveText, CharSequence upgradeDialogFileExistPositiveText, CharSequence upgradeDialogNegativeText) {
        // All three texts are replaced together; passing null for one overwrites that text too, so
        // a caller changing just one must pass the other two again.
        mAppUpgradeSpec.upgradeDialogPositiveText = upgradeDialogPositiveText;
        mAppUpgradeSpec.upgradeDialogFileExistPositiveText = upgradeDialogFileExistPositiveText;
        mAppUpgradeSpec.upgradeDialogNegativeText = upgradeDialogNegativeText;
        return this;
    }

    /**
     * Upgrade dialog width, height and gravity
     */
    public AppUpdaterCreator upgradeDialogWindowAttribute(int upgradeDialogWindowWidth, int upgradeDialogWindowHeight, int upgradeDialogWindowGravity) {
        // Width, height and gravity are set as a group, in that argument order, with no range
        // check here.
        mAppUpgradeSpec.upgradeDialogWindowWidth = upgradeDialogWindowWidth;
        mAppUpgradeSpec.upgradeDialogWindowHeight = upgradeDialogWindowHeight;
        mAppUpgradeSpec.upgradeDialogWindowGravity = upgradeDialogWindowGravity;
        return this;
    }

    /**
     * Upgrade dialog box Specifies whether the dialog box can be cancelled by clicking outside and back
     */
    public AppUpdaterCreator upgradeDialogCancelAttribute(boolean isCancelForBackWhenUnForcedUpdate, boolean isCancelForOutsideWhenUnForcedUpdate) {
        // Both flags are stored together: back-press first, outside-touch second.
        mAppUpgradeSpec.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        mAppUpgradeSpec.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
        return this;
    }


    /**
     * Specifies whether the re-downloaded file should overwrite the previously downloaded file
     */
    public AppUpdaterCreator isOverwriteApkFile(boolean overwriteApkFile) {
        mAppUpgradeSpec.isOverwriteApkFile = overwriteApkFile;
        return this;
    }


    /**
     * Specifies whether the download is automatically installed
     */
    public AppUpdaterCreator isAutoInstall(boolean isAutoInstall) {
        mAppUpgradeSpec.isAutoInstall = isAutoInstall;
        return this;
    }

    /**
     * Whether to display notifications while automatically installing apk
     */
    public AppUpdaterCreator isAutoInstallAndDisplayNotify(boolean isAutoInstallAndDisplayNotify) {
        mAppUpgradeSpec.isAutoInstallAndDisplayNotify = isAutoInstallAndDisplayNotify;
        return this;
    }

    /**
     * Whether to cancel the Notify when clicking Notify
     */
    public AppUpdaterCreator isAutoCancelNotifyAfterClick(boolean isAutoCancelNotifyAfterClick) {
        mAppUpgradeSpec.isAutoCancelNotifyAfterClick = isAutoCancelNotifyAfterClick;
        return this;
    }


    /**
     * Specifies whether the cached AppUpdaterBean should be used
     */
    public AppUpdaterCreator isUseCacheAppUpdaterBean(boolean isUseCacheAppUpdaterBean) {
        mAppUpgradeSpec.isUseCacheAppUpdaterBean = isUseCacheAppUpdaterBean;
        return this;
    }

    /**
     * Specifies whether to save the time of the last update when manually updating
     */
    public AppUpdaterCreator isSaveLastUpdaterTimeWhenManually(boolean isSaveLastUpdaterTimeWhenManually) {
        mAppUpgradeSpec.isSaveLastUpdaterTimeWhenManually = isSaveLastUpdaterTimeWhenManually;
        return this;
    }


    /**
     * Whether to retry the download in case of network disconnection
     */
    public AppUpdaterCreator isRetryWhenBrokenNetwork(boolean isRetryWhenBrokenNetwork, int brokenNetworkRetryCount) {
        // The count is stored even when the flag is false, so a count given with false still lands
        // on the spec.
        mAppUpgradeSpec.isRetryWhenBrokenNetwork = isRetryWhenBrokenNetwork;
        mAppUpgradeSpec.brokenNetworkRetryCount = brokenNetworkRetryCount;
        return this;
    }


    /**
     * Whether to retry the download in case of download error
     */
    public AppUpdaterCreator isRetryWhenFailure(boolean isRetryWhenFailure, int failureRetryCount) {
        // Same pairing as the broken-network setter: flag and count are written together,
        // unchecked.
        mAppUpgradeSpec.isRetryWhenFailure = isRetryWhenFailure;
        mAppUpgradeSpec.failureRetryCount = failureRetryCount;
        return this;
    }


    /**
     * Set the update interval config
     */
    public AppUpdaterCreator upgradeTimeIntervalConfig(UpgradeTimeIntervalConfig upgradeTimeIntervalConfig) {
        // Null falls back to getDefaultConfig, so this setter never leaves a null interval config
        // on the spec.
        if (upgradeTimeIntervalConfig == null) {
            upgradeTimeIntervalConfig = UpgradeTimeIntervalConfig.getDefaultConfig();
        }
        this.mAppUpgradeSpec.upgradeTimeIntervalConfig = upgradeTimeIntervalConfig;
        return this;
    }


    /**
     * Debug mode configuration
     */
    public AppUpdaterCreator debug(DebugModeBean debugModeBean) {
        // Unlike the interval setter, null is stored as is.
        mAppUpgradeSpec.debugModeBean = debugModeBean;
        return this;
    }

    public AppUpdaterCreator debug(boolean isOpen) {
        // Builds a new DebugModeBean on each call, replacing any bean set earlier through the
        // other overload.
        mAppUpgradeSpec.debugModeBean = new DebugModeBean(isOpen);
        return this;
    }

    /**
     * Download configuration
     */
    public AppUpdaterCreator downloadConfig(DownloadConfig downloadConfig) {
        // Null is ignored, keeping whatever download config the spec already holds.
        if (downloadConfig != null) {
            this.mAppUpgradeSpec.downloadConfig = downloadConfig;
        }
        return this;
    }


    /**
     * Basic configuration
     */
    public AppUpdaterCreator baseConfig(BaseConfig baseConfig) {
        // As with downloadConfig, null leaves the current base config untouched.
        if (baseConfig != null) {
            this.mAppUpgradeSpec.baseConfig = baseConfig;
        }
        return this;
    }


    /**
     * Set the global application context
     */
    public void init(Context context) {
        // The manager receives the application context even when an Activity is handed in; a null
        // context throws NullPointerException here.
        AppUpdaterManager.getInstance().init(context.getApplicationContext());
    }

}
