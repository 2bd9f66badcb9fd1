// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.hms.support.api.pay;

/** The HMS pay API; callers only look for it by name to know that the pay SDK is bundled. */
public interface HuaweiPayApi {
}
