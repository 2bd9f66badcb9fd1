/*
 * WeChat payment: the app id is read from manifest meta-data into WxManager.APP_ID, the API object
 * is created once, and pay turns a string map of order fields into a pay request and sends it. The
 * callback is stored and exposed through its getter rather than called here.
 */
package com.brisafen.payadapter.wechat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * <pre>
 *     desc  : 微信支付
 * </pre>
 */
public class WxPayManager extends BasePayManager {

    /**
     * Keys callers use in the params map passed to pay; an absent key leaves the matching request
     * field null.
     */
    public static final String KEY_APP_ID        = "key_app_id";
    public static final String KEY_PARTNER_ID    = "key_partner_id";
    public static final String KEY_PREPAYID      = "key_prepayid";
    public static final String KEY_NONCESTR      = "key_nonceStr";
    public static final String KEY_TIMESTAMP     = "key_timestamp";
    public static final String KEY_SIGN          = "key_sign";
    public static final String KEY_EXTDATA       = "key_extData";

    /** 微信支付的appId */
    public static final String META_KEY_WEHCAT_PAY_APP_ID = "com.brisafen.pay.wechat.appid";

    private IWXAPI api;
    private OnPayResultCallback mOnPayResultCallback;

    public WxPayManager(@NonNull Context context) {
        super(context);
        // Runs after super has called checkPayConfig, so APP_ID is already set when the API object
        // is created.
        api = WxManager.getWXApi(context);
    }

    public OnPayResultCallback getOnPayResultCallback() {
        return mOnPayResultCallback;
    }

    @Override
    public void pay(Map<String, String> params, OnPayResultCallback callback) {
        //先校验appId配置
        if (!checkPayConfig()) {
            // Missing configuration throws here instead of reaching the callback.
            throw new PayConfigErrorException("微信支付AppId未配置");
        }

        mOnPayResultCallback = callback;
        PayReq payReq = new PayReq();
        payReq.appId = params.get(KEY_APP_ID);
        payReq.partnerId = params.get(KEY_PARTNER_ID);
        payReq.prepayId = params.get(KEY_PREPAYID);
        payReq.nonceStr = params.get(KEY_NONCESTR);
        payReq.timeStamp = params.get(KEY_TIMESTAMP);
        // Fixed package value; it does not come from params.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = params.get(KEY_SIGN);
        payReq.extData = params.get(KEY_EXTDATA);
        api.sendReq(payReq);
    }

    @Override
    protected boolean checkPayConfig() {
        Bundle bundle = ApplicationInfoUtils.getApplicationMetaData(mContext);
        String key = null;
        if (bundle != null) {
            key = bundle.getString(META_KEY_WEHCAT_PAY_APP_ID);
            // Written whenever a meta-data bundle exists, so a missing key resets APP_ID to null.
            WxManager.APP_ID = key;
        }
        // True only for a non-empty id; a null bundle or a missing key gives false.
        return !TextUtils.isEmpty(key);
    }

}
