/*
 * Starts an Alipay payment by handing the order string to the Alipay SDK on a background task,
 * then maps the returned status to the callback. pay reads the order info and the loading flag
 * from the argument map and starts a PayAsyncTask that holds the Activity only weakly. destroy
 * cancels that task.
 */
package com.brisafen.payadapter.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayManager extends BasePayManager {

    public static final String PAY_KEY_SHOW_LOADING = "pay_key_show_loading";
    /**
     * 支付宝服务器在客户端调起支付接口的constant
     */
    public static final String PAY_KEY_ORDER_INFO = "pay_key_order_info";
    private String isShowLoading = "1";
    private String mPayInfo;
    private Activity mActivity;
    private PayAsyncTask mPayAsyncTask;

    public AliPayManager(@NonNull Context context) {
        super(context);
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void pay(@NonNull Map<String, String> args, @NonNull OnPayResultCallback callback) {
        mPayInfo = args.get(PAY_KEY_ORDER_INFO);
        // A missing key stores null, which doInBackground treats like "1": only the exact string
        // "0" hides the loading view.
        isShowLoading = args.get(PAY_KEY_SHOW_LOADING);
        mPayAsyncTask = new PayAsyncTask(mActivity, callback);
        mPayAsyncTask.execute(mPayInfo, isShowLoading);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mPayAsyncTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so the callback is not called after
            // destroy.
            mPayAsyncTask.cancel(true);
        }
    }

    @Override
    protected boolean checkPayConfig() {
        return false;
    }

    private static class PayAsyncTask extends AsyncTask<String, Void, Map<String, String>> {
        private WeakReference<Activity> mActivityWeakReference;
        private OnPayResultCallback callback;

        public PayAsyncTask(Activity activity, OnPayResultCallback callback) {
            mActivityWeakReference = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            String payInfo = strings[0];
            boolean showLoading = !TextUtils.equals("0", strings[1]);
            // If the Activity has already been collected, no payment starts and null is handed to
            // onPostExecute.
            if (mActivityWeakReference.get() != null) {
                PayTask payTask = new PayTask(mActivityWeakReference.get());
                return payTask.payV2(payInfo, showLoading);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Map<String, String> stringStringMap) {
            super.onPostExecute(stringStringMap);
            PayResult payResult = new PayResult(stringStringMap);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Status "9000" counts as success. Any status other than "9000" or "6001" reaches
            // onFailed with code -1 and the raw status as its message.
            if (TextUtils.equals(resultStatus, "9000")) {
                callback.onSuccess();
            } else if (TextUtils.equals("6001", resultStatus)) {
                // 取消
            } else {
                callback.onFailed(-1, resultStatus);
            }
        }
    }
}
