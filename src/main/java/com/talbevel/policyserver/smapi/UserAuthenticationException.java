package com.talbevel.policyserver.smapi;

/**
 * Exception thrown by the <code>UserContext.authenticateUser</code>
 * function.
 * 
 */
public class UserAuthenticationException extends Exception
{
    /** 
     * Constructs an <code>UserAuthenticationException</code> with
     * the specified detail message.
     */
    UserAuthenticationException(String message)
    {
    	// Constructor is package-private, so only code in this package can create this exception.
    	super(message);
    }
}
