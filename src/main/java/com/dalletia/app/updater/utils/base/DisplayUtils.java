/*
 * Reports screen width and height in pixels from the display metrics taken at construction.
 */
package com.dalletia.app.updater.utils.base;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class DisplayUtils {
    private final DisplayMetrics metrics;

    public DisplayUtils(Context context) {
        // A null context falls back to the context held by ContextKeep.
        metrics = (context != null ? context : ContextKeep.getContext()).getResources().getDisplayMetrics();
    }

    public int screenWidth() {
        return metrics.widthPixels;
    }

    public int screenHeight() {
        return metrics.heightPixels;
    }
}
