/*
 * Reads the app's own manifest meta-data, returning null or an empty string instead of throwing
 * when it is unavailable.
 */
package com.brisafen.payadapter.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationInfoUtils {

	public static Bundle getApplicationMetaData(Context context) {
		Bundle bundle = null;
		String pkgName = context.getPackageName();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			bundle = info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup is only printed, so the method returns null.
			e.printStackTrace();
		}
		return bundle;
	}

	public static String getApplicationMetaDataValue(Context context, String key) {
		Bundle bundle = getApplicationMetaData(context);
		if (bundle != null) {
			return bundle.getString(key);
		}
		// Empty string only when there is no meta-data bundle; a missing key still returns null
		// from getString.
		return "";
	}
}
