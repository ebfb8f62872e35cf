package com.talbevel.policyserver.smapi;

import java.util.Map;

public interface MessageConsumerPlugin {

  /**
   * Result codes returned by the post* methods.
   */
  public static final int SUCCESS = 0;

  public static final int FAILURE = 6;

  /**
   * Reason codes written into the reason buffer when a method returns FAILURE.
   */
  public static final int AUTH_REASON_NO_LOGIN_ID = 47;

  public static final int AUTH_REASON_FEDERATION_USER_NOT_IN_DIR = 48;
  
  public static final int AUTH_REASON_INVALID_MESSAGE = 49;

  public static final int AUTH_REASON_UNACCEPTED_MESSAGE = 50;
	/****************************************************************************
	 * Called when a plugin instance is created.
	 *
	 * @param context The plugin context for the plugin instance.
	 *
	 * @see com.talbevel.policyserver.smapi.APIContext
	 * @return true if initialization was successful.
	 *
	 ***************************************************************************/
	public boolean init(APIContext context) throws Exception;

	/****************************************************************************
	 * Called when a plugin instance is destroyed.
	 *
	 * @param context The plugin context for the plugin instance.
	 *
	 * @see com.talbevel.policyserver.smapi.APIContext
	 * @return true if destruction was successful.
	 *
	 ***************************************************************************/
	public boolean release(APIContext context) throws Exception;

	/****************************************************************************
	 * This function is called after the Message Consumer user disambiguation
	 *
	 * @param context The plugin context for the plugin instance.
	 * @param userContext The user context for the plugin instance.
	 * @param userName the disambiguated user name.
	 * @param religableId identifies the user, based on information in the SAML Message
	 * @param attributes This is a map to string values, the plugin
	 *			may add values into this map.
	 * @param nextstep the next stage.
	 * @param reason Write the reason for FAILURE into this buffer, if desired. 
	 *			Typical values are taken from the AUTH_REASON_ constants
	 * @return one of the result codes.
	 *
	 ***************************************************************************/
	public int postDisambiguateUser(
        APIContext context,
        UserContext userContext,
        String userName,
        String religableId,
        Map attributes,
				String nextstep,
        StringBuffer reason) throws Exception;
	
	/****************************************************************************
	 * This function is called after Message Consumer user authentication completes
	 *
	 * @param context The plugin context for the plugin instance.
	 * @param userName the authenticated user name.
	 * @param sessionId the session identifier.
	 * @param attributes the user attributes.
	 * @param status the authentication status.
	 * @return one of the result codes.
    */
	public int postAuthenticateUser(APIContext context,
									 String userName,
									 String sessionId,
									 Map  attributes,
									 int status) throws Exception;
}
