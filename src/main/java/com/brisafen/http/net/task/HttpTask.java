/*
 * Runnable for one async request: it calls onStart, then runs the blocking get or post on the pool
 * thread and forwards the Response or the HttpRequestException's code and message to the callback.
 * The disposed flag is checked after onStart and before each result callback, so disposing in
 * onStart or while the request runs suppresses later callbacks; it does not stop the request
 * itself.
 */
package com.brisafen.http.net.task;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.HttpClient;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.http.net.exception.HttpRequestException;
import com.brisafen.http.net.request.BaseRequest;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一次异步请求：在线程池中执行同步请求，把结果交给回调；dispose 之后不再回调
 */
public class HttpTask implements Runnable, Disposable, TaskState {

    private final HttpClient client;
    private final BaseRequest request;
    private final boolean isPost;
    private final OnHttpCallback callback;
    /**
     * Atomic so a dispose from another thread is seen by the worker thread.
     */
    private final AtomicBoolean disposed = new AtomicBoolean(false);

    public HttpTask(HttpClient client, BaseRequest request, boolean isPost, OnHttpCallback callback) {
        this.client = client;
        this.request = request;
        this.isPost = isPost;
        this.callback = callback;
    }

    @Override
    public void run() {
        onStart();
        // Lets the callback cancel from onStart, before any network work.
        if (isDisposed()) {
            return;
        }
        try {
            onSuccess(isPost ? client.post(request) : client.get(request));
        } catch (HttpRequestException e) {
            onFailed(e.getCode(), e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart(this);
        }
    }

    @Override
    public void onSuccess(Response response) {
        // Checked again since dispose may arrive from another thread while the request was
        // running.
        if (callback != null && !isDisposed()) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        if (callback != null && !isDisposed()) {
            callback.onFailed(errorCode, msg);
        }
    }

    @Override
    public void dispose() {
        disposed.set(true);
    }

    @Override
    public boolean isDisposed() {
        return disposed.get();
    }
}
