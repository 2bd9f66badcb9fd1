/*
 * Hashes text with MD5 over its UTF-8 bytes and returns lowercase hex.
 */
package com.dalletia.app.updater.utils.storage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EnCryptUtils {

    public static String md5(String text) {
        try {
            // String.valueOf turns null into the text "null", which is then hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, -1 giving "ff", so the result is always 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
