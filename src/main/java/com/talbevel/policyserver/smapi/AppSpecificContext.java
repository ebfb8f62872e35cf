/*
 * Holds a native pointer to application-specific data and passes byte arrays in and out through
 * native calls. When the pointer is zero, as when APIContext had no native context, getData and
 * setData log a translated message and throw SmJavaApiException instead of calling native code.
 */
package com.talbevel.policyserver.smapi;

import com.ca.smi18n.Smi18n;
import com.talbevel.util.Logger;

/**
   Wrapper around the native application-specific context data.
*/
public class AppSpecificContext 
{
  private long m_lpAppSpecificContext;

  //packages wide constructor 
  protected AppSpecificContext (long lpAppSpecificContext)
  {
    m_lpAppSpecificContext = lpAppSpecificContext;
  }
  
  
  public byte[] getData()
    throws SmJavaApiException
  {
    // Checked before every native call so that a zero pointer never reaches native code.
    if  (m_lpAppSpecificContext == 0)
    {
      String sError = Smi18n.getTranslatedMessage(IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, ActiveExpressionContext.getAdminResourceBundle() );
      Logger.logError(sError);
      throw new SmJavaApiException(sError);
    }
    return getData(m_lpAppSpecificContext);    
  }

  public void setData(byte[] data)
    throws SmJavaApiException
  {
    if  (m_lpAppSpecificContext == 0)
    {
      String sError = Smi18n.getTranslatedMessage(IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, ActiveExpressionContext.getAdminResourceBundle());
      Logger.logError(sError);
      throw new SmJavaApiException(sError);
    }
    setData(m_lpAppSpecificContext, data);
  }

  //Native methods 
  private native byte[] getData(long lpAppSpecificContext)   throws NativeCallbackError;
  private native void   setData(long lpAppSpecificContext, byte[] data)   throws NativeCallbackError;
  
  
}
