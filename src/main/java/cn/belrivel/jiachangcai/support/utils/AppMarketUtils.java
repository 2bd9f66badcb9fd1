package cn.belrivel.jiachangcai.support.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welnotix.base.util.ToastUtil;

/**
 * Opens this app's page in an app market.
 */
public class AppMarketUtils {

    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    private static final String REGION_CN = "cn";

    /**
     * Google Play.
     */
    public static void goToAppMarket(Activity activity) {
        // A null region is not "cn", so Google Play is required.
        goToAppMarket(activity, null);
    }

    /**
     * @param region "cn" lets any installed market take the link; otherwise Google Play is asked for.
     */
    public static void goToAppMarket(Activity activity, String region) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!REGION_CN.equals(region)) {
            intent.setPackage(GOOGLE_PLAY_PACKAGE);
        }
        // startActivity throws when no app can take the link, for instance when Google Play is
        // missing; a toast is shown instead of a crash.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.toast("未找到应用市场");
        }
    }
}
