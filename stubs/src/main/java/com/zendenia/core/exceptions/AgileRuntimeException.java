// Stand-in for the platform that loads the module.
package com.zendenia.core.exceptions;

public class AgileRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AgileRuntimeException(String message) {
		super(message);
	}
}
