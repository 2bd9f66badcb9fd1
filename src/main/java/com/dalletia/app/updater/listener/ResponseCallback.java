/*
 * ResultCallback base whose failure and finish handlers do nothing, so subclasses need only
 * implement onResponse.
 */
package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;

public abstract class ResponseCallback<T> implements ResultCallback<T> {

    @Override
    public void onFailure(ResponseThrowable throwable) {
    }

    @Override
    public void onFinish() {
    }
}
