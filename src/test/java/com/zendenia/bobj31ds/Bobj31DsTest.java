/*
 * Exercises the module's managers, validators and entity operations entirely in memory, wired by
 * ExampleBobj31Ds.registerManagers as a real run wires them. Before each test, fresh base and
 * connection managers are made, with a configuration for job server "server" and a task for job
 * "job" holding one global variable a=1. The tests check linking and unlinking, commit or rollback
 * in the business logic and the validation messages. They also cover duplicate, diff and patch,
 * export and import of references, property views, the visitor and the listing of variables.
 */
package com.zendenia.bobj31ds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zendenia.bobj31ds.app.AppBobj31Ds;
import com.zendenia.bobj31ds.bo.ObjGlobalVarBobj31Ds;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.businesslogic.IBusinessLogicBobj31DsInternal;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.factory.ObjFactoryBobj31ds;
import com.zendenia.bobj31ds.messages.ExceptionMessagesBobj31Ds;
import com.zendenia.bobj31ds.validation.IValidationBobj31DsMgr;
import com.zendenia.bobj31ds.validation.IValidationConfigurationBobj31DsMgr;
import com.zendenia.core.App;
import com.zendenia.core.base.MemoryBaseMgr;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.exceptions.AgileRuntimeException;
import com.zendenia.core.properties.PropertyWrapper;
import com.zendenia.core.repository.MemoryConnectionMgr;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;
import com.zendenia.example.ExampleBobj31Ds;
import com.zendenia.util.DataEncrypter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The module's jobs that need no Job Server, with its managers joined as the platform joins them.
 */
class Bobj31DsTest {

	/**
	 * These fields are rebuilt before each test, so changes a test makes to these objects do not
	 * carry into another test.
	 */
	private MemoryBaseMgr baseMgr;
	private MemoryConnectionMgr connectionMgr;
	private IConnection connection;
	private ObjConfigurationBobj31Ds configuration;
	private TaskBobj31Ds task;

	@BeforeEach
	void registerManagers() throws AgileException {
		baseMgr = new MemoryBaseMgr();
		connectionMgr = new MemoryConnectionMgr();
		// The managers are registered again for every test, over this test's own memory managers.
		ExampleBobj31Ds.registerManagers(baseMgr, connectionMgr);
		connection = connectionMgr.getConnection(null);
		configuration = newConfiguration("server");
		task = newTask("job");
		// The task is neither linked to the configuration nor saved here; tests that need either
		// do it themselves.
		task.addGlobalVar(new ObjGlobalVarBobj31Ds("a", "1", connection));
	}

	/**
	 * Every configuration gets the same name and credentials; only the job server name varies, and
	 * the port is left unset.
	 */
	private ObjConfigurationBobj31Ds newConfiguration(String jobServerName) throws AgileException {
		ObjConfigurationBobj31Ds config = new ObjConfigurationBobj31Ds("config", connection);
		config.setJobServerName(jobServerName);
		config.setUsername("user");
		config.setPassword(DataEncrypter.getInstance().encryptString("secret"));
		return config;
	}

	private TaskBobj31Ds newTask(String jobName) {
		// Every task is created under the name "task"; only the job name differs.
		TaskBobj31Ds newTask = ObjFactoryBobj31ds.createTaskBobj31Ds("task", connection).getTaskImplementation();
		newTask.setJobName(new Variable(jobName));
		return newTask;
	}

	private static IValidationConfigurationBobj31DsMgr configurationValidation() {
		return (IValidationConfigurationBobj31DsMgr) App.getMgrImplementationFromInterface(IValidationConfigurationBobj31DsMgr.class);
	}

	/**
	 * This passes only if validation throws an AgileException whose message equals the expected
	 * text exactly.
	 */
	private static void assertInvalid(String message, Executable validation) {
		assertEquals(message, assertThrows(AgileException.class, validation).getMessage());
	}

	@Test
	void linksReadsBackAndUnlinksConfiguration() throws Exception {
		IBobj31DsMgr mgr = AppBobj31Ds.getBobj31DsMgr();
		mgr.addConfiguration(configuration, task);
		// The task is saved after linking, so the stored task carries the configuration.
		baseMgr.save(task);
		// The stale copy shares only the task's uuid. With false, its own empty link gives null;
		// with true, the saved task found through that uuid yields the configuration.
		TaskBobj31Ds staleCopy = new TaskBobj31Ds();
		staleCopy.setUuid(task.getUuid());

		assertSame(configuration, mgr.getConfiguration(task, false));
		assertNull(mgr.getConfiguration(staleCopy, false));
		assertSame(configuration, mgr.getConfiguration(staleCopy, true));

		// Unlinking clears both sides: the task's reference and the configuration's task set.
		mgr.removeConfiguration(configuration, task);
		assertNull(task.getConfiguration());
		assertTrue(configuration.getTasks().isEmpty());
	}

	@Test
	void businessLogicCommitsOrRollsBack() throws Exception {
		IBusinessLogicBobj31DsInternal businessLogic = AppBobj31Ds.getBusinessLogicBobj31DsInternal();
		AppBobj31Ds.getBobj31DsMgr().addConfiguration(configuration, task);
		baseMgr.save(task);

		assertSame(configuration, AppBobj31Ds.getBusinessLogicBobj31Ds().getConfiguration(task, true));
		// Each successful business-logic read leaves its transaction committed.
		assertTrue(connectionMgr.getLastTransaction().isCommitted());
		assertEquals(task.getGlobalVars(), businessLogic.getGlobalVariablesFromDb(task));
		assertTrue(connectionMgr.getLastTransaction().isCommitted());

		// An unsaved task cannot be found, so the read throws and the transaction ends neither
		// committed nor still active.
		assertThrows(AgileNoResultException.class, () -> businessLogic.getConfiguration(newTask("unsaved"), true));
		assertFalse(connectionMgr.getLastTransaction().isCommitted());
		assertFalse(connectionMgr.getLastTransaction().isActive());
	}

	@Test
	void validatesConfiguration() throws Exception {
		IValidationConfigurationBobj31DsMgr validation = configurationValidation();
		// Purpose 4 passes here because this configuration has no tasks yet; compare the used
		// configuration at the end.
		validation.validate(4, configuration);

		// A job server name of a single space counts as missing.
		assertInvalid(ExceptionMessagesBobj31Ds.VALIDATION_JOB_SERVER_NAME_REQUIRED, () -> validation.validate(0, newConfiguration(" ")));

		configuration.setUsername("");
		assertInvalid(ExceptionMessagesBobj31Ds.USERNAME_REQUIRED, () -> validation.validate(0, configuration));
		// With Windows authentication on, an empty username is accepted.
		configuration.setWindowsAuthentication(true);
		validation.validate(0, configuration);

		// The password is still checked under Windows authentication: null counts as missing, and
		// a string not produced by DataEncrypter fails to decrypt.
		configuration.setPassword(null);
		assertInvalid(ExceptionMessagesBobj31Ds.PASSWORD_REQUIRED, () -> validation.validate(0, configuration));
		configuration.setPassword("not encrypted");
		assertInvalid(ExceptionMessagesBobj31Ds.ERROR_DECRYPTING_PASSWORD_FOR_VALIDATION, () -> validation.validate(0, configuration));

		ObjConfigurationBobj31Ds used = newConfiguration("server");
		used.addTask(task);
		// A configuration with a task passes purpose 0, but purpose 4 refuses it with a message
		// naming the task's uuid after a line break.
		validation.validate(0, used);
		assertInvalid("Specified configuration cannot be deleted because is used by: \n" + task.getUuid(),
				() -> validation.validate(4, used));
	}

	@Test
	void validatesTask() throws Exception {
		IValidationBobj31DsMgr validation = AppBobj31Ds.getValidationBobj31DsMgr();
		// The job name is checked before the configuration, since this blank-named task also has
		// no configuration.
		assertInvalid(ExceptionMessagesBobj31Ds.VALIDATION_JOB_NAME_REQUIRED, () -> validation.validate(0, newTask(" ")));
		assertInvalid(ExceptionMessagesBobj31Ds.NO_CONFIGURATION_ASSOCIATED, () -> validation.validate(0, task));
		// Purpose 6 accepts a task that has no configuration.
		validation.validate(6, task);

		AppBobj31Ds.getBobj31DsMgr().addConfiguration(configuration, task);
		validation.validate(0, task);
	}

	@Test
	void duplicatesDiffsAndPatches() throws Exception {
		configuration.addTask(task);
		task.setMonitorSampleRate(500);
		// The duplicate keeps the configuration link, the sample rate and the job name, but none
		// of the global variables.
		TaskBobj31Ds duplicate = task.duplicate();
		assertSame(configuration, duplicate.getConfiguration());
		assertEquals(500, duplicate.getMonitorSampleRate());
		assertEquals("job", duplicate.getJobName().expand());
		assertTrue(duplicate.getGlobalVars().isEmpty());

		TaskBobj31Ds other = newTask("other");
		other.addGlobalVar(new ObjGlobalVarBobj31Ds("b", "2", connection));
		other.setEnableRecovery(false);
		Map<String, Diff> diffs = new HashMap<String, Diff>();
		// A non-null filter limits the diff to the named fields; null compares all of them, and
		// the second call adds to the same map.
		task.diff(other, Collections.singleton("jobName"), diffs);
		assertEquals(Set.of("jobName"), diffs.keySet());
		task.diff(other, null, diffs);
		// monitorSampleRate differs because task has 500 and other keeps 1000, as the patch below
		// shows; configuration differs because other is unlinked.
		assertEquals(Set.of("jobName", "monitorSampleRate", "enableRecovery", "configuration", "globalVars"), diffs.keySet());
		// The old text describes the other task and the new text this task, each written as
		// "global vars: [ name: value ]".
		assertEquals("global vars: [ b: 2 ]", diffs.get("globalVars").getOldText());
		assertEquals("global vars: [ a: 1 ]", diffs.get("globalVars").getNewText());

		// Patching copies the other side's values into task; its global variables come over as new
		// objects owned by task, while other keeps its own variable.
		task.patch(other, diffs);
		assertEquals("other", task.getJobName().expand());
		assertEquals(1000, task.getMonitorSampleRate());
		assertFalse(task.isEnableRecovery());
		assertNull(task.getConfiguration());
		ObjGlobalVarBobj31Ds patched = task.getGlobalVars().iterator().next();
		assertEquals("b: 2", patched.getName() + ": " + patched.getValue());
		assertSame(task, patched.getTask());
		assertSame(other, other.getGlobalVars().iterator().next().getTask());

		ObjConfigurationBobj31Ds otherConfiguration = newConfiguration("elsewhere");
		otherConfiguration.setJobServerPort(3600);
		otherConfiguration.setWindowsAuthentication(true);
		diffs.clear();
		configuration.diff(otherConfiguration, null, diffs);
		// Name, port and Windows authentication differ, and password is also reported, while
		// username, which is "user" on both, is not.
		assertEquals(Set.of("jobServerName", "jobServerPort", "windowsAuthentication", "password"), diffs.keySet());
		configuration.patch(otherConfiguration, diffs);
		assertEquals("elsewhere", configuration.getJobServerName());
		assertEquals(3600, configuration.getJobServerPort());
		assertTrue(configuration.isWindowsAuthentication());
	}

	@Test
	void exportsAndImports() throws Exception {
		configuration.addTask(task);
		TaskBobj31Ds imported = new TaskBobj31Ds(connection);
		// imported takes over the exported task's global variables, checked below; preMarshall
		// then records the task's references by uuid, and these are copied across.
		imported.fixDependenciesIssuesDuringExport(task);
		task.preMarshall();
		imported.getRefUuids().putAll(task.getRefUuids());

		TaskBobj31Ds unlinked = newTask("unlinked");
		unlinked.preMarshall();
		// A task without a configuration records no configuration reference.
		assertNull(unlinked.getRefUuids().get("configuration"));

		// postUnmarshall creates a configuration carrying the recorded uuid and returns it as the
		// only new entity; fixReferences then needs that uuid in the map and throws on an empty
		// one.
		List<AgileEntity> created = imported.postUnmarshall(connection);
		assertEquals(List.of(imported.getConfiguration()), created);
		assertEquals(configuration.getUuid(), imported.getConfiguration().getUuid());
		assertThrows(AgileRuntimeException.class, () -> imported.fixReferences(Map.of()));

		imported.fixReferences(Map.of(configuration.getUuid(), configuration));
		assertSame(configuration, imported.getConfiguration());
		ObjGlobalVarBobj31Ds var = imported.getGlobalVars().iterator().next();
		assertEquals("1", var.getValue());
		assertSame(imported, var.getTask());
		// A task with no configuration also throws when given an empty map.
		assertThrows(AgileRuntimeException.class, () -> new TaskBobj31Ds().fixReferences(Map.of()));

		// The clone keeps its own task set, so dissociating the original, which unlinks both
		// sides, leaves the clone still listing the task.
		ObjConfigurationBobj31Ds clone = (ObjConfigurationBobj31Ds) configuration.clone();
		configuration.dissociate();
		assertTrue(configuration.getTasks().isEmpty());
		assertNull(task.getConfiguration());
		assertEquals(Set.of(task), clone.getTasks());
	}

	@Test
	void showsProperties() throws Exception {
		configuration.addTask(task);
		PropertyWrapper taskView = (PropertyWrapper) task.getAdapter(PropertyWrapper.class);
		// The task's view is labelled "Implementation". Its references list the configuration
		// first, then one entry per global variable, labelled by the variable's name.
		assertEquals("Implementation", taskView.getLabel());
		assertEquals("job", taskView.getProperties().get("jobName").toString());
		List<String> references = new ArrayList<String>();
		for (PropertyWrapper reference : taskView.getReferences()) references.add(reference.getLabel());
		assertEquals(List.of("Configuration", "a"), references);
		assertEquals("1", taskView.getReferences().get(1).getProperties().get("value"));

		PropertyWrapper configurationView = (PropertyWrapper) configuration.getAdapter(PropertyWrapper.class);
		// The password is masked, and the properties come in a fixed order that mixes field names
		// with labels such as "Windows Authentication".
		assertEquals("*****", configurationView.getProperties().get("password"));
		assertEquals(List.of("jobServerName", "jobServerPort", "Windows Authentication", "username", "password",
				"Database Name", "Database Type", "Repository Server Name", "Console Url"),
				new ArrayList<String>(configurationView.getProperties().keySet()));
	}

	@Test
	void visitsAndListsVariables() throws Exception {
		List<Object> visited = new ArrayList<Object>();
		IObjBobj31DsVisitor visitor = new IObjBobj31DsVisitor() {
			public void visitTaskBobj31Ds(TaskBobj31Ds taskBobj31Ds) {
				visited.add(taskBobj31Ds);
			}

			public void visitConfigurationBobj31Ds(ObjConfigurationBobj31Ds configurationBobj31Ds) {
				visited.add(configurationBobj31Ds);
			}
		};
		// accept calls the one visit method that matches the entity's type.
		task.accept(visitor);
		configuration.accept(visitor);
		assertEquals(List.of(task, configuration), visited);

		task.setSystemConfiguration(new Variable("sysconf"));
		List<String> values = new ArrayList<String>();
		for (IVariable variable : task.retrieveAllVariables()) values.add(variable.expand());
		// Variables are listed as the job name, then the system configuration, then the global
		// variable values.
		assertEquals(List.of("job", "sysconf", "1"), values);
	}
}
