package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/** Used by the the policy server to pass the client information
	to the CA SiteMinder Policy server when the agent needs specific		
	authentication */

public class UserCredentialsContext 
{
	/**
	 * The only constructor stores the native handle and marks the object initialized, so every
	 * getter below passes this handle to its native counterpart.
	 */
	protected UserCredentialsContext(long lpUserCredentials)
	{
		// The handle is kept as given, and a zero value is not rejected here.
		m_lpUserCredentials = lpUserCredentials;
		m_isInitialized = true;
	}

   /**	Returns the user name. 
    @return the user name;
	*/
	public String getUserName()    
	{	
		// Any Throwable from the native call, including Errors, is logged and swallowed, so
		// callers get an empty string and never an exception.
		if (m_isInitialized)
			try { return getUserName(m_lpUserCredentials); }
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	
	
		// Callers cannot tell a failed lookup from a user name that is really empty.
		return "";
	}

   /**	Returns the password. 
    @return the password;
	*/
	public String getPassword()
	{
		// A failed native call is logged and an empty password is returned, so check the result
		// before using it for authentication.
		if (m_isInitialized)
			try {return getPassword(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return "";
	}
	
   /**	Returns the password in CHAP format.
   <br><br>If this call fails, the return is a zero length byte[].
   @return the password in CHAP format.
	
	*/
	public byte[] getChapPassword()
	{
		// Byte array getters return a new zero-length array on failure, never null, so callers can
		// check the length without a null test.
		if (m_isInitialized)
			try { return getChapPassword(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return new byte[0];
	}

   /** Returns the CHAP challenge.
   <br><br>If this call fails, the return is a zero length byte[].
   @return the CHAP challenge.
	*/
	public byte[] getChapChallenge()
	{
		if (m_isInitialized)
			try { return getChapChallenge(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return new byte[0];
	}

   /** Returns the certificate user DNs.
	If this call fails, the return is a zero length java.lang.String object.
	@return the user certificate DN. 
	*/
	public String getCertUserDN()
	{
		if (m_isInitialized)
			try {return getCertUserDN(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }

		return "";
	}
   /** Returns the certificate issure DNs for a certificate.
	If this call fails, the return is a zero length java.lang.String object.
	@return the issuer certificate DN. 
   */
	public String getCertIssuerDN()
	{
		if (m_isInitialized)
			try {return getCertIssuerDN(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	
		return "";
	}


   /**	Returns the certificates in binary format in X.509 format.
   <br><br>If this call fails, the return is a zero length byte[].
   @return a byte [];
	
	*/
	public byte[] getCertAsBinary() 
	{
		if (m_isInitialized)
			try {return getCertAsBinary(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return new byte[0];
	}

	
	/**	Returns the directory path for the profile information.
   
	@return directory path to the  profile information.
	*/
	public String getDirPath()	
	{
		// Like the other string getters, a failure yields "" rather than null.
		if (m_isInitialized)
			try { return getDirPath(m_lpUserCredentials);}
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return "";
	}	
	

	/**	Returns the directory server.
	<br><br>If this call fails, the return is a zero length java.lang.String object. 
	@return directory server
	*/
	public String getDirServer()
	{
		if (m_isInitialized)
			try { return getDirServer(m_lpUserCredentials); }
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return "";
	}

	
	/**	Returns the directory name space.
	<br><br>If this call fails, the return is a zero length java.lang.String object.
	@return directory name space */

	public String getDirNameSpace() 
	{
		if (m_isInitialized)
			try { return getDirNameSpace(m_lpUserCredentials); }
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return "";
	}

   /**	Returns the the new password from the client.
   
   @return a new password.
	*/
	public String getNewPassword()
	{
		// An empty result means either that no new password was supplied or that the native call
		// failed.
		if (m_isInitialized)
			try {return getNewPassword(m_lpUserCredentials); }
			catch (Throwable t)
			{ Logger.logError(t.getClass().getName() + ": " + t.getLocalizedMessage()); }	

		return "";
	}




	// private methods

	private native String getUserName(long   lpUserCredentials) throws NativeCallbackError;
	/**
	 * Each native method takes the stored handle and declares NativeCallbackError, which the
	 * public wrappers catch as Throwable.
	 */
	private native String getPassword(long   lpUserCredentials) throws NativeCallbackError; 
	private native byte[] getChapPassword(long   lpUserCredentials) throws NativeCallbackError;	
	private native byte[] getChapChallenge(long   lpUserCredentials) throws NativeCallbackError;
	private native String getCertUserDN(long   lpUserCredentials) throws NativeCallbackError;
	private native String getCertIssuerDN(long   lpUserCredentials) throws NativeCallbackError;
	private native byte[] getCertAsBinary(long   lpUserCredentials) throws NativeCallbackError; 
	private native String getDirPath(long  lpUserCredentials) throws NativeCallbackError;
	private native String getDirServer(long  lpUserCredentials) throws NativeCallbackError;
	private native String getDirNameSpace(long  lpUserCredentials) throws NativeCallbackError;
	private native String getNewPassword(long lpUserCredentials) throws NativeCallbackError;
	
	


	// member variables
	
	private long           m_lpUserCredentials;
	/**
	 * This starts false, but the constructor always sets it to true, so the checks in the getters
	 * only matter if this field is changed.
	 */
	private boolean			m_isInitialized=false;

	
	
}
