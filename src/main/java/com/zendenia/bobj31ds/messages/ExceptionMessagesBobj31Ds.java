/*
 * Collects the fixed message texts that this module passes to its exceptions and validation
 * failures, so every throw site shares one wording. The class holds only static final String
 * constants and has no behaviour.
 */
package com.zendenia.bobj31ds.messages;

public class ExceptionMessagesBobj31Ds
{
    /**
     * Its wording tells anyone reading a log that the exception it accompanies is not a real
     * failure and can be ignored.
     */
    public static final String FAKE_EXCEPTION = "TaskBobj31Ds fake exception; please ignore";

	public static final String COULD_NOT_SCHEDULE = "Could not schedule document";
	
    public static final String ERROR_GETTING_OBJECT_INFORMATION = "Error while getting object information";
    
    public static final String BOBJ_XI_R2_ERROR = "SAP Business Objects 3.1 Data Services specific error while executing command";
	
	public static final String DAO_ERROR = "DAO error while executing command";
	
	public static final String CANNOT_SCHEDULE_TASK_WITHOUT_INSTANCE = "Cannot schedule a SAP Business Objects 3.1 Data Services Task without an instance";
	
	public static final String ERROR_CREATING_SESSION = "Error creating SAP Business Objects 3.1 Data Services session";
	
	public static final String ERROR_OPENING_SESSION = "Error opening SAP Business Objects 3.1 Data Services session";
    
    public static final String CONFIGURATION_TYPE_INVALID = "Configuration type is invalid";
    
    public static final String BOBJ_DI_FAILURE = "Failure executing SAP Business Objects 3.1 Data Services Task";

    /**
     * Configuration validation checks this only when Windows authentication is off; with it on, a
     * blank username passes.
     */
    public static final String USERNAME_REQUIRED = "Username required";

    /**
     * This is checked on the decrypted value, not on the stored encrypted form.
     */
    public static final String PASSWORD_REQUIRED = "Password required";
    
    /**
     * ValidationConfigurationBobj31DsMgr uses this when decrypting the password throws an
     * AgileException that is not a validation exception. The original exception is kept as the
     * cause.
     */
    public static final String ERROR_DECRYPTING_PASSWORD_FOR_VALIDATION = "Error decrypting password for validation";

    public static final String ERROR_INSTANTIATING_DATA_ENCRYPTER = "Error instantiating Data Encrypter";
    
    /**
     * ValidationBobj31DsMgr raises this when the configuration lookup for a task returns null,
     * except when validating for code 6.
     */
    public static final String NO_CONFIGURATION_ASSOCIATED = "Need a configuration associated with this object";
    
    public static final String COULD_NOT_INTERRUPT_TASK = "Could not interrupt SAP Business Objects DI scheduled document";
    
    /**
     * This and the next three messages go with the job server, database name, database type and
     * repository server name checks in configuration validation.
     */
    public static final String VALIDATION_JOB_SERVER_NAME_REQUIRED = "Job Server name is required";

    public static final String VALIDATION_DATABASE_NAME_REQUIRED = "Database name is required";

    public static final String VALIDATION_DATABASE_TYPE_REQUIRED = "Database type is required";
    
    public static final String VALIDATION_REPOSITORY_SERVER_NAME_REQUIRED = "Repository server name is required";

    public static final String ERROR_LAUNCHING_JOB = "Error launching SAP Business Objects 3.1 Data Services job";
    
    public static final String ERROR_GETTING_JOB_STATUS_ON_START = "Error getting SAP Business Objects 3.1 Data Services job status while launching the job";
    
    public static final String ERROR_GETTING_JOB_STATUS_ON_STOP = "Error getting SAP Business Objects 3.1 Data Services job status while stopping the job";
    
    public static final String ERROR_STOPPING_JOB = "Error stopping SAP Business Objects 3.1 Data Services job";
    
	public static final String BOBJDI_FAILURE = "Failure executing SAP Business Objects 3.1 Data Services Task";
	
    /**
     * Checked on the task's job name through isNotBlankVariable, while the configuration fields
     * use isNotBlankString.
     */
    public static final String VALIDATION_JOB_NAME_REQUIRED = "Job name is required";
    
    public static final String ERROR_RETRIEVING_ERROR_LOG = "Error while retrieving the error log";
    
    public static final String ERROR_TESTINGCONFIGURATION = "Error while testing configuration";
    
    public static final String NO_JOB_IDENTITY = "Job Identity missing: job was not started or server failure";
}
