/*
 * Receives WeChat's payment result and passes it to the result callback of the WeChat pay manager
 * held by PayHelper. onCreate looks up that manager, hands the launching intent to the WeChat API
 * so that it calls onResp, then finishes, so the screen is never shown. Only pay responses are
 * handled, and only when the manager is a WxPayManager with a callback set.
 */
package cn.belrivel.jiachangcai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.payadapter.support.PayType;
import com.brisafen.payadapter.wechat.WxManager;
import com.brisafen.payadapter.wechat.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens <applicationId>.wxapi.WXPayEntryActivity with the pay result; it goes to the
 * callback that WxPayManager.pay kept (errCode 0 paid, -2 cancelled, others failed).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private BasePayManager mPayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the manager of the pay in progress; it also knows the WeChat app id
        mPayManager = PayHelper.getInstance().getPayManager(this, PayType.TYPE_WECHAT);
        // onResp reads mPayManager, so the manager lookup has to come before this call.
        WxManager.getWXApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        OnPayResultCallback callback = mPayManager instanceof WxPayManager
                ? ((WxPayManager) mPayManager).getOnPayResultCallback() : null;
        if (callback == null) {
            return;
        }
        // Only ERR_OK counts as paid; every other code, cancel included, reaches onFailed with
        // WeChat's own code and message.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
        } else {
            callback.onFailed(resp.errCode, resp.errStr);
        }
    }
}
