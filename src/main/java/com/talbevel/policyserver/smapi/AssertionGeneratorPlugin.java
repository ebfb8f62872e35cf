package com.talbevel.policyserver.smapi;

/**
 * Defines the interface which an Assertion Generator must implement. Instances of the
 * implementation class are instantiated and managed by the SDK.
 *
 */

public interface AssertionGeneratorPlugin
	extends AssertionGeneratorCacheObject
{
	/**
	 * Customizes the assertion based on the user and attribute data that is available.
	 * @param p_apiContext provides a context for performing other SDK operations 
	 * @param p_userContext information about the user for whom the assertion is being generated
	 * @param p_strUser String identifier of the user for whom the assertion is generated.
	 * @param p_alAttrs the attributes associated with the user
	 * @param p_dsAssertion the assertion to be customized
	 * @return a status code
	 */

	public int customizeAssertion(com.talbevel.policyserver.smapi.APIContext p_apiContext,com.talbevel.policyserver.smapi.UserContext p_userContext,String p_strUser,String p_alAttrs,StringBuffer p_dsAssertion) throws Exception;
}
