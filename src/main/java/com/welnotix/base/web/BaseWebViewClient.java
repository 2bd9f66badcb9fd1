/*
 * Keeps http and https navigation inside the WebView and hands every other scheme to the system as
 * an ACTION_VIEW intent.
 */
package com.welnotix.base.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient：http(s) 链接在当前 WebView 打开，其他协议交给系统
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // The scheme check ignores case. A null scheme, as in a relative or malformed URI, fails
        // both checks and takes the external path.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no app could take the intent, so the WebView never tries to load
        // a non-http link itself.
        return true;
    }
}
