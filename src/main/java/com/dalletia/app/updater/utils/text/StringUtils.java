package com.dalletia.app.updater.utils.text;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * <p> Title:StringUtils </p>
 * <p> Description: 字符串工具类 </p>
 */
public class StringUtils {


    /**
     * 判断是否全部为空
     *
     * @param params 要进行判断的字符串
     * @return false:不全为空 true:全为空
     */
    public static boolean isEmpty(String ...params){
        // With no arguments the loop never runs and the method returns true; null and "" both
        // count as empty.
        for (String param : params) {
            if (!TextUtils.isEmpty(param)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是不是全部不为空
     * @param params 要进行判断的字符串
     * @return true:全不为空 false:不全为空
     */
    public static boolean isNotEmpty(String ...params){
        // With no arguments this also returns true, so isEmpty() and isNotEmpty() can both be true
        // at once.
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 值1为空时返回空字符串，否则返回值1
     * @param value1 值1
     * @return 值1或空字符串
     */
    public  static String getValueByDefault(String value1){
        return getValueByDefault(value1,"");
    }
    /**
     * 值1为空时返回默认值，否则返回值1
     * @param value1 值1
     * @param defValue 默认值
     * @return 值1或默认值
     */
    public static String getValueByDefault(String value1, @NonNull String defValue) {
        // A null or "" value1 yields defValue, so the result is never null while defValue is
        // non-null.
        if (isEmpty(value1)) {
            return defValue;
        } else {
            return value1;
        }
    }

}
