package cn.belrivel.xcsufeedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.belrivel.xcsufeedback.webview.WebViewActivity;

/**
 * Entry of the feedback library: init once with the app's config, then openFeedBack shows the
 * feedback page (config's feedback URL) in WebViewActivity.
 */
public class XCSUFeedbackSDK {

    private static volatile XCSUFeedbackSDK sInstance;

    private Context mContext;
    private XCSUFeedbackConfig mConfig;

    private XCSUFeedbackSDK() {
    }

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static XCSUFeedbackSDK instance() {
        if (sInstance == null) {
            synchronized (XCSUFeedbackSDK.class) {
                if (sInstance == null) {
                    sInstance = new XCSUFeedbackSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calling init again replaces both values. The Application context outlives any single screen.
     */
    public static void init(Application application, XCSUFeedbackConfig config) {
        instance().mContext = application;
        instance().mConfig = config;
    }

    /**
     * Null before init: the page then loads without the app and device parameters.
     */
    public XCSUFeedbackConfig getConfig() {
        return mConfig;
    }

    public Context getContext() {
        return mContext;
    }

    public static void openFeedBack(Activity activity, String userId) {
        // Without init, the opening screen's application context is kept so ToastUtil can still
        // show messages.
        if (instance().mContext == null) {
            instance().mContext = activity.getApplicationContext();
        }
        XCSUFeedbackConfig config = instance().getConfig();
        // A null config means init was never called, so the default URL is used.
        String url = config == null ? XCSUFeedbackConfig.DEFAULT_FEEDBACK_URL : config.getFeedbackUrl();
        WebViewActivity.start(activity, url, activity.getString(R.string.xcsu_feedback_title), userId);
    }
}
