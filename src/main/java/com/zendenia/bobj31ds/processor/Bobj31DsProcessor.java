/*
 * Runs a TaskBobj31Ds inside the task framework: execute starts the job and cancel stops it, both
 * through Bobj31DsUtil. The two calls share one BoxiContext, so the stop call sees whatever the
 * start call recorded in it. A failure while cancelling goes to the execution log and is reported
 * as false rather than thrown.
 */
package com.zendenia.bobj31ds.processor;

import com.zendenia.bobj31ds.Bobj31DsUtil;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.processor.ProcessorStatus;
import com.zendenia.core.processor.TaskProcessor;
import com.zendenia.util.ExceptionUtil;

import org.eclipse.core.runtime.Assert;

public class Bobj31DsProcessor extends TaskProcessor<TaskBobj31Ds>
{
	private BoxiContext context;
	
	private ObjConfigurationBobj31Ds configuration;

	public Bobj31DsProcessor(TaskBobj31Ds task)
	{
		super(task);
		
		configuration = getTaskImplementation().getConfiguration();
		context = new BoxiContext();
		
		// The configuration is read before this check, so a task without one fails at construction
		// rather than at execute.
		Assert.isNotNull(configuration);
	}
	
	public boolean cancel()
	{
		try
		{
			return Bobj31DsUtil.stopTask(getTaskImplementation(), context);
		}
		catch(Exception e)
		{
			getExecutionLog().appendErrors(ExceptionUtil.getFullStackTrace(e), "\n");
		}
		return false;
	}

	@Override
	public ProcessorStatus execute() throws AgileException
	{
		Bobj31DsUtil.startTask(getTaskImplementation(), context);
		return ProcessorStatus.OK;
	}

	public ObjConfigurationBobj31Ds getConfiguration() {
		return configuration;
	}
	
	
}
