/*
 * Turns an encrypted response string into a typed result for subclasses. onSuccess moves to a
 * worker thread, AES-decrypts with Constants.AES_KEY, parses the text into mDataClass with the
 * shared Gson, and compares its code with SUCCESS_CODE. Subclasses receive success or error on the
 * main thread, followed by onFinish. Transport failures arrive through onError and take the same
 * error and finish path.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import android.text.TextUtils;

import com.belrivel.mcabtest.support.entity.BaseResponse;
import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.AESCipher;
import com.belrivel.mcabtest.support.utils.Constants;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.belrivel.mcabtest.support.utils.LogUtils;

public abstract class OkHttpBaseHttpCallback<T extends BaseResponse> implements OkHttpCallback {

    public OkHttpBaseHttpCallback(Class<T> mDataClass) {
        this.mDataClass = mDataClass;
    }

    /**
     * Defaults to "0", and the two-argument constructor replaces it. A response counts as a
     * success only when its code string equals this value exactly.
     */
    private String SUCCESS_CODE = "0";
    private Class<T> mDataClass;

    public OkHttpBaseHttpCallback(Class<T> mDataClass, String code) {
        this.mDataClass = mDataClass;
        SUCCESS_CODE = code;
    }

    @Override
    public void onSuccess(final String encryptResult) {
        // OkHttpTask delivers onSuccess on the main thread, so this moves decryption and parsing
        // off it. Called from any other thread, the runnable runs inline.
        ABTestThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("OnHttpResultCallback", "onSuccess: " + encryptResult);
                try {
                    String decodeResult = AESCipher.aesDecryptString(encryptResult, Constants.AES_KEY);
                    LogUtils.d("OnHttpResultCallback", "onSuccess: de" + decodeResult);
                    // Gson returns null for empty input, so item can be null. The getCode call
                    // below then throws and lands in the catch.
                    final T item = GsonManager.instance().getGson().fromJson(decodeResult, mDataClass);
                    // With the default code, a body that decodes to code "0" goes to success. Code
                    // "1" goes to error with its msg, or with a fixed fallback text when msg is
                    // empty.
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
                // This is posted after the success or error runnable through the same main-thread
                // handler, so onFinish always runs after it.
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
    public void onError(String errorMsg) {
        LogUtils.e(errorMsg + "");
        error(-1, errorMsg);
        onFinish();
    }

    public void onFinish() {

    }

    public abstract void success(T data);

    public abstract void error(int errorCode, String errorMsg);
}
