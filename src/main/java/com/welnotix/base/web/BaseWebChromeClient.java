/*
 * Forwards each page title a WebView reports to an optional listener, for example to show it in a
 * title bar.
 */
package com.welnotix.base.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient：网页标题交给监听（如显示在标题栏）
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final OnTitleListener onTitleListener;

    public BaseWebChromeClient(OnTitleListener onTitleListener) {
        this.onTitleListener = onTitleListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The listener may be null, in which case only the default WebChromeClient handling runs.
        if (onTitleListener != null) {
            onTitleListener.onTitle(title);
        }
    }

    public interface OnTitleListener {
        void onTitle(String title);
    }
}
