/*
 * Runs one job of this module end to end in one process, with in-memory base and connection
 * managers. registerManagers builds the module's manager, business logic and validation managers,
 * wires them together and registers them in App, and main calls it before anything is looked up
 * through App or AppBobj31Ds. main then builds a configuration and a task from the arguments and
 * saves both. It links them, validates each, tests the Job Server connection and runs the task
 * through its IProcessor adapter, optionally cancelling it from a second thread. The exit code is
 * 0 only if the run returned without an exception.
 */
package com.zendenia.example;

import com.zendenia.bobj31ds.Bobj31DsMgr;
import com.zendenia.bobj31ds.Bobj31DsUtil;
import com.zendenia.bobj31ds.IBobj31DsMgr;
import com.zendenia.bobj31ds.app.AppBobj31Ds;
import com.zendenia.bobj31ds.bo.ObjGlobalVarBobj31Ds;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.businesslogic.BusinessLogicBobj31Ds;
import com.zendenia.bobj31ds.businesslogic.IBusinessLogicBobj31Ds;
import com.zendenia.bobj31ds.businesslogic.IBusinessLogicBobj31DsInternal;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.factory.ObjFactoryBobj31ds;
import com.zendenia.bobj31ds.validation.IValidationBobj31DsMgr;
import com.zendenia.bobj31ds.validation.IValidationConfigurationBobj31DsMgr;
import com.zendenia.bobj31ds.validation.ValidationBobj31DsMgr;
import com.zendenia.bobj31ds.validation.ValidationConfigurationBobj31DsMgr;
import com.zendenia.core.App;
import com.zendenia.core.base.IBaseMgr;
import com.zendenia.core.base.MemoryBaseMgr;
import com.zendenia.core.processor.IProcessor;
import com.zendenia.core.repository.IConnectionMgr;
import com.zendenia.core.repository.MemoryConnectionMgr;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.variable.Variable;
import com.zendenia.util.DataEncrypter;

/**
 * Plays the platform's part for this module: registers its managers, then makes a configuration
 * and a task, validates them, tests the configuration and runs the task, printing each step.
 * Usage: ExampleBobj31Ds HOST PORT JOB [NAME=VALUE ...] [--sysconf=NAME] [--cancel=SECONDS]
 */
public class ExampleBobj31Ds {

	/**
	 * A validation purpose other than delete (4) and clean (6).
	 */
	private static final int VALIDATE_FOR_RUN = 0;

	/**
	 * Creates the module's managers, hands them their collaborators and registers them in App under
	 * the interfaces they are looked up by.
	 */
	public static void registerManagers(IBaseMgr baseMgr, IConnectionMgr connectionMgr) {
		// The manager is created first because the business logic and the validation manager are
		// both handed this same instance, so a link made through one is seen by the others.
		Bobj31DsMgr bobj31DsMgr = new Bobj31DsMgr();
		bobj31DsMgr.setBaseMgr(baseMgr);
		BusinessLogicBobj31Ds businessLogic = new BusinessLogicBobj31Ds();
		businessLogic.setBobj31DsMgr(bobj31DsMgr);
		businessLogic.setConnectionMgr(connectionMgr);
		ValidationBobj31DsMgr validationMgr = new ValidationBobj31DsMgr();
		validationMgr.setBobj31DsMgr(bobj31DsMgr);
		App.registerMgr(IBobj31DsMgr.class, bobj31DsMgr);
		App.registerMgr(IBusinessLogicBobj31Ds.class, businessLogic);
		// One business-logic object is registered under both the public and the internal
		// interface, so both lookups reach the same object and its state.
		App.registerMgr(IBusinessLogicBobj31DsInternal.class, businessLogic);
		App.registerMgr(IValidationBobj31DsMgr.class, validationMgr);
		App.registerMgr(IValidationConfigurationBobj31DsMgr.class, new ValidationConfigurationBobj31DsMgr());
	}

	public static void main(String[] args) throws Exception {
		MemoryBaseMgr baseMgr = new MemoryBaseMgr();
		MemoryConnectionMgr connectionMgr = new MemoryConnectionMgr();
		registerManagers(baseMgr, connectionMgr);
		// The configuration, the task and every global variable are created against this one
		// connection.
		IConnection connection = connectionMgr.getConnection(null);

		ObjConfigurationBobj31Ds configuration = new ObjConfigurationBobj31Ds("example", connection);
		// args[0] to args[2] are required; with fewer arguments an array access throws here or
		// below, before anything is saved.
		configuration.setJobServerName(args[0]);
		configuration.setJobServerPort(Integer.parseInt(args[1]));
		configuration.setUsername("example");
		// The password is kept encrypted, and the configuration validator rejects a value it
		// cannot decrypt, as the tests show with a plain string.
		configuration.setPassword(DataEncrypter.getInstance().encryptString("example"));
		// The job name from args[2] also serves as the task's name.
		final TaskBobj31Ds task = ObjFactoryBobj31ds.createTaskBobj31Ds(args[2], connection).getTaskImplementation();
		task.setJobName(new Variable(args[2]));
		// A value of -1 means no cancel, and any value from 0 up schedules one; for example,
		// --cancel=5 cancels after 5000 ms.
		long cancelAfterSeconds = -1;
		for (int i = 3; i < args.length; i++) {
			if (args[i].startsWith("--sysconf=")) {
				task.setSystemConfiguration(new Variable(args[i].substring("--sysconf=".length())));
			} else if (args[i].startsWith("--cancel=")) {
				cancelAfterSeconds = Long.parseLong(args[i].substring("--cancel=".length()));
			} else {
				// Limit 2 keeps any later '=' in the value, so A=x=y gives name A and value x=y;
				// an argument without '=' leaves a one-element array, and the next line throws.
				String[] nameAndValue = args[i].split("=", 2);
				task.addGlobalVar(new ObjGlobalVarBobj31Ds(nameAndValue[0], nameAndValue[1], connection));
			}
		}
		// The task must be saved for getConfiguration(task, true) below to find it; for an unsaved
		// task, that read throws AgileNoResultException.
		baseMgr.save(configuration);
		baseMgr.save(task);

		// This stays false if any step from linking to the run throws, which gives exit code 1.
		boolean succeeded = false;
		Thread canceller = null;
		try {
			AppBobj31Ds.getBobj31DsMgr().addConfiguration(configuration, task);
			System.out.println("linked to configuration: " + AppBobj31Ds.getBusinessLogicBobj31Ds().getConfiguration(task, true).getName());
			((IValidationConfigurationBobj31DsMgr) App.getMgrImplementationFromInterface(IValidationConfigurationBobj31DsMgr.class))
					.validate(VALIDATE_FOR_RUN, configuration);
			System.out.println("configuration valid");
			// Task validation fails with NO_CONFIGURATION_ASSOCIATED unless addConfiguration above
			// has linked a configuration.
			AppBobj31Ds.getValidationBobj31DsMgr().validate(VALIDATE_FOR_RUN, task);
			System.out.println("task valid");
			// This throws if the Job Server cannot be reached, before any job is launched.
			Bobj31DsUtil.testConfiguration(configuration);
			System.out.println("job server " + args[0] + ":" + args[1] + " reached");

			// The processor is taken once and shared with the canceller, so cancel acts on the
			// same run that execute starts.
			final IProcessor processor = (IProcessor) task.getAdapter(IProcessor.class);
			if (cancelAfterSeconds >= 0) {
				final long delay = cancelAfterSeconds * 1000;
				canceller = new Thread(() -> {
					try {
						Thread.sleep(delay);
						// cancel returns whether it stopped a job; before a job is launched, it
						// returns false.
						System.out.println("cancelled: " + processor.cancel());
					} catch (InterruptedException e) {
						// the run ended first
					}
				});
				canceller.start();
			}
			System.out.println("running job " + args[2] + " ...");
			// execute blocks until the job ends, and a cancelled run throws, landing in the catch
			// below.
			System.out.println("run: " + processor.execute());
			succeeded = true;
		} catch (Exception e) {
			// Validation, connection and run failures alike are reported by their message only.
			System.out.println("failed: " + e.getMessage());
		}
		if (canceller != null) {
			// The interrupt ends the sleep if the run finished first; join waits for a cancel
			// already under way, so nothing prints after the exit.
			canceller.interrupt();
			canceller.join();
		}
		// The module's executor thread would keep the process alive.
		System.exit(succeeded ? 0 : 1);
	}
}
