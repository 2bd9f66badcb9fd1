/*
 * Gathers the ad placement IDs as public static final strings, one per ad slot named in the field
 * comments: splash, banners, feed lists, an interstitial and a rewarded video.
 */
package cn.belrivel.jiachangcai;

/**
 * Every member is a compile-time String constant, so Java inlines it into the classes that
 * reference it, and a changed value takes effect only after those classes are rebuilt.
 */
public class AdPosIDConfig {

    /**
     * 新闪屏
     */
    public final static String SPLASH_AD_POSID = "YOUR_SPLASH_AD_POSID";

    /**
     * 搜索页（发现页）轮播
     */
    public final static String SEARCH_PAGE_BANNER_POSID = "YOUR_SEARCH_PAGE_BANNER_POSID";

    /**
     * 广告相关 ， 菜谱列表页上下滑动广告位
     */
    public final static String ALBUM_LIST_PAGE_UPDOWN_AD_POSID = "YOUR_ALBUM_LIST_PAGE_UPDOWN_AD_POSID";

    /**
     * 普通上下滑动广告位（偏大）
     */
    public final static String NORMAL_UPDOWN_AD_INFO_POSID = "YOUR_NORMAL_UPDOWN_AD_INFO_POSID";

    /**
     * 激励视频广告位
     */
    public final static String REWARD_VIDEO_POSID = "YOUR_REWARD_VIDEO_POSID";

    /**
     * 分类列表页信息流广告
     */
    public final static String CLASSIFY_DETAIL_LIST_PAGE_POSID = "YOUR_CLASSIFY_DETAIL_LIST_PAGE_POSID";

    /**
     * 主页插屏广告
     */
    public final static String MAIN_INTERSTITIAL_POSID = "YOUR_MAIN_INTERSTITIAL_POSID";

    /**
     * 菜谱详情轮播
     */
    public static final String RECIPE_DETAIL_BANNER_POSID = "YOUR_RECIPE_DETAIL_BANNER_POSID";
}
