/*
 * Drives Bobj31DsUtil and the task's processor over TCP against a StandInJobServer bound to a free
 * loopback port and serving the scripts in stubs/jobs. One server is started before all tests and
 * closed after them, which stops any job still running and deletes the error logs. Each processor
 * comes from a new task with its own configuration, so the tests share only the server. They cover
 * reaching or missing the server, passing global variables and the system configuration into a
 * job, mapping a job's end status to exception types, and cancelling.
 */
package com.zendenia.bobj31ds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.acta.rw.StandInJobServer;
import com.zendenia.bobj31ds.bo.ObjGlobalVarBobj31Ds;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.exceptions.Bobj31DsException;
import com.zendenia.bobj31ds.exceptions.Bobj31DsExecutionException;
import com.zendenia.bobj31ds.exceptions.Bobj31DsFailureException;
import com.zendenia.bobj31ds.exceptions.Bobj31DsTaskFailureException;
import com.zendenia.bobj31ds.processor.Bobj31DsProcessor;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.processor.ProcessorStatus;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DataEncrypter;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.AssertionFailedException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Testing a configuration, running and cancelling a task against the stand-in Job Server, started
 * on a free loopback port with the jobs of stubs/jobs.
 */
class Bobj31DsUtilTest {

	private static StandInJobServer server;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reports.
		server = new StandInJobServer(0, new File("stubs/jobs"));
	}

	@AfterAll
	static void stopServer() {
		server.close();
	}

	private static ObjConfigurationBobj31Ds configuration(int port) throws Exception {
		ObjConfigurationBobj31Ds configuration = new ObjConfigurationBobj31Ds();
		configuration.setJobServerName("localhost");
		configuration.setJobServerPort(port);
		configuration.setUsername("user");
		configuration.setPassword(DataEncrypter.getInstance().encryptString("secret"));
		return configuration;
	}

	/**
	 * Global variables are given as NAME=VALUE, and limit 2 keeps any later '=' in the value. The
	 * task is linked to a configuration before the adapter is requested, since a task without one
	 * cannot be adapted.
	 */
	private static IProcessor processor(String jobName, String... globalVars) throws Exception {
		TaskBobj31Ds task = new TaskBobj31Ds();
		task.setJobName(new Variable(jobName));
		for (String globalVar : globalVars) {
			String[] nameAndValue = globalVar.split("=", 2);
			task.addGlobalVar(new ObjGlobalVarBobj31Ds(nameAndValue[0], nameAndValue[1]));
		}
		configuration(server.getPort()).addTask(task);
		return (IProcessor) task.getAdapter(IProcessor.class);
	}

	@Test
	void testsConfiguration() throws Exception {
		Bobj31DsUtil.testConfiguration(configuration(server.getPort()));

		int closedPort;
		// Binding port 0 and then closing the socket gives a port that most likely has no
		// listener, so connecting to it fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		ObjConfigurationBobj31Ds unreachable = configuration(closedPort);
		assertThrows(Bobj31DsException.class, () -> Bobj31DsUtil.testConfiguration(unreachable));
	}

	@Test
	void runsJobWithGlobalVariablesAndSystemConfiguration(@TempDir Path folder) throws Exception {
		Path report = folder.resolve("report.txt");
		// The report job writes to the REPORT path, and the assertion below expects both GREETING
		// and the system configuration name in the written line.
		IProcessor processor = processor("report", "REPORT=" + report, "GREETING=hello");
		((Bobj31DsProcessor) processor).getTaskImplementation().setSystemConfiguration(new Variable("cfg"));

		assertEquals(ProcessorStatus.OK, processor.execute());
		assertEquals("hello from cfg", Files.readString(report).trim());

		// A task with no configuration cannot be adapted to a processor, and the adapter raises
		// AssertionFailedException.
		assertThrows(AssertionFailedException.class, () -> new TaskBobj31Ds().getAdapter(IProcessor.class));
	}

	@Test
	void mapsEndStatusToFailure() throws Exception {
		// The fail job ends with EXIT_STATUS. Status 1 maps to a task failure, 220 to an execution
		// failure and 3 to Bobj31DsFailureException itself.
		assertFailure(Bobj31DsTaskFailureException.class, "job failed with status 1", processor("fail", "EXIT_STATUS=1"));
		assertFailure(Bobj31DsExecutionException.class, "job failed with status 220", processor("fail", "EXIT_STATUS=220"));
		assertFailure(Bobj31DsFailureException.class, "job failed with status 3", processor("fail", "EXIT_STATUS=3"));
		// When the job's error log cannot be read, the run fails as a task failure naming that
		// error.
		assertFailure(Bobj31DsTaskFailureException.class, "Error while retrieving the error log", processor("lose_log"));
	}

	private static void assertFailure(Class<?> type, String text, IProcessor processor) {
		// Any Bobj31DsFailureException is caught first, then its exact class is required, so a
		// subtype in place of the base class fails the check.
		Bobj31DsFailureException failure = assertThrows(Bobj31DsFailureException.class, processor::execute);
		assertEquals(type, failure.getClass());
		assertTrue(failure.getMessage().contains(text), failure.getMessage());
	}

	@Test
	void cancelsRunningJob(@TempDir Path folder) throws Exception {
		IProcessor processor = processor("report", "REPORT=" + folder.resolve("report.txt"), "DELAY=30");
		// Before any launch there is no job identity, so cancel returns false and logs "Job
		// Identity missing".
		assertFalse(processor.cancel());
		assertTrue(((Bobj31DsProcessor) processor).getExecutionLog().getErrors().contains("Job Identity missing"));

		// execute blocks, so it runs on another thread, and checked exceptions are wrapped so they
		// reach run.get.
		CompletableFuture<ProcessorStatus> run = CompletableFuture.supplyAsync(() -> {
			try {
				return processor.execute();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Two seconds let the job start, and DELAY=30 keeps it running well past the cancel.
		Thread.sleep(2000);
		assertTrue(processor.cancel());
		ExecutionException ended = assertThrows(ExecutionException.class, () -> run.get(10, TimeUnit.SECONDS));
		// The cause chain runs from ExecutionException to the wrapping IllegalStateException to
		// the failure that execute threw.
		assertEquals(Bobj31DsFailureException.class, ended.getCause().getCause().getClass());
		// No report file means the job was stopped before writing it.
		assertFalse(Files.exists(folder.resolve("report.txt")));
	}
}
