// Stand-in for the platform that loads the module.
package com.zendenia.core.base.dao;

public interface ITransaction {

	void commitTransaction();

	void rollbackIfActive();
}
