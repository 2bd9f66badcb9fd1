/*
 * Runs a payment flow for one activity. pay() stores the trade type and order id, resets the flags
 * and shows a chooser dialog, and either choice sets startPay and shows a loading dialog that
 * cannot be cancelled. A WeChat callback registered under the tag reports the outcome: success
 * sets appClientPaySuccess and runs checkOrder, which marks the order checked once both flags
 * hold, while an error resets the flags, hides the loading dialog and notifies the listener. The
 * host must forward its onResume and onDestroy to this helper, and onDestroy unregisters the tag
 * and drops both dialogs.
 */
package com.welnotix.base.helper;

import android.app.Activity;

import com.welnotix.base.wechat.callback.WXCallBack;
import com.welnotix.base.wechat.manager.WXManager;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;
import com.welnotix.base.widget.dialog.PayDialog;

import java.lang.ref.WeakReference;

public class PayHelper {

    public static final String TYPE_MEMBER = "membership";//会员商品
    /**
     * Held weakly, and every dialog or listener step first checks that the activity is still alive
     * and not destroyed.
     */
    private final WeakReference<Activity> activity;
    private final String tag;
    /**
     * Set only by the WeChat success callback, and checkOrder needs it together with startPay.
     */
    private boolean appClientPaySuccess;
    private boolean startPay;
    /**
     * Makes the check in checkOrder pass at most once per pay() call until a reset clears it.
     */
    private boolean orderChecked;
    private String tradeType, orderId;
    private OnPayListener onPayListener;
    private WeakReference<PayDialog> payDialog;
    private WeakReference<DefaultLoadingDialog> loadingDialog;

    public PayHelper(Activity activity, String tag) {
        this.activity = new WeakReference<>(activity);
        this.tag = tag;
        // The tag keys this registration, and onDestroy must unregister with the same tag.
        WXManager.instance().registerWXCallBackWithTag(tag, new WXCallBack() {
            @Override
            public void onWXSuccess(Object o) {
                appClientPaySuccess();
            }

            @Override
            public void onWXError(String errorMessage) {
                appClientPayFailed(errorMessage);
            }

            @Override
            public void onBackSelf() {
                // Coming back to the app runs the same check as a success callback.
                checkOrder();
            }

            @Override
            public void onWxLoading() {

            }
        });
    }

    public void pay(String tradeType, String orderId) {
        this.tradeType = tradeType;
        this.orderId = orderId;
        // Clearing all three flags keeps state from an earlier attempt from satisfying checkOrder
        // for this order.
        startPay = false;
        appClientPaySuccess = false;
        orderChecked = false;
        showPayDialog();
    }

    /**
     * Repeated resumes are harmless, because checkOrder does nothing once orderChecked is set.
     */
    public void onResume() {
        WXManager.instance().onResume();
        checkOrder();
    }

    public void onDestroy() {
        WXManager.instance().unregisterWXCallBackWithTag(tag);
        dismissPayChoose(true);
        dismissPayLoading(true);
    }

    private void showPayDialog() {
        if (activity.get() == null || activity.get().isDestroyed()) {
            return;
        }
        // The dialog is reused while it can still be reached, and otherwise it is rebuilt and its
        // listeners are wired again.
        if (payDialog == null || payDialog.get() == null) {
            PayDialog dialog = new PayDialog(activity.get());
            dialog.setOnPayChooseListener(new PayDialog.OnPayChooseListener() {

                @Override
                public void onWeChatPayChoose() {
                    weChatPay();
                }

                @Override
                public void onAliPayChoose() {
                    aliPay();
                }
            });
            payDialog = new WeakReference<>(dialog);
        }
        payDialog.get().show();
    }

    private void aliPay() {
        startPay();
    }

    private void weChatPay() {
        startPay();
    }

    /**
     * Both payment choices end here with the same effect.
     */
    private void startPay() {
        startPay = true;
        showPayLoading();
    }

    private void appClientPayFailed(String errorMessage) {
        onFailed(errorMessage);
    }

    private void appClientPaySuccess() {
        appClientPaySuccess = true;
        checkOrder();
    }

    private void checkOrder() {
        // Example: startPay true, appClientPaySuccess true and orderChecked false sets
        // orderChecked to true, and a later call from onResume finds it true and skips.
        if (startPay && appClientPaySuccess && !orderChecked) {
            orderChecked = true;
        }
    }

    private void onFailed(String errorMessage) {
        // Resetting the flags means a late success callback cannot pass checkOrder without a new
        // choice from the chooser.
        startPay = false;
        orderChecked = false;
        appClientPaySuccess = false;
        dismissPayLoading(false);
        // The listener is called only when it has been set and the activity is still usable.
        if (onPayListener != null && activity.get() != null && !activity.get().isDestroyed()) {
            onPayListener.onFailed(errorMessage);
        }
    }

    private void showPayLoading() {
        if (activity.get() == null || activity.get().isDestroyed()) {
            return;
        }
        if (loadingDialog == null || loadingDialog.get() == null) {
            DefaultLoadingDialog dialog = new DefaultLoadingDialog(activity.get());
            // Back and outside touches cannot close it, so only dismissPayLoading hides it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            loadingDialog = new WeakReference<>(dialog);
        }
        loadingDialog.get().show();
    }

    /**
     * With forceDismiss false the reference is kept so the next showPayLoading reuses the same
     * dialog, and true drops it, as onDestroy does.
     */
    private void dismissPayLoading(boolean forceDismiss) {
        if (loadingDialog == null || loadingDialog.get() == null) {
            return;
        }
        loadingDialog.get().dismiss();
        if (forceDismiss) {
            loadingDialog = null;
        }
    }

    private void dismissPayChoose(boolean forceDismiss) {
        if (payDialog == null || payDialog.get() == null) {
            return;
        }
        payDialog.get().dismiss();
        if (forceDismiss) {
            payDialog = null;
        }
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public interface OnPayListener {

        void onFailed(String errorMessage);

        void onSuccess();

    }
}
