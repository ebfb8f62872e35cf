package com.talbevel.policyserver.smapi;

/**
 * Context logger that allows the transactionId to be changed after
 * initialization. NOTE: logging calls do nothing until this object
 * is initialized, even if the default transactionId is used.
 */
public class SmAPIContextLogger extends APIContextLogger {
	
	public SmAPIContextLogger(long lpApiContext) {
		super(lpApiContext);
	}
	
	/**
	 * Returns the transactionId
	 *
	 * @return String
	 */
	public String getTransactionId() {
		return m_transactionId;
	}
	
	/**
	 * Sets the transactionId after initialization
	 *
	 * @param transactionId string id for the transaction id
	 */
	@Override
	public void setTransactionId( String transactionId ) {
		// Unlike the base class, this may be called at any time, so later traces carry the new id.
		m_transactionId = transactionId;
	}
	
	/**
	 * Makes the MessageID of the Generic Error Message configurable.
	 * Only takes effect while no id has been set yet.
	 *
	 * @param iMsgId int id for the error message
	 */
	@Override
	public void setGenericErrorMessageId( int iMsgId ) {
		// -1 means "unset": the first configured id wins, and later calls are ignored.
		if ( -1 == m_errorId ) {
			m_errorId = iMsgId;
		}
	}
	
	/**
	 * Makes the MessageID of the Generic Info Message configurable.
	 * Only takes effect while no id has been set yet.
	 *
	 * @param iMsgId int id for the info message
	 */
	@Override
	public void setGenericInfoMessageId( int iMsgId ) {
		// -1 means "unset": the first configured id wins, and later calls are ignored.
		if ( -1 == m_infoId ) {
			m_infoId = iMsgId;
		}
	}
	
	/**
	 * Sets the componentId
	 *
	 * @param iComponentId componentId
	 */
	@Override
	public void setComponentId(int iComponentId) {
		super.setComponentId(iComponentId);
	}
	
	/**
	 * Every log and trace overload here is a no-op before initialization, even when a transaction
	 * id has been set.
	 */
	public void log(String sFName, int iMsgId) {
		// if we aren't initialized don't do anything other than return
		if (m_isInitialized) {
			m_logger.logMessage(sFName, iMsgId, "");
		}
	}
	public void log(String sFName, int iMsgId, String sArg) {
		// if we aren't initialized don't do anything other than return
		if (m_isInitialized) {
			m_logger.logMessage(sFName, iMsgId, sArg);
		}
	}
	public void log(String sFName, int iMsgId, String[] sArgs) {
		// if we aren't initialized don't do anything other than return
		if (m_isInitialized) {
			m_logger.logMessage(sFName, iMsgId, sArgs);
		}
	}
	
	@Override
	public void trace(String filename, String methodname, String msg) {
		// if we aren't initialized don't do anything other than return
		if (m_isInitialized) {
			// Uses the stored component id and the current transaction id, so an id changed via
			// setTransactionId shows up straight away.
			m_logger.traceMessage(filename, methodname, m_componentId, m_transactionId, msg);
		}
	}
	
	// traces with the given componentId instead of the stored one
	public void trace(String sFname, String sMethodName, int iComponentIdOverride, String msg) {
		// if we aren't initialized don't do anything other than return
		if (m_isInitialized) {
			m_logger.traceMessage(sFname, sMethodName, iComponentIdOverride, m_transactionId, msg);
		}
	}
	
	public boolean shouldTraceComponent(int iComponentId) {
		// if we aren't initialized don't do anything other than return
		if (m_isInitialized) {
			return m_logger.shouldTraceComponent(iComponentId);
		}
		// An uninitialized logger reports false, so callers skip building trace text.
		return false;
	}
}
