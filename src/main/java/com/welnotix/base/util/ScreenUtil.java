/*
 * Changes status-bar and navigation-bar behaviour on an activity's window, and reads the status
 * bar height from platform resources.
 */
package com.welnotix.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏与导航栏
 */
public class ScreenUtil {

    /**
     * 透明状态栏，布局延伸到状态栏下面
     */
    public static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the window is set to draw system bar backgrounds.
        // Otherwise setStatusBarColor would have no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The new flags are ORed into the current ones so UI flags set earlier are kept.
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 透明状态栏时设置状态栏的背景色
     */
    public static void setTranslucentStatusBarBackground(Activity activity, int color) {
        // The color shows as a tint over the content only after translucentStatusBar has been
        // applied.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 隐藏虚拟按键，滑动时临时显示
     */
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // IMMERSIVE_STICKY shows the navigation bar briefly after an edge swipe and then hides it
        // again, keeping the other flags already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 透明状态栏下状态栏的高度（布局需要让出的高度）
     */
    public static int getStatusBarHeightWithTranslucentStatus(Context context) {
        // Looks up the platform status_bar_height dimen by name. If that resource is not found,
        // the height returned is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
