/*
 * Links tasks to their configuration objects. Adding and removing a task delegate straight to the
 * configuration's own task methods. Reading the configuration can first reload the task through
 * the injected base manager, which must be set before a reload is requested.
 */
package com.zendenia.bobj31ds;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.base.IBaseMgr;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.executionUnit.IExecutionUnitMgr;
import com.zendenia.util.Assert;

public class Bobj31DsMgr implements IBobj31DsMgr {

	private IExecutionUnitMgr executionUnitMgr;
	private IBaseMgr baseMgr;

	/**
	 * Both arguments are checked for null before the task is attached to the configuration.
	 */
	public void addConfiguration(ObjConfigurationBobj31Ds configurationBobj31Ds, TaskBobj31Ds taskBobj31Ds) throws AgileNoResultException {
		Assert.isNotNull(configurationBobj31Ds, "Cannot have a null Obj as parameter");
		Assert.isNotNull(taskBobj31Ds, "Cannot have a null Obj as parameter");
		configurationBobj31Ds.addTask(taskBobj31Ds);
	}

	/**
	 * With isReloadObject true, the task is fetched again by its UUID through the base manager and
	 * the configuration is read from that result; otherwise it is read from the task as passed.
	 */
	public ObjConfigurationBobj31Ds getConfiguration(TaskBobj31Ds taskBobj31Ds, boolean isReloadObject) throws AgileException {
		Assert.isNotNull(taskBobj31Ds, "Cannot have a null Obj as parameter");
		TaskBobj31Ds refreshedTask;
		if (isReloadObject) {
			refreshedTask = (TaskBobj31Ds) getBaseMgr().findByUuid(taskBobj31Ds);
		} else {
			refreshedTask = taskBobj31Ds;
		}
		return refreshedTask.getConfiguration();
	}

	/**
	 * The null checks mirror addConfiguration, so neither side can be null when the task is
	 * detached.
	 */
	public void removeConfiguration(ObjConfigurationBobj31Ds configuration, TaskBobj31Ds taskBobj31Ds) throws AgileNoResultException, AgileException {
		Assert.isNotNull(configuration, "Cannot have a null Obj as parameter");
		Assert.isNotNull(taskBobj31Ds, "Cannot have a null Obj as parameter");
		configuration.removeTask(taskBobj31Ds);
	}

	public IExecutionUnitMgr getExecutionUnitMgr() {
		return executionUnitMgr;
	}

	public void setExecutionUnitMgr(IExecutionUnitMgr executionUnitMgr) {
		this.executionUnitMgr = executionUnitMgr;
	}

	public IBaseMgr getBaseMgr() {
		return baseMgr;
	}

	public void setBaseMgr(IBaseMgr baseMgr) {
		this.baseMgr = baseMgr;
	}
}
