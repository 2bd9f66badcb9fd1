package com.brisafen.payadapter.support;

/**
 * <pre>
 *     desc  : 支付结果回调
 * </pre>
 */

public interface OnPayResultCallback {
	/**
	 * 支付成功
	 */
	void onSuccess();

	/**
	 * 支付失败
	 *
	 * @param failCode 失败的code
	 * @param errStr   描述
	 */
	void onFailed(int failCode, String errStr);
}
