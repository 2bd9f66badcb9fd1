/*
 * Shows one remote page in a full-screen WebView. initView configures the WebView and then loads
 * the fixed URL. SSL errors on the page go to a dialog where the user chooses to continue or
 * cancel, and download links are handed to an outside app through an ACTION_VIEW intent. mWebView
 * must be bound before initView runs, or the first call on it throws a NullPointerException.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.base.BaseActivity;

public class UserContactActivity extends BaseActivity {

    /**
     * A plain http address whose encoded path segment is passed to loadUrl unchanged.
     */
    public static final String URL = "http://203.0.113.10:8000/%E5%81%9A%E8%8F%9C%E5%A4%A7%E5%85%A8.html";

    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        // JavaScript and DOM storage are both enabled so the page's scripts and web storage work.
        webSetting.setJavaScriptEnabled(true);
        mWebView.requestFocus();
        // 支持DOMStorage
        webSetting.setDomStorageEnabled(true);

        //调用硬件加速，提高视频播放流程
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings()
            .setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
        // some http resources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https加载图片时的问题
            mWebView.getSettings()
                .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            // There is no super call, so the error is neither cancelled nor proceeded
            // automatically. The request waits until a dialog button calls handler.proceed or
            // handler.cancel.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                showSslErrorDialog(handler);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.loadUrl(URL);
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Each download URL is opened by whatever app handles ACTION_VIEW for it. If none
                // matches, startActivity throws ActivityNotFoundException.
                Log.e("TAG", "onDownloadStart::::::::::::: " + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * Launch helper. The intent carries no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserContactActivity.class);
        context.startActivity(intent);
    }


    /**
     * runOnUiThread builds and shows the dialog on the main thread wherever the callback arrives.
     * The handler stays pending until one of the two buttons is pressed.
     */
    private void showSslErrorDialog(final SslErrorHandler handler) {
        runOnUiThread(() -> new AlertDialog.Builder(UserContactActivity.this)
            .setTitle(R.string.ssl_error_title)
            .setMessage(R.string.ssl_error_desc)
            .setPositiveButton(R.string.text_continue, (p0, p1) -> {
                handler.proceed();
            })
            .setNegativeButton(R.string.cancel, (p0, p1) -> {
                handler.cancel();
            })
            .create()
            .show());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int contentView() {
        return R.layout.act_user_contact;
    }
}
