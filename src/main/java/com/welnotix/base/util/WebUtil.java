/*
 * Prepares a WebView and tears it down. initWebView applies settings, wipes history, form data,
 * cache and all cookies, then attaches only the clients and download listener that are non-null.
 * destroyWebView detaches the view, stops it, unhooks its clients and destroys it, after which the
 * WebView must not be used.
 */
package com.welnotix.base.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welnotix.base.web.BaseWebChromeClient;
import com.welnotix.base.web.BaseWebViewClient;
import com.welnotix.base.web.WebViewDownLoadListener;

public class WebUtil {

    /**
     * 初始化WebView
     */
    public static void initWebView(WebView webView, BaseWebChromeClient baseWebChromeClient,
                                   BaseWebViewClient baseWebViewClient, WebViewDownLoadListener downloadListener) {

        WebSettings webSetting = webView.getSettings();
        // 启用JavaScript
        webSetting.setJavaScriptEnabled(true);
        // Caching is off and the cache is cleared below, so every load goes to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        // 扩大比例的缩放
        webSetting.setUseWideViewPort(true);
        // 自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");//设置字符编码
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Each call starts without stored history, forms, cache or cookies. Because CookieManager
        // is process-wide, removing cookies also affects every other WebView in the app.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // 删除旧的Cookie数据
        cookieManager.removeAllCookie();

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0起默认不允许http和https混合内容，这里设为允许
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//setOffscreenPreRaster只能在6.0以后使用
            webSetting.setOffscreenPreRaster(false);
        }
        // Passing null for a client leaves whatever client is already set on the view.
        if (baseWebChromeClient != null) {
            webView.setWebChromeClient(baseWebChromeClient);
        }
        if (baseWebViewClient != null) {
            webView.setWebViewClient(baseWebViewClient);
        }
    }

    public static void destroyWebView(WebView mWebView) {
        if (mWebView != null) {
            ViewGroup vp = ((ViewGroup) mWebView.getParent());
            if (vp != null) {
                // The WebView is removed from the view hierarchy before destroy; this clears every
                // child of the parent, not only the WebView.
                vp.removeAllViews();
            }
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();
            // Unhooking the clients stops their callbacks while loading halts and the view is
            // destroyed.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }
}
