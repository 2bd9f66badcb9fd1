/*
 * Drives one membership purchase per instance. getReservationOrder stores an order number in
 * mOrderNum, and createOrder must come after it: it creates the order, then aliPay or wechatPay
 * fetches the SDK parameters. pay hands these to the payment SDK. Every later outcome ends in
 * checkPayResult, which answers the caller's callback: SDK success, SDK failure, or a failed
 * parameter request. onDestroy releases the SDK manager.
 */
package cn.belrivel.jiachangcai.collection.model;

import android.app.Activity;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import cn.belrivel.jiachangcai.collection.model.bean.AliPayBean;
import cn.belrivel.jiachangcai.collection.model.bean.CreateOrderBean;
import cn.belrivel.jiachangcai.collection.model.bean.ReservationOrderBean;
import cn.belrivel.jiachangcai.collection.model.bean.VipInfo;
import cn.belrivel.jiachangcai.collection.model.bean.WechatPayBean;
import cn.belrivel.jiachangcai.support.api.PayApi;

import com.brisafen.payadapter.alipay.AliPayManager;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.payadapter.support.PayType;
import com.brisafen.payadapter.wechat.WxPayManager;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;

import java.util.Map;

/**
 * 会员购买：预约订单号 -> 创建订单 -> 取支付参数 -> 支付SDK -> 向服务端查询订单状态。
 * payType 与 PayType 相同（2 支付宝，3 微信）。是否支付成功只以服务端的订单状态为准。
 */
public class PayModel {

    /**
     * Context for every BaseSubscriber and for looking up the payment manager.
     */
    private Activity mActivity;
    /**
     * Null until a reservation returns a non-empty number; createOrder reads it.
     */
    private String mOrderNum;
    /**
     * Kept only so onDestroy can release it.
     */
    private BasePayManager mPayManager;

    public PayModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * 获取预约订单号，之后的 createOrder 使用它
     */
    public void getReservationOrder(OnPayResultCallback callback) {
        // Cleared first so a failed or still-pending reservation leaves createOrder with no old
        // number to reuse.
        mOrderNum = null;
        PayApi.getReservationOrder(new BaseSubscriber<ReservationOrderBean>(mActivity, 0) {
            @Override
            public void onSuccess(ReservationOrderBean bean) {
                mOrderNum = bean.getData();
                if (TextUtils.isEmpty(mOrderNum)) {
                    // An empty number is treated as failure and reaches the callback with the
                    // server's message.
                    onFailed(-1, bean.getMessage());
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 创建订单并支付
     *
     * @param payType PayType.TYPE_ALIPAY(2) 或 PayType.TYPE_WECHAT(3)
     */
    public void createOrder(int payType, OnPayResultCallback callback) {
        // Copied to a final local so the callbacks below keep the number this call began with,
        // even if getReservationOrder runs again meanwhile.
        final String orderNum = mOrderNum;
        if (TextUtils.isEmpty(orderNum)) {
            callback.onFailed("订单创建失败");
            return;
        }
        PayApi.createOrder(orderNum, new BaseSubscriber<CreateOrderBean>(mActivity, 0) {
            @Override
            public void onSuccess(CreateOrderBean bean) {
                // Any payType other than TYPE_ALIPAY takes the WeChat path.
                if (payType == PayType.TYPE_ALIPAY) {
                    aliPay(orderNum, callback);
                } else {
                    wechatPay(orderNum, callback);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(msg);
            }
        });
    }

    private void aliPay(String orderNum, OnPayResultCallback callback) {
        PayApi.rechargeByAliPay(orderNum, new BaseSubscriber<AliPayBean>(mActivity, 0) {
            @Override
            public void onSuccess(AliPayBean bean) {
                // Holds one entry: the answer's data string under the Alipay manager's order-info
                // key.
                Map<String, String> params = new ArrayMap<>(1);
                params.put(AliPayManager.PAY_KEY_ORDER_INFO, bean.getData());
                pay(PayType.TYPE_ALIPAY, params, orderNum, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                // e.g. the order is paid already: the order status decides
                checkPayResult(orderNum, msg, callback);
            }
        });
    }

    private void wechatPay(String orderNum, OnPayResultCallback callback) {
        PayApi.rechargeByWechatPay(orderNum, new BaseSubscriber<WechatPayBean>(mActivity, 0) {
            @Override
            public void onSuccess(WechatPayBean bean) {
                WechatPayBean.DataBean data = bean.getData();
                // Missing data is routed to onFailed, which then asks the server for the order
                // state with the answer's message.
                if (data == null) {
                    onFailed(-1, bean.getMessage());
                    return;
                }
                // Six fields are copied one to one into the keys the WeChat manager reads.
                Map<String, String> params = new ArrayMap<>(6);
                params.put(WxPayManager.KEY_APP_ID, data.getAppid());
                params.put(WxPayManager.KEY_PARTNER_ID, data.getPartnerid());
                params.put(WxPayManager.KEY_PREPAYID, data.getPrepayid());
                params.put(WxPayManager.KEY_NONCESTR, data.getNoncestr());
                params.put(WxPayManager.KEY_TIMESTAMP, data.getTimestamp());
                params.put(WxPayManager.KEY_SIGN, data.getSign());
                pay(PayType.TYPE_WECHAT, params, orderNum, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                checkPayResult(orderNum, msg, callback);
            }
        });
    }

    private void pay(int payType, Map<String, String> params, String orderNum, OnPayResultCallback callback) {
        // Looked up per pay type and stored for onDestroy.
        mPayManager = PayHelper.getInstance().getPayManager(mActivity, payType);
        try {
            mPayManager.pay(params, new com.brisafen.payadapter.support.OnPayResultCallback() {
                @Override
                public void onSuccess() {
                    // SDK success alone does not finish the purchase: the server's order state
                    // decides. The null message lets the server's own text show if that check
                    // fails.
                    checkPayResult(orderNum, null, callback);
                }

                @Override
                public void onFailed(int failCode, String errStr) {
                    // An SDK failure still goes to the server check; errStr is shown only if the
                    // server also reports failure.
                    checkPayResult(orderNum, errStr, callback);
                }
            });
        } catch (PayConfigErrorException e) {
            // A configuration error ends the flow at once, without the server check.
            callback.onFailed(e.getMessage());
        }
    }

    /**
     * 取支付参数失败或支付SDK返回后（成功或失败）以服务端订单状态为准：state 为 0 即已支付
     */
    private void checkPayResult(String orderNum, String payMessage, OnPayResultCallback callback) {
        PayApi.getPayResult(orderNum, new BaseSubscriber<BaseResponse>(mActivity, 0) {
            @Override
            public void onSuccess(BaseResponse bean) {
                callback.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                // Prefers the payment-side message. For example, an SDK failure text "cancelled"
                // with server text "unpaid" shows "cancelled". After SDK success payMessage is
                // null, so "unpaid" is shown.
                callback.onFailed(TextUtils.isEmpty(payMessage) ? msg : payMessage);
            }
        });
    }

    /**
     * 获取会员信息
     */
    public void getVipState(OnGetVipCallback callback) {
        PayApi.getVipInfo(new BaseSubscriber<VipInfo>(mActivity, 0) {
            @Override
            public void onSuccess(VipInfo vipInfo) {
                callback.onSuccess(vipInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * Destroys the current SDK manager and clears the field, so a second call does nothing.
     */
    public void onDestroy() {
        if (mPayManager != null) {
            mPayManager.destroy();
            mPayManager = null;
        }
    }

    public interface OnPayResultCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface OnGetVipCallback {
        void onSuccess(VipInfo vipInfo);

        void onFailed(String msg);
    }
}
