// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

/** Results come on the main thread: HMS is not available (code 1), so connect and pay both fail. */
public final class HMSAgent {
    /** HMS core is missing on this device. */
    private static final int HMS_NOT_AVAILABLE = 1;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onConnect(HMS_NOT_AVAILABLE);
            }
        });
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onResult(HMS_NOT_AVAILABLE);
            }
        });
    }

    public static void destroy() {
    }

    public static final class Pay {
        private Pay() {
        }

        public static void pay(PayReq request, final PayHandler handler) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (handler != null) {
                    handler.onResult(HMS_NOT_AVAILABLE, null);
                }
            });
        }
    }
}
