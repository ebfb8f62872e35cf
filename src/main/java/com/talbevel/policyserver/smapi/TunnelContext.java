package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/**
 * TunnelContext represents the tunnel context.  It is used to obtain client IP
 * and other info within a TunnelService.
 */
public class TunnelContext {

    /**
     * TunnelServiceContext creates this with the native pointer. A pointer of 0 makes every getter
     * log and return null.
     */
    protected TunnelContext(long lpTunnelContext) {
        m_lpTunnelContext = lpTunnelContext;
    }

    /**
     * Return the IP address of the client making the tunnelled request.
     * @return the IP address of the client making the tunnelled request.
     */
    public String getClientIp() {
        if (m_lpTunnelContext == 0) {
            Logger.logError(TunnelServiceContext.getAdminResourceBundle(),
                    ITunnelServiceMsgs.MSG_E_METHOD_CALLED_NOCTX, "TunnelContext getClientIp");
            return null;
        }
        
        // The private native overload takes the long handle. Only its parameter list tells it
        // apart from this public getter.
        return getClientIp(m_lpTunnelContext);
    }


    /**
     * Return the transaction ID from the request.
     * @return the transaction ID from the request.
     */
    public String getTransactionId() {
        if (m_lpTunnelContext == 0) {
            Logger.logError(TunnelServiceContext.getAdminResourceBundle(),
                    ITunnelServiceMsgs.MSG_E_METHOD_CALLED_NOCTX, "TunnelContext getTransactionId");
            return null;
        }
        
        return getTransactionId(m_lpTunnelContext);
    } 

  
    /**
     * Return the parameter passed to this request.
     * @return the parameter passed to this request.
     */ 
    public String getParameter() {
        if (m_lpTunnelContext == 0) {
            Logger.logError(TunnelServiceContext.getAdminResourceBundle(),
                    ITunnelServiceMsgs.MSG_E_METHOD_CALLED_NOCTX, "TunnelContext getParameter");
            return null;
        }
        
        return getParameter(m_lpTunnelContext);
    } 

    /**
     * The natives reuse the public getter names and differ only by the long parameter.
     */
    private native String getClientIp(long lpTunnelContext)
                            throws NativeCallbackError;
    private native String getTransactionId(long lpTunnelContext)
                            throws NativeCallbackError;
    private native String getParameter(long lpTunnelContext)
                            throws NativeCallbackError;
    /**
     * Set once in the constructor. This class never frees the native pointer.
     */
    private long m_lpTunnelContext;
}
