/*
 * Message keys that AffiliatePropertyContext translates through its admin bundle.
 */
package com.talbevel.policyserver.smapi;

public interface IAffiliatePropMsgs 
{
  /* Common Errors */
  String MSG_E_PROPNAME_NULL = "SM-API-00001";
  /* Errors */
  String MSG_E_FGET_AFFLPROPCONTEXT = "SM-API-00002";
}
