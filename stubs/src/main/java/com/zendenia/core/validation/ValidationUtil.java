// Stand-in for the platform that loads the module.
package com.zendenia.core.validation;

import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.variable.IVariable;
import com.zendenia.util.StringUtil;

public class ValidationUtil {

	public static void isNotBlankString(String value, String message) throws AgileValidationException {
		if (value == null || value.trim().isEmpty()) {
			throw new AgileValidationException(message);
		}
	}

	public static void isNotBlankVariable(IVariable variable, String message) throws AgileValidationException {
		isNotNull(variable, message);
		isNotBlankString(variable.getExpand(), message);
	}

	public static void isNotNull(Object value, String message) throws AgileValidationException {
		if (value == null) {
			throw new AgileValidationException(message);
		}
	}
}
