/*
 * Shows one web page with a title bar, a back control and a close control. start() packs the URL,
 * title and user id into the Intent. initView reads them back into fields and wires the two
 * controls. initData then passes those views and values to a WebViewDelegate, which sets up and
 * loads the page, so initView must run before initData. The hardware back key and onDestroy are
 * forwarded to that same delegate.
 */
package cn.belrivel.xcsufeedback.webview;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.xcsufeedback.R;

public class WebViewActivity extends AbstractActivity {

    public static final String EXTRA_KEY_TITLE = "extra_key_title";
    public static final String EXTRA_KEY_URL = "extra_key_url";
    public static final String EXTRA_KEY_USERID = "extra_key_userid";
    private RelativeLayout mBackLayout;

    private WebView mWebView;

    private TextView mFinish;
    private TextView mTitle;
    private WebViewDelegate mWebViewDelegate;
    private String url;
    private String userId;


    /**
     * Launches this screen with the given values as Intent extras. Title may be null, in which
     * case the title view starts with no text until the delegate sets the page title.
     */
    public static void start(Context context, @NonNull String url, String title,
                             @NonNull String userId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_USERID, userId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.xcsu_feedback_activity_web_view;
    }

    @Override
    protected void initData() {
        mWebViewDelegate = new WebViewDelegate(this);
        // Uses the views and the url and userId fields filled in by initView; if those were still
        // null here, the delegate would be configuring and loading nothing.
        mWebViewDelegate.loadUrl(mTitle, mFinish, mWebView, url, userId);
    }

    @Override
    protected void initView() {
        mBackLayout = findViewById(R.id.backlayout);
        mWebView = findViewById(R.id.mWebView);
        mFinish = findViewById(R.id.finish);
        mTitle = findViewById(R.id.title);
        // The title comes from the caller at first; the delegate overwrites it with the page title
        // once the page finishes loading.
        mTitle.setText(getIntent().getStringExtra(EXTRA_KEY_TITLE));
        url = getIntent().getStringExtra(EXTRA_KEY_URL);
        userId = getIntent().getStringExtra(EXTRA_KEY_USERID);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back within the page history instead of leaving the screen. The close
                // control is shown right away; the delegate's onPageFinished sets its visibility
                // again once the earlier page has loaded.
                if (mWebView.canGoBack()) {
                    mFinish.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebViewDelegate.onDestroy();
    }

    /**
     * 处理WebView中的返回按键事件， 使点击返回键时，不会直接关闭WebView，而是返回到上一个网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate returns true only for the back key when the WebView had history to step
        // back into; any other case falls through to the default handling, which for back closes
        // the screen.
        if (mWebViewDelegate.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
