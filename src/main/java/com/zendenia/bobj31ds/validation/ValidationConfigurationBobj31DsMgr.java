/*
 * Validates a Bobj31Ds configuration. After the inherited Obj checks it requires the job server,
 * database name, database type and repository server name, plus a username unless Windows
 * authentication is used, and a password that decrypts to a non-null value. For purpose code 4 it
 * also refuses while any task still references the configuration, and the message lists the UUIDs
 * of those tasks.
 */
package com.zendenia.bobj31ds.validation;

import com.zendenia.bobj31ds.bo.TaskBobj31Ds;
import com.zendenia.bobj31ds.configuration.bo.ObjConfigurationBobj31Ds;
import com.zendenia.bobj31ds.messages.ExceptionMessagesBobj31Ds;
import com.zendenia.core.base.bo.Obj;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.exceptions.AgileValidationException;
import com.zendenia.core.validation.ValidationMgr;
import com.zendenia.core.validation.ValidationUtil;
import com.zendenia.util.Assert;
import com.zendenia.util.DataEncrypter;

import java.util.Collection;

public class ValidationConfigurationBobj31DsMgr extends ValidationMgr implements IValidationConfigurationBobj31DsMgr
{    
	@Override
	public void validate(int validateFor, ObjConfigurationBobj31Ds configuration) throws AgileValidationException
	{
		Assert.isNotNull(configuration, "Cannot have a null Obj as parameter");
		
		// Casting to Obj picks the inherited generic overload instead of calling this method
		// again.
		validate(validateFor, (Obj) configuration);
		
	    ValidationUtil.isNotBlankString(configuration.getJobServerName(), ExceptionMessagesBobj31Ds.VALIDATION_JOB_SERVER_NAME_REQUIRED);
	    
	    if (!configuration.isWindowsAuthentication())
	    {
            ValidationUtil.isNotBlankString(configuration.getUsername(), ExceptionMessagesBobj31Ds.USERNAME_REQUIRED);
	    }

	    ValidationUtil.isNotBlankString(configuration.getDbName(), ExceptionMessagesBobj31Ds.VALIDATION_DATABASE_NAME_REQUIRED);
	    
	    ValidationUtil.isNotBlankString(configuration.getDbType(), ExceptionMessagesBobj31Ds.VALIDATION_DATABASE_TYPE_REQUIRED);
	    
	    ValidationUtil.isNotBlankString(configuration.getRepServerName(), ExceptionMessagesBobj31Ds.VALIDATION_REPOSITORY_SERVER_NAME_REQUIRED);
	    
        try
        {
            // The stored password is decrypted before the null check, so a value that fails to
            // decrypt is reported as a decryption error, not as a missing password.
            ValidationUtil.isNotNull(DataEncrypter.getInstance().decryptString(configuration.getPassword()), ExceptionMessagesBobj31Ds.PASSWORD_REQUIRED);
        } 
        catch (AgileValidationException e)
        {
            // Rethrown unchanged so a missing password keeps its own message instead of being
            // rewrapped by the clause below.
            throw e;
        }
        catch (AgileException e)
        {
            throw new AgileValidationException(ExceptionMessagesBobj31Ds.ERROR_DECRYPTING_PASSWORD_FOR_VALIDATION, e);
        }

        // a configuration still used by tasks cannot be deleted
        if (validateFor == 4)
        {
            Collection<TaskBobj31Ds> tasks = configuration.getTasks();
            // Example: with two referencing tasks, the message is the fixed prefix followed by two
            // lines, each made of a newline and one task UUID.
            if (tasks.size() > 0)
            {
                String errorMessage = "Specified configuration cannot be deleted because is used by: ";

                for (TaskBobj31Ds task : tasks)
                {
                    errorMessage += "\n" + task.getUuid();
                }

                throw new AgileValidationException(errorMessage);
            }
        }
	}
}
