/*
 * Builds the Retrofit instance for update requests on a worker thread and publishes it through
 * LiveData once it is ready. init stores the context and schedules the build, so getRetrofit
 * returns null until that background task has run. Callers that need the instance should register
 * through observerRetrofit. Every request passes through an interceptor that appends app, device,
 * version and channel query parameters, read from the stored context and the shared
 * AppUpgradeSpec.
 */
package com.dalletia.app.updater.http;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalletia.app.updater.http.url.UpdaterUrl;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.utils.msconfig.AppUtils;
import com.dalletia.app.updater.utils.msconfig.GetDeviceId;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile HttpClient INSTANCE;
    /**
     * In seconds, applied to connect, write and read separately.
     */
    private static final long TIME_OUT = 10;

    private Retrofit retrofit;
    /**
     * Filled through postValue from the worker thread, so observers get the Retrofit on the main
     * thread after init's background work finishes.
     */
    private final MutableLiveData<Retrofit> retrofitLiveData = new MutableLiveData<>();
    /**
     * Set by init and read by the interceptor at request time, not when the client is built.
     */
    private Context context;

    public static HttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns at once. The Retrofit is usually not built yet when this returns.
     */
    public HttpClient init(Context context) {
        this.context = context;
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
                httpClient
                        .addInterceptor(getInterceptor())
                        //超时
                        .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .readTimeout(TIME_OUT, TimeUnit.SECONDS);

                retrofit = new Retrofit.Builder()
                        .baseUrl(UpdaterUrl.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(httpClient.build())
                        .build();

                retrofitLiveData.postValue(retrofit);
            }
        });
        return this;
    }

    /**
     * Runs for every request. The brand is lower-cased when present, so a brand "ABC" becomes
     * "abc" in the channel parameter. The URL's existing path and query are kept and these pairs
     * are appended.
     */
    private Interceptor getInterceptor() {
        return chain -> {
            String brand = Build.BRAND;
            if (brand != null) {
                brand = brand.toLowerCase();
            }

            Request request = chain.request();
            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("app", context.getPackageName())
                    .addQueryParameter("phone", Build.MODEL)
                    .addQueryParameter("version", AppUtils.getVersionName(context))
                    .addQueryParameter("machine", new GetDeviceId(context).getId())
                    .addQueryParameter("channel", brand)
                    .addQueryParameter("umengChannel", AppUpgradeSpec.getInstance().baseConfig.getUmengChannel())
                    .addQueryParameter("system", "android")
                    .build();

            // Rebuilds the request with only the URL replaced, so method, headers and body carry
            // over.
            request = request.newBuilder().url(httpUrl).build();

            return chain.proceed(request);
        };
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Context getApplication() {
        return context;
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays registered until it is removed.
     * It also receives the value at once if one was already posted.
     */
    public void observerRetrofit(Observer<Retrofit> observer) {
        retrofitLiveData.observeForever(observer);
    }

}
