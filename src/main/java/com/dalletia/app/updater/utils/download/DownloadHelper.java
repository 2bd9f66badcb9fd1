/*
 * Downloads one URL into a temp file over HttpURLConnection and reports progress, success or
 * failure to a DownloadListener. downloadFile blocks the calling thread; it resumes from the temp
 * file's current length with a Range request and tells DownloadFileHelper whether the server
 * accepted that range (206) before the bytes are written through it. A completed download is
 * marked by renaming the temp file to the cache file, so an existing cache file of at least 10 KB
 * counts as success straight away. interrupt sets a flag that the read loop polls, which ends the
 * attempt as a failure.
 */
package com.dalletia.app.updater.utils.download;

import android.os.Build;
import android.util.Log;

import com.dalletia.app.updater.service.DownloadListener;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 *
 */
public class DownloadHelper {

    public static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * Cache files shorter than this (10 KB) are treated as broken and deleted before downloading.
     */
    private static final int MIN_FILE_LENGTH = 10 * 1024;
    public static final String TAG = "DownloadHelper";
    //文件下载地址
    private String downloadUrl;
    //是否强制覆盖重新下载
    private boolean isOverwrite;
    //下载监听
    private DownloadListener downloadListener;
    //下载到本地文件帮助类
    private DownloadFileHelper downloadFileHelper;

    //已下载大小
    private long downloadCount = 0;
    //已保存的下载大小
    private long saveDownloadCount;

    /**
     * Only ever set to true; polled once per buffer read in downloadFile.
     */
    private boolean isInterrupt;


    public DownloadHelper(String downloadUrl, boolean isOverwrite, DownloadListener downloadListener) {
        this.downloadUrl = downloadUrl;
        this.isOverwrite = isOverwrite;
        this.downloadListener = downloadListener;
        downloadFileHelper = new DownloadFileHelper();
    }

    public void downloadFile(File cacheFile, File tempFile) {
        if (cacheFile.exists() && (isOverwrite || cacheFile.length() < MIN_FILE_LENGTH)) {    //强制覆盖重新下载 或 文件大小小于该值,说明文件肯定有问题  删除文件, 重新下载
            cacheFile.delete();
        }

        if (cacheFile.exists()) {   //已完成重命名,说明已下载完成
            downloadSuccess(cacheFile);
            return;
        }


        // Bytes already in the temp file become the resume offset; e.g. a 300000-byte temp file
        // leads to the header bytes=300000-.
        saveDownloadCount = tempFile.exists() ? tempFile.length() : 0;

        HttpURLConnection httpUrlConnection = null;
        try {
            URL url = new URL(downloadUrl);
            httpUrlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpUrlConnection.setConnectTimeout(10 * 1000);
            httpUrlConnection.setReadTimeout(10 * 1000);
            // Progress starts at the offset, so reports include the bytes saved by earlier
            // attempts.
            downloadCount = saveDownloadCount;
            httpUrlConnection.setRequestProperty("RANGE", "bytes=" + saveDownloadCount + "-");
            httpUrlConnection.setRequestProperty("Range", "bytes=" + saveDownloadCount + "-");
            final int responseCode = httpUrlConnection.getResponseCode();   //服务器请求响应码
            // 206 Partial Content means the server honoured the range; any other code means the
            // body, if any, starts at byte 0.
            boolean canRandomAccess = responseCode == HttpURLConnection.HTTP_PARTIAL;     //标识服务器是否支持 断点续传
            downloadFileHelper.setCanRandomAccess(canRandomAccess);
            if (!canRandomAccess) {     //服务器不支持断点续传,从头开始计算
                saveDownloadCount = 0;
                downloadCount = 0;
            }
            // Only 200 or 206 go on; any other code, e.g. 404, ends the attempt before the read
            // loop.
            if (responseCode != HttpURLConnection.HTTP_OK && !canRandomAccess) {
                downloadFailure(tempFile);
                return;
            }
            long contentLength;
            // getContentLengthLong exists from API 24 and avoids the int limit of getContentLength
            // for bodies over 2 GB.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The header gives only the remaining length, so the offset is added back; e.g.
                // 300000 + 700000 = 1000000 expected in total, while an unknown length (-1) with
                // offset 0 stays -1.
                contentLength = saveDownloadCount + httpUrlConnection.getContentLengthLong();
            } else {
                contentLength = saveDownloadCount + httpUrlConnection.getContentLength();
            }
            InputStream inputStream = new BufferedInputStream(httpUrlConnection.getInputStream(), IO_BUFFER_SIZE);   //得到一个输入流
            byte[] data = new byte[IO_BUFFER_SIZE];   //用于存储下载的数据
            downloadFileHelper.createDownloadFile(tempFile);
            int count;
            while ((count = inputStream.read(data)) != -1) { //读取数据
                // Checked only after a read returns, so an interrupt takes effect when the next
                // chunk arrives or the 10 s read timeout throws.
                if (isInterrupt) {      //发生中断,停止下载
                    break;
                }
                downloadCount += count;
                downloadFileHelper.write(data, count);
                Log.i(TAG, "downloadCount=" + downloadCount + "  contentLength=" + contentLength);
                // Called on this worker thread once per chunk of up to 8 KB.
                downloadListener.onDownloading(downloadCount, contentLength);   //执行进度更新监听
            }
            if (isInterrupt) {      //发生中断,停止下载,走失败流程
                downloadFailure(tempFile);
                return;
            }
            long tempFileSize = tempFile.length();
            // Accepts an unknown total with a non-empty file, or a size strictly inside ±40% of
            // the total; e.g. total 1000000 gives 1000000/10*4 = 400000, so 600001 to 1399999
            // bytes pass.
            if ((tempFileSize > 0 && contentLength == -1) ||  //接口无法得到文件总长度 且 本地已下载文件不为空
                    (tempFileSize > contentLength - contentLength / 10 * 4
                            && tempFileSize < contentLength + contentLength / 10 * 4)) {        //文件大小在总大小的60%到140%之间
                // renameTo returns false instead of throwing, so a failed rename also goes down
                // the failure path.
                boolean isRenameSuccess = tempFile.renameTo(cacheFile); //重命名,去除后缀,用以作为下载成功的标志
                if (isRenameSuccess) {
                    downloadSuccess(cacheFile);
                } else {
                    downloadFailure(tempFile);
                }
            } else {
                downloadFailure(tempFile);
            }
        } catch (Exception e) {
            // Any exception, including a bad URL or a timeout, ends as a failure, which
            // DownloadService turns into a retry.
            e.printStackTrace();
            downloadFailure(tempFile);
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            // The finally block also runs after the early returns above.
            downloadFileHelper.close();     //注意无论失败成功,都要关闭
        }
    }

    private void downloadSuccess(File cacheFile) {
        Log.i(TAG, "download url=" + downloadUrl + " success");
        downloadListener.onSuccess(cacheFile);
    }

    /**
     * Hands back the temp file so the listener can decide whether to keep the partial data.
     */
    private void downloadFailure(File tempFile) {
        Log.i(TAG, "download  " + downloadUrl + " error");
        downloadListener.onFailure(tempFile);
    }

    public boolean getCanRandomAccess() {
        return downloadFileHelper.getCanRandomAccess();
    }

    /**
     * Includes the resumed offset; subtract getSaveDownloadCount to get the bytes fetched in the
     * current attempt.
     */
    public long getDownloadCount() {
        return downloadCount;
    }

    public long getSaveDownloadCount() {
        return saveDownloadCount;
    }

    /**
     * Meant to be called from another thread while downloadFile runs.
     */
    public void interrupt() {
        isInterrupt = true;
    }

    public boolean isInterrupt() {
        return isInterrupt;
    }
}
