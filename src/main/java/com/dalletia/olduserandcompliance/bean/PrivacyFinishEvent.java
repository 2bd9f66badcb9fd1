/*
 * Event that carries the onFinish flag (5). That flag, stored in the base class, is its only data.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyFinishEvent extends PrivacyEvent {
    public PrivacyFinishEvent() {
        super(PrivacyFlag.onFinish);
    }
}
