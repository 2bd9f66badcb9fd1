/*
 * Sets up and drives a WebView for the feedback pages and owns the state that crosses between the
 * page and native code. loadUrl configures the settings, clears earlier history, cache and
 * cookies, and installs the clients. It then loads the URL, with device and user parameters added
 * when the SDK config exists. File inputs on the page store their WebView callback, and getPicture
 * then asks for camera and storage permission and shows a picture dialog. Every outcome answers
 * that callback once, either with a file URI or with null. isBaseOrigin compares a URL with the
 * origin of the first URL, and both geolocation grants and the JavaScript bridge depend on it.
 */
package cn.belrivel.xcsufeedback.webview;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;
import cn.belrivel.xcsufeedback.imgpicker.PermissionManager;
import cn.belrivel.xcsufeedback.utils.AppUtils;
import cn.belrivel.xcsufeedback.utils.JsonUtils;
import com.welnotix.base.manager.MachineManager;
import cn.belrivel.xcsufeedback.utils.QQUtils;
import cn.belrivel.xcsufeedback.utils.StringUtils;
import cn.belrivel.xcsufeedback.widget.PicturePickDialog;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewDelegate {


    WebView mWebView;
    WebSettings mWebSettings;
    private FragmentActivity mActivity;
    /**
     * At most one of the two file callbacks is answered per pick, and each is set to null after it
     * is answered, so no callback receives two values.
     */
    private ValueCallback<Uri> mUploadFile; // openFileChooser 上传文件的回调
    private ValueCallback<Uri[]> mFilePathCallback; // onShowFileChooser 上传文件的回调
    private PermissionManager mPermissionManager;
    private String mUserId;
    private PicturePickDialog dialog;
    /**
     * The origin of the URL first passed to loadUrl, used by isBaseOrigin; it stays null if that
     * URL was null.
     */
    private Uri mBaseUri;
    /**
     * Written by the WebViewClient on the UI thread and read by the JavaScript bridge, which
     * WebView calls on its own background thread, so the field is volatile.
     */
    private volatile String mPageUrl;


    public WebViewDelegate(FragmentActivity activity) {
        this.mActivity = activity;
        mPermissionManager = new PermissionManager(mActivity);
    }


    public void loadUrl(TextView textView, View finish, WebView webView, String url,
                        String userId) {

        mWebView = webView;
        mUserId = userId;
        // A null URL leaves the base null, so isBaseOrigin then returns false for every page: no
        // geolocation grant and an empty bridge result.
        mBaseUri = url == null ? null : Uri.parse(url);
        //声明WebSettings子类
        mWebSettings = webView.getSettings();
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);

        webView.clearCache(true);

        // 不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置js接口类，JS通过“window.类名.方法名()”调用
        webView.addJavascriptInterface(new InJavaScriptAndroidH5(), "android");


        //开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setDatabaseEnabled(true);
        // A private app directory is used as the geolocation database path.
        String dir = mActivity.getDir("database", Context.MODE_PRIVATE)
                .getPath();
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath(dir);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLoadsImagesAutomatically(true);


        // Wipes history, form data, cache and all cookies, so each loadUrl begins with no session
        // from an earlier visit.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //cookie处理
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        //关掉硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        try {
            Method method = webView.getClass().getMethod("setLayerType", new Class[]{int.class,
                    Paint.class});
            if (method != null) {
                method.invoke(webView, View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            mWebSettings.setDomStorageEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d("==", "标题在这里");
                // Titles are cut to their first 8 characters to fit the title bar; for example, a
                // 12-character title keeps only characters 0 to 7.
                if (title.length() > 8) {
                    title = title.substring(0, 8);
                }
                textView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is recorded at both start and finish, so the bridge's origin check
                // follows the page that is loading now, including redirects.
                mPageUrl = url;
                Log.d("XCUSFeedBack", "开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPageUrl = url;

                String title = view.getTitle() == null ? "" : view.getTitle();
                if (title.length() > 8) {
                    title = title.substring(0, 8);
                }
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);
                // The close control is shown only when there is history to step back into; on the
                // first page, back already closes the screen.
                if (webView.canGoBack()) {
                    finish.setVisibility(View.VISIBLE);
                } else {
                    finish.setVisibility(View.GONE);
                }
            }
        });

        // WebView keeps only one chrome client, and this is the one in effect when the page loads;
        // it handles new windows, geolocation and file choosing.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Pages that open a new window get a fresh WebView whose client catches links
                // starting with the group-card prefix.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // For a URL with that prefix and ending in k=abc, the value that
                        // StringUtils.urlSplit gives for "k" is passed to
                        // QQUtils.jumpToQQGroupCard, and returning true stops the WebView from
                        // loading it; other URLs go to the default handling.
                        if (!url.startsWith("https://qm.qq.com/cgi-bin/qm/qr?k=")) {
                            return super.shouldOverrideUrlLoading(view, url);
                        } else {
                            Log.d("====key", "" + StringUtils.urlSplit(url).get("k"));
                            QQUtils.jumpToQQGroupCard(mActivity, StringUtils.urlSplit(url).get("k"));
                            return true;
                        }
                    }
                });
                // WebView passes a WebViewTransport in resultMsg.obj; the new view is set on it
                // and the message is sent back, and returning true reports that the window was
                // created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Location is granted only to the base origin, and the last argument false means
                // the choice is not remembered, so the page asks again next time.
                callback.invoke(origin, isBaseOrigin(origin), false);
                super
                        .onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            //旧版文件选择器入口
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The callback is stored before getPicture so that whichever way the dialog ends,
                // the result or null reaches it.
                mUploadFile = uploadFile;
                getPicture();
            }

            //新版文件选择器入口
            @SuppressWarnings("unused")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                getPicture();
                // Returning true commits to calling filePathCallback later; getPicture and
                // clearCallback make sure it is answered on both success and failure.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {


                super.onProgressChanged(view, newProgress);
            }
        });
        // Without an SDK config the URL is loaded unchanged; otherwise six device and user values
        // are added to it.
        if (XCSUFeedbackSDK.instance().getConfig() == null) {
            webView.loadUrl(url);
        } else {
            Map<String, String> params = new HashMap<>(6);
            // Here the machine comes from MachineManager and the version from AppUtils, while
            // getAndroidParams reads both from the SDK config.
            params.put("machine", MachineManager.instance().getMachine(mActivity));
            params.put("appId", XCSUFeedbackSDK.instance().getConfig().getAppid());
            params.put("version", AppUtils.getAppVersionName(mActivity));
            params.put("machineModel", android.os.Build.MODEL);
            params.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
            params.put("userId", mUserId);

            final String targetUrl = JsonUtils.paramsConvertUrl(url, params);
            Log.d("XCSUFeedbackSDK", "url" + targetUrl);
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * 申请存储、相机权限后选择图片
     */
    public void getPicture() {
        // Requests camera and storage permission with the given explanation texts; the picture
        // dialog opens only on grant.
        XCSUPrivacySDK.instance().requestPermission(mActivity,
                "需要获取存储、相机权限",
                "上传图片时需要存储和相机权限",
                new XCSUPrivacySDK.OnPrivacyCallBack() {
                    @Override
                    public void onEvent(@NonNull PrivacyEvent event) {
                        switch (event.getFlag()) {
                            // Cancel, denial and the jump to settings all answer the pending file
                            // callback with null; a callback left unanswered would leave the
                            // page's file input waiting.
                            case PrivacyFlag.onCancel:
                            case PrivacyFlag.onDenied:
                            case PrivacyFlag.onJumpToSetting:
                                clearCallback();
                                break;
                            case PrivacyFlag.onGrant:
                                PicturePickDialog dialog = new PicturePickDialog(mActivity);
                                dialog.setOnGetPictureCallback(new PicturePickDialog.OnGetPictureCallback() {
                                    @Override
                                    public void onResult(String path) {
                                        Uri[] dataUris = new Uri[]{Uri.parse("file://" + path)};
                                        if (mFilePathCallback != null) {
                                            mFilePathCallback.onReceiveValue(dataUris);
                                            mFilePathCallback = null;
                                        } else if (mUploadFile != null) {
                                            mUploadFile.onReceiveValue(Uri.parse("file://" + path));
                                            mUploadFile = null;
                                        }
                                        clearCallback();
                                    }

                                    @Override
                                    public void onResultCamera(String path) {
                                        Uri[] dataUris = new Uri[]{Uri.parse("file://" + path)};
                                        if (mFilePathCallback != null) {
                                            mFilePathCallback.onReceiveValue(dataUris);
                                            mFilePathCallback = null;
                                        } else if (mUploadFile != null) {
                                            mUploadFile.onReceiveValue(Uri.parse("file://" + path));
                                            mUploadFile = null;
                                        }
                                        clearCallback();
                                    }

                                    @Override
                                    public void onError() {
                                        clearCallback();
                                    }

                                    @Override
                                    public void onCancel() {
                                        clearCallback();
                                    }
                                });
                                dialog.show();
                                break;
                        }
                    }
                }, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean isBaseOrigin(String pageUrl) {
        Uri base = mBaseUri;
        if (base == null || pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * Answers whichever callback is pending with null, preferring the newer array callback, and
     * then clears it.
     */
    private void clearCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        } else if (mUploadFile != null) {
            mUploadFile.onReceiveValue(null);
            mUploadFile = null;
        }
    }

    /**
     * 处理WebView中的返回按键事件， 使点击返回键时，不会直接关闭WebView，而是返回到上一个网页
     */

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Mwebview跳转到上一个界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回上一个页面
            // 有网页
            if (mWebView.canGoBack()) {
                //返回网络的上一页
                mWebView.goBack();
                // True means the back press was used to go back one page, so the caller should not
                // close the screen.
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * mWebview退出销毁
     */

    public void onDestroy() {
        if (mWebView != null) {//防止内存泄露
            // Loading empty content stops the current page, and removing the view from its parent
            // comes before destroy, so a destroyed view is never left in the layout.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//清空内容
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // Nulling the field makes a second onDestroy call do nothing.
            mWebView = null;
        }
    }

    /**
     * 用于H5交互
     */
    final class InJavaScriptAndroidH5 {

        /**
         * 提供给H5,返回用户及设备参数
         */
        @JavascriptInterface
        public String getAndroidParams() {
            // Returns an empty string when there is no config or when the current page is not on
            // the base origin, so pages from other origins get no user or device data.
            if (XCSUFeedbackSDK.instance().getConfig() == null) {
                return "";
            }
            if (!isBaseOrigin(mPageUrl)) {
                return "";
            }
            Map<String, String> map = new HashMap<>(6);
            // Builds a six-entry map and returns it as a JSON string, so the page reads the same
            // key names that loadUrl adds to the URL.
            map.put("userId", mUserId);
            map.put("machine", XCSUFeedbackSDK.instance().getConfig().getMachine());
            map.put("appId", XCSUFeedbackSDK.instance().getConfig().getAppid());
            map.put("version", XCSUFeedbackSDK.instance().getConfig().getVersion());
            map.put("machineModel", android.os.Build.MODEL);
            map.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
            Log.d("=====", JsonUtils.simpleMapToJsonStr(map));
            return JsonUtils.simpleMapToJsonStr(map);
        }
    }
}
