/*
 * Runs a parameter through the request callback registered on RecipeSearchSdk, if one is set.
 */
package com.belrivel.recipesearch.callback;

import com.belrivel.recipesearch.RecipeSearchSdk;

public class CallbackUtil {

    /**
     * 设置了请求回调时交给它改写参数，否则原样返回
     */
    public static String requestCallback(String param) {
        ReshRequestCallback requestCallback = RecipeSearchSdk.getInstance().getRequestCallback();
        // The callback is read on every call, so setting or clearing it takes effect at once.
        return requestCallback == null ? param : requestCallback.onRequest(param);
    }
}
