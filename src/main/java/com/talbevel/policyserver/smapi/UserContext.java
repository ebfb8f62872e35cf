package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/**
 * UserContext represents user context after an authentication.
 *
 */
public class UserContext{

	// Default buffer size for variable length parameters.
	public static final int DEFAULT_BUFFER_SIZE = 100;

	// Native context pointer.
    private long m_lpUserContext;

	/**
	 * Constructor for native context pointer.
	 * @param lpUserContext A long containing the native context pointer address.
	 */
	public UserContext(long lpUserContext){
		// A pointer of 0 is accepted. Every public method then logs MSG_E_METHOD_CALLED_NOCTX and
		// returns without calling native.
		this.m_lpUserContext = lpUserContext;
	}

	/**
	 * Copy Constructor.
	 * @param userContext A UserContext.
	 */
	public UserContext(UserContext userContext){
		// The copy shares the same native pointer. Neither object frees it, and both act on the
		// same native context.
		this.m_lpUserContext = userContext.m_lpUserContext;
	}

	/**
	 * Asks the native layer whether this is a user context.
	 * @return the native result, false if there is no native context.
	 */
	public boolean isUserContext(){
		// With no context this returns false, the getters return null, and the setters return -1.
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext isUserContext");
        return false;
		}
		return isUserContext(this.m_lpUserContext);
	}

	/**
	 * Get the user's SPS name.
	 * @return the user's SPS name.
	 */
	public String getUserName(){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getUserName");
        return null;
		}
		return getUserName(this.m_lpUserContext);
	}

	/**
	 * Get the SPS path to this user.
	 * @return the SPS path to this user.
	 */
	public String getUserPath(){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getUserPath");
        return null;
		}
		return getUserPath(this.m_lpUserContext);
	}

	/**
	 * Get the SPS path to the directory.
	 * @return the SPS path to the directory.
	 */
	public String getDirPath(){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getDirPath");
        return null;
		}
		return getDirPath(this.m_lpUserContext);
	}

	/**
	 * Get the directory server corresponding to this user.
	 * @return the directory server corresponding to this user.
	 */
	public String getDirServer(){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getDirServer");
        return null;
		}
		return getDirServer(this.m_lpUserContext);
	}

	/**
	 * Get the directory namespace.
	 * @return the directory namespace.
	 */
	public String getDirNameSpace(){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getDirNameSpace");
        return null;
		}
		return getDirNameSpace(this.m_lpUserContext);
	}

	/**
	 * Get the SPS session ID for this user.
	 * @return the SPS session ID for this user.
	 */
	public String getSessionID(){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getSessionID");
        return null;
		}
		return getSessionID(this.m_lpUserContext);
	}

	/**
	 * Return a DN attribute value.
	 * This method call is equivalent to calling
	 * <code>getDnProp(DN, propName, DEFAULT_BUFFER_SIZE)</code>.
	 * @param DN DN of a user.
	 * @param propName Property name.
	 * @return The directory property value.
	 */
	public String getDnProp(String DN, String propName){

		// Passes DEFAULT_BUFFER_SIZE, which is 100. Use the three-argument form to give the native
		// side a different size.
		return getDnProp(DN, propName, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Return a DN attribute value.
	 * @param DN DN of a user.
	 * @param propName Property name.
	 * @param bufferSize Buffer size for the property value.
	 * @return The directory property value.
	 */
	public String getDnProp(String DN, String propName, int bufferSize){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getDnProp");
        return null;
		}
		return getDnProp(this.m_lpUserContext, DN, propName, bufferSize);
	}

	/**
	 * Set a DN attribute value.
	 * @param DN DN of a user.
	 * @param propName Property name.
	 * @param value Property value.
	 * @return the native result, -1 if there is no native context.
	 */
	public int setDnProp(String DN, String propName, String value){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext setDnProp");
        // -1 marks a missing context and is returned without any native call.
        return -1;
		}
		return setDnProp(this.m_lpUserContext, DN, propName, value);
	}


	/**
	 * Return property value for this user.
	 * This method call is equivalent to calling
	 * <code>getProp(propName, DEFAULT_BUFFER_SIZE)</code>.
	 * @param propName Property name.
	 * @return The directory property value.
	 */
	public String getProp(String propName){

		// Delegates, so the context check happens in the two-argument form.
		return getProp(propName, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Return property value for this user.
	 * @param propName Property name.
	 * @param bufferSize Buffer size for the property value.
	 * @return The directory property value.
	 */
	public String getProp(String propName, int bufferSize){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getProp");
        return null;
		}
		return getProp(this.m_lpUserContext, propName, bufferSize);
	}

	/**
    * Retrieve an attribute value (as bytes) for this user. 
    *
    * @param propName property name
    * 
    * @return byte representation of the attribute value from the directory
    */
	public byte[] getPropBinary(String propName){
		// Delegates with DEFAULT_BUFFER_SIZE, so the context check lives only in the two-argument
		// form.
		return getPropBinary(propName, DEFAULT_BUFFER_SIZE);
	}
    
	/**
    * Retrieve an attribute value (as bytes) for this user. 
    *
    * @param propName property name
    * @param bufferSize buffer size
    * 
    * @return byte representation of the attribute value from the directory
    */  
	public byte[] getPropBinary(String propName, int bufferSize){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext getPropBinary");
        return null;
		}
		return getPropBinary(this.m_lpUserContext, propName, bufferSize);
	}

	/**
	 * Set property value for this user.
	 * @param propName Property name.
	 * @param value Property value.
	 * @return the native result, -1 if there is no native context.
	 */
	public int setProp(String propName, String value){
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext setProp");
        return -1;
		}
		return setProp(this.m_lpUserContext, propName, value);
	}

	/**
	 * Authenticate User.
	 * Authentication of this user using the specified password.
	 * This method call is equivalent to calling
	 * <code>authenticateUser(password, DEFAULT_BUFFER_SIZE,
	 * DEFAULT_BUFFER_SIZE)</code>.
	 * @param password The password of the user.
	 * @return the result string from the native authentication,
	 * null if there is no native context.
	 * @exception UserAuthenticationException Returned in case of authentication
	 * failure.
	 */
	public String authenticateUser(String password) throws UserAuthenticationException{
		// Unlike the other one-argument overloads, this does its own check and calls native
		// directly with DEFAULT_BUFFER_SIZE for both buffers. Keep it in step with the
		// three-argument form.
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext authenticateUser");
        // A missing context returns null without throwing UserAuthenticationException, so callers
        // must handle null apart from the exception.
        return null;
		}
		return authenticateUser(this.m_lpUserContext, password, DEFAULT_BUFFER_SIZE,
                                DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Authenticate User.
	 * Authentication of this user using the specified password.
	 * @param password The password of the user.
	 * @param msgBufferSize Buffer size for the message.
	 * @param errBufferSize Buffer size for the error text.
	 * @return the result string from the native authentication,
	 * null if there is no native context.
	 * @exception UserAuthenticationException Returned in case of authentication
	 * failure.
	 */
	public String authenticateUser(String password, int msgBufferSize, int errBufferSize)
          throws UserAuthenticationException{
		if(this.m_lpUserContext == 0){
		    Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                                     IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "UserContext authenticateUser");
        return null;
		}
		// Authentication failure arrives as UserAuthenticationException, which the native method
		// declares, not as a return value.
		return authenticateUser(this.m_lpUserContext, password, msgBufferSize, errBufferSize);
	}

	/**
	 * Private natives overload the public names by the leading long handle and may throw
	 * NativeCallbackError.
	 */
	private native boolean isUserContext(long lpUserContext)
                                  throws NativeCallbackError;
	private native String getUserName(long lpUserContext)
						      throws NativeCallbackError;
	private native String getUserPath(long lpUserContext)
							  throws NativeCallbackError;
	private native String getDirPath(long lpUserContext)
							  throws NativeCallbackError;
	private native String getDirServer(long lpUserContext)
							  throws NativeCallbackError;
	private native String getDirNameSpace(long lpUserContext)
							  throws NativeCallbackError;
	private native String getSessionID(long lpUserContext)
							  throws NativeCallbackError;
	private native String getDnProp(long lpUserContext, String DN, String propName,
							  int bufferSize) throws NativeCallbackError;
	private native int setDnProp(long lpUserContext, String DN, String propName,
								 String value) throws NativeCallbackError;
	private native String getProp(long lpUserContext, String propName,
								  int bufferSize) throws NativeCallbackError;
	private native int setProp(long lpUserContext, String propName, String value)
							  throws NativeCallbackError;
	private native String authenticateUser(long lpUserContext, String password,
									int msgBufferSize, int errBufferSize)
									throws UserAuthenticationException,NativeCallbackError;
    /**
     * The binary form also takes a caller-supplied buffer size, and the public one-argument form
     * fills it with DEFAULT_BUFFER_SIZE.
     */
    private native byte[] getPropBinary(long lpUserContext, String propName,
        int bufferSize) throws NativeCallbackError;
}
