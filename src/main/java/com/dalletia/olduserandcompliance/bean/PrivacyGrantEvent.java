/*
 * Event that carries the onGrant flag (4) and a list of granted permission names. The list
 * reference is stored as given and returned as is, so a null or a later change made through the
 * caller's list shows through the getter.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

import java.util.List;

public class PrivacyGrantEvent extends PrivacyEvent {
    private List<String> permissionsGranted;

    public PrivacyGrantEvent(List<String> permissionsGranted) {
        super(PrivacyFlag.onGrant);
        this.permissionsGranted = permissionsGranted;
    }

    public List<String> getPermissionsGranted() {
        return permissionsGranted;
    }
}
