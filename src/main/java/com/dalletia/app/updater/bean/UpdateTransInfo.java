/*
 * Immutable parameters for one download: source URL, file name, target directory and the
 * isOverwriteApkFile flag, all set once by the constructor.
 */
package com.dalletia.app.updater.bean;

/**
 * 一次下载的参数
 */
public class UpdateTransInfo {
    public final String downloadUrl;
    public final String saveName;
    public final String savePath;
    public final boolean isOverwriteApkFile;

    public UpdateTransInfo(String downloadUrl, String saveName, String savePath, boolean isOverwriteApkFile) {
        this.downloadUrl = downloadUrl;
        this.saveName = saveName;
        this.savePath = savePath;
        this.isOverwriteApkFile = isOverwriteApkFile;
    }
}
