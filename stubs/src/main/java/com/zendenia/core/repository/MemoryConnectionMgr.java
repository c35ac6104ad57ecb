// Stand-in for the platform that loads the module (host's part): one in-memory connection, and
// transactions that only record whether they were committed or rolled back.
package com.zendenia.core.repository;

import com.zendenia.core.base.dao.ITransaction;
import com.zendenia.core.repository.bo.IConnection;
import com.zendenia.core.runtime.AgileEntity;

public class MemoryConnectionMgr implements IConnectionMgr {

	private final IConnection connection = new IConnection() {
	};

	private MemoryTransaction lastTransaction;

	/**
	 * Every entity lives on the one in-memory connection.
	 */
	public IConnection getConnection(AgileEntity entity) {
		return connection;
	}

	public ITransaction getTransaction(IConnection connection) {
		lastTransaction = new MemoryTransaction();
		return lastTransaction;
	}

	public MemoryTransaction getLastTransaction() {
		return lastTransaction;
	}

	public static class MemoryTransaction implements ITransaction {

		private boolean active = true;

		private boolean committed;

		public void commitTransaction() {
			active = false;
			committed = true;
		}

		public void rollbackIfActive() {
			active = false;
		}

		public boolean isCommitted() {
			return committed;
		}

		public boolean isActive() {
			return active;
		}
	}
}
