// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.hms.support.api.pay;

/** A signed pay result; the stand-in never issues one. */
public class PayResultInfo {
}
