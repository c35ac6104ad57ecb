/*
 * Execution-level exception under Bobj31DsFailureException, so it is also a Bobj31DsException and
 * an AgileException. Each constructor forwards its arguments to the parent unchanged.
 */
package com.zendenia.bobj31ds.exceptions;

public class Bobj31DsExecutionException extends Bobj31DsFailureException
{
    private static final long serialVersionUID = 9202772842009165366L;

    public Bobj31DsExecutionException()
    {
    }
    
    public Bobj31DsExecutionException(String message)
    {
        super(message);
    }
    
    public Bobj31DsExecutionException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public Bobj31DsExecutionException(Throwable cause)
    {
        super(cause);
    }
}
