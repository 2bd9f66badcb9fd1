/*
 * Static helpers and keys for small values kept in SharedPreferences through SPUtil: the login
 * token, the verify-code countdown deadline, and counters that decide when rating dialogs appear.
 * It also holds the string codes for shared content types.
 */
package cn.belrivel.jiachangcai.support;

import com.welnotix.base.util.SPUtil;

public class Config {

    /**
     * The verify-code countdown lasts 60 000 ms. It also caps the remaining time returned below.
     */
    public static final int DEFAULT_COUNT_DOWN_DURATION = 60 * 1000;

    private static final String DEFAULT_UC_ACCESS_TOKEN = "YOUR_UC_ACCESS_TOKEN";
    public static final String KEY_UC_TOKEN = "key_uc_token";
    public static final String KEY_LOGIN_VERIFY_CODE_RESIDUE_TIME = "key_login_verify_code_residue_time";

    public static final String KEY_RECIPE_COLLECT_COUNT = "key_collect_count";
    public static final String KEY_PLAYVIDEO_COUNT = "key_playvideo_count";
    public static void saveUcToken(String token) {
        SPUtil.putString(KEY_UC_TOKEN, token);
    }

    public static String getUcToken() {
        // Before any token is saved, this returns the default constant.
        return SPUtil.getString(KEY_UC_TOKEN, DEFAULT_UC_ACCESS_TOKEN);
    }

    public static void setLoginVerifyCodeCountDown(long residueTime) {
        // An absolute deadline is stored rather than a duration, so the countdown keeps running
        // while the app is closed. For example, 60 000 ms saved at time T gives a deadline of
        // T+60000.
        long futureTime = residueTime + System.currentTimeMillis();
        SPUtil.putLong(KEY_LOGIN_VERIFY_CODE_RESIDUE_TIME, futureTime);
    }


    /**
     * 验证码的剩余时间
     */
    public static long getLoginVerifyCodeCountDownResidueTime() {
        long l = (SPUtil.getLong(KEY_LOGIN_VERIFY_CODE_RESIDUE_TIME) - System.currentTimeMillis());
        // The full duration is returned when the deadline has passed or lies 60 s or more ahead.
        // For example, 20 s after saving a 60 s countdown, l is 40 000 and that is returned. At 61
        // s, l is negative and 60 000 comes back.
        if (l <= 0 || l >= DEFAULT_COUNT_DOWN_DURATION) {
            return DEFAULT_COUNT_DOWN_DURATION;
        } else {
            return l;
        }
    }

    public static void saveRecipeCollectCount() {
        // Read-increment-write on the stored counter. The calls are not atomic, so concurrent
        // callers could lose an increment.
        long count = SPUtil.getLong(KEY_RECIPE_COLLECT_COUNT,0);
        count++;
        SPUtil.putLong(KEY_RECIPE_COLLECT_COUNT,count);
    }

    /**
     * 判断是否达到显示评价弹框的条件
     */
    public static boolean isShowRecipeEvaluateRecipeDialog() {
        long count = SPUtil.getLong(KEY_RECIPE_COLLECT_COUNT);
        // True only while the counter is exactly 1, that is, after the first save and before the
        // second.
        return count == 1; //第一次收藏时才显示，之后不会再显示
    }

    public static void saveRecipePlayVideoCount() {
        long count = SPUtil.getLong(KEY_PLAYVIDEO_COUNT,0);
        count++;
        SPUtil.putLong(KEY_PLAYVIDEO_COUNT,count);
    }

    public static boolean isShowRecipePlayVideoRecipeDialog() {
        long count = SPUtil.getLong(KEY_PLAYVIDEO_COUNT);
        // True only while exactly three plays have been counted. From the fourth play on it stays
        // false.
        return count == 3; //第三次播放视频时才显示
    }

    /**
     * Share type codes are strings "0" to "8", one per shareable content kind.
     */
    public static final String ShareContentTypeRecipe = "0";//分享菜谱
    public static final String ShareContentTypeCollectionSort = "1";//分享菜谱专辑
    public static final String ShareContentTypeTalk = "2";//分享话题
    public static final String ShareContentTypeTopic = "3";//分享征集
    public static final String ShareContentTypeTeach = "4";//教程
    public static final String ShareContentTypeWebview = "5";//分享web页面
    public static final String ShareContentTypeKitchenStoryDetail = "6";//分享厨房故事详情
    public static final String ShareContentTypeCourseAlbum = "7";//分享课程专辑
    public static final String ShareContentTypeApp = "8";//分享app


}
