package cn.belrivel.jiachangcai.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MobileUtils {

    /**
     * The phone number as the login API takes it: Base64 of its digits, never in clear text.
     */
    public static String encryptPhone(String phone) {
        // A null phone gives ""; other input is trimmed, then encoded as one line with no trailing
        // newline.
        if (phone == null) {
            return "";
        }
        return Base64.encodeToString(phone.trim().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
