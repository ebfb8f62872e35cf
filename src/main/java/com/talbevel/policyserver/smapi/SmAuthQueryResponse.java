/*
 * Carries the response slot for one query call. The constructor stores a maximum response size and
 * two long handles. The two public setters forward a string or an int, together with the stored
 * handle, to a native method. The class also holds API version values and single-bit credential
 * flag constants that a query response can combine with OR, e.g. SMAUTH_CRED_BASIC |
 * SMAUTH_CRED_SSL_REQUIRED gives 0x01000001.
 */
package com.talbevel.policyserver.smapi;

/**
	* An SmAuthQueryResponse object is passed as a parameter to the Authentication plug in's query call.
	*/
public class SmAuthQueryResponse
{
		// version values
		public static final int SMAUTH_API_VERSION_V3 = 0x300;
		public static final int SMAUTH_API_VERSION_V6 = 0x600;

		// credential flag values
	    public static final int	SMAUTH_CRED_NONE = 0x00000000,
								SMAUTH_CRED_BASIC = 0x00000001,
								SMAUTH_CRED_DIGEST = 0x00000002,
								SMAUTH_CRED_X509CERT = 0x00000004,
								SMAUTH_CRED_X509CERT_USER_DN = 0x00000008,
								SMAUTH_CRED_X509CERT_ISSUER_DN = 0x00000010,
								SMAUTH_CRED_CERT_OR_BASIC = 0x00000020,
								SMAUTH_CRED_NT_CHALLENGE_RESPONSE = 0x00000040,
								SMAUTH_CRED_CERT_OR_FORM = 0x00000080,
								SMAUTH_CRED_XML_DOCUMENT_MAPPED = 0x00000100,
								SMAUTH_CRED_XML_DSIG = 0x00000200,
								SMAUTH_CRED_XML_DSIG_XKMS = 0x00000400,
								SMAUTH_CRED_SAML = 0x00000800,
								SMAUTH_CRED_PASSPORT = 0x00001000,
								SMAUTH_CRED_ETSSOCOOKIE = 0x00004000,
								SMAUTH_CRED_ETSSOCOOKIE_OR_BASIC = 0x00008000,
								SMAUTH_CRED_JWT					 = 0x00040000,
								SMAUTH_CRED_ETSSOCOOKIE_OR_FORM = 0x00010000,
								SMAUTH_CRED_SSL_REQUIRED = 0x01000000,
								SMAUTH_CRED_FORM_REQUIRED = 0x02000000,
								SMAUTH_CRED_ALLOW_SAVE_CREDS = 0x04000000,
								SMAUTH_CRED_PRESERVE_SESSION_ID = 0x08000000,
								SMAUTH_CRED_DO_NOT_CHALLENGE = 0x10000000,
								SMAUTH_CRED_METADATA_REQUIRED = 0x20000000,

								SMAUTH_CRED_ALLOW_ANONYMOUS = 0x40000000,

								// Error response value
								SMAUTH_NO_SMSESSION = 0x00080000;

	private int m_maxResponseSize;
	private long m_lpResponseBuffer;
	private long m_lpnStatusCode;

	/**
	 * Lets a scheme keep its reply within the limit that setResponseBuffer passes on to the native
	 * side.
	 */
	public int getMaxResponseSize()
	{
		return m_maxResponseSize;
	}

	public void setResponseBuffer(String response)
	{
		// The size limit and buffer handle come from construction, so a caller cannot supply its
		// own limit.
		setResponseBuffer(m_maxResponseSize, m_lpResponseBuffer, response);
	}

	/**
	 * The public wrapper neither catches nor declares NativeCallbackError, so it is unchecked and
	 * reaches whoever called setResponseBuffer.
	 */
	private native void setResponseBuffer(int responseBufLen, long lpResponseBuf, String response) throws NativeCallbackError;

	public void setResponseCode(int code)
	{
		setResponseCode(code, m_lpnStatusCode);
	}

	private native void setResponseCode(int code, long lpnStatusCode) throws NativeCallbackError;


	/**
	 * SmAuthenticationContext.query builds one before anything that can fail, so its catch block
	 * can still write an error message into the buffer.
	 */
	protected SmAuthQueryResponse(int responseBufLen, long lpResponseBuf, long lpnStatusCode)
	{
		m_maxResponseSize = responseBufLen;
		m_lpResponseBuffer = lpResponseBuf;
		m_lpnStatusCode = lpnStatusCode;
	}
}
