// Replacement for the Job Server's client library: a log file on the Job Server's machine.
package com.acta.util;

public class ActaLogFile {

	private final String path;

	public ActaLogFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
