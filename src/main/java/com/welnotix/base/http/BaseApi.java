/*
 * Creates Retrofit services from the shared HttpManager instance and subscribes request
 * observables on the IO scheduler, delivering results on the Android main thread.
 */
package com.welnotix.base.http;

import com.welnotix.base.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.Result;

public class BaseApi {

    public static <T> T getService(Class<T> clz) {
        return HttpManager.getInstance().getRetrofit().create(clz);
    }

    public static <T extends BaseResponse> void request(@NonNull Observable<Result<T>> observable, BaseSubscriber<T> observer) {
        // Network work runs on IO threads while observer callbacks arrive on the main thread, so
        // they may touch UI.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (observer != null) {
            observable.subscribe(observer);
        } else {
            // With no observer the request still runs and its result is discarded.
            observable.subscribe();
        }
    }

}
