/*
 * Event that carries the onDenied flag (8). It has no payload beyond the flag kept by the base
 * class.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyPermissionDeniedEvent extends PrivacyEvent {
    public PrivacyPermissionDeniedEvent() {
        super(PrivacyFlag.onDenied);
    }
}
