// Replacement for the Job Server's client library: what the Job Server answers to a launch.
package com.acta.rw;

public class JobIdentity {

	private final int pid;

	private final int cid;

	private final String errorlog;

	public JobIdentity(int pid, int cid, String errorlog) {
		this.pid = pid;
		this.cid = cid;
		this.errorlog = errorlog;
	}

	public int getPid() {
		return pid;
	}

	public int getCid() {
		return cid;
	}

	/**
	 * The path of the job's error log on the Job Server's machine.
	 */
	public String getErrorlog() {
		return errorlog;
	}
}
