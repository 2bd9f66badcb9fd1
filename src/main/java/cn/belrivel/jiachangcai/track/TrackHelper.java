/*
 * Sends named analytics events to two sinks, the ADMobEv event window and Firebase Analytics.
 * Every public overload funnels into track(Context, String, Map), filling in the application
 * instance when the context is missing. typeTrack wraps a single type parameter into that map. The
 * Firebase instance is fetched once when the class loads, from HomeCookApplication, so the
 * application instance must exist before the class is first touched. The String constants name the
 * event ids.
 */
package cn.belrivel.jiachangcai.track;

import android.content.Context;
import android.os.Bundle;

import cn.belrivel.jiachangcai.HomeCookApplication;

import com.admob.admobevwindow.ADMobEv;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrackHelper {
    public static final String PAGE_LOGIN_VIEW = "page_login_view";
    public static final String LOGIN_CLOSE_CLICK = "login_close_click";

    /**
     * 搜索路径
     */
    public static final String PAGE_SEARCH_VIEW = "page_search_view";
    public static final String PAGE_SEARCHRESULT_VIEW = "page_searchresult_view";
    public static final String SEARCH_HISTORY_CLICK = "search_history_click";
    public static final String SEARCH_BROWSINGHISTORY_CLICK = "search_Browsinghistory_click";
    public static final String SEARCHRESULT_INGREDIENTS_CLICK =
            "searchresult_ingredients_click";
    public static final String SEARCHRESULT_KEYWORDS_REPORT =
            "searchresult_keywords_report";

    /**
     * 个人中心
     */
    public static final String PAGE_ME_VIEW = "page_me_view";


    public static final String ME_SETTING_CLICK = "me_setting_click";

    /**
     * 详情页路径
     */
    public static final String PAGE_RECIPEDETAILS_VIEW = "page_recipedetails_view";
    public static final String RECIPEDETAILS_COOKING_VIEW = "recipedetails_cooking_view";
    public static final String RECIPEDETAILS_BUTTOM_COLLECT_CLICK =
            "recipedetails_buttom_collect_click";
    public static final String DETAILS_PAGE_DISPLAY = "details_page_display";
    public static final String DETAILS_PAGE_SLIDE_DISPLAY = "details_page_slide_display";
    public static final String DETAILS_PAGE_PICTURE_CLICK = "details_page_picture_click";
    public static final String DETAILS_PAGE_MATERIAL_FOLD_CLICK = "details_page_material_fold_click";
    public static final String DETAILS_PAGE_MATERIAL_UNFOLD_CLICK = "details_page_material_unfold_click";
    public static final String DETAILS_PAGE_INTRODUCTION_FOLD_CLICK = "details_page_introduction_fold_click";
    public static final String DETAILS_PAGE_INTRODUCTION_UNFOLD_CLICK = "details_page_introduction_unfold_click";
    public static final String DETAILS_PAGE_RIGHT_COOKING_MODE_CLICK = "details_page_right_cooking_mode_click";

    /**
     * 菜谱集路径
     */
    public static final String PAGE_RECIPEALBUM_VIEW = "page_recipealbum_view";
    public static final String RECIPEALBUM_RECIPE_CLICK = "recipealbum_recipe_click";

    /**
     * 分类路径
     */
    public static final String PAGE_CLASS_VIEW = "page_class_view";
    public static final String PAGE_CATEGORY_VIEW = "page_category_view";
    public static final String CATEGORY_RECIPE_CLICK = "category_recipe_click";

    /**
     * 首页路径
     */
    public static final String PAGE_HOME_VIEW = "page_home_view";
    public static final String HOME_SEARCH_CLICK = "home_search_click";
    public static final String HOME_HOTSEARCH_CLICK = "home_hotsearch_click";
    public static final String HOME_HOTRECIPE_ALL_CLICK = "home_hotrecipe_all_click";
    public static final String HOME_HOTRECIPE_CLICK = "home_hotrecipe_click";
    public static final String HOME_SELECTALBUM_CLICK = "home_selectalbum_click";

    /**
     * 首页四个标签点击
     */
    public static final String Tab_HOME_CLICK = "Tab_home_click";
    public static final String Tab_VIDEO_CLICK = "Tab_video_click";
    public static final String Tab_MENU_CLICK = "Tab_menu_click";
    public static final String Tab_COLLECT_CLICK = "Tab_collect_click";


    /**
     * 来自易煮事件
     */
    public static final String EVENT_FORM_BELRIVEL_CLICK = "detail_from_belrivel_click";

    /**
     * Shared by every call and assigned only once, in the static initializer below.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 事件类型,只记录次数
     */
    public static final String EVENT_TYPE_COUNT = "1";
    /**
     * 事件类型,多参数记录
     */
    public static final String EVENT_TYPE_MULTI_PARAMETER = "0";

    /**
     * 参数类型
     */
    private static final String KEY_TYPE = "type";

    static {
        // Runs when the class first loads, which can happen on whichever call reaches TrackHelper
        // first.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeCookApplication.getInstance());
    }

    public static void track(String id) {
        track(HomeCookApplication.getInstance(), id);
    }

    public static void track(Context context, String id) {
        track(context, id, null);
    }


    /**
     * Example: typeTrack("home_search_click", "2") logs that id with the single parameter type=2.
     */
    public static void typeTrack(String id, String type) {
        Map<String, Object> params = new HashMap<>(1);
        params.put(KEY_TYPE, type);
        track(id, params);
    }

    public static void track(String id, Map<String, Object> params) {
        track(HomeCookApplication.getInstance(), id, params);
    }

    /**
     * A null id drops the event silently. A null params map sends nothing to ADMobEv and an empty
     * Bundle to Firebase, so Firebase still counts the event.
     */
    public static void track(Context context, String id, Map<String, Object> params) {
        if (id == null) {
            return;
        }
        if (context == null) {
            context = HomeCookApplication.getInstance();
        }
        // Any exception from either sink is printed and swallowed, so tracking never throws to the
        // caller. If ADMobEv throws, the Firebase log for that event is skipped.
        try {
            if (params != null) {
                // ADMobEv receives the whole map flattened by Map.toString, for example {type=2},
                // with an empty second argument.
                ADMobEv.getInstance().addEv(id, "", params.toString());
            }
            Bundle bundle = new Bundle();
            if (params != null) {
                Set<String> keySet = params.keySet();
                for(String key : keySet) {
                    // Every value becomes a string via String.valueOf, so a null value is sent as
                    // the text null and numbers reach Firebase as text.
                    bundle.putString(key,String.valueOf(params.get(key)));
                }

            }

            mFirebaseAnalytics.logEvent(id, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
