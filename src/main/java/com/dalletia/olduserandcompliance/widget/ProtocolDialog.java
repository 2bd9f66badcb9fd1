/*
 * Asks the user to accept the user and privacy agreements. The layout, gravity and protocol text
 * come from the SDK config, with built-in defaults. StringUtil.makeText makes the protocol text
 * clickable, and each link opens WebViewActivity with either the configured link or a PackageUtil
 * URL. Agreeing opens PermissionInfoDialog, reports onAgree and dismisses this dialog. Disagreeing
 * shows a reused PermissionTipDialog, whose cancel button finishes the host activity, and reports
 * onDisAgree. The Back and Home keys are consumed, so only the two buttons move the flow on.
 */
package com.dalletia.olduserandcompliance.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.princy.WebViewActivity;
import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.dalletia.olduserandcompliance.util.StringUtil;

/**
 * 隐私协议授权
 */

public class ProtocolDialog extends BaseDialog
        implements View.OnClickListener {

    public static final String DEFAULT_PRIVACY_PROTOCOL_URL = "https://app.example/html/uniform-privacy.html";
    public static final String DEFAULT_USER_PROTOCOL_URL = "https://app.example/html/uniform-user-protocol.html";

    /**
     * Optional. Every callback is null-checked before it is used.
     */
    public void setDialogListener(OnDialogListener listener) {
        this.mListener = listener;
    }

    private TextView mTvProtocol;
    private TextView mTvDisagree;
    private TextView mTvAgree;
    private OnDialogListener mListener;
    /**
     * Created on the first disagree tap and reused after that, so its title, message and callback
     * are set only once.
     */
    private PermissionTipDialog tipDialog;
    /**
     * Kept as a FragmentActivity because the flow finishes it and launches WebViewActivity from
     * it.
     */
    private FragmentActivity mContext;

    public ProtocolDialog(@NonNull FragmentActivity context) {
        super(context);
        this.mContext = context;
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        // A layout or gravity of 0 counts as unset. For example, getGravity() returning 0 gives
        // Gravity.BOTTOM, and a null config gives both defaults.
        setView(config != null ? (config.getLayoutRes() == 0 ? R.layout.ad_compliance_protocol_dialog : config.getLayoutRes()) : R.layout.ad_compliance_protocol_dialog)
                .gravity(config != null ? (config.getGravity() == 0 ? Gravity.BOTTOM : config.getGravity()) : Gravity.BOTTOM)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        mTvProtocol = getView(R.id.dialog_privacy_protocol);
        mTvDisagree = getView(R.id.dialog_privacy_disagree);
        mTvAgree = getView(R.id.dialog_privacy_agree);
        // Sets up the clickable protocol text before the click listeners are attached.
        initProtocol();
        mTvProtocol.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The info dialog is shown before onAgree and before this dialog is dismissed, so the user
        // always sees the next step as this one closes.
        if (id == R.id.dialog_privacy_agree) {//同意
            showInfoDialog();
            if (mListener != null) {
                mListener.onAgree();
            }
            dismiss();
        } else if (id == R.id.dialog_privacy_disagree) {
            // This dialog stays open underneath the tip, so the user can still agree afterwards.
            if (tipDialog != null) {
                tipDialog.show();
            } else {
                tipDialog = new PermissionTipDialog(mContext);
                tipDialog.setTitle("提示");
                tipDialog.setMessage("不同意隐私政策无法为您提供服务，请先阅读并同意隐私政策");
                tipDialog.setOnResultCallback(new PermissionTipDialog.OnResultCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirm only closes the tip and returns the user to the protocol dialog.
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel ends the host activity, which leaves the flow without agreement.
                        mContext.finish();
                    }
                });
                tipDialog.show();
            }
            // Reported on every disagree tap, whether the tip dialog is new or reused.
            if (mListener != null) {
                mListener.onDisAgree();
            }
        }
    }

    /**
     * Passes the info dialog's agree to onKnow and its refuse to onRefuse. setCancelable(false)
     * stops Back or an outside touch from closing it, so the user has to pick a button.
     */
    private void showInfoDialog() {
        PermissionInfoDialog permissionInfoDialog = new PermissionInfoDialog(mContext);
        permissionInfoDialog.setOnClickDisagreeListener(new PermissionInfoDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                if (mListener != null) {
                    mListener.onKnow();
                }
            }

            @Override
            public void onRefuse() {
                if (mListener != null) {
                    mListener.onRefuse();
                }
            }
        });
        permissionInfoDialog.show();
        permissionInfoDialog.setCancelable(false);
    }


    /**
     * Uses the configured privacy content when it is set, otherwise the default string resource.
     * The click callbacks capture this config object, so each link uses the configured URL when it
     * is non-null, otherwise the PackageUtil URL.
     */
    private void initProtocol() {
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        StringBuilder builder = new StringBuilder();
        builder.append(config != null ? (config.getPrivacyContent() != null ? config.getPrivacyContent() : mContext.getString(R.string.ad_compliance_protocol_default_content)) : mContext.getString(R.string.ad_compliance_protocol_default_content));
        StringUtil.makeText(mTvProtocol, builder.toString(), new StringUtil.ClickCallBack() {
            @Override
            public void onUserProtocolClick() {
                if (config != null && config.getUserProtocolLink() != null) {
                    WebViewActivity.start(mContext, config.getUserProtocolLink(), getContext().getResources().getString(R.string.ad_compliance_tv_un_user));
                } else {
                    WebViewActivity.start(mContext, PackageUtil.getUserProtocolURL(mContext), getContext().getResources().getString(R.string.ad_compliance_tv_un_user));
                }
            }

            @Override
            public void onPrivacyProtocolClick() {
                if (config != null && config.getPrivacyProtocolLink() != null) {
                    WebViewActivity.start(mContext, config.getPrivacyProtocolLink(), getContext().getResources().getString(R.string.ad_compliance_tv_un_pro));
                } else {
                    WebViewActivity.start(mContext, PackageUtil.getPrivacyProcolURL(mContext), getContext().getResources().getString(R.string.ad_compliance_tv_un_pro));
                }
            }
        });

        // A fixed grey colour and 14 sp size. setTextSize(float) uses sp units.
        mTvProtocol.setTextColor(Color.parseColor("#FF5C5C5C"));
        mTvProtocol.setTextSize(14f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onAgree and onDisAgree come from this dialog's buttons. onKnow and onRefuse come from the
     * PermissionInfoDialog opened after agreeing.
     */
    public interface OnDialogListener {
        void onAgree();

        void onDisAgree();

        void onKnow();

        void onRefuse();
    }

}
