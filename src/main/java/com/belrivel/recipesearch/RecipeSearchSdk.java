/*
 * Process-wide entry point for the search SDK. The host builds a config and calls init once, and
 * later code reads the context, config and callbacks from the singleton. init also sets up the
 * HTTP layer with the configured or default base URL. search passes a keyword on to whichever
 * input fragment registered itself last, and tracking events are passed on to the host callback
 * when one is set.
 */
package com.belrivel.recipesearch;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrivel.recipesearch.callback.ReshCallback;
import com.belrivel.recipesearch.callback.ReshRequestCallback;
import com.belrivel.recipesearch.callback.ReshResponseCallback;
import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.fragment.input.BaseSearchInputFragment;
import com.belrivel.recipesearch.http.HttpConfig;
import com.belrivel.recipesearch.http.HttpManager;

public class RecipeSearchSdk {

    private static final String BASE_URL = "https://api.sample-host.example";

    private Context context;

    private RecipeSearchConfig config;

    private BaseSearchInputFragment currSearchFragment;

    private ReshResponseCallback responseCallback;

    private ReshRequestCallback requestCallback;

    private static RecipeSearchSdk instance;

    private RecipeSearchSdk() {

    }

    /**
     * Created lazily with double-checked locking, so concurrent first callers share one instance.
     */
    public static RecipeSearchSdk getInstance() {

        if (instance == null) {
            synchronized (RecipeSearchSdk.class) {
                if (instance == null) {
                    instance = new RecipeSearchSdk();
                }
            }
        }

        return instance;
    }

    public void init(@NonNull Context context, @NonNull RecipeSearchConfig config) {

        // Only the first call takes effect. Once a config is stored, later calls are ignored, even
        // when they pass a different config.
        if (this.config == null) {
            // The application context is kept instead of the caller's, so a passed activity is not
            // held by the singleton.
            this.context = context.getApplicationContext();
            this.config = config;

            // A null or empty base URL falls back to the built-in default.
            String baseUrl = TextUtils.isEmpty(config.getBaseUrl()) ? BASE_URL : config.getBaseUrl();
            HttpManager.getInstance().init(new HttpConfig.Builder().baseUrl(baseUrl).build());
        }
    }

    public Context getContext() {
        return context;
    }

    public RecipeSearchConfig getConfig() {
        return config;
    }

    public ReshCallback getReshCallBack() {
        // Returns null before init, and also when no callback was configured.
        return config == null ? null : config.getReshCallBack();
    }

    /**
     * Does nothing when no fragment has registered.
     */
    public void search(String keyword) {
        if (currSearchFragment != null) {
            currSearchFragment.autoSearch(keyword, true);
        }
    }

    public void setCurrSearchFragment(BaseSearchInputFragment fragment) {
        currSearchFragment = fragment;
    }

    public void onTrack(@NonNull Context context, @NonNull TrackConfig trackConfig, String key) {
        ReshCallback reshCallback = getReshCallBack();
        if (reshCallback != null) {
            reshCallback.onTrack(context, trackConfig, key);
        }
    }

    public ReshRequestCallback getRequestCallback() {
        return requestCallback;
    }

    public void setRequestCallback(ReshRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public ReshResponseCallback getResponseCallback() {
        return responseCallback;
    }

    public void setResponseCallback(ReshResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

}
