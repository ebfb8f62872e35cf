package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

import java.util.Date;

/**
 * Class providing contextual access to SAMLDATA Session Variable
 */
public class SamlDataContext {

	//
	// member variables
	//

	private long m_lpSMInterface = 0;
	
	//
	// public methods
	//
	/**
	 * Constructor
	 */
	public SamlDataContext(long lpSMInterface) {
		m_lpSMInterface = lpSMInterface;
	}
	
	/**
	 * Builds a factory from the two native pointers and asks it for the SAML data interface; the
	 * result may be 0, which every accessor below treats as "no context".
	 */
	public SamlDataContext(long lpGetInterface, long lpFactory) {
		SMAPIFactory apiFactory = new SMAPIFactory(lpGetInterface, lpFactory);
		// If the factory returns 0 here, nothing fails now: each later call logs SM-API-03002 and
		// returns its fallback value instead.
		m_lpSMInterface = apiFactory.getSMInterface(SmApiNty.IIDSamlData);
	}


	/**
	 * Get SAMLDATA session variable
	 *
	 * @throws NativeCallbackError
	 */
	public String getSamlData() throws NativeCallbackError {
		// A handle of 0 means the constructor got no interface or close() has already run; the
		// native call is skipped so it never receives a null handle.
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getSamlData");
			return null;
		}
		// May still throw NativeCallbackError from the native side; the null fallback above covers
		// only the missing-handle case.
		return callGetSamlDataFunc(m_lpSMInterface);
	}

	/**
	 * Set SAMLDATA session variable
	 *
	 * @return boolean success
	 * @throws NativeCallbackError
	 */
	public boolean setSamlData(String data) throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setSamlData");
			return false;
		}
		return callSetSamlDataFunc(m_lpSMInterface, data);
	}

	/**
	 * Get Provider ID
	 *
	 * @throws NativeCallbackError
	 */
	public String getProviderId() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getProviderId");
			return null;
		}
		return callGetProviderIdFunc(m_lpSMInterface);
	}

	/**
	 * Set Provider ID
	 *
	 * @return boolean success
	 * @throws NativeCallbackError
	 */
	public boolean setProviderId(String providerId) throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setProviderId");
			return false;
		}
		return callSetProviderIdFunc(m_lpSMInterface, providerId);
	}
	
	/**
	 * Return maxinum Timeout
	 *
	 * @return int maximum timeout
	 * @throws NativeCallbackError
	 */
	public int getMaxTimeout() throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
	      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getMaxTimeout");
	      // -1 marks "no context"; callers cannot tell it apart from a native result of -1.
	      return -1;
	    }
	    return callGetMaxTimeoutFunc(m_lpSMInterface);
	}

	/**
	 * Get assertion Id
	 *
	 * @throws NativeCallbackError
	 */
	public String getAssertionId() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionId");
			return null;
		}
		return callGetAssertionIdFunc(m_lpSMInterface);
	}

	/**
	 * Set assertion Id
	 *
	 * @return boolean success
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionId(String id) throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionId");
			return false;
		}
		return callSetAssertionIdFunc(m_lpSMInterface, id);
	}

	/**
	 * Get Assertion Expiratation
	 * @return Date Assertion's Expiration
	 * @throws NativeCallbackError
	 */
	public Date getAssertionExpiration() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionExpiration");
			return null;
		}
		// The native side works in whole seconds since the epoch, and Java Date wants
		// milliseconds: 1700000000 becomes 1700000000000. The multiply is done in long, so it does
		// not overflow for realistic values.
		return new Date(callGetAssertionExpirationFunc(m_lpSMInterface)*1000);
	}

	/**
	 * Set Assertion Expiration
	 * @return boolean success
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionExpiration(Date expiration) throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionExpiration");
			return false;
		}
		// Converts milliseconds to seconds by integer division, so sub-second precision is
		// dropped: 1700000000999 ms is stored as 1700000000. A null expiration throws
		// NullPointerException here, after the handle check.
		return callSetAssertionExpirationFunc(m_lpSMInterface, expiration.getTime()/1000);
	}


	/**
	 * Unlike the other accessors, this one declares no NativeCallbackError. It returns 0 when
	 * there is no handle, which cannot be told apart from a real level of 0.
	 */
	public int getOverrideAuthLevel() {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getOverrideAuthLevel");
			return 0;
		}
		return callGetOverrideAuthLevelFunc(m_lpSMInterface);
	}

	public boolean setOverrideAuthLevel(int authLevel) {
	    if (m_lpSMInterface == 0) {
		      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setOverrideAuthLevel");
		      return false;
		}
	    return callSetOverrideAuthLevelFunc(m_lpSMInterface, authLevel);
	}

	/** 
	 * Set Assertion holder Of Key
	 *
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setHolderOfKey(boolean isHK) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			// From here on, the no-context log uses the general resource bundle, not the admin
			// bundle used above.
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setHolderOfKey");
			return false;
		}

		return callSetHolderOfKeyFunc(m_lpSMInterface, isHK);
	}

	/**
	 * Get Assertion holder Of Key
	 *
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean getHolderOfKey() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getHolderOfKey");
			// Returns false when there is no context, which reads the same as "not holder-of-key".
			return false;
		}
		return callGetHolderOfKeyFunc(m_lpSMInterface);
	}

	/**
	 * Close sm interface, free memory
	 */
	public synchronized void close() {
		if (m_lpSMInterface != 0) {
			SMAPIFactory.destroySMInterface(m_lpSMInterface);
			m_lpSMInterface = 0;
		}	
	}
	
	/**
	 * Get Assertion Destination Url
	 * @return String
	 * @throws NativeCallbackError
	 */
	public String getAssertionDestinationUrl() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionDestinationUrl");
			return null;
		}
		return callGetAssertionDestinationUrlFunc(m_lpSMInterface);
	}

	/**
	 * Set Assertion Destination Url
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionDestinationUrl(String url) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionDestinationUrl");
			return false;
		}
		return callSetAssertionDestinationUrlFunc(m_lpSMInterface, url);
	}

	/**
	 * Get Assertion Version Id
	 * @return String
	 * @throws NativeCallbackError
	 */
	public String getAssertionVersionId() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionVersionId");
			return null;
		}
		return callGetAssertionVersionIdFunc(m_lpSMInterface);
	}

	/**
	 * Set Assertion Version Id
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionVersionId(String versionId) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionVersionId");
			return false;
		}
		return callSetAssertionVersionIdFunc(m_lpSMInterface, versionId);
	}


	/**
	 * Get Assertion Claims
	 * @return String
	 * @throws NativeCallbackError
	 */
	public String getAssertionClaims() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionClaims");
			return null;
		}
		return callGetAssertionClaimsFunc(m_lpSMInterface);
	}

	/**
	 * Set Assertion Claims
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionClaims(String claims) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionClaims");
			return false;
		}
		return callSetAssertionClaimsFunc(m_lpSMInterface, claims);
	}

	/**
	 * Get Assertion Status Code
	 * @return String
	 * @throws NativeCallbackError
	 */
	public String getAssertionStatusCode() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionStatusCode");
			return null;
		}
		return callGetAssertionStatusCodeFunc(m_lpSMInterface);
	}

	/**
	 * Set Assertion Status Code
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionStatusCode(String statusCode) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionStatusCode");
			return false;
		}
		return callSetAssertionStatusCodeFunc(m_lpSMInterface, statusCode);
	}

	/**
	 * Get Assertion Authentication Context
	 * @return String
	 * @throws NativeCallbackError
	 */
	public String getAssertionAuthContext() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionAuthContext");
			return null;
		}
		return callGetAssertionAuthContextFunc(m_lpSMInterface);
	}

	/**
	 * Set Assertion Authentication Context
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionAuthContext(String authContext) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionAuthContext");
			return false;
		}
		return callSetAssertionAuthContextFunc(m_lpSMInterface, authContext);
	}

	/**
	 * Get Assertion Not On Before Data Time
	 * @return Date
	 * @throws NativeCallbackError
	 */
	public Date getAssertionNotOnBefore() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionNotOnBefore");
			return null;
		}
		// Same seconds-to-milliseconds conversion as getAssertionExpiration; a native 0 yields the
		// epoch Date, not null.
		return new Date(callGetAssertionNotOnBeforeFunc(m_lpSMInterface)*1000);
	}

	/**
	 * Set Assertion Not On Before Data Time
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionNotOnBefore(Date NotOnBefore) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionNotOnBefore");
			return false;
		}
		// Truncates to whole seconds; a null argument throws NullPointerException.
		return callSetAssertionNotOnBeforeFunc(m_lpSMInterface, NotOnBefore.getTime()/1000);
	}

	/**
	 * Get Assertion Not On After Data Time
	 * @return Date
	 * @throws NativeCallbackError
	 */
	public Date getAssertionNotOnAfter() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionNotOnAfter");
			return null;
		}
		return new Date(callGetAssertionNotOnAfterFunc(m_lpSMInterface)*1000);
	}

	/**
	 * Set Assertion Not On After Data Time
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionNotOnAfter(Date NotOnAfter) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionNotOnAfter");
			return false;
		}
		// Truncates to whole seconds; a null argument throws NullPointerException.
		return callSetAssertionNotOnAfterFunc(m_lpSMInterface, NotOnAfter.getTime()/1000);
	}

	/**
	 * Get Assertion Session Not On After Data Time
	 * @return Date
	 * @throws NativeCallbackError
	 */
	public Date getAssertionSessionNotOnAfter() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionSessionNotOnAfter");
			return null;
		}
		return new Date(callGetAssertionSessionNotOnAfterFunc(m_lpSMInterface)*1000);
	}

	/**
	 * Set Assertion Session Not On After Data Time
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionSessionNotOnAfter(Date SessionNotOnAfter) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionSessionNotOnAfter");
			return false;
		}
		// Truncates to whole seconds; a null argument throws NullPointerException.
		return callSetAssertionSessionNotOnAfterFunc(m_lpSMInterface, SessionNotOnAfter.getTime()/1000);
	}

	/**
	 * Get Assertion Session Start Time  Date Time
	 * @return Date
	 * @throws NativeCallbackError
	 */
	public Date getAssertionSessionStartTime() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getAssertionSessionStartTime");
			return null;
		}
		return new Date(callGetAssertionSessionStartTimeFunc(m_lpSMInterface)*1000);
	}

	/**
	 * Set Assertion Session Start Time Data Time
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setAssertionSessionStartTime(Date SessionStartTime) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setAssertionSessionStartTime");
			return false;
		}
		// Truncates to whole seconds; a null argument throws NullPointerException.
		return callSetAssertionSessionStartTimeFunc(m_lpSMInterface, SessionStartTime.getTime()/1000);
	}


	/**
	 * Get Application_Name
	 * @return String
	 * @throws NativeCallbackError
	 */
	public String getApplication_Name() throws NativeCallbackError {
		if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext getApplication_Name");
			return null;
		}
		// The Java method name uses an underscore, while the native function it calls does not.
		return callGetApplicationNameFunc(m_lpSMInterface);
	}

	/**
	 * Set Application_Name
	 * @return boolean
	 * @throws NativeCallbackError
	 */
	public boolean setApplication_Name(String name) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
			Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SamlDataContext setApplication_Name");
			return false;
		}
		return callSetApplicationNameFunc(m_lpSMInterface, name);
	}
	//
	// native methods
	//

	private native String callGetSamlDataFunc(long lpSMInterface);
	private native boolean callSetSamlDataFunc(long lpSMInterface, String data);
	private native String callGetProviderIdFunc(long lpSMInterface);
	private native boolean callSetProviderIdFunc(long lpSMInterface, String providerId);
	private native int callGetMaxTimeoutFunc(long lpSMInterface);
	private native String callGetAssertionIdFunc(long lpSMInterface);
	private native boolean callSetAssertionIdFunc(long lpSMInterface, String assertionId);
	private native long callGetAssertionExpirationFunc(long lpSMInterface);
	private native boolean callSetAssertionExpirationFunc(long lpSMInterface, long expiration);
	private native int callGetOverrideAuthLevelFunc(long lpSMInterface);
	private native boolean callSetOverrideAuthLevelFunc(long lpSMInterface, int authLevel);
	private native String callGetAssertionDestinationUrlFunc(long lpSMInterface);
	private native boolean callSetAssertionDestinationUrlFunc(long lpSMInterface, String url);
	private native String callGetAssertionVersionIdFunc(long lpSMInterface);
	private native boolean callSetAssertionVersionIdFunc(long lpSMInterface, String versionId);
	private native String callGetAssertionClaimsFunc(long lpSMInterface);
	private native boolean callSetAssertionClaimsFunc(long lpSMInterface, String claims);
	private native String callGetAssertionStatusCodeFunc(long lpSMInterface);
	private native boolean callSetAssertionStatusCodeFunc(long lpSMInterface, String statusCode);
	private native String callGetAssertionAuthContextFunc(long lpSMInterface);
	private native boolean callSetAssertionAuthContextFunc(long lpSMInterface, String authContext);
	private native long callGetAssertionNotOnBeforeFunc(long lpSMInterface);
	private native boolean callSetAssertionNotOnBeforeFunc(long lpSMInterface, long NotOnBefore);
	private native long callGetAssertionNotOnAfterFunc(long lpSMInterface);
	private native boolean callSetAssertionNotOnAfterFunc(long lpSMInterface, long NotOnAfter);
	private native long callGetAssertionSessionNotOnAfterFunc(long lpSMInterface);
	private native boolean callSetAssertionSessionNotOnAfterFunc(long lpSMInterface, long SessionNotOnAfter);
	private native long callGetAssertionSessionStartTimeFunc(long lpSMInterface);
	private native boolean callSetAssertionSessionStartTimeFunc(long lpSMInterface, long SessionStartTime);
	private native String callGetApplicationNameFunc(long lpSMInterface);
	private native boolean callSetApplicationNameFunc(long lpSMInterface, String name);
	private native boolean callGetHolderOfKeyFunc(long lpSMInterface);
	private native boolean callSetHolderOfKeyFunc(long lpSMInterface, boolean isHK);
}
