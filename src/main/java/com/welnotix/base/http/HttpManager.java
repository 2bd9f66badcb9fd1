/*
 * Builds one shared Retrofit instance for the app's API, using Gson for bodies, RxJava2 call
 * adapters and 15-second connect, read and write timeouts. The singleton is created lazily on the
 * first getInstance call, and callers create service interfaces from getRetrofit. Every request
 * passes through CommonParamsInterceptor, which reads the current auth value from UserManager at
 * that moment and appends the device identifier.
 */
package com.welnotix.base.http;

import android.text.TextUtils;

import com.belrivel.control.ProxyManger;
import com.welnotix.base.manager.GsonManager;
import com.welnotix.base.manager.UserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：Retrofit(Gson + RxJava2)，每个请求带上登录认证头和设备参数
 */
public class HttpManager {

    public static final String BASE_URL = "http://hk-api.host-a.example/";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String PARAM_MACHINE = "machine";
    private static final long TIMEOUT_SECONDS = 15;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile HttpManager instance;
    private final Retrofit retrofit;

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .build();
        // 控制面板的抓包开关作用于此 client
        ProxyManger.getInstance().add(client);
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonManager.instance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                // This second check inside the lock means two threads that both saw null still
                // build only one manager.
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 已登录时加 Authorization 头；url 里没有 machine 参数时加上设备标识
     */
    private static class CommonParamsInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // The value is read on each request, so a login or logout takes effect on the next
            // call without rebuilding the client.
            String auth = UserManager.getInstance().getAuth();
            // An Authorization header the caller set explicitly is kept. A null or empty auth
            // value adds nothing.
            if (!TextUtils.isEmpty(auth) && request.header(HEADER_AUTHORIZATION) == null) {
                builder.header(HEADER_AUTHORIZATION, auth);
            }
            HttpUrl url = request.url();
            // The parameter is added only when absent: user/info?page=1 becomes
            // user/info?page=1&machine=<value from HttpParamsUtil.getMachine()>, while a URL that
            // already has machine is left unchanged.
            if (url.queryParameter(PARAM_MACHINE) == null) {
                builder.url(url.newBuilder().addQueryParameter(PARAM_MACHINE, HttpParamsUtil.getMachine()).build());
            }
            return chain.proceed(builder.build());
        }
    }
}
