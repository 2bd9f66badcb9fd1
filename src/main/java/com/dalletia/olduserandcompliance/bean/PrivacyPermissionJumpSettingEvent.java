/*
 * Event that carries the onJumpToSetting flag (9). It stores nothing besides the flag held by the
 * base class.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyFlag;

public class PrivacyPermissionJumpSettingEvent extends PrivacyEvent {
    public PrivacyPermissionJumpSettingEvent() {
        super(PrivacyFlag.onJumpToSetting);
    }
}
