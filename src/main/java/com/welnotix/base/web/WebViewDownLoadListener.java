/*
 * Turns each WebView download request into an ACTION_VIEW intent for its URL, so whatever app
 * handles it does the download. Only the URL argument is used.
 */
package com.welnotix.base.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页里的下载交给系统（浏览器）处理
 */
public class WebViewDownLoadListener implements DownloadListener {

    private final Context context;

    public WebViewDownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // No NEW_TASK flag is added. With a non-Activity context startActivity throws, and that
        // lands in this catch, where it is only printed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
