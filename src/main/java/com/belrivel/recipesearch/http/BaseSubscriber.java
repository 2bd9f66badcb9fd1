/*
 * Turns each Retrofit Result of a BaseResult into one onSuccess or onFailed call, and ties the
 * request to an optional Lifecycle. The constructor registers itself as a lifecycle observer, and
 * onSubscribe keeps the Disposable so ON_DESTROY can cancel the request. onError, onComplete and
 * ON_DESTROY each unregister the observer. Results that arrive once the lifecycle is DESTROYED are
 * dropped without any callback.
 */
package com.belrivel.recipesearch.http;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * 把一次请求的结果转成 onSuccess 或 onFailed；页面销毁时取消请求，不再回调
 */
public abstract class BaseSubscriber<T> implements Observer<Result<BaseResult<T>>>, LifecycleEventObserver {

    private final Lifecycle lifecycle;
    private Disposable disposable;

    public BaseSubscriber(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
        onStart(d);
    }

    @Override
    public void onNext(@NonNull Result<BaseResult<T>> result) {
        // Drops results delivered after destruction, so no callback reaches a destroyed screen.
        if (isDestroyed()) {
            return;
        }
        Response<BaseResult<T>> response = result.response();
        // A null response means the call failed before any HTTP reply; code -1 marks this, with a
        // fixed message when no error is attached.
        if (response == null) {
            Throwable error = result.error();
            onFailed(-1, error == null ? "网络异常" : error.getMessage());
        } else if (!response.isSuccessful()) {
            onFailed(response.code(), response.message());
        } else if (response.body() == null) {
            onFailed(response.code(), "获取数据失败");
        } else {
            BaseResult<T> body = response.body();
            // Only state "0" or "200" counts as success; e.g. HTTP 200 with state "500" or a null
            // state still goes to onFailed, with code -1 and the body's message.
            if ("0".equals(body.getState()) || "200".equals(body.getState())) {
                onSuccess(body);
            } else {
                onFailed(-1, body.getMessage());
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (!isDestroyed()) {
            onFailed(-1, e.getMessage());
        }
        // Unregisters even when the result was ignored, so the lifecycle keeps no reference once
        // the stream ends.
        release();
    }

    @Override
    public void onComplete() {
        release();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // disposable is null if destruction comes before subscription; release still runs and
            // unregisters.
            if (disposable != null) {
                disposable.dispose();
            }
            release();
        }
    }

    private boolean isDestroyed() {
        return lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private void release() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    protected void onStart(@NonNull Disposable d) {
    }

    /**
     * Both result hooks default to no-ops; subclasses override the ones they need.
     */
    public void onSuccess(@NonNull BaseResult<T> result) {
    }

    public void onFailed(int code, String msg) {
    }
}
