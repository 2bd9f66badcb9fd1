/*
 * Runs one GET request for an A/B-test config and reports the outcome to an OkHttpCallback on the
 * main thread. The constructor queues onStart and passes the task itself as the dispose handle.
 * run builds a fresh client and a URL carrying the caller's value and experimentTag plus device
 * and app fields, then enqueues the call through Firebase Performance's OkHttp wrapper. OkHttp's
 * callback thread forwards the raw body as onSuccess or a message as onError. Disposing before run
 * skips the request, and disposing before the response arrives skips delivering it.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import android.content.Context;
import android.util.Log;

import com.belrivel.control.ProxyManger;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AppUtils;
import com.welnotix.base.manager.MachineManager;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpTask<T extends BaseResponse> implements Runnable, OkHttpDisposable {

    private String SUCCESS_CODE = "0";
    private String postUrl;
    private Map<String, Object> params;
    private OkHttpCallback okHttpCallback;
    private boolean isPost = false;
    /**
     * dispose can be called from the main thread through onStart, while run and onResponse read
     * the flag on worker and OkHttp threads. The atomic makes that write visible across all of
     * them.
     */
    private AtomicBoolean isDisposed = new AtomicBoolean(false);
    private Class<T> mDataClass;

    public OkHttpTask(String postUrl, Map<String, Object> params,
                      OkHttpCallback okHttpCallback, Class<T> dataClass, boolean isPost) {
        this.postUrl = postUrl;
        this.params = params;
        this.okHttpCallback = okHttpCallback;
        this.isPost = isPost;
        this.mDataClass = dataClass;
        // If the constructor runs on the main thread, onStart is called synchronously here, before
        // the task reaches an executor. A callback that disposes inside onStart therefore makes
        // run return at once.
        notifyStart();
    }

    public OkHttpTask(String postUrl, Map<String, Object> params,
                      OkHttpCallback okHttpCallback, Class<T> dataClass) {
        this(postUrl, params, okHttpCallback, dataClass, false);
    }

    @Override
    public void dispose() {
        Log.d("MCABTestManager", "dispose");

        isDisposed.set(true);
    }

    @Override
    public boolean isDisposed() {
        return isDisposed.get();
    }

    @Override
    public void run() {
        if (isDisposed())
            return;
        Context context = MCABTestManager.context();

        // Each run builds its own client with 5-second read and connect timeouts, so tasks share
        // no client.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
        // Registered so that the control panel's capture switch acts on it.
        ProxyManger.getInstance().add(client);

        // Parsing postUrl through a throwaway Request yields an HttpUrl. setQueryParameter
        // replaces any same-named parameter already in postUrl. The two casts throw
        // ClassCastException if those map values are not Strings.
        HttpUrl httpUrl = new Request.Builder()
                .url(postUrl)
                .build()
                .url()
                .newBuilder()
                .setQueryParameter("value", (String) params.get("value"))
                .setQueryParameter("experimentTag", (String) params.get("experimentTag"))
                .setQueryParameter("machine", MachineManager.instance().getMachine(context))
                .setQueryParameter("sys", "android")
                .setQueryParameter("app", AppUtils.getAppPackageName(context))
                .setQueryParameter("version", AppUtils.getAppVersionName(context))
                .build();
        Log.e("MCABTestManager", "okHttp urlString=" + httpUrl.url().toString());


        Request request = new Request.Builder()
                .url(httpUrl)
                .build();


        Call call = client.newCall(request);
        // enqueue is asynchronous: run returns immediately, and the methods below run later on
        // OkHttp's dispatcher threads.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Used only when no exception object is supplied; otherwise its message is
                // reported.
                String message = "AB 测请求失败";
                if (e != null) {
                    message = e.getMessage();
                }
                Log.e("MCABTestManager", "onFailure=" + message);

                notifyError(message);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // When the task is disposed, neither onSuccess nor onError reaches the callback,
                // and the body is left unread.
                if (isDisposed())
                    return;

                try {
                    // The HTTP status is not inspected, so any readable body is passed on. A null
                    // body throws into the catch and is reported as an error.
                    final String success = response.body().string();

                    notifySuccess(success);

                } catch (Exception e) {
                    Log.e("MCABTestManager", "onFailure=" + e.getMessage());

                    notifyError(e.getMessage());
                }
            }
        });


    }

    /**
     * Each notify method posts to the main thread and skips the call when okHttpCallback is null.
     */
    private void notifySuccess(final String success) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (okHttpCallback != null)
                    okHttpCallback.onSuccess(success);
            }
        });
    }


    private void notifyError(final String errorMsg) {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (okHttpCallback != null)
                    okHttpCallback.onError(errorMsg);
            }
        });
    }

    private void notifyStart() {
        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (okHttpCallback != null)
                    okHttpCallback.onStart(OkHttpTask.this);
            }
        });
    }
}
