/*
 * Task failure exception under Bobj31DsFailureException, alongside Bobj31DsExecutionException. Its
 * constructors forward message and cause to the parent and keep no extra state.
 */
package com.zendenia.bobj31ds.exceptions;

public class Bobj31DsTaskFailureException extends Bobj31DsFailureException
{
    private static final long serialVersionUID = -4137265048721048162L;

    public Bobj31DsTaskFailureException()
    {
    }
    
    public Bobj31DsTaskFailureException(String message)
    {
        super(message);
    }
    
    public Bobj31DsTaskFailureException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public Bobj31DsTaskFailureException(Throwable cause)
    {
        super(cause);
    }
}
