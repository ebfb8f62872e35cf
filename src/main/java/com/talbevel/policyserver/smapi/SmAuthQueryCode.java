package com.talbevel.policyserver.smapi;

/**
 * An enumeration of the codes which can be sent to the plug in as part of a query call.
 **/

public class SmAuthQueryCode
{
	public static final SmAuthQueryCode SMAUTH_QUERY_DESCRIPTION = new SmAuthQueryCode(0, "Sm_AuthApi_QueryDescription");
  	public static final SmAuthQueryCode SMAUTH_QUERY_CREDENTIALS_REQ = new SmAuthQueryCode(1, "Sm_AuthApi_QueryCredentialsReq");


	private final int m_value;
	private final String m_label;

	/**
	 * Maps a raw query code to its constant; any value other than 0 or 1 yields null, which query
	 * passes on to the scheme unchanged.
	 */
	public static SmAuthQueryCode valueOf(int anInt)
	{
		switch(anInt)
		{
			case 0:
				return SMAUTH_QUERY_DESCRIPTION;
				
			case 1:
				return SMAUTH_QUERY_CREDENTIALS_REQ;
				
			default:
				return null;
		}
	}
	
	private SmAuthQueryCode(int value, String label)
	{
		m_value = value;
		m_label = label;
	}

    /**
     * Renders as label plus numeric code, for example "Sm_AuthApi_QueryDescription (0)".
     */
    public String toString()
    {
        return m_label + " (" + m_value + ")";
    }
}
