/*
 * Event that carries the onCancel flag (7). It has no fields of its own, only the flag kept by the
 * base class.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyPermissionCancelEvent extends PrivacyEvent {
    public PrivacyPermissionCancelEvent() {
        super(PrivacyFlag.onCancel);
    }
}
