/*
 * Entry point for payments: it detects at runtime which payment SDKs are compiled into the app and
 * hands out one cached manager per platform type, falling back to EmptyPayManager when that SDK's
 * class cannot be loaded. The static init, connect and destroy methods drive the Huawei agent, and
 * each does so only when the Huawei SDK class is present. Manager lookup goes through
 * PayLibraryPath for the class name, ClassUtils for the presence check and PayManagerFactory for
 * construction.
 */
package com.brisafen.payadapter.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.brisafen.payadapter.nono.EmptyPayManager;
import com.brisafen.payadapter.support.annotation.PayPlatformType;
import com.brisafen.payadapter.support.utils.ClassUtils;

import java.util.Map;

/**
 * <pre>
 *     desc  : 支付帮助类，支付初始化需通过该类进行
 * </pre>
 */

public class PayHelper {

	/**
	 * Singleton instance, created on the first getInstance call.
	 */
	private static PayHelper sPayHelper;

	/**
	 * One cached manager per platform type; until it is destroyed, later calls return the same
	 * instance whatever context is passed.
	 */
	private Map<Integer, BasePayManager> mPayManagerMap = new ArrayMap<>();

	private PayHelper() {

	}

	public static PayHelper getInstance() {
		if (sPayHelper == null) {
			sPayHelper = new PayHelper();
		}
		return sPayHelper;
	}

	/**
	 * 初始化支付
	 */
	public static void init(Application application) {
		if (ClassUtils.isLibraryCompile(PayLibraryPath.LIBRARY_PATH_PAY_HUAWEI)) {
			HMSAgent.init(application);
		}
	}

	/**
	 * 获取一个PayManager
	 *
	 * @param context     context
	 * @param payPlatform 支付平台
	 */
	public BasePayManager getPayManager(Context context, @PayPlatformType int payPlatform) {
		BasePayManager mPayManager = mPayManagerMap.get(payPlatform);
		// A destroyed manager (mContext null) is replaced, not handed out again.
		if (mPayManager == null || mPayManager.mContext == null) {
			// For an unknown type getPayLibraryPath returns null, Class.forName(null) throws, the
			// check returns false, and an EmptyPayManager is cached under that key.
			if (ClassUtils.isLibraryCompile(PayLibraryPath.getPayLibraryPath(payPlatform))) {
				mPayManager = PayManagerFactory.newPayManager(context, payPlatform);
			} else {
				mPayManager = new EmptyPayManager(context);
			}
			// Overwrites any destroyed entry, so the map holds at most one manager per platform.
			mPayManagerMap.put(payPlatform, mPayManager);
		}
		return mPayManager;
	}

	public static void connect(final Activity activity) {
		if (ClassUtils.isLibraryCompile(PayLibraryPath.LIBRARY_PATH_PAY_HUAWEI)) {
			HMSAgent.connect(activity, new ConnectHandler() {
				@Override
				public void onConnect(final int rst) {
					// 0：连接成功
					if (rst == 0) {
						// Checks for an update only after a successful connection; the update
						// result is only logged.
						HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
							@Override
							public void onResult(int rst) {
								Log.e("PayHelper", "check app update end:" + rst);
							}
						});
					}
				}
			});
		}
	}

	public static void destroy() {

		if (ClassUtils.isLibraryCompile(PayLibraryPath.LIBRARY_PATH_PAY_HUAWEI)) {
			// Only the Huawei agent is released here; cached managers stay in the map.
			HMSAgent.destroy();
		}
	}

	public String getVersion() {
		return "1.0";
	}
}
