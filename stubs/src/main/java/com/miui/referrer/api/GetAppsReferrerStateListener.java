// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer:homereferrer, not served), a device service: this device has no GetApps store.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
