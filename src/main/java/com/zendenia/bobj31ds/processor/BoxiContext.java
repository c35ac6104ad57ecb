/*
 * Mutable holder for one job's JobIdentity; the field stays null until setJobIdentity is called.
 */
package com.zendenia.bobj31ds.processor;

import com.acta.rw.JobIdentity;

public class BoxiContext
{
	private JobIdentity jobIdentity;

	public void setJobIdentity(JobIdentity jobIdentity) {
		this.jobIdentity = jobIdentity;
	}

	public JobIdentity getJobIdentity() {
		return jobIdentity;
	}
}
