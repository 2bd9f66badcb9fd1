/*
 * Reads this app's version name from the package manager.
 */
package cn.belrivel.jiachangcai.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welnotix.base.base.BaseApplication;

public class AppUtils {

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        // Uses the application instance from BaseApplication, so it works without a caller's
        // context.
        Context context = BaseApplication.getInstance();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A manifest without versionName gives null, which is returned as "".
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
