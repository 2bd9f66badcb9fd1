package com.dalletia.app.updater.http.download;

/**
 * Reports cumulative progress, e.g. 512 bytes read of 2048 means a quarter is done.
 */
public interface ProgressListener {
    /**
     * 进度回调
     *
     * @param bytesRead     已经读取
     * @param contentLength 总大小
     * @param done          是否读取完毕
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
