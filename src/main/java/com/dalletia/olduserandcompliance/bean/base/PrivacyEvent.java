/*
 * Abstract base for the privacy events. It stores one PrivacyFlag int, set once by the constructor
 * and read through getFlag.
 */
package com.dalletia.olduserandcompliance.bean.base;

public abstract class PrivacyEvent {
    @PrivacyFlag
    private int flag;

    public PrivacyEvent(@PrivacyFlag int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
