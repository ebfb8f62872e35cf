/*
 * Runs Java authentication schemes on behalf of four private static methods: query, init, release
 * and authenticate. Each one parses the parameter string into a scheme class name and a scheme
 * parameter, fetches the cached scheme for that class, calls the matching scheme method and
 * returns its result as an int. Any Throwable is logged and becomes SMAUTH_FAILURE. For
 * authenticate, the context also carries wrappers and handles, so the scheme can write user and
 * error text through the native methods that the static block loads.
 */
package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

import java.util.Hashtable;

public class SmAuthenticationContext
{
	private String m_className;
	private String m_parameter;
	private String m_secret;
	private APIContext m_apiContext;
	private UserContext m_userContext;
	private UserCredentialsContext m_userCredentialsContext;
	private int m_maxUserTextSize;
	private long m_lpUserTextBuf;
	private int m_maxErrorTextSize;
	private long m_lpErrorTextBuf;
	private long m_lpGetInterface;
	private long m_lpfactoryHandle;

	public APIContext getAPIContext()
	{
		return m_apiContext;
	}

	public UserContext getUserContext()
	{
		return m_userContext;
	}

	public UserCredentialsContext getUserCredentialsContext()
	{
		return m_userCredentialsContext;
	}

	public int getMaxUserTextSize()
	{
		return m_maxUserTextSize;
	}

	public long getSMFactoryInterface()
	{
		return m_lpGetInterface;
	}

        public long getSMFactoryHandle()
        {   
                return m_lpfactoryHandle;
        }

	/**
	 * Sends the text with the size limit and buffer handle stored by authenticate, so a scheme
	 * needs to know neither.
	 */
	public void setUserText(String userText)
	{
		setUserText(m_maxUserTextSize, m_lpUserTextBuf, userText);
	}

	private native void setUserText(int maxUserTextSize, long lpUserTextBuf, String userText) throws NativeCallbackError;

	public int getMaxErrorTextSize()
	{
		return m_maxErrorTextSize;
	}

	public void setErrorText(String errorText)
	{
		setErrorText(m_maxErrorTextSize, m_lpErrorTextBuf, errorText);
	}

	private native void setErrorText(int maxErrorTextSize, long lpErrorTextBuf, String errorText) throws NativeCallbackError;

	// The parameter is "<scheme class name> <scheme parameter>"
	protected SmAuthenticationContext(String inParameter, String sharedSecret)
	{
		m_secret = sharedSecret;
		String parameter;

		// Null is treated like an empty string, so both fields end up empty rather than null.
		// findScheme then fails on the empty class name, and the caller returns SMAUTH_FAILURE.
		if(inParameter == null)
			parameter = "";
		else
			parameter = inParameter.trim();

		if(parameter.length() == 0)
		{
			m_className = "";
			m_parameter = "";
		}
		else
		{
			// Only the first space splits the string: "com.x.MyScheme a  b" gives class
			// "com.x.MyScheme" and parameter "a  b", with the inner spaces kept. After trim, i is
			// never 0, and with no space (i is -1) the whole string is the class name.
			int i = parameter.indexOf(' ');
			if(i > 0)
			{
				m_className = parameter.substring(0, i);
				m_parameter = parameter.substring(i + 1);
			}
			else
			{
				m_className = parameter;
				m_parameter = "";
			}
		}
	}

	/**
	 * Scheme instances are cached by class name, so init, query, release and authenticate for the
	 * same class share a single object; the check-then-put is synchronized, so one instance is made.
	 */
	private static synchronized SmAuthScheme findScheme(SmAuthenticationContext theContext) throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
			SmAuthScheme retScheme = (SmAuthScheme) m_authSchemes.get(theContext.m_className);
			if(retScheme == null)
			{
				// newInstance needs a public no-argument constructor. A class that is not an
				// SmAuthScheme fails the cast with ClassCastException, which every caller catches
				// as a Throwable.
				retScheme = (SmAuthScheme) Class.forName(theContext.m_className).newInstance();
				m_authSchemes.put(theContext.m_className, retScheme);
			}

			return retScheme;
	}

	private static int query(
		String parameter,
		String sharedSecret,
		int queryCode,
		int responseBufLen,
		long lpResponseBuf,
		long lpnStatusCode
	)
	{

		SmAuthQueryResponse theResponse = new SmAuthQueryResponse(responseBufLen,lpResponseBuf,lpnStatusCode);
		try
		{
			SmAuthenticationContext theContext = new SmAuthenticationContext(parameter, sharedSecret);
			SmAuthScheme theScheme = findScheme(theContext);
			// An unknown query code becomes null from SmAuthQueryCode.valueOf and is passed to the
			// scheme unchanged.
			return theScheme.query(theContext.m_parameter, theContext.m_secret, SmAuthQueryCode.valueOf(queryCode), theResponse).toInt();
		}
		catch(Throwable t)
		{
			// On any failure, the response buffer gets a fixed message and the status returned is
			// SMAUTH_FAILURE.
			Logger.logErrorWithStackTrace(t);
			if (theResponse!=null)
				theResponse.setResponseBuffer("Exception caught will invoking Java Auth Scheme query method.");
			return SmAuthStatus.SMAUTH_FAILURE.toInt();
		}
	}

	private static int init(String parameter, String sharedSecret)
	{
		try
		{
			SmAuthenticationContext theContext = new SmAuthenticationContext(parameter, sharedSecret);
			SmAuthScheme theScheme = findScheme(theContext);
			return theScheme.init(theContext.m_parameter, theContext.m_secret).toInt();
		}
		catch(Throwable t)
		{
			Logger.logErrorWithStackTrace(t);
			return SmAuthStatus.SMAUTH_FAILURE.toInt();
		}
	}


	private static int release(String parameter, String sharedSecret) {
	    try {
	        SmAuthenticationContext theContext = new SmAuthenticationContext(parameter, sharedSecret);
	        SmAuthScheme theScheme = findScheme(theContext);
	        return theScheme.release(theContext.m_parameter, theContext.m_secret).toInt();
	    } catch (Throwable t) {
	        Logger.logErrorWithStackTrace(t);
	        return SmAuthStatus.SMAUTH_FAILURE.toInt();
	    }
	}
	private static int authenticate(
		long lpApiContext,
		long lpUserContext,
		long lpUserCredentials,
		int challengeReason,
		String parameter,
		String sharedSecret,
		int userMsgLength,
		long lpszUserMsg,
		int errMsgLength,
		long lpszErrMsg,
		long lpGetInterface,
		long lpfactoryHandle
	)
	{
		try
		{
			SmAuthenticationContext theContext = new SmAuthenticationContext(parameter, sharedSecret);
			// All wrappers and buffer values are set before findScheme and the scheme call, so the
			// scheme receives a fully filled context.
			theContext.m_apiContext = new APIContext(lpApiContext);
			theContext.m_userContext = new UserContext(lpUserContext);
			theContext.m_userCredentialsContext = new UserCredentialsContext(lpUserCredentials);
			theContext.m_maxUserTextSize = userMsgLength;
			theContext.m_lpUserTextBuf = lpszUserMsg;
			theContext.m_maxErrorTextSize = errMsgLength;
			theContext.m_lpErrorTextBuf = lpszErrMsg;
			theContext.m_lpfactoryHandle = lpfactoryHandle;
			theContext.m_lpGetInterface = lpGetInterface;
			SmAuthScheme theScheme = findScheme(theContext);
			return theScheme.authenticate(theContext.m_parameter, theContext.m_secret, challengeReason, theContext).toInt();
		}
		catch(Throwable t)
		{
			Logger.logErrorWithStackTrace(t);
			return SmAuthStatus.SMAUTH_FAILURE.toInt();
		}
	}

	/**
	 * Only findScheme reads or writes this table, and nothing removes entries, so each scheme
	 * instance stays cached and is shared by concurrent calls.
	 */
	private static Hashtable m_authSchemes = new Hashtable();
	private static final String libName = "smjavaapi";

	/**
	 * Runs once at class initialization, before any native method here can be called; if the
	 * library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class cannot be
	 * used.
	 */
	static
	{
		System.loadLibrary(libName);
	}

}
