/*
 * Reads a whole asset file into a UTF-8 string, returning null on any IOException, such as a
 * missing file.
 */
package com.welnotix.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 读取 assets 下的文本文件(UTF-8)，失败时返回 null
     */
    public static String readFromAsset(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 and decodes only once at the end, so a
            // multi-byte character split across chunks is still decoded correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
