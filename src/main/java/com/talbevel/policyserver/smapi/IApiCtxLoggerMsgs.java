/*
 * Message keys that APIContextLogger translates when creating its SmLogger fails.
 */
package com.talbevel.policyserver.smapi;

public interface IApiCtxLoggerMsgs
{
  /* Common Errors */
  String MSG_E_INIT_PROPNAME1 = "SM-API-01001";
  String MSG_E_INIT_PROPNAME2 = "SM-API-01002";
}
