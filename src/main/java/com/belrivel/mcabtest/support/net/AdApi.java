/*
 * Fetches the A/B test configuration by POST over two transports: OkHttpManager, which hands back
 * raw strings, and HttpManager, which hands back Response objects. Each public method first moves
 * to a worker thread and, if the params ask for it, serves a value cached in SPUtil under the
 * "experimentTag" parameter. It records that outcome in a UseCacheConfig and then always sends the
 * request. The internal method reads that config so that, after a cache hit, neither the network
 * success nor the failure reaches the caller. When caching is on, every successful reply is
 * written back under the same key.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.entity.UseCacheConfig;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpBaseHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpManager;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.Constants;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.belrivel.mcabtest.support.utils.SPUtil;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

import java.util.Map;

public class AdApi {

    private static final String BASE_URL = "https://ab.test.example";
    private static final String GET_AB_TEST_CONFIG_WITH_AES = BASE_URL + "/pub/experiment/version/v/3/s";

    /**
     * 内置OkHttp请求
     */
    public static void getOkHttpAbTestConfig(final Map<String, Object> params, final OkHttpBaseHttpCallback<AbTestConfigBean> callback) {
        // Thrown before any work is scheduled, so the failure reaches the caller's own thread
        // rather than a worker.
        if (MCABTestManager.context() == null) {
            throw new RuntimeException("SDK未初始化");
        }
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean enableCache;
                String cacheKey = "";
                // The flag is optional and a missing entry means no cache; a present value must be
                // a Boolean, since null or another type makes the cast throw on the worker thread.
                if (params.containsKey(Constants.KEY_USE_CACHE)) {
                    enableCache = (boolean) params.get(Constants.KEY_USE_CACHE);
                } else {
                    enableCache = false;
                }
                boolean hasCache = false;
                String cacheString = null;
                if (enableCache) {
                    // With caching on, params must hold "experimentTag"; this line sits outside
                    // the try, so a missing tag throws instead of falling back to the network.
                    cacheKey = params.get("experimentTag").toString();
                    cacheString = SPUtil.getString(cacheKey);
                    try {
                        // An empty or absent cache entry jumps to the catch, leaving hasCache
                        // false so the network result is delivered later; an exception from
                        // onSuccess also lands there before hasCache is set.
                        if (TextUtils.isEmpty(cacheString)) {
                            throw new Exception();
                        }
                        // The cached string goes to the callback here, on the worker thread,
                        // before any request is sent.
                        callback.onSuccess(cacheString);
                        hasCache = true;
                        LogUtils.d("CACHE", "USE-CACHE-" + cacheKey);
                    } catch (Exception ignored) {
                    }

                }

                UseCacheConfig config = new UseCacheConfig(enableCache, hasCache, cacheKey);
                // Sent even after a cache hit, so the stored entry is refreshed for the next call.
                getOkHttpAbTestConfigInternal(params, cacheString, config, callback);
            }
        });
    }

    /**
     * 内置OkHttp
     */
    private static void getOkHttpAbTestConfigInternal(Map<String, Object> params, final String cache, final UseCacheConfig config, final OkHttpBaseHttpCallback<AbTestConfigBean> callback) {
        OkHttpManager.post(GET_AB_TEST_CONFIG_WITH_AES, params, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(String result) {
                // After a cache hit the fresh result is not delivered now; the caller only sees it
                // through the cache on a later call.
                if (callback != null && !config.isHasCache()) {
                    callback.onSuccess(result);
                }
                // Stored whether or not a cached value was served, as a separate worker task,
                // under the experimentTag value.
                if (config.isUsCacheEnable()) {
                    ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            SPUtil.putString(config.getCacheKey(), result);
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    // If the request fails after the cache was served, the caller already has
                    // its one success for this call, so neither the cache nor the error follows.
                    if (config.isHasCache() && cache != null) {
                        // 缓存已在请求之前回调，不再重复
                    } else {
                        callback.onError(msg);
                    }
                }
            }
        });
    }


    /**
     * 不依赖第三方网络库的网络请求
     */
    public static void getAbTestConfig(final Map<String, Object> params, final BaseHttpCallback<AbTestConfigBean> callback) {
        if (MCABTestManager.context() == null) {
            throw new RuntimeException("SDK未初始化");
        }
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean enableCache;
                String cacheKey = "";
                if (params.containsKey(Constants.KEY_USE_CACHE)) {
                    enableCache = (boolean) params.get(Constants.KEY_USE_CACHE);
                } else {
                    enableCache = false;
                }

                boolean hasCache = false;
                Response cacheResponse = null;
                if (enableCache) {
                    cacheKey = params.get("experimentTag").toString();
                    String cacheString = SPUtil.getString(cacheKey);
                    try {
                        if (TextUtils.isEmpty(cacheString)) {
                            throw new Exception();
                        }
                        // The cached text is wrapped back into a UTF-8 Response, so the callback
                        // gets the same type as a live reply and decodes it the same way.
                        cacheResponse = Response.create(cacheString.getBytes("UTF-8"), "UTF-8");
                        // With a BaseHttpCallback this call itself hops to a worker thread and
                        // posts success or error to the UI thread.
                        callback.onSuccess(cacheResponse);
                        hasCache = true;
                        LogUtils.d("CACHE", "USE-CACHE-" + cacheKey);
                    } catch (Exception ignored) {
                    }

                }

                UseCacheConfig config = new UseCacheConfig(enableCache, hasCache, cacheKey);
                getAbTestConfigInternal(params, cacheResponse, config, callback);
            }
        });

    }

    private static void getAbTestConfigInternal(final Map<String, Object> params, final Response cache, final UseCacheConfig config, final BaseHttpCallback<AbTestConfigBean> callback) {
        // HttpManager.post adds its common fields to this same params map and delivers each
        // callback on the UI thread.
        HttpManager.post(GET_AB_TEST_CONFIG_WITH_AES, params, new OnHttpCallback() {
            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(final Response response) {
                if (callback != null) {
                    if (config.isHasCache()) {
                        // 不需要进行操作，该操作在请求之前已经执行
                    } else {
                        callback.onSuccess(response);
                    }
                }
                // This onSuccess runs on the UI thread, so reading the body and writing the cache
                // are moved to a worker.
                if (config.isUsCacheEnable()) {
                    ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            // The raw body is stored before decryption, so each later cache hit is
                            // decrypted again in BaseHttpCallback.
                            String result = response.getString();
                            SPUtil.putString(config.getCacheKey(), result);
                        }
                    });
                }

            }

            @Override
            public void onFailed(int code, String message) {
                if (callback != null) {
                    // When the cache was already delivered, the failure is not passed on, so the
                    // caller gets that one success and no onFailed.
                    if (config.isHasCache() && cache != null) {
                        // 缓存已在请求之前回调，不再重复
                    } else {
                        callback.onFailed(code, message);
                    }
                }
            }
        });
    }


}
