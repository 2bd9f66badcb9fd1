/*
 * Builds a WeChat API object from APP_ID, which WxPayManager's config check fills from manifest
 * meta-data.
 */
package com.brisafen.payadapter.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxManager {

	static String APP_ID;

	public static IWXAPI getWXApi(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		return api;
	}
}
