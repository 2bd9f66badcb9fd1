/*
 * Shows a web page full-screen, with a title bar that follows the page's title. start() puts the
 * URL in an extra. initView wires the WebView with the title callback, link routing and download
 * handler. initData then loads the URL. Back steps through the page history before it closes the
 * screen, and onDestroy releases the WebView before the base class's own teardown.
 */
package com.welnotix.base.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.welnotix.base.R;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.WebUtil;
import com.welnotix.base.widget.TitleBar;

/**
 * 普通网页：标题栏显示网页标题
 */
public class NormalWebActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";

    private TitleBar titleBar;
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_normal_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        webView = findViewById(R.id.webView);
        // titleBar is assigned just above, so it is set by the time page titles reach this
        // callback.
        WebUtil.initWebView(webView, new BaseWebChromeClient(new BaseWebChromeClient.OnTitleListener() {
            @Override
            public void onTitle(String title) {
                titleBar.setTitle(title);
            }
        }), new BaseWebViewClient(), new WebViewDownLoadListener(this));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Runs after initView, so webView already carries its clients when the load starts.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before super.onDestroy runs the base class's teardown.
        WebUtil.destroyWebView(webView);
        super.onDestroy();
    }
}
