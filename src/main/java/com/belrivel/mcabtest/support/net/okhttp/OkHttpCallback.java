/*
 * Receives one request's lifecycle: a dispose handle at start, then the raw body or an error
 * message.
 */
package com.belrivel.mcabtest.support.net.okhttp;

public interface OkHttpCallback {

    void onStart(OkHttpDisposable okHttpDisposable);

    void onSuccess(String result);

    void onError(String errorMsg);

}
