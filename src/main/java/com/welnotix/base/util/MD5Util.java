/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hexadecimal.
 */
package com.welnotix.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String md5(String text) {
        try {
            // text must not be null, because getBytes on null throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two hex digits, 32 in all. Masking turns
                // byte -1 into 255, written as ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this only wraps an unexpected missing
            // algorithm in an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
