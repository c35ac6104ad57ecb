// Stand-in for the platform that loads the module.
package com.zendenia.util;

public class StringUtil {

	public static boolean isStringEmptyOrNull(String value) {
		return value == null || value.isEmpty();
	}
}
