// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer:homereferrer, not served), a device service: this device has no GetApps store.
package com.miui.referrer.api;

/** The install referrer that the store reports; the stand-in never has one (getInstallReferrer refuses). */
public final class GetAppsReferrerDetails {

    public String getInstallReferrer() {
        return null;
    }

    public String getInstallVersion() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }
}
