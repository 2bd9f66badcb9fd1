/*
 * Strategy that shows no ad: loadAd at once reports failure with the message "无广告" (no ad) to any
 * set listener, and init does nothing.
 */
package cn.belrivel.jiachangcai.support.adcontroller;

import android.app.Activity;
import android.view.ViewGroup;

public class NoSplashAdStrategy extends BaseSplashAdStrategy {

    public NoSplashAdStrategy(Activity activity, ViewGroup adContainer) {
        super(activity, adContainer, 0);
    }

    @Override
    public void loadAd() {
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback.onAdLoadFailed("无广告");
        }
    }

    @Override
    public void init() {

    }


}
