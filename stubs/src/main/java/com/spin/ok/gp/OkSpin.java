// Stand-in for the OkSpin ad SDK (an ad service, not rebuilt): it initialises, but never has an ad ready.
package com.spin.ok.gp;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.spin.ok.gp.utils.Error;

/** Callbacks come on the main thread, as from the SDK. No icon or interactive ad ever loads. */
public class OkSpin {
    private static final int NO_FILL = 1;
    private static volatile SpinListener sListener;
    private static volatile boolean sInit;

    public interface SpinListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onIconReady(String posId);

        void onIconLoadFailed(String posId, Error error);

        void onIconShowFailed(String posId, Error error);

        void onIconClick(String posId);

        void onInteractiveOpen(String posId);

        void onInteractiveOpenFailed(String posId, Error error);

        void onInteractiveClose(String posId);

        void onOfferWallOpen(String posId);

        void onOfferWallOpenFailed(String posId, Error error);

        void onOfferWallClose(String posId);
    }

    private static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static void setListener(SpinListener listener) {
        sListener = listener;
    }

    /**
     * The appKey is ignored and onInitSuccess always follows; unlike the SDK, onInitFailed is
     * never called here.
     */
    public static void initSDK(String appKey) {
        sInit = true;
        onMain(() -> {
            if (sListener != null) {
                sListener.onInitSuccess();
            }
        });
    }

    public static boolean isInit() {
        return sInit;
    }

    public static void loadIcon(final String posId) {
        onMain(() -> {
            if (sListener != null) {
                sListener.onIconLoadFailed(posId, new Error(NO_FILL, "no ad available"));
            }
        });
    }

    public static boolean isIconReady(String posId) {
        return false;
    }

    public static View showIcon(final String posId) {
        onMain(() -> {
            if (sListener != null) {
                sListener.onIconShowFailed(posId, new Error(NO_FILL, "icon not ready"));
            }
        });
        return null;
    }

    public static boolean isInteractiveReady(String posId) {
        return false;
    }

    public static void openInteractive(final String posId) {
        onMain(() -> {
            if (sListener != null) {
                sListener.onInteractiveOpenFailed(posId, new Error(NO_FILL, "interactive ad not ready"));
            }
        });
    }
}
