/*
 * Base for platform payment managers; the constructor runs the subclass's checkPayConfig before
 * subclass fields are set and ignores its result.
 */
package com.brisafen.payadapter.support;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.Map;

public abstract class BasePayManager {

	public static final String PAY_KEY_ORDER_ID = "pay_key_order_id";
	protected Context mContext;

	public BasePayManager(@NonNull Context context) {
		this.mContext = context;
		checkPayConfig();
	}

	@CallSuper
	public void destroy() {
		// PayHelper treats a null context as destroyed and builds a fresh manager in its place.
		mContext = null;
	}

	/**
	 * 开始支付
	 *
	 * @param params   支付相关参数
	 * @param callback 支付回调
	 */
	public abstract void pay(@NonNull Map<String, String> params, @NonNull OnPayResultCallback callback);

	/**
	 * 校验支付是否配置
	 */
	protected abstract boolean checkPayConfig();
}
