// Stand-in for Firebase Analytics (an analytics service, not rebuilt): events are recorded nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (sInstance == null) {
                    sInstance = new FirebaseAnalytics();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the event; real Firebase Analytics records and uploads it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
