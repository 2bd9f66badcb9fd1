/*
 * Bottom sheet confirming a payment that closes itself after three seconds. Each show restarts a
 * countdown timer that writes the remaining seconds into a label and dismisses when it finishes.
 * The close icon dismisses early, and dismiss cancels the timer so no later tick or finish fires.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.util.DisplayUtil;

public class PaySuccessDialog extends BaseDialog {

    private TextView mTvCountDown;

    private CountDownTimer mCountDownTimer;

    public PaySuccessDialog(@NonNull Activity activity) {
        super(activity);
        setView(R.layout.dialog_pay_success).anim(R.style.bottomDialogAnim_style)
                .width(DisplayUtil.getScreenWidth(activity))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT).gravity(Gravity.BOTTOM);
        getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvCountDown = (TextView) getView(R.id.tv_count_down);
    }

    @Override
    public void show() {
        super.show();
        startCountDown();
    }

    @Override
    protected void initView() {

    }

    public void startCountDown() {
        // Cancels any running timer so repeated shows never leave two timers updating the label.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 1999 ms left shows as 1s.
                mTvCountDown.setText(String.format("%ds后自动关闭", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the timer so that a manual close is not followed by a tick writing into the label
        // or a second dismiss from onFinish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
