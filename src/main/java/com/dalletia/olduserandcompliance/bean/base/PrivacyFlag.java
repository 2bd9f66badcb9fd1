/*
 * Annotation whose int constants 1 to 9 name the kinds of privacy event; the event constructors
 * pass these values to the base class.
 */
package com.dalletia.olduserandcompliance.bean.base;

public @interface PrivacyFlag {
    int onAgree = 1;

    int onDisAgree = 2;

    int onAutoInit = 3;

    int onGrant = 4;

    int onFinish = 5;

    int onPermissionError = 6;

    int onCancel = 7;

    int onDenied = 8;

    int onJumpToSetting = 9;
}
