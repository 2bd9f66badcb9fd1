/*
 * Entry point for the config request. post wraps the call in an OkHttpTask typed as
 * AbTestConfigBean and hands it to the thread manager. isLibraryCompileOkHttp checks whether
 * OkHttp's client class can be loaded.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.ClassUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OkHttpManager {

    private AtomicBoolean isDisposed = new AtomicBoolean(false);


    public static void post(String postUrl, Map<String, Object> params, OkHttpCallback okHttpCallback) {
        // From the main thread the task goes to the worker pool; from any other thread it runs
        // inline.
        ABTestThreadManager.getInstance().runOnWorkThread(
                new OkHttpTask<>(postUrl, params, okHttpCallback, AbTestConfigBean.class));
    }

    public static boolean isLibraryCompileOkHttp() {
        return ClassUtils.isLibraryCompile("okhttp3.OkHttpClient");
    }


}
