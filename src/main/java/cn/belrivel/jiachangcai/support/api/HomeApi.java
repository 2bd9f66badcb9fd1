/*
 * Declares the home feed, album, recommendation, search, hot-keyword and splash-ad-config
 * endpoints in HomeService, plus static helpers that fill a parameter map, fetch the service via
 * BaseApi.getService and hand the Observable and the caller's subscriber to BaseApi.request. All
 * of them are GETs with query strings except the title-relation search, which posts a JSON body
 * built with Gson. The ad config request uses a full address, so it ignores the Retrofit base URL
 * that the other paths are resolved against. No state is kept between calls.
 */
package cn.belrivel.jiachangcai.support.api;

import androidx.collection.ArrayMap;

import cn.belrivel.jiachangcai.classify.bean.HomeRecommendListBean;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.home.model.bean.RecipeAlbumDetailBean;
import cn.belrivel.jiachangcai.home.model.bean.RecipeHotSearchKeyBean;
import cn.belrivel.jiachangcai.home.model.bean.SearchKeywordListBean;
import cn.belrivel.jiachangcai.home.model.bean.SearchMaterialBean;
import cn.belrivel.jiachangcai.home.model.bean.SearchRecipeBean;
import cn.belrivel.jiachangcai.support.adcontroller.AdControlBean;
import cn.belrivel.jiachangcai.support.entity.RecipeResult;
import cn.belrivel.jiachangcai.support.utils.AppUtils;

import com.google.gson.Gson;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.MachineManager;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class HomeApi extends BaseApi {

    public static final String GET_ALBUM_LIST = "/pub/home/recommend/album";
    public static final String GET_RECIPE_LIST_BY_TYPE = "/pub/hot/recipe/recommend";
    public static final String GET_RECIPE_ALBUM_DETAIL = "/pub/CollectionSort/getCollectionSortDetailById";
    public static final String GET_RECIPE_SEARCH_LIST = "/public/searchRecipe.shtml";
    public static final String GET_RECIPE_SEARCH_RELATION_TITLE_LIST = "/pub/recipe/synthesize/search/v2";
    public static final String RECIPE_HOT_SEARCH_LIST = "/getHotSearchKeywords";
    //用于联想搜索
    public static final String SEARCH_KEYWORD_LIST = "/public/prompt.shtml";
    //用于食材搜索
    public static final String SEARCH_MATERIALS = "/public/getMaterialByKeyword.shtml";

    public static final String SPLASH_AD_CONFIG = "http://ab.host-c.example/pub/experiment/version/v2";

    /**
     * Values meant for the type argument of getRecommendRecipeListByType.
     */
    public static final String TYPE_NEWEST_RECIPE = "latest";
    public static final String TYPE_HOT_RECIPE = "hotest";

    /**
     * Each method returns a Result wrapper, so transport failures come back inside it instead of
     * ending the Observable with an error.
     */
    public interface HomeService {

        //首页相册列表
        @GET(GET_ALBUM_LIST)
        Observable<Result<HomeDataResponse>> getAlbumList(@QueryMap Map<String, String> params);

        //获取推荐菜
        @GET(GET_RECIPE_LIST_BY_TYPE)
        Observable<Result<HomeRecommendListBean>> getRecipeByType(@QueryMap Map<String, String> params);

        //获取联想关键词搜索接口
        @GET(SEARCH_KEYWORD_LIST)
        Observable<Result<SearchKeywordListBean>> getSearchKeywordLists(@QueryMap Map<String, String> params);

        //获取食材搜索关键词列表
        @GET(SEARCH_MATERIALS)
        Observable<Result<SearchMaterialBean>> searchMaterials(@QueryMap Map<String, String> params);

        //首页相册 -> 某个相册
        @GET(GET_RECIPE_ALBUM_DETAIL)
        Observable<Result<RecipeAlbumDetailBean>> getRecipeAlbumDetail(@QueryMap Map<String, String> params);

        //通用菜谱搜索
        @GET(GET_RECIPE_SEARCH_LIST)
        Observable<Result<SearchRecipeBean>> searchRecipeByType(@QueryMap Map<String, String> params);

        //菜谱热门搜索词
        @GET(RECIPE_HOT_SEARCH_LIST)
        Observable<Result<RecipeHotSearchKeyBean>> getRecipeHotSearchKey(@QueryMap Map<String, String> params);

        //获取启动页数据
        @GET(SPLASH_AD_CONFIG)
        Observable<Result<AdControlBean>> getAdControlConfig(@QueryMap Map<String, String> params);

        /**
         * This is the one POST in the service; it takes a prebuilt JSON RequestBody rather than a
         * query map.
         */
        @POST(GET_RECIPE_SEARCH_RELATION_TITLE_LIST)
        Observable<Result<RecipeResult>> searchRecipeByTitleRelation(@Body RequestBody requestBody);
    }

    /**
     * 获取相册 以及 热门菜谱列表
     *
     * @param subscriber
     */
    public static void getHomeData(int currentPageCount, BaseSubscriber<HomeDataResponse> subscriber) {
        // The page size is fixed at 10 and only the page varies; for example, currentPageCount 2
        // sends page=2 and size=10.
        Map<String, String> params = new ArrayMap<>(2);
        params.put("page", String.valueOf(currentPageCount));
        params.put("size", "10");
        Observable<Result<HomeDataResponse>> request = getService(HomeService.class).getAlbumList(params);
        request(request, subscriber);
    }

    /**
     * 根据不同类型获取推荐菜谱
     *
     * @param subscriber
     */
    public static void getRecommendRecipeListByType(String type, String lastRsId, String size, BaseSubscriber<HomeRecommendListBean> subscriber) {
        // type, size and lastRsId are passed through as strings without any checks or conversion.
        Map<String, String> params = new ArrayMap<>(2);
        params.put("type", type);
        params.put("size", size);
        params.put("lastRsId", lastRsId);
        Observable<Result<HomeRecommendListBean>> request = getService(HomeService.class).getRecipeByType(params);
        request(request, subscriber);
    }

    /**
     * 搜索
     *
     * @param key
     * @param subscriber
     */
    public static void searchRecipeByType(String key, String type, int page, BaseSubscriber<SearchRecipeBean> subscriber) {
        Map<String, String> params = new ArrayMap<>(3);
        params.put("queryString", key);
        // The page number is sent under the name begin; page 1 sends begin=1 together with
        // queryString and type.
        params.put("begin", String.valueOf(page));
        params.put("type", type);
        Observable<Result<SearchRecipeBean>> request = getService(HomeService.class).searchRecipeByType(params);
        request(request, subscriber);
    }

    /**
     * 文字 搜索
     *
     * @param key
     * @param subscriber
     */
    public static void searchRecipeByTitleRelation(String key, BaseSubscriber<RecipeResult> subscriber) {
        // The values are Objects so that Gson writes isRecommend as a JSON boolean while
        // searchType stays the string "2"; a keyword of "tofu" gives
        // {"searchType":"2","keyword":"tofu","isRecommend":true}, apart from key order.
        Map<String, Object> params = new ArrayMap<>(1);
        params.put("searchType", "2");
        params.put("keyword", key);
        params.put("isRecommend", true);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // OkHttp encodes the JSON string with the charset named in this media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<Result<RecipeResult>> request = getService(HomeService.class).searchRecipeByTitleRelation(requestBody);
        request(request, subscriber);
    }

    /**
     * 食材搜索
     *
     * @param key
     * @param subscriber
     */
    public static void searchMaterialsName(String key, BaseSubscriber<SearchMaterialBean> subscriber) {
        Map<String, String> params = new ArrayMap<>(2);
        // Only the keyword is sent, and the results are parsed as a SearchMaterialBean.
        params.put("queryString", key);
        Observable<Result<SearchMaterialBean>> request = getService(HomeService.class).searchMaterials(params);
        request(request, subscriber);
    }

    /**
     * 联想搜索
     *
     * @param queryString
     * @param subscriber
     */
    public static void getKeywordsList(String queryString, BaseSubscriber<SearchKeywordListBean> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>(2);
        // The partial input for suggestions is sent unchanged under queryString.
        queryParams.put("queryString", queryString);
        Observable<Result<SearchKeywordListBean>> request = getService(HomeService.class).getSearchKeywordLists(queryParams);
        request(request, subscriber);
    }

    /**
     * 获取相册详情
     *
     * @param subscriber
     */
    public static void getRecipeAlbumDetail(String id, BaseSubscriber<RecipeAlbumDetailBean> subscriber) {
        Map<String, String> params = new ArrayMap<>(2);
        params.put("id", id);
        Observable<Result<RecipeAlbumDetailBean>> request = getService(HomeService.class).getRecipeAlbumDetail(params);
        request(request, subscriber);
    }

    /**
     * 获取菜谱热门搜索词
     *
     * @param subscriber
     */
    public static void getRecipeHotSearchKey(BaseSubscriber<RecipeHotSearchKeyBean> subscriber) {
        Map<String, String> params = new ArrayMap<>(2);
        // type is always "recipe" here, so only recipe hot keywords are requested.
        params.put("type", "recipe");
        Observable<Result<RecipeHotSearchKeyBean>> request = getService(HomeService.class).getRecipeHotSearchKey(params);
        request(request, subscriber);
    }

    /**
     * 获取启动页广告控制信息
     *
     * @param subscriber
     */
    public static void getSplashAdConfig(BaseSubscriber<AdControlBean> subscriber) {
        Map<String, String> params = new ArrayMap<>(2);
        // The app version name is sent as the experiment value, while experimentTag and sys are
        // fixed, so this request changes only with the app version.
        String version = AppUtils.getAppVersionName();
        String machineID = MachineManager.instance().getMachine(BaseApplication.getInstance());
        params.put("value", version);
        params.put("experimentTag", "fm_ad_switch");
        params.put("sys", "android");

        Observable<Result<AdControlBean>> request = getService(HomeService.class).getAdControlConfig(params);
        request(request, subscriber);
    }
}
