/*
 * Contract for validating a Bobj31Ds configuration for a purpose code. Its declared checked
 * exception is AgileValidationException, which is narrower than the task validator's
 * AgileException.
 */
package com.zendenia.bobj31ds.validation;

import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.core.exceptions.AgileValidationException;

public interface IValidationConfigurationBobj31DsMgr
{
	public void validate(int validateFor, ObjConfigurationBobj31Ds configuration) throws AgileValidationException;
}
