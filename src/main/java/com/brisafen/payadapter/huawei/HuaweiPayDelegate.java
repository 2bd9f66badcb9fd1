/*
 * Builds a Huawei HMS payment request from a string argument map and reports the outcome to an
 * OnPayResultCallback. pay converts the map through createPayReq and submits it with
 * HMSAgent.Pay.pay. The asynchronous handler checks the result's signature against the public key
 * stored in the app's manifest meta-data before it reports success. destroy clears the context
 * field, which the handler reads when the result arrives.
 */
package com.brisafen.payadapter.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.StringUtils;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;

import java.util.Map;

class HuaweiPayDelegate {
    public static final String TAG = "HuaweiPayDelegate";
    private Context context;

    public HuaweiPayDelegate(Context context) {
        this.context = context;
    }

    private PayReq createPayReq(Map<String, String> payArgs) {
        PayReq payReq = new PayReq();
        payReq.productName = payArgs.get(HuaweiPayManager.PAY_KEY_PRODUCT_NAME);
        payReq.productDesc = payArgs.get(HuaweiPayManager.PAY_KEY_PRODUCT_DES);
        payReq.merchantId = payArgs.get(HuaweiPayManager.PAY_KEY_PAY_ID);
        payReq.applicationID = payArgs.get(HuaweiPayManager.PAY_KEY_APPLICATION_ID);
        payReq.amount = payArgs.get(HuaweiPayManager.PAY_KEY_PAY_AMOUNT);
        // The order id is read with a literal key that has no matching constant in
        // HuaweiPayManager.
        payReq.requestId = payArgs.get("pay_key_order_id");
        payReq.country = payArgs.get(HuaweiPayManager.PAY_KEY_COUNTRY);
        payReq.currency = payArgs.get(HuaweiPayManager.PAY_KEY_CURRENCY);
        String sdkChannel = payArgs.get(HuaweiPayManager.PAY_KEY_SDKCHANNEL);
        // A missing or empty channel falls back to 1; any other string goes through
        // StringUtils.stringToInt.
        payReq.sdkChannel = TextUtils.isEmpty(sdkChannel) ? 1 : StringUtils.stringToInt(sdkChannel);
        payReq.urlVer = payArgs.get(HuaweiPayManager.PAY_KEY_URLVER);
        payReq.url = payArgs.get(HuaweiPayManager.PAY_KEY_URL);
        payReq.merchantName = payArgs.get(HuaweiPayManager.PAY_KEY_MERCHANTNAME);
        payReq.serviceCatalog = payArgs.get(HuaweiPayManager.PAY_KEY_SERVICECATALOG);
        payReq.extReserved = payArgs.get(HuaweiPayManager.PAY_KEY_EXTRESERVED);
        payReq.sign = payArgs.get(HuaweiPayManager.PAY_KEY_SIGN);
        return payReq;
    }

    public void pay(Map<String, String> payArgs, OnPayResultCallback callback) {
        HMSAgent.Pay.pay(createPayReq(payArgs), new PayHandler() {

            @Override
            public void onResult(int retCode, PayResultInfo payResultInfo) {
                // destroyed meanwhile: the result is dropped, like a cancelled Alipay task
                if (context == null) {
                    return;
                }
                // Success needs both code 0 and a result object; code 0 with a null payResultInfo
                // falls through to the generic failure branch.
                if (retCode == 0 && payResultInfo != null) {
                    // 使用 AndroidManifest 中配置的公钥验签
                    boolean checkSign = PaySignUtil.checkSign(payResultInfo,
                            ApplicationInfoUtils.getApplicationMetaDataValue(context, HuaweiPayManager.META_KEY_HUAWEI_PAY_PUB_KEYS));
                    Log.e(TAG, "pay: onResult: pay success and checksign=" + checkSign);
                    if (checkSign) {
                        // The callback may be null, so every branch checks it before calling.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            // retCode is always 0 here, so a signature mismatch reaches the
                            // callback as onFailed(0, "验证失败").
                            callback.onFailed(retCode, "验证失败");
                        }
                    }
                } else if (retCode == -1005
                        || retCode == 30002
                        || retCode == 30005) {
                    if (callback != null) {
                        callback.onFailed(retCode, "支付失败");
                    }
                } else {
                    Log.e(TAG, "pay: onResult: pay fail=" + retCode);
                    if (callback != null) {
                        callback.onFailed(retCode, "支付失败");
                    }
                }
            }
        });
    }

    public void destroy() {
        // Dropping the context releases it; a pay result that arrives after this is dropped.
        this.context = null;
    }
}
