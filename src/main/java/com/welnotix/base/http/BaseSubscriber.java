/*
 * Turns a Retrofit Result into one onFailed or onSuccess call. A missing response, a non-2xx HTTP
 * code (401 also resets the stored user), an empty body, or a body whose state matches neither the
 * success code nor "0" each map to onFailed with a code and message, and the codes -5000 to -5003
 * mark local failures. Callbacks are skipped once the bound fragment's view is destroyed or the
 * bound activity is finishing or gone. onSubscribe forwards to onStart, which does nothing by
 * default.
 */
package com.welnotix.base.http;

import android.app.Activity;
import android.text.TextUtils;

import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.manager.UserManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public abstract class BaseSubscriber<T extends BaseResponse> implements Observer<Result<T>>, ApiListener<T> {

    private static final String AUTHORIZATION_EXPIRED_MESSAGE = "授权已过期";
    private static final String AUTHORIZATION_INSUFFICIENT_MESSAGE = "您还无此权限";
    private static final int DEFAULT_NEW_SUCCESS_CODE = 0;
    private static final int DEFAULT_SUCCESS_CODE = 200;
    private static final int AUTHORIZATION_INSUFFICIENT = 403;
    private static final int AUTHORIZATION_EXPIRED = 401;
    /**
     * Kept as a string because it is compared with the body's string state.
     */
    private final String successCode;
    private final boolean autoCheckSuccessCode;
    private WeakReference<Activity> activity;
    private WeakReference<BaseFragment> fragment;

    public BaseSubscriber() {
        // Binds nothing and uses code 200 with the automatic check, the same as passing 200 to the
        // int constructor.
        this((Activity) null);
    }

    /**
     * No activity or fragment is bound here, so needNotCallBack returns false and results are
     * always delivered.
     */
    public BaseSubscriber(int code) {
        successCode = String.valueOf(code);
        autoCheckSuccessCode = true;
    }

    public BaseSubscriber(Activity activity) {
        this(activity, DEFAULT_SUCCESS_CODE);
    }

    public BaseSubscriber(BaseFragment fragment) {
        this(fragment, DEFAULT_SUCCESS_CODE);
    }

    public BaseSubscriber(Activity activity, int code) {
        this(activity, code, true);
    }

    public BaseSubscriber(Activity activity, int code, boolean autoCheckSuccessCode) {
        this(activity, null, code, autoCheckSuccessCode);
    }

    public BaseSubscriber(BaseFragment fragment, int code) {
        this(fragment, code, true);
    }

    public BaseSubscriber(BaseFragment fragment, int code, boolean autoCheckSuccessCode) {
        this(null, fragment, code, autoCheckSuccessCode);
    }

    /**
     * A null argument leaves its weak reference null, which needNotCallBack reads as unbound.
     */
    private BaseSubscriber(Activity activity, BaseFragment fragment, int code, boolean autoCheckSuccessCode) {
        if (activity != null) {
            this.activity = new WeakReference<>(activity);
        }
        if (fragment != null) {
            this.fragment = new WeakReference<>(fragment);
        }
        successCode = String.valueOf(code);
        this.autoCheckSuccessCode = autoCheckSuccessCode;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(Result<T> tResult) {
        if (needNotCallBack()) {
            return;
        }
        Response<T> response = tResult.response();
        if (response == null) {
            // No response means the transport failed, so known network exceptions report their own
            // message and anything else falls back to -5001.
            if (!checkNetworkError(tResult.error())) {
                onFailed(-5001, "服务器没有响应");
            }
        } else {
            if (!response.isSuccessful()) {
                if (AUTHORIZATION_EXPIRED == response.code()) {
                    // An expired authorization clears the stored user before the failure is
                    // reported.
                    UserManager.getInstance().resetUser();
                    onFailed(response.code(), AUTHORIZATION_EXPIRED_MESSAGE);
                } else if (AUTHORIZATION_INSUFFICIENT == response.code()) {
                    onFailed(response.code(), AUTHORIZATION_INSUFFICIENT_MESSAGE);
                } else {
                    String message = response.message();
                    // Example: code 500 with an empty message reports "Failed! Code is 500".
                    onFailed(response.code(), TextUtils.isEmpty(message) ? "Failed! Code is " + response.code() : message);
                }
            } else {
                if (response.body() == null) {
                    onFailed(-5002, "获取数据失败");
                } else {
                    if (autoCheckSuccessCode) {
                        // Example: with successCode "200", a body state of "200" or "0" succeeds,
                        // while "1" fails with the body's own code and message.
                        if (TextUtils.equals(successCode, response.body().getState()) ||
                                TextUtils.equals(String.valueOf(DEFAULT_NEW_SUCCESS_CODE), response.body().getState())) {
                            onSuccess(response.body());
                        } else {
                            onFailed(response.body().getCodeInt(), response.body().getMessage());
                        }
                    } else {
                        // With the check turned off, any non-null body counts as success whatever
                        // its state.
                        onSuccess(response.body());
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (needNotCallBack()) {
            return;
        }
        if (e == null) {
            onFailed(-5003, "未知错误");
            return;
        }
        e.printStackTrace();
        // A network exception has already been reported by checkNetworkError, so the generic -5003
        // is used only for other errors.
        if (!checkNetworkError(e)) {
            onFailed(-5003, "未知错误");
        }
    }

    /**
     * Returns true only after it has reported a failure itself, and HttpException and
     * ConnectException share one message.
     */
    private boolean checkNetworkError(Throwable e) {
        if (e instanceof HttpException || e instanceof ConnectException) {
            onFailed(-5000, "网络异常");
            return true;
        } else if (e instanceof SocketTimeoutException) {
            onFailed(-5000, "网络超时");
            return true;
        } else if (e instanceof UnknownHostException) {
            onFailed(-5000, "没有网络连接");
            return true;
        }
        return false;
    }

    private boolean needNotCallBack() {
        // A fragment binding is checked before an activity binding.
        if (fragment != null) {
            return fragment.get() == null || fragment.get().isDestroyView();
        } else if (activity != null) {
            return activity.get() == null || activity.get().isFinishing();
        }
        return false;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStart(Disposable d) {

    }
}
