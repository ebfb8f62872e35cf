package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

/**
 * Class providing contextual access to session variables
 */
public class SessionVariableContext {

  //
  // Member variables
  //

  private long m_lpSMInterface = 0;

  //
  // Public methods
  //

  /**
   * Constructor
   */
  public SessionVariableContext(long lpSMInterface) {
    // Wraps an existing native handle. close() or finalize() will destroy it, so the caller must
    // not destroy it as well.
    m_lpSMInterface = lpSMInterface;
	}

	public SessionVariableContext(ActiveExpressionContext ctxt) {
		// The session variable interface from the context's factory; a 0 result turns every call
		// below into a logged fallback.
		m_lpSMInterface = ctxt.getSMAPIFactory().getSMInterface(SmApiNty.IIDSessionVariableEx);
	}


  //
  // Public methods
  //

  /**
   * Get session variable
   *
   * @param varName name of session variable
   * @return    value of session variable
   * @throws NativeCallbackError
   */
  public String getSessionVariable(String varName) throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionVariableContext getSessionVariable");
      return null;
    }
    return callGetSessionVariableFunc(m_lpSMInterface, varName);
  }

  /**
   * Set session variable
   *
   * @param varName name of session variable
   * @param varValue value of session variable
   * @return        success
   * @throws NativeCallbackError
   */
  public boolean setSessionVariable(String varName, String varValue) throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionVariableContext setSessionVariable");
      return false;
    }
    return callSetSessionVariableFunc(m_lpSMInterface, varName, varValue);
  }
  
  /**
   * Set session variable
   *
   * @param varName name of session variable
   * @param varValue value of session variable
   * @param flags flags passed on to the native call
   * @return        success
   * @throws NativeCallbackError
   */
  public boolean setSessionVariableEx(String varName, String varValue, long flags) throws NativeCallbackError {
	    if (m_lpSMInterface == 0) {
	      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionVariableContext setSessionVariableEx");
	      return false;
	    }
	    // flags is passed through to native code untouched; its meaning is defined there.
	    return callSetSessionVariableExFunc(m_lpSMInterface, varName, varValue, flags);
  }

  /**
   * Delete session variable
   *
   * @param varName name of session variable
   * @return        success
   * @throws NativeCallbackError
   */
  public boolean deleteSessionVariable(String varName) throws NativeCallbackError {
    if (m_lpSMInterface == 0) {
      Logger.logError(ActiveExpressionContext.getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX, "SessionVariableContext deleteSessionVariable");
      return false;
    }
    return callDeleteSessionVariableFunc(m_lpSMInterface, varName);
  }

  /**
   * Synchronized and idempotent, because finalize() may call it on the finalizer thread after an
   * explicit close().
   */
  public synchronized void close() {
		if (m_lpSMInterface != 0) {
			SMAPIFactory.destroySMInterface(m_lpSMInterface);
		}

		m_lpSMInterface = 0;
  }

  /**
   * Called during garbage collection
   */
  @Override
  protected void finalize() {
      // A safety net that frees the native interface if the owner never called close(); after an
      // explicit close() the handle is 0 and this does nothing.
      close();
  }

  //
  // native methods
  //

  private native String callGetSessionVariableFunc(long lpSMInterface, String varName);
  private native boolean callSetSessionVariableFunc(long lpSMInterface, String varName, String varValue);
  private native boolean callDeleteSessionVariableFunc(long lpSMInterface, String varName);
  private native boolean callSetSessionVariableExFunc(long lpSMInterface, String varName, String varValue, long flags);
}
