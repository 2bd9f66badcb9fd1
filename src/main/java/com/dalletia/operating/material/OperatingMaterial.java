/*
 * Fetches one material type for a position from the operating server. getMaterialInfo() builds the
 * URL from the SDK config, then downloads and parses the JSON on a shared cached thread pool. The
 * outcome is posted to the main thread. There the listener gets either a new Material subclass
 * carrying the name, the content and the listener itself, or a failure code. Before SDK init the
 * call fails at once with ERROR_NOT_INIT.
 */
package com.dalletia.operating.material;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.dalletia.operating.OperatingConfig;
import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.listener.IMaterialListener;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按广告位向运营服务器请求一种类型的素材：
 * GET {serverUrl}api/material/info?positionId=&type=&app=&channel=
 * 返回 {"code":0,"msg":"","data":{"positionId":"","materialName":"","material":{"imageLink":"","link":"","width":0,"height":0}}}
 * code 不为 0 或 data 为空表示该广告位没有素材
 */
public class OperatingMaterial {

    /**
     * When the server reports a failure, its own code is passed on instead of these.
     */
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_NETWORK = -2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MaterialType type;

    public OperatingMaterial(@NonNull MaterialType type) {
        this.type = type;
    }

    /**
     * 结果回到主线程；lifecycle 已销毁时不再回调
     */
    @SuppressWarnings("unchecked")
    public <T extends Material> void getMaterialInfo(@NonNull final String positionId, @NonNull final Lifecycle lifecycle, final IMaterialListener<T> listener) {
        final OperatingConfig config = OperatingSdk.getInstance().getConfig();
        if (config == null || OperatingSdk.getInstance().getContext() == null) {
            if (listener != null) {
                listener.onMaterialFailed(ERROR_NOT_INIT, "OperatingSdk is not initialized");
            }
            return;
        }
        // The server URL is joined by plain concatenation, so it needs a trailing slash. The Uri
        // builder percent-encodes each value, and a null channel is sent as an empty value.
        final String url = Uri.parse(config.getServerUrl() + "api/material/info").buildUpon()
                .appendQueryParameter("positionId", positionId)
                .appendQueryParameter("type", type.getValue())
                .appendQueryParameter("app", OperatingSdk.getInstance().getContext().getPackageName())
                .appendQueryParameter("channel", config.getChannel() == null ? "" : config.getChannel())
                .build().toString();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                String error = null;
                try {
                    // Any exception here, whether from a non-200 status, an I/O error or malformed
                    // JSON, leaves the result null. It then reaches the listener as
                    // onMaterialFailed(ERROR_NETWORK, e.toString()).
                    response = new Gson().fromJson(get(url), Response.class);
                } catch (Exception e) {
                    error = e.toString();
                }
                final Response result = response;
                final String errorMsg = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs on the main thread at delivery time, so a screen
                        // destroyed while the request ran gets no callback. Without a listener the
                        // request still runs, and its result is dropped.
                        if (listener == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        if (result == null) {
                            listener.onMaterialFailed(ERROR_NETWORK, errorMsg);
                        } else if (result.code != 0 || result.data == null || result.data.material == null) {
                            listener.onMaterialFailed(result.code, result.msg);
                        } else {
                            Material material = create();
                            material.materialName = result.data.materialName;
                            material.material = result.data.material;
                            material.listener = (IMaterialListener<Material>) listener;
                            // The cast to T is unchecked, so T must match the type: NATIVE gives
                            // NativeMaterial, FLOATING gives FloatingMaterial and INTERSTITIAL
                            // gives InterstitialMaterial.
                            listener.onMaterialSuccess((T) material);
                        }
                    }
                });
            }
        });
    }

    private Material create() {
        switch (type) {
            case NATIVE:
                return new NativeMaterial();
            case FLOATING:
                return new FloatingMaterial();
            // INTERSTITIAL is the only type that falls through to this default branch.
            default:
                return new InterstitialMaterial();
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 throws with the status in the message, for example "HTTP
            // 404". The body is read in 4 KB chunks and decoded as UTF-8, and the connection is
            // disconnected on every path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Gson matches these fields to the JSON keys by name, so a missing code reads as 0.
     */
    private static class Response {
        int code;
        String msg;
        Data data;
    }

    private static class Data {
        String materialName;
        MaterialInfo material;
    }
}
