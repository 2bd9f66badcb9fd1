/*
 * Bottom sheet shown after a failed payment, with a close icon and a retry button. Close only
 * dismisses. Retry asks the optional callback to pay again and then dismisses, so the callback
 * runs while the dialog is still showing.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.util.DisplayUtil;

public class PayFailedDialog extends BaseDialog {

    /**
     * Stays null until setCallback is called.
     */
    private Callback mCallback;

    public PayFailedDialog(@NonNull Activity activity) {
        super(activity);
        setView(R.layout.dialog_pay_failed).anim(R.style.bottomDialogAnim_style)
                .width(DisplayUtil.getScreenWidth(activity))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT).gravity(Gravity.BOTTOM);
        getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView(R.id.tv_repay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the retry button just closes the dialog.
                if (mCallback != null) {
                    mCallback.onRePay();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onRePay();
    }
}
