/*
 * Reuses the permission sub-tip dialog with its own confirm and cancel texts from string
 * resources. It cannot be dismissed with back or an outside touch.
 */
package com.dalletia.olduserandcompliance.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.R;

/**
 * 不同意隐私政策时的提示：权限二次确认提示的样式，按钮为“查看协议”“退出应用”
 */
public class PermissionTipDialog extends PermissionSubTipDialog {

    public PermissionTipDialog(@NonNull FragmentActivity activity) {
        super(activity);
        setCancelable(false);
        setConfirmText(activity.getString(R.string.ad_compliance_tip_confirm));
        setCancelText(activity.getString(R.string.ad_compliance_tip_cancel));
    }
}
