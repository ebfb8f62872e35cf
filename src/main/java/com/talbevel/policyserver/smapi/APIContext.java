package com.talbevel.policyserver.smapi;

import com.ca.smi18n.Smi18n;
import com.talbevel.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
   Wrapper around the native API context. Gives user code access to
   logging, tracing and the application-specific context.
*/
public class APIContext 
{

  /**
     API version numbers.
  */
  public final static int SM_API_VERSION_V3 = 0x0300;
  /**
   * Each version packs major and minor into one int, major in the high byte: 0x0401 is 4.1, which
   * compares greater than 0x0400.
   */
  public final static int SM_API_VERSION_V4 = 0x0400;
  public final static int SM_API_VERSION_V4_1 = 0x0401;

  
  /** Pointer to underlying C structure.  */
  private long m_lpApiContext;

  /** Provides access to the native application-specific context */
  private AppSpecificContext  m_appSpecificContext;


  /**
   * Extended config map. Holds the attribute map under the key ATTR_MAP.
   */
  private Map m_extConfig;

  /**
      A packages wide Constructor.
   */
  protected APIContext (long lpApiContext)
  {
    // A value of 0 means no native context; every public method checks it and logs instead of
    // calling native code.
    m_lpApiContext = lpApiContext;
    // The map always holds an ATTR_MAP entry from construction, so getAttrMap never returns null
    // for a freshly built context.
    m_extConfig = new HashMap(19);
    m_extConfig.put("ATTR_MAP", new HashMap(19));
  }

  /**
   * Retrieves the version of the API Context being called through it.
   */
  public int getVersion()
  {
    if (m_lpApiContext == 0)
    {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "APIContext getVersion");
      // -1 is returned in place of a version when there is no native context.
      return -1;
    }
    return getVersion(m_lpApiContext);
  }  

  /**
   * Logs a message to the SiteMinder log.
   * @param msg the message to be logged
   */
  public void log(String msg)
  {
    if (m_lpApiContext == 0)
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX1, "APIContext log", msg);
    else
      log(m_lpApiContext, msg);
  }

  /**
   * Similar to log but used for debugging
   */
  public void trace(String checkpoint, String msg)
  {
    if (m_lpApiContext == 0)
      Logger.logError(ActiveExpressionContext.getResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX2, "APIContext trace", checkpoint, msg);
    else 
      trace(m_lpApiContext, checkpoint, msg);
  }
  /**
   * Similar to trace but used for debugging
   * @param res resource bundle used to translate msgKey when there is no native context
   */
  public void trace(String checkpoint, String engmsg, ResourceBundle res, String msgKey)
  {
    // Without a native context the localized message from msgKey is logged; with one, the English
    // text engmsg goes to the native trace.
    if (m_lpApiContext == 0)
    { 
      String msg = Smi18n.getTranslatedMessage(msgKey, res);
      Logger.logError(ActiveExpressionContext.getResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX2, "APIContext trace", checkpoint, msg);
    }
    else
      trace(m_lpApiContext, checkpoint, engmsg);
  }
  /**
   * Similar to log but logs message as an error.
   */
  public void error(String msg)
  {
    if (m_lpApiContext == 0)
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX1, "APIContext error", msg);
    else
      error(m_lpApiContext, msg);
  }

  /**
   * Returns the live attribute map stored under ATTR_MAP, so changes made by callers are seen by
   * later callers.
   */
  public Map getAttrMap()
  {
    return (Map)m_extConfig.get("ATTR_MAP");
  }


  /**
     Returns AppSpecificContext
  */
  public AppSpecificContext  getAppSpecificContext()
  {
    // Built once and cached; later calls return the same wrapper even when it was built over a 0
    // handle.
    if (m_appSpecificContext == null)
    {
      if (m_lpApiContext == 0)
      {
        Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "APIContext getAppSpecificContext");
        // A wrapper over 0 is still returned so callers get an object, but its getData and setData
        // throw SmJavaApiException.
        m_appSpecificContext = new AppSpecificContext (0);
      }
      else 
        m_appSpecificContext = new AppSpecificContext (getAppSpecificContext(m_lpApiContext));
    }
    return m_appSpecificContext;
  }

  //Returns local long value for a pointer to ApiContext struct.
  long getCptr() { return m_lpApiContext;}

  // native methods
  private native int     getVersion(long lpApiContext) throws NativeCallbackError;
  private native void    log(long lpApiContext, String msg)    throws NativeCallbackError;
  private native void    trace(long lpApiContext, String checkpoint, String msg) throws NativeCallbackError;
  private native void    error(long lpApiContext, String msg) throws NativeCallbackError;
  private native long    getAppSpecificContext(long lpApiContext) throws NativeCallbackError;
}
