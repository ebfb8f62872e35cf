/*
 * Wraps a native session-info interface handle that the constructor takes from the context's
 * shared factory. Every public method first checks that the handle is nonzero. If it is zero, the
 * method logs a no-context error and returns a fallback: -1 for the time getters, null for the two
 * String methods. Otherwise it forwards the handle to the matching native call. close() destroys
 * the handle and sets it to 0, so any call after that takes the fallback path.
 */
package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/**
 * Class providing contextual access to session information
 */
public class SessionInfoContext {

  //
  // Member variables
  //

  private long m_lpSMInterface = 0;

  //
  // Public methods
  //

  public SessionInfoContext(ActiveExpressionContext ctxt) {
		// Asks the shared factory for the session info interface; a 0 result makes every method
		// below log and return its fallback.
		m_lpSMInterface = ctxt.getSMAPIFactory().getSMInterface(SmApiNty.IIDSessionInfo);
  }

  public long getIdleTimeout() throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionInfoContext getIdleTimeout");
      // -1 here means there is no interface, so a caller cannot tell it apart from a native result
      // of -1.
      return -1;
    }
    return callGetIdleTimeoutFunc(m_lpSMInterface);
  }

  public long getMaxTimeout() throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionInfoContext getMaxTimeout");
      return -1;
    }
    return callGetMaxTimeoutFunc(m_lpSMInterface);
  }

  public long getStartTime() throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionInfoContext getStartTime");
      return -1;
    }
    return callGetStartTimeFunc(m_lpSMInterface);
  }
  
  /**
  * Update ForceAuthn data in session info
  * @param StartTime
  * @param LastTime
  * @param MaxTimeout
  * @param IdleTimeout
  * @param ForceAuthnSpec
  * @return String
  * @throws NativeCallbackError
  */
   public String updateForceAuthnData(int StartTime, int LastTime, int MaxTimeout, int IdleTimeout, String ForceAuthnSpec) throws NativeCallbackError {
	   // RetVal starts as null, so when there is no handle this method logs and then returns null
	   // instead of returning early.
	   String RetVal = null;
	   if (m_lpSMInterface == 0) {
		   // Unlike the getters, this method logs through the general resource bundle rather than
		   // the admin bundle.
		   Logger.logError(ActiveExpressionContext.getResourceBundle(),IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionInfoContext updateForceAuthnData");
	   } else {
   		   RetVal = callUpdateForceAuthnDataFunc(m_lpSMInterface, StartTime, LastTime, MaxTimeout, IdleTimeout, ForceAuthnSpec);
	   }			   
       return RetVal;
    }

  public long getLastTime() throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionInfoContext getLastTime");
      return -1;
    }
    return callGetLastTimeFunc(m_lpSMInterface);
  }

  public String getSessionId() throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionInfoContext getSessionId");
      return null;
    }
    return callGetSessionIdFunc(m_lpSMInterface);
  }

  /**
   * Close sm interface, free memory
   */
  public void close() {
    if (m_lpSMInterface != 0) {
       SMAPIFactory.destroySMInterface(m_lpSMInterface);
    }

	// The handle is reset outside the if, so a second close() skips destroySMInterface and never
	// frees the same handle twice.
	m_lpSMInterface = 0;
  }

  //
  // Native methods
  //

  private native long callGetIdleTimeoutFunc(long lpSMInterface);
  private native long callGetMaxTimeoutFunc(long lpSMInterface);
  private native long callGetStartTimeFunc(long lpSMInterface);
  private native long callGetLastTimeFunc(long lpSMInterface);
  private native String callGetSessionIdFunc(long lpSMInterface);
  /**
   * The four times go out as int, while the getters return long, so feeding getter results back in
   * needs a narrowing cast.
   */
  private native String callUpdateForceAuthnDataFunc(long lpSMInterface, int StartTime, int LastTime, int MaxTimeout, int IdleTimeout, String ForceAuthnSpec);



}
