// Stand-in for the platform that loads the module.
package com.zendenia.core.exceptions;

public class AgileNoResultException extends AgileException {

	private static final long serialVersionUID = 1L;

	public AgileNoResultException(String message) {
		super(message);
	}

	public AgileNoResultException(String message, Throwable cause) {
		super(message, cause);
	}
}
