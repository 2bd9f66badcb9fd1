// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /** 0 when connected, else the reason it is not. */
    void onConnect(int rst);
}
