/*
 * Callbacks for one request: start with its Disposable, then failure or success.
 */
package com.welnotix.base.http;

import io.reactivex.disposables.Disposable;

public interface ApiListener<T> {

    void onStart(Disposable d);

    void onFailed(int what, String error);

    void onSuccess(T response);

}
