// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

public class PaySignUtil {

    /** No result is ever signed by HMS here, so none verifies. */
    public static boolean checkSign(PayResultInfo payResult, String pubKey) {
        return false;
    }
}
