/*
 * Tells whether a class can be loaded by name, which is used to detect optional SDKs.
 */
package com.brisafen.payadapter.support.utils;

/**
 * <pre>
 *     desc  : class相关工具类
 * </pre>
 */

public class ClassUtils {

	public static boolean isLibraryCompile(String path) {
		try {
			Class.forName(path);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
