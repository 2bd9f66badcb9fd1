package com.dalletia.app.updater.service;

import androidx.annotation.Nullable;

/**
 * Listener for download progress; the two network-state methods return whether the download task
 * should stop.
 */
public interface DownloadStateListener {

    /**
     * Download finished callback
     *
     * @param path       path
     * @param successNum successNum
     * @param failedNum  failedNum
     */
    void onFinish(@Nullable String path, int successNum, int failedNum);

    /**
     * The current download progress
     *
     * @param downloadSize downloadSize
     * @param totalSize    totalSize
     */
    void onDownloading(long downloadSize, long totalSize);

    /**
     * The current download speed
     *   @param downloadBytesPerSecond
     */
    void onDownloadSpeed(long downloadBytesPerSecond);

    /**
     * 弱网络情况下回调，返回是否停止任务
     */
    boolean onDownloadWeakNetworkState(int downloadWeakNetworkCount);

    /**
     * 网络中断情况下回调，返回是否停止任务
     */
    boolean onDownloadNoNetworkState(int downloadNoNetworkCount);
}
