/*
 * Fetches news channels and per-channel article lists from an external feed, gets a feed access
 * token from the app's own backend, and sends display-statistics requests to URLs chosen by the
 * caller. The channel and list requests share addCommonParams, which reads the token from Config
 * when the request is built, so they carry whatever token Config holds at that moment. The token
 * and statistics calls skip those common parameters.
 */
package cn.belrivel.jiachangcai.support.api;

import androidx.collection.ArrayMap;

import cn.belrivel.jiachangcai.story.bean.NewsChannelBean;
import cn.belrivel.jiachangcai.story.bean.NewsListBean;
import cn.belrivel.jiachangcai.story.bean.UCTokenBean;
import cn.belrivel.jiachangcai.support.Config;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.MachineManager;
import com.welnotix.base.util.NetTool;
import com.welnotix.base.util.PackageUtil;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class KitchenStoryApi extends BaseApi {

    public static final String GET_NEWS_CHANNEL = "https://open.uczzd.cn/openiflow/openapi/v3/channels/";

    public static final String GET_NEWS_LIST = "https://open.uczzd.cn/openiflow/openapi/v3/channel/";

    private static final String GET_UC_TOKEN = "/public/getUcToken.shtml";

    public interface RecipeTypeService {
        @GET(GET_NEWS_CHANNEL)
        Observable<Result<NewsChannelBean>> getNewsChannel(@QueryMap Map<String, String> params);

        @GET
        Observable<Result<NewsListBean>> getNewsList(@Url String url, @QueryMap Map<String, String> params);

        @GET(GET_UC_TOKEN)
        Observable<Result<UCTokenBean>> getUCToken(@QueryMap Map<String, String> params);

        @GET
        Observable<Result<BaseResponse>> requestUCDisplayStatistics(@Url String url, @QueryMap Map<String, String> params);
    }

    public static void getNewsChannel(BaseSubscriber<NewsChannelBean> subscriber) {
        ArrayMap<String, String> params = new ArrayMap<>();
        addCommonParams(params);
        request(getService(RecipeTypeService.class).getNewsChannel(params), subscriber);
    }

    public static void getNewsList(String keyword, BaseSubscriber<NewsListBean> subscriber) {
        Map<String, String> params = new ArrayMap<>();
        // Only the keyword "200" adds the fixed city_name; every other keyword sends just the
        // common parameters.
        if ("200".equals(keyword)) {
            params.put("city_name", "杭州");
        }
        addCommonParams(params);
        // The keyword is appended to GET_NEWS_LIST, so "100" makes the address end in channel/100.
        request(getService(RecipeTypeService.class).getNewsList(GET_NEWS_LIST + keyword, params), subscriber);
    }

    /**
     * 获取UC token
     *
     * @param subscriber
     */
    public static void getUcToken(BaseSubscriber<UCTokenBean> subscriber) {
        ArrayMap<String, String> params = new ArrayMap<>();
        request(getService(RecipeTypeService.class).getUCToken(params), subscriber);
    }

    /**
     * 请求UC的曝光统计接口
     * @param url
     */
    public static void requestUCDisplayStatistics(String url) {
        // The request is sent and forgotten: both callbacks are empty, so success and failure are
        // both dropped.
        ArrayMap<String, String> params = new ArrayMap<>();
        request(getService(RecipeTypeService.class).requestUCDisplayStatistics(url, params),
                new BaseSubscriber<BaseResponse>() {
            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onSuccess(BaseResponse data) {
            }
        });
    }

    /**
     * 添加uc参数
     * @param params
     */
    private static void addCommonParams(Map<String, String> params) {
        // The token, version, machine values and network type are read again on each call, so they
        // match the state when the request is built.
        params.put("access_token", Config.getUcToken());
        params.put("app", "YOUR_UC_APP_ID");
        params.put("fr", "android");
        params.put("ve", PackageUtil.getVersionName(BaseApplication.getInstance()));
        params.put("dn", MachineManager.instance().getMachine(BaseApplication.getInstance()));
        params.put("imei", MachineManager.instance().getIMEI(BaseApplication.getInstance()));
        params.put("nt", NetTool.getCurrentNetType(null));
    }
}
