/*
 * Message keys that ActiveExpressionContext, APIContext and AppSpecificContext translate through
 * the activeExpression resource bundles before logging or throwing.
 */
package com.talbevel.policyserver.smapi;

public interface IActiveExpMsgs 
{
  /* Common Errors */
  String MSG_E_JAE_NULL_EMPTY_PARAM = "SM-API-03001";
  String MSG_E_METHOD_CALLED_NOCTX  = "SM-API-03002";
  String MSG_E_METHOD_CALLED_NOCTX1 = "SM-API-03003";
  String MSG_E_METHOD_CALLED_NOCTX2 = "SM-API-03004";
  /* Information -- Active Expression */
  String MSG_I_CREATED_AE_INST      = "SM-API-03005";
  /* Debugging */
  String MSG_T_INVOKE_TIME          = "SM-API-03006";
  String MSG_E_APC_CALLED_NOCTX     = "SM-API-03007";
}
