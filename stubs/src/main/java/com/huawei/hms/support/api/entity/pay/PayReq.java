// Stand-in for the Huawei HMS agent and pay SDK (a billing service, not rebuilt): HMS is never connected, so nothing is ever paid.
package com.huawei.hms.support.api.entity.pay;

/** The order handed to HMS pay. */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String url;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String sign;
}
