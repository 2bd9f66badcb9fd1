/*
 * Turns a platform type into its concrete manager; PayHelper calls this only after confirming that
 * the platform's SDK class can be loaded.
 */
package com.brisafen.payadapter.support;

import android.content.Context;

import com.brisafen.payadapter.alipay.AliPayManager;
import com.brisafen.payadapter.huawei.HuaweiPayManager;
import com.brisafen.payadapter.nono.EmptyPayManager;
import com.brisafen.payadapter.support.annotation.PayPlatformType;
import com.brisafen.payadapter.wechat.WxPayManager;

/**
 * <pre>
 *     desc  : 支付管理器工厂类，查找并创建一个不同支付渠道的管理器，因为各个支付的管理器都继承自BasePayManager
 * </pre>
 */
public class PayManagerFactory {

	public static BasePayManager newPayManager(Context context, @PayPlatformType int type) {
		switch (type) {
			case PayType.TYPE_HUAWEI:
				return new HuaweiPayManager(context);
			case PayType.TYPE_ALIPAY:
				return new AliPayManager(context);
			case PayType.TYPE_WECHAT:
				return new WxPayManager(context);
			default:
				// Types outside the three known values get a manager that always reports failure,
				// rather than null.
				return new EmptyPayManager(context);
		}
	}
}
