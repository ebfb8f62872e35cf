/*
 * Wraps the given property map in a SAMLConsumerInfo when constructed and hands that object back
 * from getProperties.
 */
package com.talbevel.policyserver.smapi;

import com.talbevel.jsaml.util.SAMLConsumerInfo;

import java.util.HashMap;

public class WSFedAffiliatePropertyContext extends AffiliatePropertyContext {

	public WSFedAffiliatePropertyContext(HashMap properties)
	{
		m_info = new SAMLConsumerInfo(properties);
	}
	
	public HashMap getProperties() {
		// Returns the SAMLConsumerInfo itself, so it must be a HashMap for this to compile.
		return m_info;
	}
	
}
