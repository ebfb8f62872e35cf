/*
 * Shared int constants: a run of IID codes with distinct values, and the two session-variable flag
 * values, where DEFAULT is 0 and REQUIREPERSISTENCE is 1.
 */
package com.talbevel.policyserver.smapi;

public interface SmApiNty
{
	/**
	 * The IID values rise by one from 0x2328, but 0x2330 is skipped between IIDTransactionId and
	 * IIDDomainOid, so a code cannot be computed from its position in the list.
	 */
	public static final int IIDAffiliateProperty	= 0x2328;
	public static final int IIDSessionVariable	= 0x2329;
	public static final int IIDSessionInfo		= 0x232a;
	public static final int IIDSmUserInfo			= 0x232b;
	public static final int IIDRequestContext		= 0x232c;
	public static final int IIDSamlConfig			= 0x232d;
	public static final int IIDCachedSessionVariableAdmin	= 0x232e;
	public static final int IIDTransactionId		 			= 0x232f;
	public static final int IIDDomainOid			 			= 0x2331;	
	public static final int IIDWsfedConfig			= 0x2332;
	public static final int IIDCachedSAMLAttributes	= 0x2333;
	public static final int IIDSamlData				= 0x2334;
	public static final int IIDSessionVariableEx	= 0x2335;

	public static final int Sm_Api_SessionVarFlags_DEFAULT           = 0,
	                        Sm_Api_SessionVarFlags_REQUIREPERSISTENCE= 1;
}
