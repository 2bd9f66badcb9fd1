/*
 * Drives one file download: startDownload checks the target directory, runs DownloadHelper on a
 * new background thread and starts a once-per-second speed tick on a main-looper handler. The
 * service is the helper's DownloadListener, so success, failure and progress arrive on the worker
 * thread and are posted to the main thread before reaching the DownloadStateListener. Each failure
 * schedules another attempt one second later through the same handler until the retry limit is
 * reached or the helper was interrupted. A final success or failure clears every pending message,
 * which stops both the speed ticks and the retries. Each speed tick also times how long the speed
 * stays at or below the no-network and weak-network thresholds and lets the listener interrupt the
 * download.
 */
package com.dalletia.app.updater.utils.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalletia.app.updater.service.DownloadListener;
import com.dalletia.app.updater.service.DownloadStateListener;
import com.dalletia.app.updater.utils.WeakHandler;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 负责 下载 管理,失败重试,保存临时文件,下载速度计算,网络状态等
 */
public class DownloadService implements DownloadListener {

    /**
     * 临时文件后缀,完成下载后修改文件名,去除该后缀,作为下载完成标志
     */
    private static final String TEMP_SUFFIX = ".temp";
    /**
     * Marks a streak timer that is not running.
     */
    public static final long NEGATIVE_TIME = -1L;

    /**
     * 计算下载速度,每隔多少毫秒计算一次,即 1秒
     */
    public static final int DELAY_SPEED = 1000;

    /**
     * 失败重试时,下次发起请求的时延,每间隔 1秒发起重试请求
     */
    public static final int DELAY_DOWNLOAD = 1000;


    /**
     * 该消息用于 计算下载速度,每 DELAY_SPEED 发送一次
     */
    public static final int WHAT_SPEED = 1;

    /**
     * 每隔 DELAY_DOWNLOAD 毫秒发送一次, 重新发起下载请求
     */
    public static final int WHAT_DOWNLOAD = WHAT_SPEED + 1;

    //用于展示在UI上的 回调 变量
    private DownloadStateListener downloadStateListener;

    //用以在UI线程展示 下载进度,下载速度
    private final DownloadMainHandler handler = new DownloadMainHandler(this);

    //下载路径
    private String downloadPath;
    //下载文件名
    private String downloadName;


    /**
     * One helper serves every attempt, so its counters and interrupt flag carry over across
     * retries.
     */
    private DownloadHelper downloadHelper;

    //计算下载速度的相关变量
    private long downloadPreSpeedCount = 0L;


    /**
     * Set to 0 by startDownload and raised by one for each retry attempt.
     */
    private int retryCount;


    //默认(可配置)设置下载失败重试次数为1000次
    private int downloadFailedRetryTimes = 1000;

    //默认(可配置) 持续5秒小于50KB/s 为弱网
    private int downloadWeakNetworkDuration = 5 * 1000;
    /**
     * Speeds are bytes per speed tick, i.e. bytes per second.
     */
    private int downloadWeakNetworkSpeed = 50 * 1024;

    //默认(可配置) 持续5秒小于0KB/s 为无网
    private int downloadNoNetworkDuration = 5 * 1000;
    /**
     * The no-network test runs first, so a tick at or below this never counts as weak.
     */
    private int downloadNoNetworkSpeed = 0;

    private long startDownloadWeakNetworkTime = NEGATIVE_TIME;   //小于50KB网速开始的时间
    /**
     * Counts how often the weak-network callback has fired; never reset, and passed to the
     * listener.
     */
    private int triggerDownloadWeakNetworkCount = 0;

    private long startDownloadNoNetworkTime = NEGATIVE_TIME;   //小于0KB网速开始的时间
    private int triggerDownloadNoNetworkCount = 0;


    /**
     * downloadStateListener is set only by Builder.build, and the callbacks below use it without a
     * null check.
     */
    public DownloadService(String downloadPath, String downloadName, String downloadUrl, boolean isOverwrite) {
        this.downloadPath = downloadPath;
        this.downloadName = downloadName;
        this.downloadHelper = new DownloadHelper(downloadUrl, isOverwrite, this);
    }


    @Override
    public void onSuccess(File cacheFile) {
        downloadSuccess(cacheFile);
    }

    @Override
    public void onFailure(File tempFile) {
        // A failed attempt goes through the retry logic instead of finishing at once.
        downloadRetry(tempFile);
    }

    @Override
    public void onDownloading(final long downloadCount, final long contentLength) {
        // Posts one Runnable per chunk so the listener runs on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadStateListener.onDownloading(downloadCount, contentLength);
            }
        });
    }

    /**
     * 检查下载 父目录是否可以创建,可以创建成功,则返回true
     *
     * @return true  路径存在且可访问 或 创建成功
     */
    private boolean checkDownloadPath() {
        // Returns false for an empty path or an exception; an existing path counts as valid even
        // if it is a file, and a missing one yields the result of mkdirs.
        boolean checkDownloadResult = false;
        try {
            if (!TextUtils.isEmpty(downloadPath)) {
                File downloadDirectory = new File(downloadPath);
                if (!downloadDirectory.exists()) {
                    return downloadDirectory.mkdirs();
                } else {
                    checkDownloadResult = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkDownloadResult;
    }

    /**
     * 必须调用该方法,下载才会开始
     */
    public void startDownload() {
        // Returns without calling the listener when the directory is unusable.
        if (!checkDownloadPath()) { //检查下载 父目录是否可以创建,可以创建成功,则返回true
            return;
        }
        retryCount = 0;
        download(false);
        // The first tick fires 1 s after start; each tick then schedules the next in
        // DownloadMainHandler.
        handleDownloadSpeed(handler);
    }

    //retry  true 表示此次下载,是失败重试
    private void download(boolean retry) {
        // Only retries are counted, so a limit of 1000 allows up to 1001 attempts and a limit of 0
        // allows one.
        if (retry) {
            retryCount++;
        }
        try {
            // Each attempt gets a fresh thread; this catch covers only starting the thread, since
            // download errors come back through onFailure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadFile();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailed();
        }
    }

    private void downloadFile() {
        File cacheFile = new File(downloadPath, downloadName);
        // The temp file sits in the same directory as the final file, so the rename to the final
        // name stays in one directory.
        File tempFile = new File(downloadPath, downloadName + TEMP_SUFFIX);
        downloadHelper.downloadFile(cacheFile, tempFile);
    }


    /**
     * 下载彻底失败,失败UI展示在上述handler中
     */
    private void downloadFailed() {
        // On the main looper this drops the pending speed tick, any queued retry and any unrun
        // progress posts, so nothing reaches the listener after onFinish.
        handler.removeCallbacksAndMessages(null);       //清空消息队列,避免多次回调
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadStateListener.onFinish(null, 0, 1);   //下载失败tips
            }
        });
    }

    /**
     * @param cacheFile 缓存下载完成文件,注意别删除
     */
    private void downloadSuccess(final File cacheFile) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadStateListener.onFinish(cacheFile.getAbsolutePath(), 1, 0);   //下载成功tips
            }
        });
    }

    private void downloadRetry(File tempFile) {
        // An interrupted download never retries and goes straight to the final failure.
        if (retryCount < downloadFailedRetryTimes && !downloadHelper.isInterrupt()) {       //失败重试
            handleDownloadRetry();
        } else {    //重试次数达到最大值
            // The partial file is kept only when the last response was 206, since a later start
            // can resume from it.
            if (tempFile.exists() && !downloadHelper.getCanRandomAccess()) {    //文件存在,但不支持断点续传,需要删除已存在的文件
                tempFile.delete();
            }
            downloadFailed();
        }
    }

    private void handleDownloadSpeed(Handler handler) {
        handler.sendEmptyMessageDelayed(WHAT_SPEED, DELAY_SPEED);
    }

    private void handleDownloadRetry() {
        // The retry message is handled on the main looper, where download(true) starts a new
        // worker thread.
        handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD, DELAY_DOWNLOAD);
    }

    public DownloadService setDownloadFailedRetryCount(int downloadFailedRetryTimes) {
        // Negative values are ignored and the previous limit (1000 by default) stays.
        if (downloadFailedRetryTimes >= 0) {
            this.downloadFailedRetryTimes = downloadFailedRetryTimes;
        }
        return this;
    }

    private void onDownloadSpeed() {
        // E.g. resumed at 300000 with downloadCount at 350000 gives 50000 bytes for this attempt.
        long currentCount = downloadHelper.getDownloadCount() - downloadHelper.getSaveDownloadCount();  //注意减去断点续传的之前已经存在的长度
        // With 20000 at the previous tick, the speed is 30000 B/s; when a retry resets the
        // helper's counters, currentCount drops and the speed can go negative, which lands in the
        // no-network branch.
        long downloadSpeed = currentCount - downloadPreSpeedCount;  //下载速度
        downloadStateListener.onDownloadSpeed(downloadSpeed);
        downloadPreSpeedCount = currentCount;
        checkNetworkDownloadSpeed(downloadSpeed);
    }


    /**
     * 检查网络状态
     *
     * @param downloadSpeed byte/s
     */
    private void checkNetworkDownloadSpeed(long downloadSpeed) {

        //0kb
        if (downloadSpeed <= downloadNoNetworkSpeed) {
            // The first slow tick only starts the timer; the callback fires on a later tick once
            // about five seconds have passed.
            if (startDownloadNoNetworkTime == NEGATIVE_TIME) {   //开始计算无网
                startDownloadNoNetworkTime = System.currentTimeMillis();
                // Entering the no-network state resets the weak timer, so the two streaks never
                // run at once.
                startDownloadWeakNetworkTime = NEGATIVE_TIME;
            } else if (System.currentTimeMillis() - startDownloadNoNetworkTime >= downloadNoNetworkDuration) {
                triggerDownloadNoNetworkCount++;
                // The listener returns true to stop the download; the helper sees the flag at its
                // next read.
                boolean isInterrupt = downloadStateListener.onDownloadNoNetworkState(triggerDownloadNoNetworkCount);
                if (isInterrupt) {  //可在回调函数中,停止下载
                    interrupt();
                }
                // Clearing the timer lets the callback fire again only after another full duration
                // while the condition lasts.
                startDownloadNoNetworkTime = NEGATIVE_TIME;  //重新开始计算
            }
            //50kb
        } else if (downloadSpeed <= downloadWeakNetworkSpeed) {
            if (startDownloadWeakNetworkTime == NEGATIVE_TIME) { //开始计算弱网
                startDownloadWeakNetworkTime = System.currentTimeMillis();
                startDownloadNoNetworkTime = NEGATIVE_TIME;  //取消计算无网计时
            } else if (System.currentTimeMillis() - startDownloadWeakNetworkTime >= downloadWeakNetworkDuration) {
                triggerDownloadWeakNetworkCount++;
                boolean isInterrupt = downloadStateListener.onDownloadWeakNetworkState(triggerDownloadWeakNetworkCount);
                if (isInterrupt) {  //可在回调函数中,停止下载
                    interrupt();
                }
                startDownloadWeakNetworkTime = NEGATIVE_TIME;  //重新开始计算
            }
        } else { //正常情况
            // A normal tick clears both timers but leaves the trigger counts as they are.
            startDownloadNoNetworkTime = NEGATIVE_TIME;
            startDownloadWeakNetworkTime = NEGATIVE_TIME;
        }
    }

    /**
     * 中断下载
     */
    public void interrupt() {
        // Only sets the flag; the worker then reports failure, and downloadRetry skips the retry
        // because isInterrupt is true.
        downloadHelper.interrupt();
    }

    /**
     * The defaults here match the service's own field defaults.
     */
    public static final class Builder {

        private DownloadStateListener downloadStateListener;
        private String downloadPath;
        private String downloadName;
        private String downloadUrl;
        private boolean isOverwrite;

        private int downloadFailedRetryTimes = 1000;

        private int downloadWeakNetworkDuration = 5 * 1000;
        private int downloadWeakNetworkSpeed = 50 * 1024;

        private int downloadNoNetworkDuration = 5 * 1000;
        private int downloadNoNetworkSpeed = 0;

        public Builder withDownloadStateListener(DownloadStateListener downloadStateListener) {
            this.downloadStateListener = downloadStateListener;
            return this;
        }

        public Builder withDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder withDownloadName(String downloadName) {
            this.downloadName = downloadName;
            return this;
        }

        public Builder withDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder withIsOverwrite(boolean isOverwrite) {
            this.isOverwrite = isOverwrite;
            return this;
        }

        public Builder withDownloadFailedRetryTimes(int downloadFailedRetryTimes) {
            this.downloadFailedRetryTimes = downloadFailedRetryTimes;
            return this;
        }

        public Builder withDownloadWeakNetworkDuration(int downloadWeakNetworkDuration) {
            this.downloadWeakNetworkDuration = downloadWeakNetworkDuration;
            return this;
        }

        public Builder withDownloadWeakNetworkSpeed(int downloadWeakNetworkSpeed) {
            this.downloadWeakNetworkSpeed = downloadWeakNetworkSpeed;
            return this;
        }

        public Builder withDownloadNoNetworkDuration(int downloadNoNetworkDuration) {
            this.downloadNoNetworkDuration = downloadNoNetworkDuration;
            return this;
        }

        public Builder withDownloadNoNetworkSpeed(int downloadNoNetworkSpeed) {
            this.downloadNoNetworkSpeed = downloadNoNetworkSpeed;
            return this;
        }


        /**
         * A negative retry count is ignored by setDownloadFailedRetryCount; the thresholds and
         * durations are copied without checks.
         */
        public DownloadService build() {
            DownloadService downloadService = new DownloadService(downloadPath, downloadName, downloadUrl, isOverwrite);
            downloadService.setDownloadFailedRetryCount(downloadFailedRetryTimes);
            downloadService.downloadNoNetworkSpeed = downloadNoNetworkSpeed;
            downloadService.downloadWeakNetworkDuration = downloadWeakNetworkDuration;
            downloadService.downloadWeakNetworkSpeed = downloadWeakNetworkSpeed;
            downloadService.downloadNoNetworkDuration = downloadNoNetworkDuration;
            downloadService.downloadStateListener = downloadStateListener;
            return downloadService;
        }
    }

    /**
     * Runs on the main looper and sends the two message kinds to the service passed in as
     * delegate.
     */
    public static class DownloadMainHandler extends WeakHandler<DownloadService> {

        public DownloadMainHandler(DownloadService service) {
            super(service, Looper.getMainLooper(), null);
        }

        @Override
        public void handlerMessageEx(@NotNull final Message msg, DownloadService delegate) {
            switch (msg.what) {
                case DownloadService.WHAT_SPEED: {
                    delegate.onDownloadSpeed();
                    // Rescheduled after each tick, so ticks go on until a final outcome clears the
                    // queue.
                    delegate.handleDownloadSpeed(this);
                    break;
                }
                case DownloadService.WHAT_DOWNLOAD: {
                    // Starts the retry attempt that handleDownloadRetry scheduled.
                    delegate.download(true);
                    break;
                }
            }
        }
    }

}
