/*
 * Wraps a single shared HttpClient set up with no retries and 5-second connect and read timeouts.
 * The callback forms of get and post write the common fields (app package, system, machine id, app
 * version) into the caller's map before sending. post builds and sends the form request on a
 * worker thread and re-posts its start, success and failure callbacks to the UI thread, while get
 * hands its listener straight to the client. The BaseRequest overloads call the client
 * synchronously, add no common fields and may throw HttpRequestException.
 */
package com.belrivel.mcabtest.support.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AppUtils;
import com.welnotix.base.manager.MachineManager;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.HttpClient;
import com.brisafen.http.net.HttpConfig;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;
import com.brisafen.http.net.exception.HttpRequestException;
import com.brisafen.http.net.request.BaseRequest;
import com.brisafen.http.net.request.FormRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {

    /**
     * Shared by every request; the static block below configures it once, when the class loads.
     */
    private static HttpClient sHttpClient = new HttpClient();

    static {
        HttpConfig config = new HttpConfig();
        // With zero retries, one failed attempt goes straight to onFailed.
        config.setRetryCount(0);
        config.setConnectTimeout(5000);
        config.setReadTimeout(5000);
        sHttpClient.setHttpConfig(config);
    }


    public static void get(String url, Map<String, Object> params, OnHttpCallback listener) {
        // Runs on the calling thread and needs MCABTestManager.context() to be set, since every
        // common field is read from it.
        addParams(params);
        FormRequest request = new FormRequest(url).setParams(params);
        sHttpClient.get(request, listener);
    }

    private static void addParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        Context context = MCABTestManager.context();
        // Written into the caller's map, so the map is changed in place and any existing app, sys,
        // machine or version entries are overwritten.
        params.put("app", AppUtils.getAppPackageName(context));
        params.put("sys","android");
        params.put("machine", MachineManager.instance().getMachine(context));
        params.put("version", AppUtils.getAppVersionName(context));
    }

    public static void post(final String url, final Map<String, Object> params, final OnHttpCallback listener) {
        // Building and sending happen on a worker, so post returns at once and any exception from
        // addParams is thrown there.
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                addParams(params);
                FormRequest request = new FormRequest(url).setParams(params).setRequestMethod("POST");
                sHttpClient.post(request, new OnHttpCallback() {
                    @Override
                    public void onStart(final Disposable disposable) {
                        // Each callback below is re-posted to the UI thread, so listeners can
                        // touch views and must not block.
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart(disposable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Response response) {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final int code, final String message) {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed(code, message);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Blocks the calling thread until the response arrives or the request fails.
     */
    public static Response get(@NonNull BaseRequest request) throws HttpRequestException {
        return sHttpClient.get(request);
    }

    public static Response post(@NonNull BaseRequest request) throws HttpRequestException {
        return sHttpClient.post(request);
    }
}
