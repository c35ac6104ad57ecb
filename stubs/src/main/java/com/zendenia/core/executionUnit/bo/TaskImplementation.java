// Stand-in for the platform that loads the module: the base of every task type.
package com.zendenia.core.executionUnit.bo;

import com.zendenia.core.IVisitor;
import com.zendenia.core.enumeration.EnmType;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.runtime.AgileEntity;
import com.zendenia.core.transfer.Diff;
import com.zendenia.core.variable.IVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TaskImplementation extends AgileEntity {

	public abstract EnmType getObjType();

	public abstract void duplicateFromTask(TaskImplementation source) throws AgileException;

	public abstract <T extends TaskImplementation> T duplicate() throws AgileException;

	public List<IVariable> retrieveAllVariables() {
		return new ArrayList<IVariable>();
	}

	public void fixDependenciesIssuesDuringExport(AgileEntity source) {
	}

	public void accept(IVisitor visitor) throws AgileException {
	}

	public boolean isCancelable() {
		return false;
	}

	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	public <T extends TaskImplementation> void diff(T entity, Set<String> properties, Map<String, Diff> map) {
	}

	public <T extends TaskImplementation> void patch(T entity, Map<String, Diff> diffs) {
	}
}
