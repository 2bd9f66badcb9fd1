/*
 * Builds splash strategies; the platform constants are the values AdController checks, but
 * getSplashStrategy ignores adPlatform and always returns a new NoSplashAdStrategy.
 */
package cn.belrivel.jiachangcai.support.adcontroller;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 启动页广告静态工厂方法
 */

public class SplashAdFactory {

    public static final String AD_PLATFORM_ADMOB = "dalletia";
    public static final String AD_PLATFORM_QUYING = "quying";

    public static BaseSplashAdStrategy getSplashStrategy(String adPlatform, Activity activity, ViewGroup adContainer) {
        return new NoSplashAdStrategy(activity, adContainer);
    }
}
