/*
 * Reads the app's label and version name, returning an empty string on any failure. Also launches
 * the package installer for a downloaded APK through a FileProvider content URI.
 */
package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.io.File;

public class AppUtils {

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 通过 FileProvider（authority 为 providerAuthorities，未设置时为 包名 + providerName）打开安装界面
     */
    public static void installApk(Context context, File file) {
        AppUpgradeSpec spec = AppUpgradeSpec.getInstance();
        // A set providerAuthorities wins outright. Otherwise the package name and providerName are
        // joined with nothing between them, so providerName carries any dot it needs.
        String authority = spec.providerAuthorities != null ? spec.providerAuthorities : context.getPackageName() + spec.providerName;
        // FileProvider throws IllegalArgumentException when the file lies outside the paths its
        // configuration shares.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
