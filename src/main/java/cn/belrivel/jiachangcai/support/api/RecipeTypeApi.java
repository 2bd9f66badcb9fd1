/*
 * Wraps the recipe-browsing endpoints in the same pattern. RecipeTypeService declares the Retrofit
 * routes, and each static helper assembles its parameters, gets the service through the inherited
 * getService, and passes the Observable and subscriber to the inherited request. Three routes take
 * a query map, while the detail route puts the recipe id into the URL path. No state is kept
 * between calls, so paging and the choice of subclass id are entirely up to the caller.
 */
package cn.belrivel.jiachangcai.support.api;

import androidx.collection.ArrayMap;

import cn.belrivel.jiachangcai.classify.bean.RecipeClassifyListBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailAttachBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeTypeTagBean;

import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 菜总页网络请求
 */

public class RecipeTypeApi extends BaseApi {
    /**
     * 获取菜谱分类标签排序
     */
    public static final String GET_RECIPE_TYPE_TAG = "/pub/getRecipeHomeData";

    /**
     * 获取菜谱列表 for 分类
     */
    public static final String GET_RECIPE_CLASSIFY_LIST = "/pub/category/getContentsBySubClassid";

    /**
     * 获取菜详情页数据
     */
    public final static String GET_NEW_RECIPE_DETAIL = "/pub/recipe/details/{recipeId}";
    /**
     * This route takes the recipe id as the query parameter id rather than as a path segment,
     * unlike the detail route above.
     */
    public static final String GET_RECIPE_DETAIL_ATTACH_INFO = "/pub/getRecipeInfoById";

    /**
     * 获取菜谱列表
     */
    public static final String GET_RECIPE_STEP_LIST_BY_ID = "/public/getRecipeListByIds.shtml";

    public interface RecipeTypeService {
        @GET(GET_RECIPE_TYPE_TAG)
        Observable<Result<RecipeTypeTagBean>> getRecipeTypeTag(@QueryMap Map<String, String> map);

        @GET(GET_RECIPE_CLASSIFY_LIST)
        Observable<Result<RecipeClassifyListBean>> getRecipeClassifyList(@QueryMap Map<String, String> map);

        /**
         * Retrofit URL-encodes recipeId into the {recipeId} placeholder and rejects a null id.
         */
        @GET(GET_NEW_RECIPE_DETAIL)
        Observable<Result<RecipeDetailBean>> getRecipeDetailStepList(@Path("recipeId") String recipeId);

        @GET(GET_RECIPE_DETAIL_ATTACH_INFO)
        Observable<Result<RecipeDetailAttachBean>> getRecipeDetailAttachInfo(@QueryMap Map<String, String> map);

    }

    /**
     * 获取菜谱分类标签
     *
     * @param subscriber
     */
    public static void getRecipeTypeTag(BaseSubscriber<RecipeTypeTagBean> subscriber) {
        Map<String, String> map = new ArrayMap<>(0);
        request(getService(RecipeTypeService.class).getRecipeTypeTag(map), subscriber);
    }

    /**
     * 获取分类菜谱列表
     *
     * @param subclassId
     * @param page
     * @param subscriber
     */
    public static void getRecipeClassifyList(String subclassId, int page, BaseSubscriber<RecipeClassifyListBean> subscriber) {
        // The capacity of 2 is only a sizing hint; the map grows when the third key is put.
        Map<String, String> map = new ArrayMap<>(2);
        map.put("id", subclassId);
        // The page number is turned into a string, so 3 becomes "3"; no range check is made, so
        // zero or negative pages reach the server as given.
        map.put("page", String.valueOf(page));
        map.put("version", "13.5");
        request(getService(RecipeTypeService.class).getRecipeClassifyList(map), subscriber);
    }

    /**
     * 获取新菜详情页数据
     *
     * @param recipeId
     */
    public static void getRecipeDetails(String recipeId, BaseSubscriber<RecipeDetailBean> subscriber) {
        // No map is built because the id is a path parameter, so an id of 42 requests
        // /pub/recipe/details/42.
        request(getService(RecipeTypeService.class).getRecipeDetailStepList(recipeId), subscriber);
    }

    public static void getRecipeDetailAttachInfo(String recipeId, BaseSubscriber<RecipeDetailAttachBean> subscriber) {
        Map<String, String> map = new ArrayMap<>(1);
        map.put("id", recipeId);
        request(getService(RecipeTypeService.class).getRecipeDetailAttachInfo(map), subscriber);
    }
}
