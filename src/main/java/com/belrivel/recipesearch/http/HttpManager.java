/*
 * Process-wide holder of one Retrofit instance. init builds an OkHttp client with 15-second
 * connect and read timeouts, plus Gson conversion and RxJava2 call adapters; getRetrofit throws
 * until init has run.
 */
package com.belrivel.recipesearch.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 搜索 SDK 的 Retrofit 实例
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private Retrofit retrofit;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces the instance; service proxies created earlier keep using the old
     * one.
     */
    public void init(HttpConfig config) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            throw new IllegalStateException("RecipeSearchSdk is not initialised");
        }
        return retrofit;
    }
}
