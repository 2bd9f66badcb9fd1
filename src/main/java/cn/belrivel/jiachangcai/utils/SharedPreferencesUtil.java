/*
 * Wraps two private SharedPreferences files. One holds integer counts for one-key login users
 * under caller-chosen keys; the other holds a single long value under video_ad_time. Reads return
 * 0 when nothing was stored. Writes use apply, so they reach disk asynchronously.
 */
package cn.belrivel.jiachangcai.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static final String ONE_KEY_LOGIN_NAME_STATIC = "cn.belrivel.onekeylogin";

    public static final String VIDEO_AD_NAME_STATIC = "cn.belrivel.videoad";

    /**
     * 获取一键登录用户数量
     */
    public static int getOnekeyUserNum(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(ONE_KEY_LOGIN_NAME_STATIC, Context.MODE_PRIVATE);
        // Each caller-chosen key keeps its own count in the same file.
        return preferences.getInt(key, 0);
    }

    /**
     * 刷新一键登录用户数量
     */
    public static void setOnekeyUserNum(Context context, String key, int num) {
        SharedPreferences preferences = context.getSharedPreferences(ONE_KEY_LOGIN_NAME_STATIC, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once, so a get right after a set already sees the
        // new number before it is written to disk.
        preferences.edit().putInt(key, num).apply();
    }

    /**
     * 获取视频广告刷新时间
     */
    public static long getVideoAdTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(VIDEO_AD_NAME_STATIC, Context.MODE_PRIVATE);
        return preferences.getLong("video_ad_time", 0);
    }

    /**
     * 刷新视频广告时间
     */
    public static void setVideoAdTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(VIDEO_AD_NAME_STATIC, Context.MODE_PRIVATE);
        preferences.edit().putLong("video_ad_time", time).apply();
    }
}
