package com.talbevel.policyserver.smapi;

/**
 * Defines the interface which an Assertion Generator Cache Object must implement. Instances of the
 * implementation class are instantiated and managed by the SDK.
 *
 */

public interface AssertionGeneratorCacheObject
{
	/**
	 * Called by the SDK to allow this instance to perform any initialization it requires.
	 * @param p_apiContext provides a context for performing other SDK operations
	 * @return true if the initialization succeeded, false otherwise. 
	 * @see APIContext
	 */

	public boolean init(com.talbevel.policyserver.smapi.APIContext p_apiContext)  throws Exception;

	/**
	 * Allows this instance to perform any necessary cleanup prior to release.
	 * @param p_apiContext provides a context for performing other SDK operations
	 * @return true if the necessary cleanup succeeded, false otherwise.
	 * @see APIContext
	 */

	public boolean release(com.talbevel.policyserver.smapi.APIContext p_apiContext) throws Exception;

}
