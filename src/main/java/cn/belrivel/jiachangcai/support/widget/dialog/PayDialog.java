/*
 * Bottom sheet that lets the user pick Alipay or WeChat and start a VIP payment. A radio group
 * listener keeps mPayType in step with the checked button, and the open button reads it to call
 * the matching callback method before dismissing. show also notifies the callback, and setPayMoney
 * formats the price label.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

import com.binaryfork.spanny.Spanny;
import com.welnotix.base.util.DisplayUtil;

public class PayDialog extends BaseDialog {

    public static final int PAY_TYPE_ALIPAY = 1;

    public static final int PAY_TYPE_WEICHAT = 2;

    /**
     * Holds PAY_TYPE_ALIPAY or PAY_TYPE_WEICHAT. Any checked id other than rb_zfb counts as
     * WeChat, including no selection (-1).
     */
    private int mPayType;

    private Callback mCallback;

    private TextView mTvPayMoney;

    public PayDialog(@NonNull Activity activity) {
        super(activity);
        setView(R.layout.dialog_pay).anim(R.style.bottomDialogAnim_style)
                .width(DisplayUtil.getScreenWidth(activity))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT).gravity(Gravity.BOTTOM);
        RadioGroup view = (RadioGroup) getView(R.id.rg_pay);
        view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mPayType = checkedId == R.id.rb_zfb ? PAY_TYPE_ALIPAY : PAY_TYPE_WEICHAT;
            }
        });
        // Seeds the type from the layout's default checked button, because the listener only fires
        // on later changes.
        mPayType = view.getCheckedRadioButtonId() == R.id.rb_zfb ? PAY_TYPE_ALIPAY : PAY_TYPE_WEICHAT;
        getView(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    if (mPayType == PAY_TYPE_ALIPAY) {
                        mCallback.onAliPay();
                    } else {
                        mCallback.onWeiChatPay();
                    }
                }
                dismiss();
            }
        });

        mTvPayMoney = (TextView) getView(R.id.tv_price);
    }

    @Override
    public void show() {
        super.show();
        // Runs after the base show call returns, so a callback set after show misses this
        // notification.
        if (mCallback != null) {
            mCallback.onDialogShow();
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Prefixes a yen sign and enlarges only the amount to 34 dip, since the span's second argument
     * is true: "9.9" becomes ¥9.9, with 9.9 at 34dp.
     */
    public void setPayMoney(String money) {
        Spanny spanny = new Spanny();
        spanny.append("¥")
                .append(money, new AbsoluteSizeSpan(34, true));
        mTvPayMoney.setText(spanny);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onWeiChatPay();

        void onAliPay();

        void onDialogShow();
    }
}
