package com.talbevel.policyserver.smapi;

import com.ca.oauth.OAuthProviderConstants;
import com.ca.oauth.OAuthProviderInfo;

import java.util.HashMap;

/**
 * This class is used to perform configuration management of OAuth
 *
 */
public class OAuthConfig
{
    /**
     * The static block runs when the class is first initialized, so the native library is bound
     * before any native method here can be called. If the library is missing, class initialization
     * fails with an UnsatisfiedLinkError.
     */
    static
    {
        // Load the native library
        System.loadLibrary("smjavaapi");
    }
    
    /**
     * Gets the OAuth provider 
     * 
     * @param provider
     *            The oid of the Authorization/Resource Server
     * @param attributeFilter
     *            Filter out attributes that is not interested in
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public OAuthProviderInfo getAuthzServerById(String provider, String[] attributeFilter) throws NativeCallbackError
    {
        // A null map from native code means no provider matched, and the caller gets null rather
        // than an empty OAuthProviderInfo.
        HashMap<String, Object> tmpMap = callGetAuthzServerById(provider, attributeFilter);
        if (tmpMap != null) {
            return new OAuthProviderInfo(tmpMap);
        }
        return null;
    }
    
    /**
     * Gets the OAuth provider 
     * 
     * @param xid
     *            The name of the Authorization/Resource Server
     * @param attributeFilter
     *            Filter out attributes that is not interested in
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public OAuthProviderInfo getAuthzServerByXID(String xid, String[] attributeFilter) throws NativeCallbackError
    {
        // This is the same null-means-not-found rule as the lookup by oid, but the native side is
        // searched by name.
        HashMap<String, Object> tmpMap = callGetAuthzServerByXId(xid, attributeFilter);
        if (tmpMap != null) {
            return new OAuthProviderInfo(tmpMap);
        }
        return null;
    }
    
    
    /**
     * For a given provider xid it retrieves the associated password fields
     * 
     * @param xid
     *            The name of the provider
     * @throws NativeCallbackError
     *         if an error occurred during native call
     */
    public OAuthProviderInfo getProviderPasswords(String xid) throws NativeCallbackError {
        // The shared passwordAttrs array limits the native lookup to password attributes only.
        // Passing it here means callers do not build their own filter.
        return getAuthzServerByXID(xid, OAuthProviderConstants.passwordAttrs);
    }
    

    /**
     * This native method will get the provider information
     * 
     * @param provider
     *            The oid of the Provider
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */
    private native HashMap<String, Object> callGetAuthzServerById(String provider, String[] attributeFilter);
    
    /**
     * This native method will get the provider information
     * 
     * @param xid
     *            The name of the Authorization/Resource Server
     * @param attributeFilter
     *            The string array containing the list of specific attributes to get
     */
    private native HashMap<String, Object> callGetAuthzServerByXId(String xid, String[] attributeFilter);    
}
