/*
 * Offers a payment-method choice in a dialog: one click handler, attached to the WeChat, Alipay
 * and cancel views in initView, closes the dialog on any of them and then reports the chosen
 * method to an optional listener.
 */
package com.welnotix.base.widget.dialog;

import android.content.Context;
import android.view.View;

import com.welnotix.base.R;
import com.welnotix.base.listener.SingleClickListener;

public class PayDialog extends BaseDialog {

    /**
     * Set after construction through the setter; while it is null, a choice only closes the
     * dialog.
     */
    private OnPayChooseListener onPayChooseListener;

    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.layout_pay_dialog;
    }

    @Override
    protected void initView() {
        SingleClickListener listener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                // Dismissing before the id check means every tap, cancel included, closes the
                // dialog; cancel matches neither branch, so no callback fires for it.
                dismiss();
                if (R.id.flWeChat == id) {//微信支付
                    if (onPayChooseListener != null) {
                        onPayChooseListener.onWeChatPayChoose();
                    }
                } else if (R.id.flAliPay == id) {//支付宝支付
                    if (onPayChooseListener != null) {
                        onPayChooseListener.onAliPayChoose();
                    }
                }
            }
        };
        findViewById(R.id.flWeChat).setOnClickListener(listener);
        findViewById(R.id.flAliPay).setOnClickListener(listener);
        findViewById(R.id.tvCancel).setOnClickListener(listener);
    }

    public void setOnPayChooseListener(OnPayChooseListener onPayChooseListener) {
        this.onPayChooseListener = onPayChooseListener;
    }

    public interface OnPayChooseListener {
        void onWeChatPayChoose();

        void onAliPayChoose();
    }
}
