/*
 * Shared constants; AES_KEY is the key OkHttpBaseHttpCallback decrypts responses with.
 */
package com.belrivel.mcabtest.support.utils;

public class Constants {
    public static final String AES_KEY = "YOUR_AES_KEY_16B";
    public static final String KEY_USE_CACHE = "KEY_USE_CACHE";
}
