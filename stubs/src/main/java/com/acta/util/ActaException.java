// Replacement for the Job Server's client library: the error of a request to the Job Server.
package com.acta.util;

public class ActaException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActaException(String message, Throwable cause) {
		super(message, cause);
	}
}
