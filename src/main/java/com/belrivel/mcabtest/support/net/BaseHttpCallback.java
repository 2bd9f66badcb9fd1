/*
 * Turns a raw HTTP reply into a typed result. On a worker thread it reads the body, AES-decrypts
 * it with Constants.AES_KEY, parses the JSON into the given class through Gson and compares its
 * code with the success code. success or error is then posted to the UI thread, followed by
 * onFinish. Subclasses supply success and error, and onFinish is an optional hook.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AESCipher;
import com.belrivel.mcabtest.support.utils.Constants;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;

public abstract class BaseHttpCallback<T extends BaseResponse> implements OnHttpCallback {

    /**
     * Defaults to "0" and is replaced by the second constructor; a reply whose code is null counts
     * as a failure.
     */
    private String SUCCESS_CODE = "0";

    private Class<T> mDataClass;

    public BaseHttpCallback(Class<T> responseDataClass) {
        mDataClass = responseDataClass;
    }

    public BaseHttpCallback(Class<T> responseDataClass, String successCode) {
        this.mDataClass = responseDataClass;
        SUCCESS_CODE = successCode;
    }

    @Override
    public void onSuccess(final Response response) {
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final String result = response.getString();
                LogUtils.d("OnHttpResultCallback", "onSuccess: " + result);
                try {
                    String decryptedResult = AESCipher.aesDecryptString(result, Constants.AES_KEY);
                    LogUtils.d("OnHttpResultCallback", "onSuccess: de" + decryptedResult);

                    // An empty decrypted string makes Gson return null, so item.getCode() throws
                    // and the catch reports a parse error.
                    final T item = GsonManager.instance().getGson().fromJson(decryptedResult, mDataClass);
                    if (SUCCESS_CODE.equals(item.getCode())) {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                success(item);
                            }
                        });
                    } else {
                        ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Error code -1 marks a server-side failure; an empty server
                                // message falls back to a default text.
                                error(-1, TextUtils.isEmpty(item.getMsg()) ? "网络异常" : item.getMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            error(-1, "数据解析异常");
                        }
                    });
                }
                // Queued after whichever of success or error was queued above, so onFinish runs in
                // every outcome, including a parse failure.
                ABTestThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinish();
                    }
                });
            }
        });
    }

    @Override
    public void onFailed(int code, String message) {
        LogUtils.e("" + message);
        // Runs on the thread that delivered the failure, with no UI hop; through HttpManager.post
        // that is already the UI thread.
        error(code, message);
        onFinish();
    }

    public void onFinish() {

    }

    public abstract void success(T data);

    public abstract void error(int errorCode, String errorMsg);
}
