// Stand-in for the platform that loads the module.
package com.zendenia.core.repository;

import com.zendenia.core.base.dao.ITransaction;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;

public interface IConnectionMgr {

	IConnection getConnection(AgileEntity entity) throws AgileException;

	ITransaction getTransaction(IConnection connection) throws AgileException;
}
