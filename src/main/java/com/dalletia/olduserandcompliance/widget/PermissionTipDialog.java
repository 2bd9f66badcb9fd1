package com.dalletia.olduserandcompliance.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.util.DisplayTool;

/**
 * 不同意隐私政策时的提示
 */
public class PermissionTipDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mTvContent;
    private OnResultCallback mCallback;

    public PermissionTipDialog(@NonNull FragmentActivity activity) {
        super(activity);
        DisplayTool tool = new DisplayTool(activity);
        setView(R.layout.ad_complicance_dialog_permission_sub_tip)
                .gravity(Gravity.CENTER)
                .width((int) (tool.getwScreen() * 0.8))
                .height(LinearLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        mTvTitle = getView(R.id.tv_title);
        mTvContent = getView(R.id.tv_content);
        this.<TextView>getView(R.id.tv_confirm).setText(R.string.ad_compliance_tip_confirm);
        this.<TextView>getView(R.id.tv_cancel).setText(R.string.ad_compliance_tip_cancel);
    }

    @Override
    protected void initView() {
        getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onConfirm();
                }
            }
        });
        getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setMessage(String message) {
        mTvContent.setText(message);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.mCallback = callback;
    }

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }
}
