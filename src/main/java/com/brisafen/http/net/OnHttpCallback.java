/*
 * Receives one async request's events from HttpTask; onStart hands over the Disposable that
 * suppresses later callbacks.
 */
package com.brisafen.http.net;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.disposables.Disposable;

/**
 * 异步请求回调
 */
public interface OnHttpCallback {

    void onStart(Disposable disposable);

    void onSuccess(Response response);

    void onFailed(int code, String message);
}
