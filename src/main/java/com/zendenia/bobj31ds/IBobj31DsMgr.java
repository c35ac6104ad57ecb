package com.zendenia.bobj31ds;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;

/**
 * Operations tying TaskBobj31Ds objects to their ObjConfigurationBobj31Ds. The implementation
 * rejects null arguments through Assert.
 */
public interface IBobj31DsMgr {
	/**
	 * Add the task passed in parameter to the configuration
	 *
	 * @param configurationBobj31Ds
	 * @param taskBobj31Ds
	 * @throws AgileNoResultException
	 */
	void addConfiguration(ObjConfigurationBobj31Ds configurationBobj31Ds, TaskBobj31Ds taskBobj31Ds)
			throws AgileNoResultException;

	/**
	 * Get the configuration associated with the task
	 *
	 * @param taskBobj31Ds
	 * @param isReloadObject
	 * @return ObjConfigurationBobj31Ds
	 * @throws AgileException
	 */
	ObjConfigurationBobj31Ds getConfiguration(TaskBobj31Ds taskBobj31Ds, boolean isReloadObject) throws AgileException;

	/**
	 * Removes the given task from the configuration
	 *
	 * @param configuration
	 * @param taskBobj31Ds
	 * @throws AgileNoResultException
	 * @throws AgileException
	 */
	void removeConfiguration(ObjConfigurationBobj31Ds configuration, TaskBobj31Ds taskBobj31Ds)
			throws AgileNoResultException, AgileException;
}
