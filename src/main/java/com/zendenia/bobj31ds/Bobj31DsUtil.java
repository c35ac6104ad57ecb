package com.zendenia.bobj31ds;

import com.acta.rw.ActaJobServerInterface;
import com.acta.rw.JobIdentity;
import com.acta.util.ActaException;
import com.acta.util.ActaLogFile;
import com.zendenia.bobj31ds.bo.ObjGlobalVarBobj31Ds;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.exceptions.Bobj31DsException;
import com.zendenia.bobj31ds.exceptions.Bobj31DsExecutionException;
import com.zendenia.bobj31ds.exceptions.Bobj31DsFailureException;
import com.zendenia.bobj31ds.exceptions.Bobj31DsTaskFailureException;
import com.zendenia.bobj31ds.messages.ExceptionMessagesBobj31Ds;
import com.zendenia.bobj31ds.processor.BoxiContext;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.util.Assert;
import com.zendenia.util.DataEncrypter;
import com.zendenia.util.StringUtil;
import com.zendenia.util.TimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Utility class providing test connection method and method to start a job and stop a job.
 */
public class Bobj31DsUtil {

	/**
	 * Timeout value meaning the thread waits indefinitely for the job to finish.
	 */
	public static final long DI_NO_TIMEOUT = -1l;

	/**
	 * How long to wait for the test job before giving up the test.
	 */
	public static final long CONFIG_TEST_TIMEOUT_MILLIS = 10000l;

	/**
	 * Job name passed to the Job Server when testing a configuration; error messages are matched
	 * against this exact text.
	 */
	public static final String FAKE_JOB_NAME = "6348559222173899869";

	/**
	 * A single worker thread serves every launch and status call in the process, so concurrent
	 * tasks queue behind each other's server calls.
	 */
	public static final ExecutorService service = Executors.newFixedThreadPool(1);

	/**
	 * Test a Configuration. This function will attempt to launch a fake job on the Job Server with the information
	 * inside the Configuration object passed as parameter.
	 *
	 * @param config
	 * @throws Bobj31DsException
	 */
	public static void testConfiguration(final ObjConfigurationBobj31Ds config) throws Bobj31DsException {
		Assert.isNotNull(config, "Cannot have a null Obj as parameter");
		// The server address is "name:port", for example "host:3500" when the port is 3500.
		ActaJobServerInterface jobServer = new ActaJobServerInterface(config.getJobServerName() + ":"
				+ config.getJobServerPort(), "");
		JobIdentity jobIdentity;
		try {
			String executionString = " -PLocaleUTF8  -S" + config.getRepServerName() + " -N" + config.getDbType()
					+ " -Q" + config.getDbName();
			if (!StringUtil.isStringEmptyOrNull(config.getUsername())) {
				executionString += " -U" + config.getUsername() + " -P"
						+ DataEncrypter.getInstance().decryptString(config.getPassword());
			} else {
				executionString += " -g ";
			}
			executionString += " -s" + FAKE_JOB_NAME
					+ " -r1000 -T14 -ncollect_cache_stats  -nCollectCacheSize  -LocaleGV  ";

			jobIdentity = jobServer.launchJob(executionString);
		} catch (Exception e) {
			throw new Bobj31DsException(ExceptionMessagesBobj31Ds.ERROR_TESTINGCONFIGURATION, e);
		}
		try {
			// The test gives up waiting after CONFIG_TEST_TIMEOUT_MILLIS, which is ten seconds.
			waitJobStatus(FAKE_JOB_NAME, jobServer, jobIdentity, CONFIG_TEST_TIMEOUT_MILLIS);
		} catch (Exception e) {
			// an error naming the fake job means the server was reached
			if (!e.getMessage().contains(FAKE_JOB_NAME)) {
				throw new Bobj31DsException(ExceptionMessagesBobj31Ds.ERROR_TESTINGCONFIGURATION, e);
			}
		}
	}

	/**
	 * Start the task passed as parameter and wait until it finishes.
	 *
	 * @param task
	 * @param context
	 * @throws AgileException
	 */
	public static void startTask(final TaskBobj31Ds task, final BoxiContext context) throws AgileException {
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		final ObjConfigurationBobj31Ds config = task.getConfiguration();

		final ActaJobServerInterface jobServer = new ActaJobServerInterface(config.getJobServerName() + ":"
				+ config.getJobServerPort(), "");
		try {
			String executionString = " -PLocaleUTF8  -S" + config.getRepServerName() + " -N" + config.getDbType()
					+ " -Q" + config.getDbName();
			if (!StringUtil.isStringEmptyOrNull(config.getUsername())) {
				executionString += " -U" + config.getUsername() + " -P"
						+ DataEncrypter.getInstance().decryptString(config.getPassword());
			} else {
				executionString += " -g ";
			}
			// The sample rate comes from the task, whereas the test run always uses -r1000.
			executionString += " -s" + task.getJobName().expand() + " -r" + task.getMonitorSampleRate()
					+ " -T14 -ncollect_cache_stats  -nCollectCacheSize  -LocaleGV  ";

			if (task.getSystemConfiguration() != null
					&& !StringUtil.isStringEmptyOrNull(task.getSystemConfiguration().getExpand())) {
				executionString += " -Ksp" + task.getSystemConfiguration().getExpand();
			}

			String globalVarsForExecution = "";
			Set<ObjGlobalVarBobj31Ds> globalVars = task.getGlobalVars();
			for (ObjGlobalVarBobj31Ds globalVariable : globalVars) {
				globalVarsForExecution += globalVariable.getName() + "=" + globalVariable.getExpandedValue().expand()
						+ ";";
			}
			// For variables a=1 and b=2 the loop builds "a=1;b=2;", which becomes " -GV"a=1;b=2"".
			// With no variables nothing is appended.
			if (globalVars.size() > 0) {
				// drop the trailing ';' and wrap the list in -GV"...", apart from the option before it
				globalVarsForExecution = " -GV\"" + globalVarsForExecution;
				globalVarsForExecution = globalVarsForExecution.substring(0, globalVarsForExecution.length() - 1);
				globalVarsForExecution += "\"";
			}
			executionString += globalVarsForExecution;

			final String finalString = executionString;
			Callable<JobIdentity> callable = new Callable<JobIdentity>() {
				public JobIdentity call() throws Exception {
					return jobServer.launchJob(finalString);
				}
			};
			// The launch runs on the shared executor; future.get() blocks this thread until the
			// job server answers.
			Future<JobIdentity> future = service.submit(callable);
			context.setJobIdentity(future.get());
		} catch (InterruptedException e) {
			// An interrupt while waiting for the launch is reported as the task reaching its
			// maximum duration.
			throw new AgileException("Max duration was reached before task could finish. Task aborted.");
		} catch (Exception e) {
			throw new Bobj31DsException(ExceptionMessagesBobj31Ds.ERROR_LAUNCHING_JOB, e);
		}
		// Waits with no timeout, so this call returns only when the job ends or a status query
		// fails.
		waitJobStatus(task.getJobName().expand(), jobServer, context.getJobIdentity(), DI_NO_TIMEOUT);
	}

	/**
	 * Stop the task passed as parameter. The task must have been started first using the
	 * Bobj31DsUtil#startTask(TaskBobj31Ds, BoxiContext) method beforehand.
	 *
	 * @param task
	 * @param context
	 * @throws AgileException
	 */
	public static boolean stopTask(TaskBobj31Ds task, BoxiContext context) throws AgileException {
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		JobIdentity jobIdentity = context.getJobIdentity();
		Assert.isNotNull(jobIdentity, ExceptionMessagesBobj31Ds.NO_JOB_IDENTITY);

		ObjConfigurationBobj31Ds config = task.getConfiguration();

		ActaJobServerInterface jobServer = new ActaJobServerInterface(config.getJobServerName() + ":"
				+ config.getJobServerPort(), "");
		int status;
		try {
			jobServer.stopJobWithID(Integer.toString(jobIdentity.getPid()), Integer.toString(jobIdentity.getCid()),
					task.getJobName().expand());
			// -1 means "still running"; the loop below polls once per second until the server
			// reports any other status.
			status = -1;
		} catch (ActaException e) {
			throw new Bobj31DsException(ExceptionMessagesBobj31Ds.ERROR_STOPPING_JOB, e);
		}
		while (status == -1) {
			TimeUtil.sleep(1000l);
			try {
				// Unlike waitJobStatus, this poll has no timeout and calls the server directly
				// on the current thread.
				status = jobServer.getJastJobExecutionStatus(task.getJobName().expand(), jobIdentity);
			} catch (IOException e) {
				throw new Bobj31DsException(ExceptionMessagesBobj31Ds.ERROR_GETTING_JOB_STATUS_ON_STOP, e);
			}
		}
		return true;
	}

	/**
	 * Wait until the task with the given ID (full name) on the ActaJobServerInterface, found through the job
	 * identity, finishes executing
	 *
	 * @param taskExpandedJobName
	 * @param jobServer
	 * @param jobIdentity
	 * @param timeoutMillis
	 * @throws Bobj31DsException
	 * @throws Bobj31DsFailureException
	 */
	private static void waitJobStatus(final String taskExpandedJobName, final ActaJobServerInterface jobServer,
			final JobIdentity jobIdentity, long timeoutMillis) throws Bobj31DsException, Bobj31DsFailureException {
		long startTime = System.currentTimeMillis();
		int status = -1;
		while (status == -1) {
			TimeUtil.sleep(1000l);
			// A timeout of zero or less disables the limit. On timeout the status is still -1, so
			// the non-zero branch below runs.
			if ((timeoutMillis > 0) && ((System.currentTimeMillis() - startTime) > timeoutMillis)) {
				break;
			}
			try {
				Callable<Integer> callable = new Callable<Integer>() {
					public Integer call() throws Exception {
						return jobServer.getJastJobExecutionStatus(taskExpandedJobName, jobIdentity);
					}
				};
				Future<Integer> future = service.submit(callable);
				// A status of 0 is success; 1, 220 and any other value each map to their own
				// exception type below.
				status = future.get();
			} catch (Exception e) {
				throw new Bobj31DsException(ExceptionMessagesBobj31Ds.ERROR_GETTING_JOB_STATUS_ON_START, e);
			}
		}
		if (status != 0) {
			ArrayList<?> log = null;
			StringBuilder errorMessage = new StringBuilder();
			try {
				log = jobServer.getLog(new ActaLogFile(jobIdentity.getErrorlog()));
			} catch (ActaException e) {
				// When the log cannot be read, log stays null and the status still maps to its
				// exception below, with this text in place of the log.
				errorMessage.append(ExceptionMessagesBobj31Ds.ERROR_RETRIEVING_ERROR_LOG);
			}
			if (log != null) {
				for (Object currLog : log) {
					errorMessage.append(currLog);
				}
			}
			if (status == 1) {
				throw new Bobj31DsTaskFailureException(ExceptionMessagesBobj31Ds.BOBJ_DI_FAILURE + "\n" + errorMessage.toString());
			} else if (status == 220) {
				throw new Bobj31DsExecutionException(ExceptionMessagesBobj31Ds.BOBJ_DI_FAILURE + "\n" + errorMessage.toString());
			} else {
				throw new Bobj31DsFailureException(ExceptionMessagesBobj31Ds.BOBJ_DI_FAILURE + "\n" + errorMessage.toString());
			}
		}
	}
}
