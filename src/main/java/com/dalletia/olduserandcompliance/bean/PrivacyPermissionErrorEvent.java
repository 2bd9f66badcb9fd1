/*
 * Event that carries the onPermissionError flag (6) with three lists of permission names: granted,
 * denied in the dialog, and denied forever. The constructor takes them in the order
 * denied-forever, denied, granted, which is not the field order, so callers must pass the
 * arguments in that order. Each list is stored by reference and returned unchanged by its getter.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

import java.util.List;

public class PrivacyPermissionErrorEvent extends PrivacyEvent {
    private List<String> permissionsDenied;//拒绝了对话框
    private List<String> permissionsGranted;//通过了
    private List<String> permissionsDeniedForever;//永久拒绝

    public PrivacyPermissionErrorEvent(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsGranted) {
        super(PrivacyFlag.onPermissionError);
        this.permissionsDeniedForever = permissionsDeniedForever;
        this.permissionsDenied = permissionsDenied;
        this.permissionsGranted = permissionsGranted;
    }

    public List<String> getPermissionsGranted() {
        return permissionsGranted;
    }

    public List<String> getPermissionsDeniedForever() {
        return permissionsDeniedForever;
    }

    public List<String> getPermissionsDenied() {
        return permissionsDenied;
    }
}
