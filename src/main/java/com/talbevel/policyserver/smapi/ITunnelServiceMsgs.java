/*
 * Message keys for a tunnel service: an empty-parameter error, three no-context errors and an
 * instance-created notice.
 */
package com.talbevel.policyserver.smapi;

public interface ITunnelServiceMsgs 
{
  /* Common Errors */
  String MSG_E_JTS_NULL_EMPTY_PARAM = "SM-API-02001";
  String MSG_E_METHOD_CALLED_NOCTX  = "SM-API-02002";
  String MSG_E_METHOD_CALLED_NOCTX1 = "SM-API-02003";
  String MSG_E_METHOD_CALLED_NOCTX2 = "SM-API-02004";
  /* Information -- Tunnel Service */
  String MSG_I_CREATED_TS_INST      = "SM-API-02005";
}
