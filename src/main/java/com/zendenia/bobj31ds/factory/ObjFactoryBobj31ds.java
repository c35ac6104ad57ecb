/*
 * Builds task definitions for this module by creating a TaskBobj31Ds bound to the given connection
 * and wrapping it through the inherited createTask. The same connection goes into both the
 * implementation and the definition.
 */
package com.zendenia.bobj31ds.factory;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.core.executionUnit.bo.ObjTaskDefinition;
import com.zendenia.core.factory.ObjFactory;
import com.zendenia.core.repository.bo.IConnection;

public class ObjFactoryBobj31ds extends ObjFactory
{
	public static ObjTaskDefinition<TaskBobj31Ds> createTaskBobj31Ds(String name, IConnection connection)
	{
		TaskBobj31Ds taskImplementation = new TaskBobj31Ds(connection);
		return createTask(name, connection, taskImplementation);
	}
}
