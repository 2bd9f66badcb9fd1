/*
 * Declares two Retrofit calls to the same update-config path: one parsed by Gson into a
 * ServerResponse, one returning the raw body.
 */
package com.dalletia.app.updater.http.url;

import com.dalletia.app.updater.http.ServerResponse;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdaterApi {

    @GET(UpdaterUrl.GET_UPDATE_CONFIG)
    Call<ServerResponse<AppUpdaterBean>> getUpdateConfig();

    /**
     * 该接口专门用于 检查更新默认统计接口返回字符串 被过滤
     */
    @GET(UpdaterUrl.GET_UPDATE_CONFIG)
    Call<ResponseBody> getUpdateConfigResponseBody();
}
