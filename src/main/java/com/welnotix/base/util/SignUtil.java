/*
 * Builds a request signature by adding a fixed salt and timestamp to the parameters, joining the
 * non-empty pairs in key order, and hashing the text with MD5Util.md5. signVerificationCode wraps
 * a single mobile value and delegates to sign.
 */
package com.welnotix.base.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名的工具类：按key排序拼接参数后取MD5
 */
public class SignUtil {

    /**
     * 签名用的盐
     */
    private static final String SALT = "YOUR_SIGN_SALT";

    /**
     * 对手机mobile进行签名
     *
     * @param mobile 需要签名的mobile
     * @param sign   时间戳t
     * @return 签名String
     */
    public static String signVerificationCode(@NonNull String mobile,
                                              @NonNull String sign) {
        Map<String, String> postData = new HashMap<>(2);
        postData.put("mobile", mobile);
        return sign(postData, sign);

    }

    /**
     * 签名的算法
     *
     * @param postData 需要签名的数据
     * @param t        时间戳
     * @return 签名String
     */
    public static String sign(@NonNull Map<String, String> postData,
                              @NonNull String t) {
        // Writes into the caller's map, replacing any existing salt or t entries.
        postData.put("salt", SALT);
        postData.put("t", t);
        return MD5Util.md5(getOrderText(postData));
    }

    private static String getOrderText(Map<String, String> params) {
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
                params.entrySet());
        // Key order makes the text independent of HashMap iteration order.
        Collections.sort(infoIds,
                new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1,
                                       Map.Entry<String, String> o2) {
                        return (o1.getKey()).compareTo(o2.getKey());
                    }
                });
        StringBuilder buff = new StringBuilder();
        int index = 0;
        for (Map.Entry<String, String> item : infoIds) {
            String key = item.getKey();
            if (!TextUtils.isEmpty(key)) {
                String val = item.getValue();
                // Pairs whose value is null or empty are left out. For example, {t=5, mobile=138,
                // salt=S} gives "mobile=138&salt=S&t=5".
                if (!TextUtils.isEmpty(val)) {
                    // index counts appended pairs, not visited entries, so skipped entries never
                    // leave a leading "&".
                    if (index == 0) {
                        buff.append(key + "=" + val);
                    } else {
                        buff.append("&" + key + "=" + val);
                    }
                    index++;
                }
            }
        }
        return buff.toString();
    }

}
