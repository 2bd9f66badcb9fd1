/*
 * Shows a web page whose URL comes in the launching intent, inside a pull-to-refresh container.
 * start packs the URL under KEY_URL. initView reads it back, then sets up refreshing and the
 * WebView, which shows a loading dialog and loads the page. onPageFinished ends both the dialog
 * and any running refresh. The back key walks the page history before leaving, SSL errors wait for
 * the user's choice in a dialog, and downloads open the link in another app.
 */
package cn.belrivel.jiachangcai.story.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.widget.MySmartRefreshLayout;

public class NewsDetailActivity extends BaseActivity {

  @BindView(R.id.mWebView)
  WebView mWebView;
  @BindView(R.id.mSmartRefreshLayout)
  MySmartRefreshLayout mSmartRefreshLayout;

  private String mUrl;

  /**
   * Extra key shared by start, which writes the URL, and initView, which reads it.
   */
  public static final String KEY_URL = "key_url";

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra(KEY_URL, url);
    context.startActivity(intent);
  }

  @Override
  protected int contentView() {
    return R.layout.act_news_detail;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Null if the activity was started without the extra.
    mUrl = getIntent().getStringExtra(KEY_URL);
    // The refresh listener is set before the page starts loading, so a pull during the first load
    // already triggers a reload.
    initSmartRefreshLayout();
    initWebView();
  }

  @Override
  protected void initListener() {

  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    mWebView.requestFocus();
    settings.setDomStorageEnabled(true);
    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    mWebView.getSettings().setDisplayZoomControls(false);
    mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    // Mixed content mode exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The load is held until the user picks continue or cancel in the dialog.
        showSslErrorDialog(handler);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for the first load and for every reload, so it closes both the loading dialog
        // and the pull-to-refresh indicator.
        if (mSmartRefreshLayout != null) {
          mSmartRefreshLayout.finishRefresh();
        }
        dismissLoadingDialog();
      }
    });
    // Shown just before loading so that onPageFinished can dismiss it.
    showLoadingDialog();
    mWebView.loadUrl(mUrl);
    mWebView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.e("TAG", "onDownloadStart::::::::::::: " + url);
        // The download URL is handed to any app that can view it, rather than fetched inside the
        // WebView.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
      }
    });
  }

  /**
   * 初始化下拉刷新控件
   */
  private void initSmartRefreshLayout() {
    // Only pull-down refresh is used; load-more is switched off.
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloading leads back to onPageFinished, which ends the refresh animation.
        mWebView.reload();
      }
    });
  }

  @OnClick(R.id.ivBack)
  void onFinish() {
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first steps through the page history and only falls through to the default handling
    // when there is none.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
      WebSettings settings = mWebView.getSettings();
      // Pages revisited from here on are fetched from the network, and this cache mode stays set
      // for later loads too.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      mWebView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void showSslErrorDialog(final SslErrorHandler handler) {
    // Posted to the UI thread so the dialog is built there; continue calls proceed and cancel
    // calls cancel on the handler.
    runOnUiThread(() -> {
      new AlertDialog.Builder(NewsDetailActivity.this).setTitle(R.string.ssl_error_title).setMessage(R.string.ssl_error_desc)
          .setPositiveButton(R.string.text_continue, (dialog, which) -> handler.proceed())
          .setNegativeButton(R.string.cancel, (dialog, which) -> handler.cancel()).create().show();
    });
  }
}
