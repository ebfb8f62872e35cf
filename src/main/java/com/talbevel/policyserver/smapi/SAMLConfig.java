package com.talbevel.policyserver.smapi;

import com.talbevel.jsaml.util.SAMLAffiliateInfo;
import com.talbevel.jsaml.util.SAMLConstants;
import com.talbevel.jsaml.util.SAMLConsumerInfo;

import java.util.HashMap;

/**
 * This class is used to perform configuration management of SAML
 *
 */
public class SAMLConfig
{

    /**
     * This binds the smjavaapi library on class initialization, so the native calls below can be
     * linked.
     */
    static
    {
        // Load the native library
        System.loadLibrary("smjavaapi");
    }
    
    /**
     * Nothing in this class reads ENCODING.
     */
    private static final String ENCODING = "UTF-8";
    
    //This API login into Policy server for SAML Administration
    public int PolicyAPILogin(String UserName, String Password) throws NativeCallbackError
    {
    	// This returns the native status code unchanged. Its meaning is decided by the native
    	// side.
    	return callPolicyAPILogin(UserName, Password);
    }
   
    public boolean PolicyAPILogout() throws NativeCallbackError
    {
    	// The native result is returned as it is, with true meaning logout succeeded.
    	return callPolicyAPILogout();
    }    
    
    //Get a Service Provider instance given entity Id
    public com.talbevel.SAML2.SAMLServiceProviderInfo getServiceProviderById(String providerId, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no service provider has that entity id, and the caller gets null.
        HashMap mapProp = callGetServiceProviderById(providerId, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLServiceProviderInfo(mapProp);
        else
            return null;
    }
    
    //Get a Service Provider instance given entity ProviderName
    public com.talbevel.SAML2.SAMLServiceProviderInfo getServiceProviderByName (String providerName) throws NativeCallbackError
    {
        // The lookup by name takes no attribute filter, so the native side decides which
        // attributes come back.
        HashMap mapProp = callLoginGetServiceProviderByName(providerName);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLServiceProviderInfo(mapProp);
        else
            return null;
    }   
    
    //Get the Service Provider Information given oid
    public com.talbevel.SAML2.SAMLServiceProviderInfo getServiceProviderByOid(String oid, String[] attributeFilter)
        throws NativeCallbackError
    {
        // The oid lookup is generic. Callers pick the wrapper type, and this method wraps the
        // result as a service provider.
        HashMap mapProp = callGetProviderByOid(oid, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLServiceProviderInfo(mapProp);
        else
            return null;
    }

    /**
     * For a given provider id it retrieves the associated password fields
     * 
     * @param providerID
     *            The name of the provider
     * @param type
     *            The Type of the provider
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public HashMap getProviderPasswordsByID(String providerID, SAMLConstants.ProviderType type)
            throws NativeCallbackError {
        // The result is always a fresh, non-null map. It stays empty for an unknown type or when
        // no provider is found.
        HashMap retVal = new HashMap();
        HashMap passwords = null;
        // Passing a null type to the switch throws NullPointerException before any native call.
        switch (type) {
        // CONSUMER looks up the affiliate record. This is the opposite side from the one named by
        // the type.
        case CONSUMER:
            passwords = callGetAffiliateByID(providerID, SAMLConstants.passwordAttrs);
            break;
        // PRODUCER looks up the SAML consumer record, following the same cross mapping as
        // CONSUMER.
        case PRODUCER:
            passwords =  callGetSAMLConsumerByID(providerID, SAMLConstants.passwordAttrs);
            break;
        case SERVICE_PROVIDER:
            passwords =  callGetServiceProviderById(providerID, SAMLConstants.passwordAttrs);
            break;
        case IDENTITY_PROVIDER:
            passwords = callGetIdentityProviderById(providerID, SAMLConstants.passwordAttrs);
            break;
        // Any other type leaves passwords null, so the method returns an empty map.
        default:
            // return an empty HashMap if invalid provider type
        }

        // Results are copied into retVal, so the caller never gets the map instance returned by
        // native code.
        if (passwords != null)
            retVal.putAll(passwords);
        return retVal;
    }    
    
    
    
   /**
     * For a given affiliate name it retrieves the associated password fields
     * 
     * @param name
     *            The name of the affiliate
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public HashMap getSamlAffiliatePasswordsByName(String name) throws NativeCallbackError {
        // This always returns a non-null map, which is empty when no affiliate matches the name.
        HashMap retVal = new HashMap();
        HashMap passwords = callGetAffiliateByName(name, SAMLConstants.passwordAttrs);

        if (passwords != null)
            retVal.putAll(passwords);
        return retVal;
    }     
    
    //This API adds SAML Service Provider Configuration
    public int addSAMLServiceProvider(String AffiliateDomain, final HashMap SPinfo)
            throws NativeCallbackError 
    {
        // The native status code is passed back without checking.
        return calladdSAMLServiceProvider(AffiliateDomain, SPinfo);
    }
    
    //Get an Identity Provider instance given entityId
    public com.talbevel.SAML2.SAMLIdentityProviderInfo getIdentityProviderById(String providerId, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no identity provider has that entity id.
        HashMap mapProp = callGetIdentityProviderById(providerId, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLIdentityProviderInfo(mapProp);
        else
            return null;
    }
 
    //Get an Identity Provider instance given ProviderName
    public com.talbevel.SAML2.SAMLIdentityProviderInfo getIdentityProviderByName(String providerName)
			    throws NativeCallbackError
	{
	    // The lookup by name takes no filter, and null means not found.
	    HashMap mapProp = callLoginGetIdentityProviderByName(providerName);
	    if (mapProp != null)
	        return new com.talbevel.SAML2.SAMLIdentityProviderInfo(mapProp);
	    else
	        return null;
	}
 
    //This API adds SAML Identity Provider Configuration
    public int addSAMLIdentityProvider(final HashMap IDPinfo) throws NativeCallbackError 
    {
        // This returns the native status code for the add.
        return calladdSAMLIdentityProvider(IDPinfo);
    }    

    //This API adds an Assertion Consumer Service to an already existing SP 
    public int addAssertionConsumerServicetoSP(String SAMLSPOid, final String [] SAMLSPAssertionConSvcs) throws NativeCallbackError 
    {
        // SAMLSPOid is passed as the native parameter documented as the service provider.
        return calladdAssertionConsumerServicetoSP(SAMLSPOid, SAMLSPAssertionConSvcs);
    }
    
    //Get a Identity Provider instance given sourceId
    public com.talbevel.SAML2.SAMLIdentityProviderInfo getIdentityProviderBySourceId(String sourceId, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no identity provider has that source id.
        HashMap mapProp = callGetIdentityProviderBySourceId(sourceId, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLIdentityProviderInfo(mapProp);
        else
            return null;
    }
    
    //Get the Identity Provider Information given oid
    public com.talbevel.SAML2.SAMLIdentityProviderInfo getIdentityProviderByOid(String oid, String[] attributeFilter)
        throws NativeCallbackError
    {
        // This uses the same generic oid lookup as the service provider and affiliation variants,
        // and wraps the result as an identity provider.
        HashMap mapProp = callGetProviderByOid(oid, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLIdentityProviderInfo(mapProp);
        else
            return null;
    }

    /**
     * For a given  oid it retrieves the associated provider password fields
     * 
     * @param oid
     *            The oid of the provider
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public HashMap getProviderPasswordsByOid(String oid) throws NativeCallbackError {
        // This always returns a non-null map. It is empty when the oid matches nothing.
        HashMap retVal = new HashMap();
        HashMap passwords = callGetProviderByOid(oid, SAMLConstants.passwordAttrs);

        // Copying into a new map keeps the native result out of the caller's hands.
        if (null != passwords) {
            retVal.putAll(passwords);
        }
        return retVal;
    }    
    
    //Get an Affiliation instance based on the affiliationId
    public com.talbevel.SAML2.SAMLAffiliationInfo getAffiliationById(String affiliationId, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no affiliation has that id.
        HashMap mapProp = callGetAffiliationById(affiliationId, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLAffiliationInfo(mapProp);
        else
            return null;
    }
    
    //Get the Affiliation given the Oid
    public com.talbevel.SAML2.SAMLAffiliationInfo getAffiliationByOid(String oid, String[] attributeFilter)
        throws NativeCallbackError
    {
        // This uses the generic oid lookup, wrapped as an affiliation. The wrapper type does not
        // check what kind of object the oid names.
        HashMap mapProp = callGetProviderByOid(oid, attributeFilter);
        if (mapProp != null)
            return new com.talbevel.SAML2.SAMLAffiliationInfo(mapProp);
        else
            return null;
    }
    
    //Get all the Service Providers in the affiliation with affiliationId
    /**
     * Gets the affiliated service providers.
     * 
     * @param affiliation
     *            The oid of the Affiliation 
     * @param attributeFilter
     *            The string array passed to the native call for the providers
     */    
    public int getAffiliatedServiceProviders( String affiliation, String[] attributeFilter)
    {
       // This returns an int from native code, not a list of providers. Native errors are not
       // declared here.
       return callGetAffiliatedServiceProviders(affiliation, attributeFilter);
    }
    
    //Get all the Identity Providers in the affiliation with affiliationId
    /**
     * Gets the affiliated identity providers.
     * 
     * @param affiliation
     *            The oid of the Affiliation 
     * @param attributeFilter
     *            The string array passed to the native call for the providers
     */    
    public int getAffiliatedIdentityProviders( String affiliation, String[] attributeFilter)
    {
       // This passes the native int result through unchanged.
       return callGetAffiliatedIdentityProviders(affiliation, attributeFilter);
    }
    
    //Get all the Providers in the affiliation with affiliationId
    /**
     * Gets the affiliated providers.
     * 
     * @param affiliation
     *            The oid of the Affiliation 
     * @param attributeFilter
     *            The string array passed to the native call for the providers
     */    
    public int getAffiliatedProviders( String affiliation, String[] attributeFilter)
    {
       // This passes the native int result through unchanged, and covers both provider kinds.
       return callGetAffiliatedProviders(affiliation, attributeFilter);
    }
    
    //Get a SAML Consumer  instance given OID
    public SAMLConsumerInfo getSAMLConsumerByOid(String oid, String[] attributeFilter)
        throws NativeCallbackError
    {
        // This uses the generic oid lookup, wrapped as a SAML consumer.
        HashMap mapProp = callGetProviderByOid(oid, attributeFilter);
        if (mapProp != null)
            return new SAMLConsumerInfo(mapProp);
        else
            return null;
    }      
    
    //Get a SAML Consumer  instance given id
    public SAMLConsumerInfo getSAMLConsumerByID(String providerId, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no consumer has that id.
        HashMap mapProp = callGetSAMLConsumerByID(providerId, attributeFilter);
        if (mapProp != null)
            return new SAMLConsumerInfo(mapProp);
        else
            return null;
    }  
    
    
    /**
     * For a given samlconsumer id it retrieves the associated password fields
     * 
     * @param providerId
     *            The name of the consumer
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public HashMap getSAMLConsumerPasswordsByID(String providerId) throws NativeCallbackError {
        // This always returns a non-null map, which is empty when there is no match.
        HashMap retVal = new HashMap();
        HashMap passwords = callGetSAMLConsumerByID(providerId, SAMLConstants.passwordAttrs);

        if (passwords != null) {
            retVal.putAll(passwords);
        }

        return retVal;
    }
    
    //Get a SAML Consumer instance given src id
    public SAMLConsumerInfo getSAMLConsumerBySrcID(String srcID, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no consumer has that source id.
        HashMap mapProp = callGetSAMLConsumerBySrcID(srcID, attributeFilter);
        if (mapProp != null)
            return new SAMLConsumerInfo(mapProp);
        else
            return null;
    } 
    
    /**
     * For a given samlconsumer srcid it retrieves the associated password fields
     * 
     * @param srcID
     *            The source id of the consumer
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public HashMap getSAMLConsumerPasswordsBySrcID(String srcID) throws NativeCallbackError {
        // This always returns a non-null map, which is empty when there is no match.
        HashMap retVal = new HashMap();
        HashMap passwords = callGetSAMLConsumerBySrcID(srcID, SAMLConstants.passwordAttrs);

        if (passwords != null) {
        	retVal.putAll(passwords);
        }

        return retVal;
    }   
    
    //Get a SAML Consumer instance given Issuer
    public SAMLConsumerInfo getSAMLConsumerByIssuer(String issuer, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no consumer has that issuer.
        HashMap mapProp = callGetSAMLConsumerByIssuer(issuer, attributeFilter);
        if (mapProp != null)
            return new SAMLConsumerInfo(mapProp);
        else
            return null;
    }  
    
    /** 
     * For a given samlconsumer issuer it retrieves the associated password fields
     * 
     * @param issuer
     *            The issuer of the consumer
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public HashMap getSAMLConsumerPasswordsByIssuer(String issuer) throws NativeCallbackError {
        // This always returns a non-null map, which is empty when there is no match.
        HashMap retVal = new HashMap();
        HashMap passwords = callGetSAMLConsumerByIssuer(issuer, SAMLConstants.passwordAttrs);

        if (passwords != null) {
        	retVal.putAll(passwords);
        }

        return retVal;
    }  
    
    //Get a SAML Consumer instance given parameterized  search string
    public SAMLConsumerInfo getSAMLConsumerByParamSearchString(String searchStr, String[] attributeFilter, int nSchemeType )
        throws NativeCallbackError
    {
        // nSchemeType is passed straight through to native code without checking.
        HashMap mapProp = callGetSAMLConsumerByParamSearchString(searchStr, attributeFilter, nSchemeType);
        if (mapProp != null)
            return new SAMLConsumerInfo(mapProp);
        else
            return null;
    }  
    
    //Get a SAML Affiliate  instance given name
    public SAMLAffiliateInfo getSAMLAffiliateByName(String name, String[] attributeFilter)
        throws NativeCallbackError
    {
        // A null map means no affiliate has that name.
        HashMap mapProp = callGetAffiliateByName(name, attributeFilter);
        if (mapProp != null)
            return new SAMLAffiliateInfo(mapProp);
        else
            return null;
    }  
   
    // This api returns a SAML Affiliate instance given provider ID 
    public SAMLAffiliateInfo getSAMLAffiliateByID(String providerID, String[] attributeFilter)
			    throws NativeCallbackError
	{
	    // A null map means no affiliate has that provider id.
	    HashMap mapProp = callGetAffiliateByID(providerID, attributeFilter);
	    if (mapProp != null)
	        return new SAMLAffiliateInfo(mapProp);
	    else
	        return null;
	}

    // This api returns a SAML Affiliate instance given provider Source ID 
    public SAMLAffiliateInfo getSAMLAffiliateByProducerSourceID(String sourceID, String[] attributeFilter)
			    throws NativeCallbackError
	{
	    // A null map means no affiliate has that producer source id.
	    HashMap mapProp = callGetAffiliateByProducerSourceID(sourceID, attributeFilter);
	    if (mapProp != null)
	        return new SAMLAffiliateInfo(mapProp);
	    else
	        return null;
	}    

    // native methods

    
    
    /**
     * This native method will get the SAML2 service provider information based on entityId(providerID)
     * 
     * @param providerId
     *            The entity id of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */
    private native HashMap callGetServiceProviderById(String providerId, String[] attributeFilter);
    
    /**
     * This native method will get the SAML2 service provider information based on the service provider name
     * 
     * @param providerName
     *            The name of the service provider
     */    
    private native HashMap callLoginGetServiceProviderByName(String providerName);
    
    /**
     * This native method will get the SAML2 Identity provider information based on entityId(providerID)
     * 
     * @param providerId
     *            The entity id of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */    
    private native HashMap callGetIdentityProviderById(String providerId, String[] attributeFilter);

    /**
      * This native method will get the SAML2 Identity provider information based on provider name
      *      
    */        
    private native HashMap callLoginGetIdentityProviderByName(String providerName);
    
    /**
     * This native method will get the SAML2  Identity provider information based on SourceId
     * 
     * @param sourceId
     *            The source id of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */
    private native HashMap callGetIdentityProviderBySourceId(String sourceId, String[] attributeFilter);
    
    /**
     * This native method will get the SAML Affiliation information based on affiliation entityId/Id
     * 
     * @param affiliation
     *            The id of the Affiliation
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */    
    private native HashMap callGetAffiliationById(String affiliation, String[] attributeFilter);

    /**
     * This native method will get the SAML2 Provider information based on oid(unique identifier)
     * 
     * @param oid
     *            The oid of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */        
    private native HashMap callGetProviderByOid(String oid, String[] attributeFilter);

    /**
     * This native method will get all the service providers in the affiliation
     * 
     * @param affiliation
     *            The oid of the Affiliation
     * @param attributeFilter
     *            The string array passed for the providers
     */        
    private native int callGetAffiliatedServiceProviders(String affiliation, String[] attributeFilter);  
    
    /**
     * This native method will get all the identity providers in the affiliation
     * 
     * @param affiliation
     *            The oid of the Affiliation
     * @param attributeFilter
     *            The string array passed for the providers
     */        
    private native int callGetAffiliatedIdentityProviders(String affiliation, String[] attributeFilter);  
    
    /**
     * This native method will get all the providers in the affiliation
     * 
     * @param affiliation
     *            The oid of the Affiliation
     * @param attributeFilter
     *            The string array passed for the providers
     */        
    private native int callGetAffiliatedProviders(String affiliation, String[] attributeFilter);
    
    /**
     * This native method will get the SAML2 Provider information based on issuer name
     * 
     * @param issuer
     *            The issuer of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */        
    private native HashMap callGetSAMLConsumerByIssuer(String issuer, String[] attributeFilter );
    
    /**
     * This native method will get the SAML2 Provider information based parameterized search string
     * 
     * @param searchStr
     *            The parameterized search string
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     * @param nSchemeType
     *            The scheme type
     */        
    private native HashMap callGetSAMLConsumerByParamSearchString(String searchStr, String[] attributeFilter , int nSchemeType);
   
    /**
     * This native method will get the SAML Affiliate information based on affiliate name
     * 
     * @param name
     *            The name of the Affiliate
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */        
    private native HashMap callGetAffiliateByName(String name, String[] attributeFilter);
    
    /**
     * This native method will get the SAML Affiliate information based on Provider ID
     * 
     **/
    private native HashMap callGetAffiliateByID(String providerID, String[] attributeFilter);
    
    /**
     * This native method will get the SAML Affiliate information based on Producer Source ID
     * 
     **/
    private native HashMap callGetAffiliateByProducerSourceID(String sourceID, String[] attributeFilter);
    
     
    /**
     * This native method will get the SAML consumer information based on id
     * 
     * @param name
     *            The id of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */    
    private native HashMap callGetSAMLConsumerByID(String name, String[] attributeFilter);
    
    /**
     * This native method will get the SAML consumer information based on source id 
     * 
     * @param srcID
     *            The source id of the consumer
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */
    private native HashMap callGetSAMLConsumerBySrcID(String srcID, String[] attributeFilter);
    
    /**
     * This native method will add SAML identity provider Configuration.
     * 
     * @param IDPinfo
     *            The map of identity provider attributes to add
     */ 
    private native int calladdSAMLIdentityProvider(HashMap IDPinfo);
    
    /**
     * This native method will add SAML service provider Configuration for a particular Affiliate Domain.
     * 
     * @param AffiliateDomain
     *            The affiliate domain of the service provider
     * @param SPinfo
     *            The map of service provider attributes to add
     */     
    private native int calladdSAMLServiceProvider (String AffiliateDomain, HashMap SPinfo);
    
    /**
     * This native method will add an Assertion Consumer Service to a Service Provider
     * 
     * @param SAMLSPName
     *            The Service Provider.
     * @param SAMLSPAssertionConSvcs
     *            The assertion consumer services to add
     */
    private native int calladdAssertionConsumerServicetoSP(String SAMLSPName, String[] SAMLSPAssertionConSvcs);
    
	/**
	*  This method is used to login into Policy Server for subsequent admin operations for SAML
    *
    * @param UserName
    *        Policy Server Admin UserName
    * @param Password
    *        Policy Server Admin Password
    * @return an integer that indicates if it is successfully done
    */                   
	private native int callPolicyAPILogin(String UserName, String Password);
		
	/**
	*  This method is used to logout from Policy Server for subsequent admin operations using SMAPI
     *
     * @return a flag that indicates if it is successfully done
     */                
	private native boolean callPolicyAPILogout();
			
}
