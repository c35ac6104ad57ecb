/*
 * Contract for validating a TaskBobj31Ds for a given purpose code, with failures raised as
 * AgileException.
 */
package com.zendenia.bobj31ds.validation;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.core.exceptions.AgileException;

public interface IValidationBobj31DsMgr
{
	public void validate(int validateFor, TaskBobj31Ds task) throws AgileException;
}
