/*
 * Middle layer of the module's exception hierarchy: it extends Bobj31DsException and is the parent
 * of the execution and task failure exceptions, so catching it covers both.
 */
package com.zendenia.bobj31ds.exceptions;

public class Bobj31DsFailureException extends Bobj31DsException
{
    private static final long serialVersionUID = -479787741138580147L;

    public Bobj31DsFailureException()
    {
    }
    
    public Bobj31DsFailureException(String message)
    {
        super(message);
    }
    
    public Bobj31DsFailureException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public Bobj31DsFailureException(Throwable cause)
    {
        super(cause);
    }
}
