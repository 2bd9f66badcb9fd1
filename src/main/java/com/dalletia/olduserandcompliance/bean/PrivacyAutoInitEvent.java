/*
 * Event that carries the onAutoInit flag (3) and a refusal boolean. The boolean is fixed when the
 * event is built and is read back through isRefuse.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyAutoInitEvent extends PrivacyEvent {
    private boolean isRefuse;

    public PrivacyAutoInitEvent(boolean isRefuse) {
        super(PrivacyFlag.onAutoInit);
        this.isRefuse = isRefuse;
    }

    public boolean isRefuse() {
        return isRefuse;
    }
}
