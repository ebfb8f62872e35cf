package com.talbevel.policyserver.smapi;

/**
 * Defines the interface which an Active Expression must implement. Instances of the
 * implementation class are instantiated and managed by the SDK.
 *
 */

public interface ActiveExpression
{
	/**
	 * Called by the SDK to allow this instance of the Active Expression to perform any initialization
	 * it requires. 
	 * <p>In a multi-threaded environment this method will not be
	 * called by more than one thread before it has returned. This method is called immediately
	 * after the instance is created by calling newInstance().
	 * @param p_apiContext provides a context for performing other SDK operations 
	 * @return a status code
	 */
	public int init(APIContext p_apiContext) throws Exception;

    /**
     * Allows this instance of the Active Expression to perform any necessary cleanup prior
     * to release. This method is only called if the <CODE>init</CODE> method returned
     * without throwing.
     * @param p_apiContext provides a context for performing other SDK operations 
     * @return a status code
     */
	public int release(APIContext p_apiContext) throws Exception;

    /**
     * Computes the result based on the user and request specific data that is available.
     * @param p_activeExpressionContext provides a context for performing other SDK operations 
     * @param p_params The parameters provided within the "command" field of the active expression
     */
	public String invoke(ActiveExpressionContext p_activeExpressionContext, String p_params) throws Exception;

}
