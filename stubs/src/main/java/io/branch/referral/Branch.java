// Stand-in for the Branch SDK (a deep-link attribution service, not rebuilt): no session is opened, nothing is sent.
package io.branch.referral;

import android.content.Context;

public class Branch {
    private static Branch sInstance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Branch();
        }
        return sInstance;
    }

    public static void enableLogging() {
    }
}
