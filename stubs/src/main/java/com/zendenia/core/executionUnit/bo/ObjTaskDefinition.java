// Stand-in for the platform that loads the module: a named task wrapping its implementation.
package com.zendenia.core.executionUnit.bo;

import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.repository.bo.IConnection;

public class ObjTaskDefinition<T extends TaskImplementation> extends Obj {

	private final T taskImplementation;

	public ObjTaskDefinition(String name, IConnection connection, T taskImplementation) {
		setName(name);
		setRepository(connection);
		this.taskImplementation = taskImplementation;
	}

	public T getTaskImplementation() {
		return taskImplementation;
	}
}
