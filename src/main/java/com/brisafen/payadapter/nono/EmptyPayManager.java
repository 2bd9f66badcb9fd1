/*
 * Fallback manager used when a platform's SDK is not on the classpath: it never pays, reports
 * failure at once with code 0 and an empty message, and reports its configuration as absent.
 */
package com.brisafen.payadapter.nono;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;

import java.util.Map;

/**
 * <pre>
 *     desc  : 一个空支付的实现,对应的支付SDK不存在时使用
 * </pre>
 */
public class EmptyPayManager extends BasePayManager {

	public EmptyPayManager(@NonNull Context context) {
		super(context);
	}

	@Override
	public void pay(@NonNull Map<String, String> params, @NonNull OnPayResultCallback callback) {
		if (callback != null) {
			callback.onFailed(0, "");
		}
	}

	@Override
	protected boolean checkPayConfig() {
		return false;
	}
}
