package com.zendenia.bobj31ds.businesslogic;

import com.zendenia.bobj31ds.bo.ObjGlobalVarBobj31Ds;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.core.exceptions.AgileException;

import java.util.Set;

/**
 * Adds access to a task's global variables on top of the public configuration lookup.
 */
public interface IBusinessLogicBobj31DsInternal extends IBusinessLogicBobj31Ds {
	/**
	 * Gets the global vars from Db
	 * 
	 * @param task the task to get the vars from
	 * @return a set of the global vars
	 * @throws AgileException When an error has occurred
	 */
	public Set<ObjGlobalVarBobj31Ds> getGlobalVariablesFromDb(TaskBobj31Ds task) throws AgileException;
}
