/*
 * Root exception of this module, extending AgileException. Each constructor passes its message and
 * cause straight to the parent, and the no-argument one adds nothing.
 */
package com.zendenia.bobj31ds.exceptions;

import com.zendenia.core.exceptions.AgileException;

public class Bobj31DsException extends AgileException
{
    private static final long serialVersionUID = 9202772842009165363L;

    public Bobj31DsException()
    {
    }
    
    public Bobj31DsException(String message)
    {
        super(message);
    }
    
    public Bobj31DsException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public Bobj31DsException(Throwable cause)
    {
        super(cause);
    }
}
