/*
 * Holds settings for a privacy dialog: layout, gravity, texts, protocol links, per-section hide
 * flags, a debug flag and a sign string. Instances can only be created through Builder, whose
 * setters write straight into one config object and return the builder for chaining. No value is
 * validated, and unset fields keep Java defaults: null strings, zero ints, false booleans.
 */
package com.dalletia.olduserandcompliance;

/**
 * 隐私弹框配置
 */
public class XCSUPrivacyConfig {

    /**
     * Layout resource id, stored as an int with no check that it names a real resource.
     */
    private int layoutRes;
    /**
     * Carried through unchanged; nothing here interprets it.
     */
    private String sign;

    private int gravity;

    private String privacyContent;

    private String phoneStateInfo;
    private String gpsInfo;
    private String storageAndCameraInfo;

    private String storageAndCameraTitle;

    /**
     * Link strings are stored as given; nothing here checks that they parse as URLs.
     */
    private String userProtocolLink;
    private String privacyProtocolLink;

    private boolean phoneStateInVisible;
    private boolean gpsInfoInVisible;
    private boolean storageInVisible;

    private boolean isDebug;

    private String permissionDialogTitle;
    private String agreeTvInfo;

    /**
     * Private so that Builder, a nested class, is the only way to obtain an instance.
     */
    private XCSUPrivacyConfig() {
    }

    /**
     * Getters only read fields; the config exposes no setters, so after build it changes only
     * through its builder.
     */
    public boolean isDebug() {
        return isDebug;
    }

    public String getSign() {
        return sign;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getGravity() {
        return gravity;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public String getPhoneStateInfo() {
        return phoneStateInfo;
    }

    public String getGpsInfo() {
        return gpsInfo;
    }

    public String getStorageAndCameraInfo() {
        return storageAndCameraInfo;
    }

    public String getUserProtocolLink() {
        return userProtocolLink;
    }

    public String getPrivacyProtocolLink() {
        return privacyProtocolLink;
    }

    public String getStorageAndCameraTitle() {
        return storageAndCameraTitle;
    }

    public boolean isPhoneStateInVisible() {
        return phoneStateInVisible;
    }

    public boolean isGpsInfoInVisible() {
        return gpsInfoInVisible;
    }

    public String getAgreeTvInfo() {
        return agreeTvInfo;
    }

    public String getPermissionDialogTitle() {
        return permissionDialogTitle;
    }

    public boolean isStorageInVisible() {
        return storageInVisible;
    }

    /**
     * Holds one config from construction; each setter writes into it and returns this, so calls
     * chain in any order and a later call to the same setter overwrites the earlier value.
     */
    public static class Builder {

        private XCSUPrivacyConfig config;

        public Builder() {
            config = new XCSUPrivacyConfig();
        }

        public Builder layoutRes(int layout) {
            this.config.layoutRes = layout;
            return this;
        }

        public Builder gravity(int gravity) {
            this.config.gravity = gravity;
            return this;
        }

        public Builder privacyContent(String content) {
            this.config.privacyContent = content;
            return this;
        }

        public Builder phoneStateInfo(String phoneStateInfo) {
            this.config.phoneStateInfo = phoneStateInfo;
            return this;
        }

        public Builder gpsInfo(String gpsInfo) {
            this.config.gpsInfo = gpsInfo;
            return this;
        }

        public Builder storageAndCameraInfo(String storageAndCameraInfo) {
            this.config.storageAndCameraInfo = storageAndCameraInfo;
            return this;
        }

        public Builder storageAndCameraTitle(String storageAndCameraTitle) {
            this.config.storageAndCameraTitle = storageAndCameraTitle;
            return this;
        }

        public Builder userProtocolLink(String userProtocolLink) {
            this.config.userProtocolLink = userProtocolLink;
            return this;
        }

        public Builder privacyProtocolLink(String privacyProtocolLink) {
            this.config.privacyProtocolLink = privacyProtocolLink;
            return this;
        }

        public Builder phoneStateInVisible(boolean phoneStateInVisible) {
            this.config.phoneStateInVisible = phoneStateInVisible;
            return this;
        }

        public Builder gpsInfoInVisible(boolean gpsInfoInVisible) {
            this.config.gpsInfoInVisible = gpsInfoInVisible;
            return this;
        }

        public Builder storageInVisible(boolean storageInVisible) {
            this.config.storageInVisible = storageInVisible;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.config.isDebug = isDebug;
            return this;
        }

        public Builder permissionDialogTitle(String permissionDialogTitle) {
            this.config.permissionDialogTitle = permissionDialogTitle;
            return this;
        }

        public Builder agreeTvInfo(String agreeTvInfo) {
            this.config.agreeTvInfo = agreeTvInfo;
            return this;
        }

        public Builder sign(String sign) {
            this.config.sign = sign;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy: building twice yields the same
         * object, and setters called after build still change it.
         */
        public XCSUPrivacyConfig build() {
            return this.config;
        }
    }
}
