/*
 * Fetches the splash ad configuration and hands the caller a splash strategy chosen from it.
 * getSplashAdConfig issues a HomeApi request; on success the experiment variable names a platform,
 * which may trigger an InitAdSdkEvent on EventBus before SplashAdFactory builds the strategy for
 * the callback. An exception in that work, or a request failure, leads to the default path, which
 * posts the init event and asks the factory for the AD_PLATFORM_ADMOB strategy. Both paths return
 * early when the activity is null, destroyed or finishing.
 */
package cn.belrivel.jiachangcai.support.adcontroller;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import cn.belrivel.jiachangcai.support.api.HomeApi;
import cn.belrivel.jiachangcai.support.event.InitAdSdkEvent;

import com.welnotix.base.http.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动广告资源位是控制中心
 */
public class AdController {

    public static final String URL_SPLASH_AD_CONTROLLER = "http://ab.test.example/pub/experiment/version/v2";
    private static final String TAG = "SplashAdController";

    /**
     * The holder class defers building the singleton until getInstance first touches it, and JVM
     * class initialization makes that happen once even across threads.
     */
    private static class Holder {
        static AdController sAdController = new AdController();
    }

    public static AdController getInstance() {
        return Holder.sAdController;
    }

    /**
     * @param activity    上下文
     * @param adContainer 启动页广告容器
     */
    public void getSplashAdConfig(final Activity activity, final ViewGroup adContainer, final OnGetSplashAdCallback callback) {

        HomeApi.getSplashAdConfig(new BaseSubscriber<AdControlBean>(activity, 0, true) {

            @Override
            public void onSuccess(AdControlBean adControlBean) {
                //避免不必要的回调
                if (!canCallback(activity)) {
                    return;
                }
                // Errors such as a null data object are turned into onFailed with code -1, which
                // takes the default strategy path.
                try {
                    String experiment_variable = adControlBean.getData().getExperiment_variable();
                    //初始化带有广告平台的sdk
                    if (SplashAdFactory.AD_PLATFORM_ADMOB.equals(experiment_variable) || SplashAdFactory.AD_PLATFORM_QUYING.equals(experiment_variable)) {
                        EventBus.getDefault().post(new InitAdSdkEvent());
                    }
                    BaseSplashAdStrategy splashStrategy = SplashAdFactory.getSplashStrategy(experiment_variable, activity, adContainer);
                    if (callback != null) {
                        callback.onObtain(splashStrategy);
                    }

                    // Logged at error level after the callback, naming the variable and the class
                    // of the strategy produced.
                    Log.e(TAG, "o1nADFailed: " + experiment_variable + " " + splashStrategy.getClass().getCanonicalName());
                } catch (Exception e) {
                    onFailed(-1, e.getMessage());
                }


            }

            @Override
            public void onFailed(int code, String msg) {
                //避免不必要的回调
                if (!canCallback(activity)) {
                    return;
                }
                //若获取广告控制失败，则走admobile逻辑
                doDefaultAdStrategy(activity, adContainer, callback);
            }
        });
    }

    /**
     * admobile平台策略位
     *
     * @param activity    上下文
     * @param adContainer 广告容器
     * @param callback    实例化策略回调
     */
    private void doDefaultAdStrategy(Activity activity, ViewGroup adContainer, OnGetSplashAdCallback callback) {

        //默认走admobile平台
        if (callback != null) {
            //初始化admobile
            EventBus.getDefault().post(new InitAdSdkEvent());
            // The init event and the factory call are both skipped when callback is null, so this
            // path does nothing without a callback.
            callback.onObtain(SplashAdFactory.getSplashStrategy(SplashAdFactory.AD_PLATFORM_ADMOB, activity, adContainer));
        }
    }

    /**
     * Both response paths check this first, so results are dropped once the screen is finishing or
     * destroyed.
     */
    private boolean canCallback(Activity activity) {
        return null != activity && !activity.isDestroyed() && !activity.isFinishing();
    }

    public interface OnGetSplashAdCallback {
        void onObtain(BaseSplashAdStrategy splashStrategy);
    }
}
