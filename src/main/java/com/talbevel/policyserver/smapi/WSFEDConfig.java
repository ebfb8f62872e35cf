package com.talbevel.policyserver.smapi;

import com.ca.siteminder.ws.WSFEDAccountPartnerInfo;
import com.ca.siteminder.ws.WSFEDResourcePartnerInfo;

import java.util.HashMap;

/** 
 * WSFEDConfig provides information about configured WS-FED resource and account partners.
 */
public class WSFEDConfig
{
	/**
	 * The native library is loaded once when the class is first initialized; if it cannot be
	 * found, an UnsatisfiedLinkError is thrown at that point.
	 */
	static
	{
		System.loadLibrary( "smjavaapi" );
	}

    /**
     * This method retrieves a resource partner by partner ID
     * 
     * @param partnerName ID of configured partner
     * @param namesToGet String array of property names to retrieve.
     * @return WSFEDResourcePartnerInfo object containing configured partner properties, or null if none was returned
     */
    public WSFEDResourcePartnerInfo getResourcePartnerById( String partnerName, String[] namesToGet ) throws NativeCallbackError
    {
        // A null map from the native lookup is passed on to the caller as null, with no exception.
        HashMap mapProp = callGetResourcePartnerById( partnerName, namesToGet );

        if (!(mapProp == null) )
            return new WSFEDResourcePartnerInfo(mapProp);
        
        return null;
    }

    /**
     * This method retrieves a resource partner by partner OID
     * 
     * @param partnerOid String containing OID of configured partner
     * @param namesToGet String array of property names to retrieve.
     * @return WSFEDResourcePartnerInfo object containing configured partner properties, or null if none was returned
     */
    public WSFEDResourcePartnerInfo getResourcePartnerByOid( String partnerOid, String[] namesToGet ) throws NativeCallbackError
    {
        // A lookup by OID uses the same native call for resource and account partners, so the
        // result is wrapped as whichever partner type the caller asked for.
        HashMap mapProp = callGetPartnerByOid( partnerOid, namesToGet );

        if (!(mapProp == null) )
            return new WSFEDResourcePartnerInfo(mapProp);
        
        return null;
    }
    
    /**
     * This method retrieves an account partner by partner ID
     * 
     * @param partnerName ID of configured partner
     * @param namesToGet String array of property names to retrieve.
     * @return WSFEDAccountPartnerInfo object containing configured partner properties, or null if none was returned
     */
    public WSFEDAccountPartnerInfo getAccountPartnerById( String partnerName, String[] namesToGet ) throws NativeCallbackError
    {
        HashMap mapProp = callGetAccountPartnerById( partnerName, namesToGet );

        if (!(mapProp == null) )
            return new WSFEDAccountPartnerInfo(mapProp);
        
        return null;        
    }

    /**
     * This method retrieves an account partner by partner OID
     * 
     * @param partnerOid String containing OID of configured partner
     * @param namesToGet String array of property names to retrieve.
     * @return WSFEDAccountPartnerInfo object containing configured partner properties, or null if none was returned
     */
    public WSFEDAccountPartnerInfo getAccountPartnerByOid( String partnerOid, String[] namesToGet ) throws NativeCallbackError
    {
        // This is the same native call as the resource OID lookup; only the wrapper class differs.
        HashMap mapProp = callGetPartnerByOid( partnerOid, namesToGet );

        if (!(mapProp == null) )
            return new WSFEDAccountPartnerInfo(mapProp);
        
        return null;        
    }
    
    // private methods
    
    private native HashMap callGetResourcePartnerById( String partnerName, String[] namesToGet );
    private native HashMap callGetAccountPartnerById( String partnerName, String[] namesToGet );
    private native HashMap callGetPartnerByOid( String partnerOid, String[] namesToGet );
    
}
