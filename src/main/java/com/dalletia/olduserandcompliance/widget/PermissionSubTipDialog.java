/*
 * Shows a centred confirmation dialog at 80% of the screen width, with a title, message and two
 * buttons whose texts the caller sets. Each button dismisses the dialog and then reports confirm
 * or cancel through an optional callback.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.util.DisplayTool;

/**
 * 权限获取二次确认提示
 */
public class PermissionSubTipDialog extends BaseDialog {

    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvTitle;
    private TextView mTvContent;

    private OnResultCallback mCallback;

    /**
     * The four TextViews are looked up here, right after setView, rather than in initView. This
     * lets the text setters be called straight after construction.
     */
    public PermissionSubTipDialog(@NonNull Activity activity) {
        super(activity);
        DisplayTool tool = new DisplayTool(activity);
        setView(R.layout.ad_complicance_dialog_permission_sub_tip)
                .gravity(Gravity.CENTER)
                .width((int) (tool.getwScreen() * 0.8))
                .height(LinearLayout.LayoutParams.WRAP_CONTENT);
        mTvConfirm = mContentView.findViewById(R.id.tv_confirm);
        mTvCancel = mContentView.findViewById(R.id.tv_cancel);
        mTvTitle = mContentView.findViewById(R.id.tv_title);
        mTvContent = mContentView.findViewById(R.id.tv_content);
    }

    @Override
    protected void initView() {
        // The dialog is dismissed before the callback runs. With no callback set, the button only
        // closes the dialog.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onConfirm();
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }
        });
    }

    /**
     * Changes only the label. The click still leads to onConfirm.
     */
    public void setConfirmText(String confirmText) {
        mTvConfirm.setText(confirmText);
    }

    public void setCancelText(String cancelText) {
        mTvCancel.setText(cancelText);
    }

    public void setMessage(String message) {
        mTvContent.setText(message);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * onConfirm comes from the confirm button and onCancel from the cancel button. Neither is
     * called when the dialog is closed some other way.
     */
    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.mCallback = callback;
    }

}
