/*
 * Holds one status and one numeric reason for an authentication outcome, and toInt packs both into
 * a single int. The no-argument constructor starts at SMAUTH_SUCCESS with REASON_NONE. Both the
 * two-argument constructor and setReason limit reason to 0 through 65535 so that it fits in 16
 * bits, but they handle a bad value differently.
 */
package com.talbevel.policyserver.smapi;

/**
 * The result of an authentication call: a status and a reason code.
 **/

public class SmAuthenticationResult
{
	/**
	 * Codes 45 and 46 have no constant here, so the defined reasons do not form a continuous
	 * range.
	 */
	public static final int REASON_NONE = 0;
	public static final int REASON_PW_MUST_CHANGE = 1;
	public static final int REASON_INVALID_SESSION = 2;
	public static final int REASON_REVOKED_SESSION = 3;
	public static final int REASON_EXPIRED_SESSION = 4;
	public static final int REASON_AUTH_LEVEL_TOO_LOW = 5;
	public static final int REASON_UNKNOWN_USER = 6;
	public static final int REASON_USER_DISABLED = 7;
	public static final int REASON_INVALID_SESSION_ID = 8;
	public static final int REASON_INVALID_SESSION_IP = 9;
	public static final int REASON_CERTIFICATE_REVOKED = 10;
	public static final int REASON_CRL_OUT_OF_DATE = 11;
	public static final int REASON_CERT_REVOKED_KEY_COMPROMISED = 12;
	public static final int REASON_CERT_REVOKED_AFFILIATION_CHANGE = 13;
	public static final int REASON_CERT_ON_HOLD = 14;
	public static final int REASON_TOKEN_CARD_CHALLENGE = 15;
	public static final int REASON_IMPERSONATED_USER_NOT_IN_DIR = 16;
	public static final int REASON_ANONYMOUS = 17;
	public static final int REASON_PW_WILL_EXPIRE = 18;
	public static final int REASON_PW_EXPIRED = 19;
	public static final int REASON_IMMED_PW_CHANGE_REQUIRED = 20;
	public static final int REASON_PW_CHANGE_FAILED = 21;
	public static final int REASON_BAD_PW_CHANGE = 22;
	public static final int REASON_PW_CHANGE_ACCEPTED = 23;
	public static final int REASON_EXCESSIVE_FAILED_LOGIN_ATTEMPTS = 24;
	public static final int REASON_ACCOUNT_INACTIVITY = 25;
	public static final int REASON_NO_REDIRECT_CONFIGURED = 26;
	public static final int REASON_ERROR_MESSAGE_IS_REDIRECT = 27;
	public static final int REASON_NEXT_TOKEN_CODE = 28;
	public static final int REASON_NEW_PIN_SELECT = 29;
	public static final int REASON_NEW_PIN_SYS_TOKENCODE = 30;
	public static final int REASON_NEW_USER_PIN_TOKENCODE = 31;
	public static final int REASON_NEW_PIN_ACCEPTED = 32;
	public static final int REASON_GUEST = 33;
	public static final int REASON_PW_SELF_CHANGE = 34;
	public static final int REASON_SERVER_EXCEPTION = 35;
	public static final int REASON_UNKNOWN_SCHEME = 36;
	public static final int REASON_UNSUPPORTED_SCHEME = 37;
	public static final int REASON_MISCONFIGURED = 38;
	public static final int REASON_BUFFER_OVERFLOW = 39;
	public static final int REASON_SET_PERSISTENT_SESSION_FAILED = 40;
	public static final int REASON_USER_LOGOUT = 41;
	public static final int REASON_IDLE_SESSION = 42;
	public static final int REASON_POLICY_SERVER_ENFORCED_TIMEOUT = 43;
	public static final int REASON_POLICY_SERVER_ENFORCED_IDLE = 44;
	public static final int REASON_FEDERATION_NO_LOGIN_ID = 47;
	public static final int REASON_FEDERATION_USER_NOT_IN_DIR = 48;
	public static final int REASON_FEDERATION_INVALID_MESSAGE = 49;
	public static final int REASON_FEDERATION_UNACCEPTED_MESSAGE = 50;

	/**
	 * Equals the highest defined reason, but neither the constructor nor setReason checks against
	 * it; any value up to 65535 is accepted.
	 */
	public static final int REASON_MAX_DEFINED = 50;


	private SmAuthStatus m_status;
	private int m_reason;

	public SmAuthenticationResult()
	{
		m_status = SmAuthStatus.SMAUTH_SUCCESS;
		m_reason = REASON_NONE;
	}

    public SmAuthenticationResult(SmAuthStatus status, int reason)
    {
    	m_status = status;

    	// An out-of-range reason is replaced by REASON_NONE without any error, e.g. both -1 and
    	// 70000 store 0.
    	if((reason < 0) || (reason > 65535))
    		m_reason = REASON_NONE;
    	else
    		m_reason = reason;
    }

    public SmAuthStatus getStatus()
    {
		return m_status;
    }

    public void setStatus(SmAuthStatus status)
    {
		m_status = status;
    }

    public int getReason()
    {
    	return m_reason;
    }

    public void setReason(int reason) throws IllegalArgumentException
    {
    	// Unlike the constructor, this rejects an out-of-range value with an exception and leaves
    	// the previous reason in place.
    	if((reason < 0) || (reason > 65535))
    		throw new IllegalArgumentException("reason range is 0 to 65535");

    	m_reason = reason;
    }

    // reason in the high 16 bits, status in the low 16 bits
    protected int toInt()
    {
    	// Example: REASON_PW_MUST_CHANGE (1) with SMAUTH_CHALLENGE (4) gives (1 << 16) | 4 =
    	// 0x00010004, which is 65540. A reason above 32767 sets the sign bit, so the result is
    	// negative. A null status throws NullPointerException here.
    	return (((m_reason & 0x0000FFFF) << 16) | (m_status.toInt() & 0x0000FFFF));
    }


	public String toString()
	{
    	// Prints the reason number and then the status label and code, e.g. "reason 1,
    	// Sm_AuthApi_Challenge (4)".
    	return "reason " + m_reason + ", " + m_status;
	}
}
