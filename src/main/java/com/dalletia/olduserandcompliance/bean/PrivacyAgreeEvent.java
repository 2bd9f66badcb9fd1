/*
 * Event that carries the onAgree flag (1). It adds no data beyond the flag that its base class
 * stores.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyAgreeEvent extends PrivacyEvent {
    public PrivacyAgreeEvent() {
        super(PrivacyFlag.onAgree);
    }
}
