/*
 * Maps each platform type to one class name from its SDK; PayHelper passes the name to
 * Class.forName to tell whether that SDK is compiled into the app.
 */
package com.brisafen.payadapter.support;

import com.brisafen.payadapter.support.annotation.PayPlatformType;

/**
 * <pre>
 *     desc  : 支付SDK路径，该类为内部使用
 * </pre>
 */
final class PayLibraryPath {

	/** 华为支付 */
	public static final String LIBRARY_PATH_PAY_HUAWEI = "com.huawei.hms.support.api.pay.HuaweiPayApi";
	/** 微信支付 */
	public static final String LIBRARY_PATH_PAY_WECHAT = "com.tencent.mm.opensdk.openapi.IWXAPI";
	/** 支付宝支付 */
	public static final String LIBRARY_PATH_PAY_ALIPAY = "com.alipay.sdk.app.PayTask";

	static String getPayLibraryPath(@PayPlatformType int type) {
		switch (type) {
			case PayType.TYPE_HUAWEI:
				return LIBRARY_PATH_PAY_HUAWEI;
			case PayType.TYPE_WECHAT:
				return LIBRARY_PATH_PAY_WECHAT;
			case PayType.TYPE_ALIPAY:
				return LIBRARY_PATH_PAY_ALIPAY;
			default:
				// Any other type has no SDK, and the null makes the class lookup fail, so callers
				// fall back to the empty manager.
				return null;
		}
	}
}
