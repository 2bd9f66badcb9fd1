/*
 * Converts between pixels, dip and sp using the context's display metrics, and rescales the app's
 * density so that the screen's short side spans 360 dp. An instance caches the screen size in px
 * and dip when it is constructed. Its conversion methods read the metrics again on every call, so
 * they can reflect a density that setCustomDensity writes later. setCustomDensity is static: its
 * first call records the system density and scaled density and registers a font-change callback;
 * every call then writes the target values into both the application's and the activity's metrics.
 */
package com.dalletia.olduserandcompliance.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 获取屏幕以及相关跟显示比例through screen相关的工具类
 *
 */

public class DisplayTool {


    /**
     * Screen width and height in dip, rounded by px2dip from the pixel sizes at construction; they
     * are not updated afterwards.
     */
    private int wDip, hDip;
    private int wScreen, hScreen;

    public int getwDip() {
        return wDip;
    }

    public int gethDip() {
        return hDip;
    }

    public int getwScreen() {
        return wScreen;
    }

    public int gethScreen() {
        return hScreen;
    }

    public Context con;

    /**
     * con must be assigned before px2dip runs, because px2dip reads the metrics through it. For
     * example, 1080 px at density 3.0 gives wDip = (int)(360 + 0.5) = 360.
     */
    public DisplayTool(Context con) {
        this.con = con;
        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        wScreen = dm.widthPixels;
        hScreen = dm.heightPixels;
        wDip = px2dip(wScreen);
        hDip = px2dip(hScreen);
    }

    public int dip2px(double dp) {
        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative values to the nearest integer: 10 dp
        // at density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        int px = (int) (dp * dm.density + 0.5);
        return px;
    }

    public int px2dip(double px) {
        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        // Same rounding in the other direction: 100 px at density 3.0 gives 33.33 + 0.5, which
        // becomes 33 dip.
        int dip = (int) (px / dm.density + 0.5);
        return dip;
    }

    public int px2sp(float px) {
        // Uses scaledDensity, which includes the user's font scale: 42 px at scaledDensity 3.5
        // gives 12 + 0.5, which becomes 12 sp.
        final float fontScale = con.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * ######################################################################
     * 按设计宽度适配 density
     */
    //系统原始的 density 与 scaledDensity
    private static float nonCompatDensity;
    private static float nonCompatScaledDensity;

    /**
     * Number of dp that the screen's short side is mapped to; a 1080 px short side gives a target
     * density of 3.0.
     */
    private static final float DESIGN_WIDTH = 360f;


    //以屏幕短边对应 DESIGN_WIDTH dp 重设 application 与 activity 的 density
    public static void setCustomDensity(Activity activity) {
        // Without an activity or its application there are no metrics to change, so the call
        // returns without doing anything.
        if (activity == null || activity.getApplication() == null) {
            return;
        }
        final Application dApplication = activity.getApplication();
        DisplayMetrics appDisplayMetrics = dApplication.getResources().getDisplayMetrics();
        // Zero means the originals have not been captured yet. Capturing them only once keeps
        // later calls from recording the already overridden density as the original.
        if (nonCompatDensity == 0) {
            nonCompatDensity = appDisplayMetrics.density;
            nonCompatScaledDensity = appDisplayMetrics.scaledDensity;
            //添加字体变化监听
            dApplication.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // On a configuration change with a positive font scale, only the original
                    // scaled density is read again, so the next setCustomDensity call derives text
                    // size from the new font scale.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        nonCompatScaledDensity = dApplication.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // Short side in px divided by 360. A 1080x2340 screen gives 3.0 in either orientation,
        // because min picks the short side.
        final float targetDensity = Math.min(appDisplayMetrics.widthPixels, appDisplayMetrics.heightPixels) / DESIGN_WIDTH;
        // Keeps the system ratio of scaled density to density, so user font scaling survives. For
        // example, 2.75 and 3.3 give a ratio of 1.2, which turns a target density of 3.0 into 3.6.
        final float targetScaledDensity = targetDensity * (nonCompatScaledDensity / nonCompatDensity);
        // 160 dpi corresponds to density 1.0 on Android, so a density of 3.0 gives a densityDpi of
        // 480.
        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's metrics are written separately with the same three values as the
        // application's.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }
}
