/*
 * Callback for a request result: a response bean on success, a ResponseThrowable on failure, and a
 * finish signal.
 */
package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;

public interface ResultCallback<T> {

    void onFinish();

    void onResponse(T bean);

    void onFailure(ResponseThrowable throwable);

}
