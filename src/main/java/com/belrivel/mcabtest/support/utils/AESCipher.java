/*
 * Decrypts a Base64 payload with AES, using the key's UTF-8 bytes, and returns the plaintext as
 * UTF-8.
 */
package com.belrivel.mcabtest.support.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口返回数据的 AES 解密
 */
public class AESCipher {

    public static String aesDecryptString(String data, String key) throws Exception {
        // The key must be 16, 24 or 32 bytes in UTF-8, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
