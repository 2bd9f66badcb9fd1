/*
 * Wraps the update-config endpoint behind a singleton and creates the Retrofit service lazily from
 * HttpClient's instance. checkUpdate first makes sure the service exists, reporting a failure with
 * code -1 when HttpClient has not yet built Retrofit. It then enqueues the request and maps the
 * response onto the callback. Each path calls onFinish after onResponse or onFailure.
 */
package com.dalletia.app.updater.http;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.http.url.UpdaterApi;
import com.dalletia.app.updater.listener.ResultCallback;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * http请求管理类
 * 里面封装了所有的http请求方法
 */
public class HttpTask {

    private static HttpTask instance;
    private UpdaterApi updaterApi;

    public static HttpTask getInstance() {
        if (instance == null) {
            synchronized (HttpTask.class) {
                if (instance == null) {
                    instance = new HttpTask();
                }
            }
        }
        return instance;
    }

    /**
     * Tries to create the service at construction. If Retrofit isn't ready yet, later calls retry
     * through checkUpdateApi.
     */
    public HttpTask() {
        createUpdateApi();
    }

    public void checkUpdate(final ResultCallback<AppUpdaterBean> resultCallback) {
        // Returns early; the callback has already received the failure and onFinish.
        if (checkUpdateApi(resultCallback)) return;
        updaterApi.getUpdateConfig().enqueue(new Callback<ServerResponse<AppUpdaterBean>>() {
            @Override
            public void onResponse(Call<ServerResponse<AppUpdaterBean>> call, Response<ServerResponse<AppUpdaterBean>> response) {
                ServerResponse<AppUpdaterBean> body = response.body();
                // A body with code 0 yields its data. A missing body or a nonzero code yields
                // null, so callers get null even when the HTTP call succeeded.
                resultCallback.onResponse(body != null && body.getCode() == 0 ? body.getData() : null);
                if (body != null && body.getCode() == 0) {
                    LogUtils.e(new Gson().toJson(body.getData()));
                }
                if (body != null && body.getCode() != 0) {
                    LogUtils.e(String.format("checkUpdate error \n错误码:%s \n错误信息:%s", body.getCode(), body.getMessage()));
                }
                resultCallback.onFinish();
            }

            @Override
            public void onFailure(Call<ServerResponse<AppUpdaterBean>> call, Throwable t) {
                // Transport failures use -1 as the code because no server code exists.
                LogUtils.e(String.format("checkUpdate error \n错误码:%s \n错误信息:%s", -1, t.getMessage()));
                resultCallback.onFailure(new ResponseThrowable(-1, t.getMessage(), t));
                resultCallback.onFinish();
            }
        });
    }

    /**
     * 检查接口打开
     *
     * @return 返回接口是否为null
     */
    public synchronized <T> boolean checkUpdateApi(ResultCallback<T> resultCallback) {
        // Retries creation on each call, so a Retrofit built after this object was constructed is
        // picked up.
        createUpdateApi();
        if (updaterApi == null && resultCallback != null) {
            resultCallback.onFailure(new ResponseThrowable(-1, "Retrofit has not been initialized"));
            resultCallback.onFinish();
        }
        // true means the service is unavailable and the caller should stop.
        return updaterApi == null;
    }

    /**
     * 创建接口
     */
    private void createUpdateApi() {
        // Once set, the service is never replaced, so a later init of HttpClient does not change
        // it.
        if (updaterApi == null) {
            Retrofit retrofit = HttpClient.getInstance().getRetrofit();
            if (retrofit != null) {
                updaterApi = retrofit.create(UpdaterApi.class);
            }
        }
    }
}
