/*
 * Unchecked exception thrown when a payment platform's required configuration is missing.
 */
package com.brisafen.payadapter.support;

/**
 * <pre>
 *     desc  : 支付配置错误异常
 * </pre>
 */
public class PayConfigErrorException extends RuntimeException {

	public PayConfigErrorException(String message) {
		super(message);
	}
}
