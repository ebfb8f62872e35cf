package com.talbevel.policyserver.smapi;

/**
 * Passes assertion data for audit logging to native code; the return code is passed back as is.
 */
public class AuditLoggingAssertionData{
	
	/* Loads the native SM library */
	static {
		// Native calls below need smjavaapi loaded when the class is first used.
		System.loadLibrary("smjavaapi");
	}
 
    public int logAudit(String[] assertionData, int categoryId, int eventId)
			throws NativeCallbackError {
		return calllogaudit(assertionData, categoryId,eventId);
	}
    /* Native method to call machine code */
	private native int calllogaudit(String[] assertionData, int categoryId, int eventId);
}
