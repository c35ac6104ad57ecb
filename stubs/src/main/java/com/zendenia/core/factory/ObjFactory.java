// Stand-in for the platform that loads the module.
package com.zendenia.core.factory;

import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.repository.bo.IConnection;

public class ObjFactory {

	public static <T extends TaskImplementation> ObjTaskDefinition<T> createTask(String name, IConnection connection,
			T taskImplementation) {
		return new ObjTaskDefinition<T>(name, connection, taskImplementation);
	}
}
