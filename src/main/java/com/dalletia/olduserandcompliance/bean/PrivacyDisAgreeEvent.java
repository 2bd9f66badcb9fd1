/*
 * Event that carries the onDisAgree flag (2). Like the other flag-only events, it holds no payload
 * of its own.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyDisAgreeEvent extends PrivacyEvent {
    public PrivacyDisAgreeEvent() {
        super(PrivacyFlag.onDisAgree);
    }
}
