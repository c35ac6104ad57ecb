// Stand-in for the platform that loads the module: the platform's generic checks, which apply
// to every task and object. Its own rules are not rebuilt: these checks only refuse a null.
package com.zendenia.core.validation;

import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.executionUnit.bo.TaskImplementation;

public class ValidationMgr {

	public void validate(int validateFor, TaskImplementation task) throws AgileException {
		ValidationUtil.isNotNull(task, "Task is required");
	}

	public void validate(int validateFor, Obj obj) throws AgileValidationException {
		ValidationUtil.isNotNull(obj, "Object is required");
	}
}
