// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer:homereferrer, not served), a device service: this device has no GetApps store.
package com.miui.referrer.api;

import android.content.Context;

/**
 * Connects to the store's referrer service. Here there is no such store, so the connection
 * is refused with FEATURE_NOT_SUPPORTED and no referrer is ever available.
 */
public final class GetAppsReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;
    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("GetApps referrer service is not connected");
    }

    public void endConnection() {
    }
}
