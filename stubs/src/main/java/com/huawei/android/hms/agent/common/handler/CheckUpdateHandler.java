// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
