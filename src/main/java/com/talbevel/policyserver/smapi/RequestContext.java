package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/**
 * This class is used to obtain client information to help determine who is 
 * requesting a particular application. This class is used internally by 
 * SiteMinder only.
 */
public class RequestContext
{
    /**
     * Construct a RequestContext from a pointer to a RequestContext structure
     * @param lpRequestContext the pointer to the RequestContext structure
     */
    protected RequestContext(long lpRequestContext)
    {
        // A value of 0 is a missing native structure. Every public accessor checks for it and logs
        // SM-API-03002 instead of passing it to native code.
        m_lpRequestContext = lpRequestContext;
    }
  
    /**
     * gets the server name configured in the server definition
     * @return the name of the server as configured in the server definition
     * @exception NativeCallbackError error occurred during native call
     */
    public String getServer() {
        // With no native context, this logs the error and returns null instead of calling native
        // code with a zero pointer.
        if (m_lpRequestContext == 0) {
          Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                    IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "RequestContext getServer");
          return null;
        }
        // The native getServer may throw NativeCallbackError. It is unchecked here, because the
        // public method declares no throws clause.
        return getServer(m_lpRequestContext);
    }

    /**
     * gets the resource name portion of the sm universal resource id
     * @return the resource name portion of the sm universal resource id
     * @exception NativeCallbackError error occurred during native call
     */
    public String getResource() {
        // When there is no context, this logs the error tagged "RequestContext getResource" and
        // returns null.
        if (m_lpRequestContext == 0) {
          Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                    IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "RequestContext getResource");
          return null;
        }

        // Callers cannot tell a zero-pointer null from a null returned by the native side.
        return getResource(m_lpRequestContext);
    }

    /**
     * gets the action name configured in the action definition
     * @return the action name configured in the action definition
     * @exception NativeCallbackError error occurred during native call
     */
    public String getAction() {
        // When there is no context, this logs the error and returns null before the native call.
        if (m_lpRequestContext == 0) {
          Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                                    IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "RequestContext getAction");
          return null;
        }
        return getAction(m_lpRequestContext);
    }

    /**
     * gets the variables (and their delimiters) that need to be resolved. If none are
     * present, null will be returned
     * @return the variables (and their delimiters) that need to be resolved
     * @exception NativeCallbackError error occurred during native call
     */
    public String getVarsToBeResolved()
    {
        // A null result here can mean either no context or no variables to resolve. Only the log
        // tells the two apart.
        if (m_lpRequestContext == 0)
        {
            Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                          IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX,
                          "RequestContext getVarsToBeResolved");
            return null;
        }
        
        // Per the javadoc, the native side returns null when no variables are present.
        return getVarsToBeResolved(m_lpRequestContext);
    }


    /**
     * gets the variables (and their delimiters) that have already been resolved. If none are
     * present, null will be returned
     * @return the variables (and their delimiters) that have already been resolved
     * @exception NativeCallbackError error occurred during native call
     */
    public String getVarsResolved()
    {
        // A zero context is logged and gives null, the same way as the other getters.
        if (m_lpRequestContext == 0)
        {
            Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                            IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX,
                            "RequestContext getVarsResolved");
            return null;
        }
        
        // Per the javadoc, this returns null when nothing has been resolved yet.
        return getVarsResolved(m_lpRequestContext);
    }


    /**
     * sets the variables (and their delimiters) that need to be resolved to be used
     * by the web server
     * @param varsToBeResolved the variables (and their delimiters) that need to be resolved as required
     *         by the WebServer
     * @exception NativeCallbackError error occurred during native call
     */
    public void setReturnVarsToBeResolved(String varsToBeResolved)
    {
        // With no native context, the value is dropped after logging, and the caller gets no sign
        // that the set did not take effect.
        if (m_lpRequestContext == 0)
        {
            Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                            IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX,
                            "RequestContext setReturnVarsToBeResolved");
            return;
        }
        // This passes the string on to native code for the web server to use. Null is not checked
        // on the Java side.
        setReturnVarsToBeResolved(m_lpRequestContext, varsToBeResolved);
    }


    /**
     * sets the variables (and their delimiters) that have been resolved to be used
     * by the web server
     * @param varsResolved the variables (and their delimiters) that have been resolved as required
     *         by the WebServer
     * @exception NativeCallbackError error occurred during native call
     */
    public void setReturnVarsResolved(String varsResolved)
    {
        // A zero context means the resolved variables are silently not stored, apart from the log
        // entry.
        if (m_lpRequestContext == 0)
        {
            Logger.logError(ActiveExpressionContext.getAdminResourceBundle(),
                            IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX,
                            "RequestContext setReturnVarsResolved");
            return;
        }
        
        // This hands the resolved variables to native code under the current context pointer.
        setReturnVarsResolved(m_lpRequestContext, varsResolved);
    }
    
    // member variables
    private long m_lpRequestContext = 0;

    /**
     * gets the server name configured in the server definition
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @return the name of the server as configured in the server definition
     * @exception NativeCallbackError error occurred during native call
     */
    private native String getServer(long lpRequestContext) throws NativeCallbackError;

    /**
     * gets the resource name portion of the sm universal resource id
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @return the resource name portion of the sm universal resource id
     * @exception NativeCallbackError error occurred during native call
     */
    private native String getResource(long lpRequestContext) throws NativeCallbackError;

    /**
     * gets the action name configured in the action definition
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @return the action name configured in the action definition
     * @exception NativeCallbackError error occurred during native call
     */
    private native String getAction(long lpRequestContext) throws NativeCallbackError;


    /**
     * gets the variables (and their delimiters) that need to be resolved. If none are
     * present, null will be returned
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @return the variables (and their delimiters) that need to be resolved
     * @exception NativeCallbackError error occurred during native call
     */
    private native String getVarsToBeResolved(long lpRequestContext) throws NativeCallbackError;

    
    /**
     * gets the variables (and their delimiters) that have already been resolved. If none are
     * present, null will be returned
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @return the variables (and their delimiters) that have already been resolved
     * @exception NativeCallbackError error occurred during native call
     */
    private native String getVarsResolved(long lpRequestContext) throws NativeCallbackError;


    /**
     * sets the variables (and their delimiters) that need to be resolved to be used
     * by the web server
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @param varsToBeResolved the variables (and their delimiters) that need to be resolved as required
     *         by the web server
     * @exception NativeCallbackError error occurred during native call
     */
    private native void setReturnVarsToBeResolved(long lpRequestContext, String varsToBeResolved) throws NativeCallbackError;


    /**
     * sets the variables (and their delimiters) that have been resolved to be used
     * by the web server
     * @param lpRequestContext pointer to the RequestContext object created by the native SMAPI
     * @param varsResolved the variables (and their delimiters) that have been resolved as required
     *         by the web server
     * @exception NativeCallbackError error occurred during native call
     */
    private native void setReturnVarsResolved(long lpRequestContext, String varsResolved) throws NativeCallbackError;
}
