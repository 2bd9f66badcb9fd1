package com.brisafen.payadapter.support;

/**
 * <pre>
 *     desc  : 支付方式
 * </pre>
 */
public class PayType {
	/** 华为支付 */
	public static final int TYPE_HUAWEI = 1;
	/** 支付宝支付 */
	public static final int TYPE_ALIPAY = 2;
	/** 微信支付 */
	public static final int TYPE_WECHAT = 3;
}
