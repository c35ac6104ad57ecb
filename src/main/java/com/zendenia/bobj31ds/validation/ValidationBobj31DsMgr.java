/*
 * Validates a task in stages: a null check, the inherited TaskImplementation checks, a non-blank
 * job name and, unless the purpose code is 6, a configuration that the injected IBobj31DsMgr can
 * find for the task. The manager must be set through setBobj31DsMgr before validating for any code
 * other than 6, because its getter is called directly.
 */
package com.zendenia.bobj31ds.validation;

import com.zendenia.bobj31ds.IBobj31DsMgr;
import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.messages.ExceptionMessagesBobj31Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.executionUnit.bo.TaskImplementation;
import com.zendenia.core.validation.ValidationMgr;
import com.zendenia.core.validation.ValidationUtil;
import com.zendenia.util.Assert;

public class ValidationBobj31DsMgr extends ValidationMgr implements IValidationBobj31DsMgr
{
    private IBobj31DsMgr bobj31DsMgr;
	
	@Override
	public void validate(int validateFor, TaskBobj31Ds task) throws AgileException
	{
	    Assert.isNotNull(task, "Cannot have a null Obj as parameter");
	    
	    // The cast selects the inherited overload, so this call does not recurse into the method
	    // itself.
	    validate(validateFor, (TaskImplementation) task);

	    ValidationUtil.isNotBlankVariable(task.getJobName(), ExceptionMessagesBobj31Ds.VALIDATION_JOB_NAME_REQUIRED);

        // the configuration is not required when validating for clean
        if (validateFor != 6)
        {
            // The false argument is passed through to the manager unchanged, and only a null
            // result counts as a missing configuration.
            ObjConfigurationBobj31Ds config = getBobj31DsMgr().getConfiguration(task, false);
            
            if (config == null)
            {
                throw new AgileValidationException(ExceptionMessagesBobj31Ds.NO_CONFIGURATION_ASSOCIATED);
            }
        }
    }

    public IBobj31DsMgr getBobj31DsMgr() {
        return bobj31DsMgr;
    }

    public void setBobj31DsMgr(IBobj31DsMgr bobj31DsMgr) {
        this.bobj31DsMgr = bobj31DsMgr;
    }
}
