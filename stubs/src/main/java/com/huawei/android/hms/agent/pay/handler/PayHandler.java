// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    /** 0 with a signed result when paid, else the error code and no result. */
    void onResult(int retCode, PayResultInfo payInfo);
}
