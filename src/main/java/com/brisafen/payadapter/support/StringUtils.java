package com.brisafen.payadapter.support;

public class StringUtils {

	/**
	 * The number in the string, or 0 when it holds none.
	 */
	public static int stringToInt(String value) {
		try {
			// " 42 " gives 42. Null, "4.2" and values beyond the int range give 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
