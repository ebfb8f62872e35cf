/*
 * Keeps name identifiers in one static Hashtable shared by every instance, keyed by user and
 * provider id. The user comes from the fixed userId, or, when built from an
 * ActiveExpressionContext, from its user context on each call. Federate stores a value and
 * LookupFederationIDP reads it back.
 */
package com.talbevel.policyserver.smapi;

import java.util.Hashtable;

/**
  FedNIDContext: in-memory store of name identifiers keyed by user and provider.
*/
public class FedNIDContext
{
    private String userId = null;
    private ActiveExpressionContext ctxt = null;

    public FedNIDContext(String userId)
    {
      super();
      this.userId = userId;
    }

    public FedNIDContext(ActiveExpressionContext ctxt)
    {
      super();
      this.ctxt = ctxt;
    }

    public String LookupFederationIDP(String providerId)
    {
        return (String)nids.get(constructKey(getUserId(), providerId));
    }

    public String LookupFederationSP(String providerId)
    {
        return null;
    }

    public String GenerateOpaqueName(String providerId)
    {
      return "**NID__" + getUserId() + "_" + providerId + "__NID**";
    }

    public String Federate(String nid, String providerId)
    {
        nids.put(constructKey(getUserId(), providerId), nid);

        return nid;
    }

    private String constructKey(String userId, String providerId)
    {
        // Example: user "a_b" with provider "c" gives "3:a_b_c", and user "a" with "b_c" gives
        // "1:a_b_c".
        StringBuffer sb = new StringBuffer();

        // The user's length first, so that "a_b" with "c" and "a" with "b_c" get keys of their own.
        sb.append(String.valueOf(userId).length()).append(':');
        sb.append(userId);
        sb.append("_");
        sb.append(providerId);

        return sb.toString();
    }

    String getUserId() {
      if (ctxt == null) {
        return userId;
      } else {
        return ctxt.getUserContext().getUserName();
      }

    }

    /**
     * Static, so entries persist across instances for the life of the class.
     */
    private static Hashtable nids = null;

    static
    {
        nids = new Hashtable();
    }
}
