/*
 * Builds a screen-wide dialog anchored to the bottom of the screen that explains the paid
 * membership, putting the given amount into both the description text and the open-button label.
 * Tapping close only dismisses it. Tapping the open button first calls the registered callback, if
 * any, and then dismisses.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.util.DisplayUtil;

/**
 * 会员说明弹窗
 */
public class VipDescriptionDialog extends BaseDialog {

    /**
     * Optional. The click handler reads it at tap time, so setCallback can be called any time
     * before the button is tapped.
     */
    private Callback mCallback;
    private TextView tvOpenVip;

    public interface Callback {
        /**
         * 立即开通回调
         */
        void onOpenVip();
    }

    public VipDescriptionDialog(@NonNull Activity activity, String amount) {
        super(activity);

        // Width is the full screen width from DisplayUtil, and Gravity.BOTTOM anchors the dialog
        // to the bottom edge, matching the bottom slide animation style.
        setView(R.layout.dialog_vip_desc)
                .anim(R.style.bottomDialogAnim_style)
                .width(DisplayUtil.getScreenWidth(activity))
                .height(-2)
                .gravity(Gravity.BOTTOM);

        getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((TextView) getView(R.id.tv_desc2)).setText("大家若是不喜欢看广告，可以花个" + amount + "块钱去除广告，感谢支持我们！");

        tvOpenVip = (TextView) getView(R.id.tv_open_vip);
        // Example: an amount of "15" gives the label 开通15元包月会员. setConfrimBttonContent can later
        // replace this text.
        tvOpenVip.setText("开通" + amount + "元包月会员");
        tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. With no callback registered, the tap only
                // closes the dialog.
                if (mCallback != null)
                    mCallback.onOpenVip();
                dismiss();
            }
        });

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置确认按钮文案
     *
     * @param confrimText 需要显示文案
     */
    public void setConfrimBttonContent(String confrimText) {
        if (tvOpenVip != null) {
            tvOpenVip.setText(confrimText);
        }
    }
}
