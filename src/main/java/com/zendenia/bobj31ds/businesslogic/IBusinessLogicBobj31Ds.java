package com.zendenia.bobj31ds.businesslogic;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileNoResultException;

/**
 * Entry point for loading the configuration a task belongs to.
 */
public interface IBusinessLogicBobj31Ds {
	/**
	 * Gets the relevant configuration
	 * 
	 * @return an object that represents the relevant configuration
	 * @throws AgileException In case of an unexpected exception
	 */
	public ObjConfigurationBobj31Ds getConfiguration(TaskBobj31Ds configuration, boolean isDynamicRequest) throws AgileNoResultException, AgileException;
}
