/*
 * Huawei payment entry point. It checks that the manifest holds a public key for signature
 * verification, then hands the order to HuaweiPayDelegate. The constants are the keys callers put
 * in the argument map, and the delegate reads them into the payment request. destroy releases the
 * delegate, which also drops its context so that late results are ignored.
 */
package com.brisafen.payadapter.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;

import java.util.Map;
import java.util.Objects;

/**
 * 华为支付
 */
public final class HuaweiPayManager extends BasePayManager {
    /**
     * 公钥验签所用公钥在 AndroidManifest meta-data 中的 key
     */
    public static final String META_KEY_HUAWEI_PAY_PUB_KEYS = "com.brisafen.pay.huawei.pay_pub_keys";
    public static final String PAY_KEY_PRODUCT_NAME = "pay_key_product_name";
    public static final String PAY_KEY_PRODUCT_DES = "pay_key_product_des";
    public static final String PAY_KEY_PAY_ID = "pay_key_pay_id";// mechid 商户号
    public static final String PAY_KEY_PAY_AMOUNT = "pay_key_pay_amount";// 商品价格
    public static final String PAY_KEY_SIGN = "pay_key_sign";
    public static final String PAY_KEY_COUNTRY = "pay_key_country";// 国家码
    public static final String PAY_KEY_CURRENCY = "pay_key_currency";
    public static final String PAY_KEY_URLVER = "pay_key_urlver";
    public static final String PAY_KEY_URL = "pay_key_url";// 支付结果回调地址
    public static final String PAY_KEY_MERCHANTNAME = "pay_key_merchantname";// 商户名称
    public static final String PAY_KEY_SDKCHANNEL = "pay_key_sdkchannel";
    public static final String PAY_KEY_SERVICECATALOG = "pay_key_servicecatalog";// 指定产品服务类型
    public static final String PAY_KEY_APPLICATION_ID = "pay_application_id";
    public static final String PAY_KEY_EXTRESERVED = "PAY_KEY_EXTRESERVED";// 商户保留信息字符串

    private HuaweiPayDelegate mHuaweiPayDelegate;


    public HuaweiPayManager(@NonNull Context context) {
        super(context);
        mHuaweiPayDelegate = new HuaweiPayDelegate(context);
    }


    @Override
    public void pay(@NonNull Map<String, String> args, @NonNull OnPayResultCallback callback) {
        // The callback is checked first, so a null callback throws NullPointerException even when
        // the configuration is also missing.
        Objects.requireNonNull(callback);
        // The payment is refused up front when the public key is absent, because the delegate
        // needs that key to verify the result's signature.
        if (!checkPayConfig()) {
            throw new PayConfigErrorException("华为支付公钥未在AndroidManifest中配置");
        }
        mHuaweiPayDelegate.pay(args, callback);
    }

    @Override
    public boolean checkPayConfig() {
        // Missing meta-data and an empty or absent key value both count as not configured.
        Bundle metaData = ApplicationInfoUtils.getApplicationMetaData(mContext);
        if (metaData != null) {
            String key = metaData.getString(META_KEY_HUAWEI_PAY_PUB_KEYS);
            //判断是否为空
            return !TextUtils.isEmpty(key);
        }
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mHuaweiPayDelegate != null) {
            // The delegate field is nulled after it is destroyed, so a repeated destroy does
            // nothing further.
            mHuaweiPayDelegate.destroy();
            mHuaweiPayDelegate = null;
        }
    }
}
