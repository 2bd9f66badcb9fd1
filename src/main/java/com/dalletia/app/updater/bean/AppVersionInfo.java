/*
 * Carries what the upgrade dialog shows about one release: title, version name, description, size,
 * upgrade text, an MD5 string, a download URL and three behaviour flags. All fields are public and
 * mutable. The constructor takes the values in field order and fills every field except isExists,
 * which keeps Java's default false until assigned.
 */
package com.dalletia.app.updater.bean;

/**
 * 升级弹窗显示的版本信息
 */
public class AppVersionInfo {
    public String versionTitle;
    public String versionName;
    public String versionDesc;
    public String versionSize;
    public String upgradeInfo;
    public String apkMd5;
    public String downloadUrl;
    public boolean isForcedUpdate;
    public boolean isCancelForBackWhenUnForcedUpdate;
    public boolean isCancelForOutsideWhenUnForcedUpdate;
    /**
     * 安装包是否已下载到本地
     */
    public boolean isExists;

    public AppVersionInfo(String versionTitle, String versionName, String versionDesc, String versionSize,
                          String upgradeInfo, String apkMd5, String downloadUrl, boolean isForcedUpdate,
                          boolean isCancelForBackWhenUnForcedUpdate, boolean isCancelForOutsideWhenUnForcedUpdate) {
        this.versionTitle = versionTitle;
        this.versionName = versionName;
        this.versionDesc = versionDesc;
        this.versionSize = versionSize;
        this.upgradeInfo = upgradeInfo;
        this.apkMd5 = apkMd5;
        this.downloadUrl = downloadUrl;
        this.isForcedUpdate = isForcedUpdate;
        this.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        this.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
    }
}
