/*
 * Serves a task's configuration and global variables, running each request inside a transaction
 * opened on the connection that the connection manager returns for that task. Both public methods
 * follow the same order: log the start, get the connection and then its transaction, do the work,
 * commit, and log the result. Their finally blocks then call rollbackIfActive and log the end,
 * whether the body returned or threw. The connection manager and the configuration manager are
 * supplied through setters and must be set before either method is called.
 */
package com.zendenia.bobj31ds.businesslogic;

import com.zendenia.bobj31ds.IBobj31DsMgr;
import com.zendenia.bobj31ds.bo.ObjGlobalVarBobj31Ds;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.base.dao.ITransaction;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.log.provider.ILogProvider;
import com.zendenia.core.repository.IConnectionMgr;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.util.Assert;
import com.zendenia.util.LogUtil;

import java.util.Set;

public class BusinessLogicBobj31Ds implements IBusinessLogicBobj31DsInternal{
	private IConnectionMgr connectionMgr;
	private IBobj31DsMgr bobj31DsMgr;

	@Override
	public ObjConfigurationBobj31Ds getConfiguration(TaskBobj31Ds taskBobj31Ds, boolean isReloadObject) throws AgileException {
		fetchLogProvider().logBeginMethod(taskBobj31Ds, isReloadObject);
		// Starts as null so the finally block can tell whether getTransaction was reached; if
		// getConnection throws, there is no transaction to roll back.
		ITransaction transaction = null;
		try
		{
			IConnection connection = getConnectionMgr().getConnection(taskBobj31Ds);
			transaction = getConnectionMgr().getTransaction(connection);
			// The reload flag is passed to the manager unchanged; this method only adds the
			// transaction and the logging around the call.
			ObjConfigurationBobj31Ds returnValue = getBobj31DsMgr().getConfiguration(taskBobj31Ds, isReloadObject);
			transaction.commitTransaction();
			fetchLogProvider().logReturnValue(returnValue);
			return returnValue;
		}
		finally
		{
			if(transaction != null) transaction.rollbackIfActive();
			fetchLogProvider().logEndMethod();
		}
	}
	
	@Override
	public Set<ObjGlobalVarBobj31Ds> getGlobalVariablesFromDb(TaskBobj31Ds task) throws AgileException {
		// The null check runs before logBeginMethod, so a null task fails without writing either
		// the begin or the end log entry.
		Assert.isNotNull(task, "Cannot have a null Obj as parameter");
		fetchLogProvider().logBeginMethod(task);
		ITransaction transaction = null;
		try
		{
			IConnection connection = getConnectionMgr().getConnection(task);
			transaction = getConnectionMgr().getTransaction(connection);
			// The variables are read from the task itself rather than through the configuration
			// manager; the transaction only brackets this read.
			Set<ObjGlobalVarBobj31Ds> globalVars = task.getGlobalVars();
			transaction.commitTransaction();
			fetchLogProvider().logReturnValue(globalVars);
			return globalVars;
		}
		finally
		{
			if(transaction != null) transaction.rollbackIfActive();
			fetchLogProvider().logEndMethod();
		}
	}
	
	public IBobj31DsMgr getBobj31DsMgr() {
		return bobj31DsMgr;
	}

	public void setBobj31DsMgr(IBobj31DsMgr bobj31DsMgr) {
		this.bobj31DsMgr = bobj31DsMgr;
	}

	public IConnectionMgr getConnectionMgr() {
		return connectionMgr;
	}

	public void setConnectionMgr(IConnectionMgr connectionMgr) {
		this.connectionMgr = connectionMgr;
	}
	
	/**
	 * The provider is looked up on every call instead of being kept in a field.
	 */
	public ILogProvider fetchLogProvider()
	{
		return LogUtil.getLogProvider(BusinessLogicBobj31Ds.class);
	}		
}
