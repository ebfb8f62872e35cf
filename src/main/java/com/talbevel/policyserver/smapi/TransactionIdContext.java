/*
 * Gets a native transaction-ID interface handle from the expression context's factory at
 * construction, reads the ID through that handle, and destroys the handle in close. A zero handle,
 * whether returned by the factory or left after close, makes getTransactionId log an error and
 * return null.
 */
package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/**
 * TransactionIdContext represents the context to retrieve the transaction ID at runtime.
 * 
 */
public class TransactionIdContext
{

    public TransactionIdContext(ActiveExpressionContext ctxt)
    {
        m_lpSMInterface = ctxt.getSMAPIFactory().getSMInterface(SmApiNty.IIDTransactionId);
    }

    /**
     * Returns the transaction ID or null
     */
    public String getTransactionId() throws com.talbevel.policyserver.smapi.NativeCallbackError
    {
        if(m_lpSMInterface != 0)
            return callGetTransactionIdFunc(m_lpSMInterface);
        
        Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "TransactionIdContext getTransactionId");
        return null;    
    }

    /**
     *Closes the TransactionIDContext
     */
    public void close()
    {
        if(m_lpSMInterface != 0)
        {
            SMAPIFactory.destroySMInterface(m_lpSMInterface);
            // Zeroing the handle makes a second close do nothing.
            m_lpSMInterface = 0;
        }
    }

    private native String callGetTransactionIdFunc(long lpSMInterface);

    private long m_lpSMInterface;
}
