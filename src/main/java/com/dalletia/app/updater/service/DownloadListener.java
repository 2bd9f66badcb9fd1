package com.dalletia.app.updater.service;

import java.io.File;

/**
 * 下载回调监听
 */
public interface DownloadListener {

    /**
     * 下载完成回调
     */
    void onSuccess(File file);

    /**
     * 下载中回调
     */
    void onDownloading(long progress,long max);

    /**
     * 下载失败监听
     */
    void onFailure(File file);
}
