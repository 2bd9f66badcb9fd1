/*
 * Builds a WeChat Pay request from server-issued prepay fields and hands it to the shared IWXAPI,
 * reporting progress through WXManager's callback. The single instance is created lazily by the
 * holder class on the first instance() call.
 */
package com.welnotix.base.wechat.manager;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * desc:微信支付管理器
 */
public class WXPayManager {

    public static WXPayManager instance() {
        return WXPayManagerInstanceHolder.instance;
    }

    private WXPayManager() {
    }

    private static class WXPayManagerInstanceHolder {
        private static WXPayManager instance = new WXPayManager();
    }

    /**
     * @param type             类型标识
     * @param wxPrepayId       预支付交易会话ID
     * @param wxNonceStr       随机字符串
     * @param wxTimeStamp      时间戳
     * @param wxSign           签名
     */
    public void pay(
            String type,
            String wxPrepayId,
            String wxNonceStr,
            String wxTimeStamp,
            String wxSign
    ) {
        // Loading is signalled before the install check, so a missing client yields loading then
        // error, which lets a callback dismiss the dialog it just showed.
        WXManager.instance().callbackTagLoading();
        // Tag 2 marks the operation as payment, set before the early return so it also applies to
        // the error path.
        WXManager.instance().setTypeTag(2, type); //2: 支付
        final IWXAPI api = WXManager.instance().getWXAPI();
        if (!api.isWXAppInstalled()) {
            WXManager.instance().callbackTagError("请先安装微信客户端");
            return;
        }
        PayReq req = new PayReq();

        String appId = WXManager.instance().getWxAppId();
        String partnerId = "YOUR_WX_PARTNER_ID"; //商户号
        String prepayId = wxPrepayId;   //预支付交易会话ID
        String nonceStr = wxNonceStr;   //随机字符串
        String timeStamp = wxTimeStamp; //时间戳
        String packageValue = "Sign=WXPay"; //固定值
        String sign = wxSign;           //签名

        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;

        req.extData = "app data";  //扩展数据
        api.sendReq(req);
    }
}
