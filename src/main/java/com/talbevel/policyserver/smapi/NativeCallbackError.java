package com.talbevel.policyserver.smapi;

/**
	* This error is thrown when a call into native code fails.
 */


public class NativeCallbackError extends Error
{
	/**
	 * Package-private, so only this package can create it; being an Error, it is not caught by
	 * catch (Exception) handlers.
	 */
	NativeCallbackError(String message)
	{
		super(message);
	}
}
