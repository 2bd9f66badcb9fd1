/*
 * Base for splash ad strategies: it holds the host activity, ad container, slot index and the
 * result listener that subclasses report to from loadAd. The listener is set after construction,
 * so results raised before it is set have no receiver; destroy clears the listener and activity
 * references but keeps the container.
 */
package cn.belrivel.jiachangcai.support.adcontroller;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BaseSplashAdStrategy {
    protected OnAdLoadResultCallback mAdLoadResultCallback;
    protected ViewGroup mAdContainer;
    protected Activity mActivity;
    protected int adIndex; //广告位

    protected BaseSplashAdStrategy(Activity activity, ViewGroup adContainer, int adIndex) {
        this.mAdContainer = adContainer;
        this.mActivity = activity;
        this.adIndex = adIndex;
    }


    protected abstract void init();

    public abstract void loadAd();

    public void destroy() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }

    }

    public void setAdLoadResultCallback(OnAdLoadResultCallback adLoadResultCallback) {
        this.mAdLoadResultCallback = adLoadResultCallback;
    }

    public interface OnAdLoadResultCallback {

        void onAdLoadSuccess();

        void onAdLoadFailed(String msg);

        void onAdLoadFinished();

        void onADClick();
    }
}
