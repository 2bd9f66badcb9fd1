/*
 * Drives the VIP purchase flow for one Activity. It runs from the login check through the VIP
 * description dialog and the payment-method dialog, then creates the order through PayModel and
 * shows the success or failure dialog. Each dialog is built lazily once and reused, so its
 * callbacks keep the caller callback and price from their first creation. Payment success and
 * getVipState write the VIP and ad flags on HomeCookApplication. onDestroy must be called to let
 * PayModel clean up.
 */
package cn.belrivel.jiachangcai.support;

import android.app.Activity;

import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.collection.model.PayModel;
import cn.belrivel.jiachangcai.collection.model.bean.VipInfo;
import cn.belrivel.jiachangcai.support.widget.dialog.PayDialog;
import cn.belrivel.jiachangcai.support.widget.dialog.PayFailedDialog;
import cn.belrivel.jiachangcai.support.widget.dialog.PaySuccessDialog;
import cn.belrivel.jiachangcai.support.widget.dialog.VipDescriptionDialog;
import cn.belrivel.jiachangcai.utils.LoginManager;

import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.ToastUtil;

/**
 * Function: 支付流程代理类
 */
public class PayDelegate {

    private PayDialog mPayDialog;

    private PaySuccessDialog mPaySuccessDialog;

    private PayFailedDialog mPayFailedDialog;

    private VipDescriptionDialog mVipDescriptionDialog;

    private PayModel mPayModel;

    private Activity mActivity;

    public PayDelegate(Activity activity) {
        this.mActivity = activity;
        mPayModel = new PayModel(activity);
    }

    /**
     * 显示开通会员的介绍弹框(需要传递会员价格来显示)
     */
    public void showVipDescriptionDialog(PayModel.OnPayResultCallback callback, String vipPrice) {
        // Users who are not logged in are sent to login, and no dialog is shown on this call.
        if (!UserManager.getInstance().isLogin()) {
            LoginManager.startLogin(mActivity);
            return;
        }
        // The callback and price are captured only when the dialog is first built. Later calls
        // with other values reuse the first ones.
        if (mVipDescriptionDialog == null) {
            mVipDescriptionDialog = new VipDescriptionDialog(mActivity,vipPrice);
            mVipDescriptionDialog.setCallback(new VipDescriptionDialog.Callback() {
                @Override
                public void onOpenVip() {
                    showPayDialog(callback, vipPrice);
                }
            });
        }
        // Existing VIPs see a renewal label with the price. The label is never reset, since the
        // dialog is reused.
        if(HomeCookApplication.isVip){
            mVipDescriptionDialog.setConfrimBttonContent(vipPrice + "元续费会员");
        }
        mVipDescriptionDialog.show();
    }

    private void showPayDialog(PayModel.OnPayResultCallback callback,String vipPrice) {
        if (mPayDialog == null) {
            mPayDialog = new PayDialog(mActivity);
            mPayDialog.setPayMoney(vipPrice);
            mPayDialog.setCallback(new PayDialog.Callback() {
                @Override
                public void onAliPay() {
                    // The two payment buttons differ only in the payType passed: 2 for the Alipay
                    // choice and 3 for the WeChat choice.
                    requestPay(2, callback, vipPrice);
                }

                @Override
                public void onWeiChatPay() {
                    requestPay(3, callback, vipPrice);
                }

                @Override
                public void onDialogShow() {
                    // Each time the payment dialog shows, a reservation order is requested in the
                    // background.
                    requestReservationOrder();
                }
            });
        }
        mPayDialog.show();
    }

    private void requestPay(int payType, PayModel.OnPayResultCallback callback, String vipPrice) {
        mPayModel.createOrder(payType, new PayModel.OnPayResultCallback() {
            @Override
            public void onFailed(String msg) {
                // On failure the failed dialog is shown first, and its re-pay button reopens the
                // payment dialog. Then the caller's callback is told.
                showPayFailedDialog(callback, vipPrice);
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess() {
                // On success the app marks the user as VIP and sets both ad-click flags before the
                // caller's callback runs.
                showPaySuccessDialog();
                //设置成会员，并标记已点击广告
                HomeCookApplication.isVip = true;
                HomeCookApplication.isEncourageAdClick = true;
                HomeCookApplication.isVideoAdClick = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void requestReservationOrder() {
        mPayModel.getReservationOrder(new PayModel.OnPayResultCallback() {
            @Override
            public void onFailed(String msg) {
                ToastUtil.toast("订单创建失败");
                // A failed reservation closes the payment dialog, so no payment starts without an
                // order.
                if (mPayDialog != null) {
                    mPayDialog.dismiss();
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void showPaySuccessDialog() {
        if (mPaySuccessDialog == null) {
            mPaySuccessDialog = new PaySuccessDialog(mActivity);
        }
        mPaySuccessDialog.show();
    }

    private void showPayFailedDialog(PayModel.OnPayResultCallback callback,String vipPrice) {
        if (mPayFailedDialog == null) {
            mPayFailedDialog = new PayFailedDialog(mActivity);
            mPayFailedDialog.setCallback(new PayFailedDialog.Callback() {
                @Override
                public void onRePay() {
                    showPayDialog(callback, vipPrice);
                }
            });
        }
        mPayFailedDialog.show();
    }

    /**
     * 获取是否会员状态
     */
    public void getVipState(PayModel.OnGetVipCallback callback) {
        // The flags are updated before the caller is told, so the callback sees the new isVip
        // value.
        mPayModel.getVipState(new PayModel.OnGetVipCallback() {
            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onSuccess(VipInfo vipInfo) {
                HomeCookApplication.isVip = vipInfo.isVip();
                // Ad flags are set only for a VIP. A non-VIP result leaves them as they were.
                if(HomeCookApplication.isVip){
                    HomeCookApplication.isEncourageAdClick = true;
                    HomeCookApplication.isVideoAdClick = true;
                }
                if (callback != null) {
                    callback.onSuccess(vipInfo);
                }
            }
        });
    }

    public void onDestroy() {
        // The Activity should call this when it is destroyed, so PayModel can release what it
        // holds.
        mPayModel.onDestroy();
    }
}
