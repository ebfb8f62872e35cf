/*
 * Defines a closed set of eight status instances with codes 0 to 7, each with a label for
 * toString, e.g. SMAUTH_CHALLENGE prints "Sm_AuthApi_Challenge (4)". Because the constructor is
 * private, statuses can be compared by reference. toInt gives the raw code that
 * SmAuthenticationContext returns and that SmAuthenticationResult packs.
 */
package com.talbevel.policyserver.smapi;

/**
 * An enumeration of the status codes which can be returned by the
 * Authentication plug in.
 **/

public class SmAuthStatus
{
	public static final SmAuthStatus  SMAUTH_SUCCESS = new SmAuthStatus(0, "Sm_AuthApi_Success");

	public static final SmAuthStatus SMAUTH_FAILURE = new SmAuthStatus(1, "Sm_AuthApi_failure");

	public static final SmAuthStatus SMAUTH_ACCEPT = new SmAuthStatus(2, "Sm_AuthApi_Accept");

	public static final SmAuthStatus SMAUTH_REJECT = new SmAuthStatus(3, "Sm_AuthApi_Reject");

	public static final SmAuthStatus SMAUTH_CHALLENGE = new SmAuthStatus(4, "Sm_AuthApi_Challenge");

	public static final SmAuthStatus SMAUTH_ATTEMPT = new SmAuthStatus(5, "Sm_AuthApi_Attempt");

	public static final SmAuthStatus SMAUTH_NO_USER_CONTEXT = new SmAuthStatus(6, "Sm_AuthApi_NoUserContext");

	public static final SmAuthStatus SMAUTH_SUCCESS_USER_DN = new SmAuthStatus(7, "Sm_AuthApi_SuccessUserDN");

    /**
     * Maps a code from 0 to 7 to its shared instance and returns null for any other int, so a
     * caller must check the result before using it.
     */
    public SmAuthStatus valueOf(int anInt)
    {
       switch(anInt)
       {
       	case 0:
       		return SMAUTH_SUCCESS;

       	case 1:
       		return SMAUTH_FAILURE;

       	case 2:
       		return SMAUTH_ACCEPT;

       	case 3:
       		return SMAUTH_REJECT;

       	case 4:
       		return SMAUTH_CHALLENGE;

       	case 5:
       		return SMAUTH_ATTEMPT;

       	case 6:
       		return SMAUTH_NO_USER_CONTEXT;

       	case 7:
       		return SMAUTH_SUCCESS_USER_DN;

       	default:
       		return null;
       }
    }

    /**
     * Protected, so only this package turns a status into its raw code.
     */
    protected int toInt()
    {
        return m_value;
    }

	private final int m_value;
	private final String m_label;


	private SmAuthStatus(int value, String label)
	{
		m_value = value;
		m_label = label;
	}

    public String toString()
    {
        return m_label + " (" + m_value + ")";
    }
}
