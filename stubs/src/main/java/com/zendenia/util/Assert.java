// Stand-in for the platform that loads the module.
package com.zendenia.util;

public class Assert {

	public static void isNotNull(Object value) {
		isNotNull(value, "Value cannot be null");
	}

	public static void isNotNull(Object value, String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
