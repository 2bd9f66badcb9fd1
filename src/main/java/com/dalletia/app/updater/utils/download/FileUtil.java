/*
 * Builds per-type download directories under one root: app-specific external storage, or internal
 * files storage when that is unavailable.
 */
package com.dalletia.app.updater.utils.download;

import android.content.Context;

import com.dalletia.app.updater.utils.base.ContextKeep;

import java.io.File;

/**
 * 下载目录：应用专属外部存储（不可用时为内部存储）下按类型分目录
 */
public class FileUtil {

    private static File getRoot() {
        Context context = ContextKeep.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        return root != null ? root : context.getFilesDir();
    }

    public static void init() {
        getRoot().mkdirs();
    }

    /**
     * @return 以 "/" 结尾的目录路径
     */
    public static String getFileTypePath(String type) {
        File dir = new File(getRoot(), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Type "apk" yields "<root>/apk/", so callers can append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
