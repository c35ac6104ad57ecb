// Stand-in for the platform that loads the module: the platform's checked exception.
package com.zendenia.core.exceptions;

public class AgileException extends Exception {

	private static final long serialVersionUID = 1L;

	public AgileException() {
	}

	public AgileException(String message) {
		super(message);
	}

	public AgileException(String message, Throwable cause) {
		super(message, cause);
	}

	public AgileException(Throwable cause) {
		super(cause);
	}
}
