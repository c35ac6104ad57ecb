// Stand-in for the platform that loads the module.
package com.zendenia.core.exceptions;

public class AgileValidationException extends AgileException {

	private static final long serialVersionUID = 1L;

	public AgileValidationException(String message) {
		super(message);
	}

	public AgileValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
