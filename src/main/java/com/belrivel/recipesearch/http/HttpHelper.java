/*
 * Base for API helpers: subclasses get Retrofit service proxies from HttpManager and subscribe a
 * BaseSubscriber, so the call runs on the io scheduler and results arrive on the Android main
 * thread.
 */
package com.belrivel.recipesearch.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.Result;

/**
 * 接口基类：请求在 io 线程执行，结果回到主线程
 */
public class HttpHelper {

    protected static <T> T getService(Class<T> clz) {
        // Throws IllegalStateException through HttpManager if init has not run.
        return HttpManager.getInstance().getRetrofit().create(clz);
    }

    protected static <T> void request(Observable<Result<BaseResult<T>>> observable, BaseSubscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
