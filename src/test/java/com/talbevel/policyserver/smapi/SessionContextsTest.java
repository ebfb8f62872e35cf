/*
 * Tests the session-side contexts: session info, session variables, transaction id, SAML data,
 * affiliate properties and federation name IDs. Tests either run a body through Hosted.invoke with
 * handles built by PolicyServer.handle, or build a context directly around a handle. They then
 * check the values read back, and PolicyServer.fields shows what the server side stored. Handle 0
 * stands for a missing native interface. Those tests capture the printed output to check that each
 * call logs an ERROR line and returns its fallback value.
 */
package com.talbevel.policyserver.smapi;

import org.junit.jupiter.api.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SessionContextsTest
{
  /**
   * Runs the body with the session handle in the fourth slot and 0 in the first three, so only the
   * session handle is set.
   */
  private static String run(long session, Hosted.Body body) throws Exception
  {
    return Hosted.invoke(0L, 0L, 0L, session, body);
  }

  @Test
  void sessionInfoReadsEachSessionAndUpdatesTheForceAuthnData() throws Exception
  {
    // Two sessions with different values let one body show that each context reads the session it
    // was run with.
    long first = PolicyServer.handle("idleTimeout", 600L, "maxTimeout", 3600L, "startTime", 1000L, "lastTime", 1500L, "sessionId", "s-1");
    long second = PolicyServer.handle("idleTimeout", 60L, "maxTimeout", 360L, "startTime", 2000L, "lastTime", 2100L, "sessionId", "s-2");
    Hosted.Body body = context -> {
      SessionInfoContext info = new SessionInfoContext(context);
      String before = info.getIdleTimeout() + " " + info.getMaxTimeout() + " " + info.getStartTime() + " " + info.getLastTime()
          + " " + info.getSessionId();
      // The returned values show the argument order: 3000 becomes the start time, 3100 the last
      // time, 7200 the max timeout and 900 the idle timeout. The returned spec is the fifth
      // argument.
      String spec = info.updateForceAuthnData(3000, 3100, 7200, 900, "force:" + info.getSessionId());
      before += " " + spec + " " + info.getIdleTimeout() + " " + info.getMaxTimeout() + " " + info.getStartTime() + " " + info.getLastTime();
      info.close();
      return before;
    };
    assertEquals("600 3600 1000 1500 s-1 force:s-1 900 7200 3000 3100", run(first, body));
    // The values before the update differ between the two sessions, but the values after it are
    // the same, because both updates pass the same numbers.
    assertEquals("60 360 2000 2100 s-2 force:s-2 900 7200 3000 3100", run(second, body));
  }

  @Test
  void sessionVariablesAreSetReadAndDeleted() throws Exception
  {
    // Fields prefixed "var." become session variables that already exist, so "kept" can be read
    // without being set first.
    long session = PolicyServer.handle("var.kept", "old");
    // Expected trace: both sets answer true, "kept" reads "old", a and b read 1 and 2. Then a is
    // overwritten with 3, deleted once (true), deleted again (false) and read as null.
    assertEquals("true true old 1 2 3 true false null", run(session, context -> {
      SessionVariableContext vars = new SessionVariableContext(context);
      String answer = vars.setSessionVariable("a", "1") + " " + vars.setSessionVariableEx("b", "2", SmApiNty.Sm_Api_SessionVarFlags_REQUIREPERSISTENCE) + " "
          + vars.getSessionVariable("kept") + " " + vars.getSessionVariable("a") + " " + vars.getSessionVariable("b");
      vars.setSessionVariable("a", "3");
      answer += " " + vars.getSessionVariable("a") + " " + vars.deleteSessionVariable("a") + " " + vars.deleteSessionVariable("a")
          + " " + vars.getSessionVariable("a");
      vars.close();
      return answer;
    }));
    // The flag passed with b is recorded on the server under flags.b, and the test expects the
    // value 1.
    assertEquals(1L, PolicyServer.fields(session).get("flags.b"));
  }

  @Test
  void theTransactionIdIsEachRequestsOwn() throws Exception
  {
    Hosted.Body body = context -> {
      TransactionIdContext transaction = new TransactionIdContext(context);
      String id = transaction.getTransactionId();
      transaction.close();
      return id;
    };
    // Each request handle carries its own id, so the same body answers tx-1 and then tx-2.
    assertEquals("tx-1", run(PolicyServer.handle("transactionId", "tx-1"), body));
    assertEquals("tx-2", run(PolicyServer.handle("transactionId", "tx-2"), body));
  }

  @Test
  void samlDataIsSetAndReadWithDatesInSecondsOnTheServerSide() throws Exception
  {
    long session = PolicyServer.handle("maxTimeout", 7200, "assertionNotOnBefore", 1600000000L);
    // Built directly from an API handle of 0 and the session handle, without going through
    // Hosted.invoke.
    SamlDataContext saml = new SamlDataContext(0, session);
    assertTrue(saml.setSamlData("<data/>") && saml.setProviderId("sp-1") && saml.setAssertionId("a-1")
        && saml.setOverrideAuthLevel(5) && saml.setHolderOfKey(true) && saml.setAssertionDestinationUrl("https://sp/acs")
        && saml.setAssertionVersionId("2.0") && saml.setAssertionClaims("c") && saml.setAssertionStatusCode("Success")
        && saml.setAssertionAuthContext("Password") && saml.setApplication_Name("app"));
    assertEquals("<data/> sp-1 7200 a-1 5 true https://sp/acs 2.0 c Success Password app", saml.getSamlData() + " "
        + saml.getProviderId() + " " + saml.getMaxTimeout() + " " + saml.getAssertionId() + " " + saml.getOverrideAuthLevel() + " "
        + saml.getHolderOfKey() + " " + saml.getAssertionDestinationUrl() + " " + saml.getAssertionVersionId() + " "
        + saml.getAssertionClaims() + " " + saml.getAssertionStatusCode() + " " + saml.getAssertionAuthContext() + " "
        + saml.getApplication_Name());

    // The server keeps 1600000000 in seconds, and the getter multiplies it by 1000 to get the Date
    // in milliseconds.
    assertEquals(new Date(1600000000000L), saml.getAssertionNotOnBefore());
    assertTrue(saml.setAssertionExpiration(new Date(1700000000999L)) && saml.setAssertionNotOnAfter(new Date(1700000100000L))
        && saml.setAssertionSessionNotOnAfter(new Date(1700000200000L)) && saml.setAssertionSessionStartTime(new Date(1690000000000L)));
    Map<String, Object> stored = PolicyServer.fields(session);
    // 1700000000999 ms is stored as 1700000000 seconds, so the 999 ms remainder is dropped.
    // Reading it back therefore gives 1700000000000 ms, as checked below.
    assertEquals(1700000000L, stored.get("assertionExpiration"));
    assertEquals(1700000100L, stored.get("assertionNotOnAfter"));
    assertEquals(new Date(1700000000000L), saml.getAssertionExpiration());
    assertEquals(new Date(1700000100000L), saml.getAssertionNotOnAfter());
    assertEquals(new Date(1700000200000L), saml.getAssertionSessionNotOnAfter());
    assertEquals(new Date(1690000000000L), saml.getAssertionSessionStartTime());
    saml.close();
  }

  @Test
  void theAffiliatePropertyContextReadsTheRequestsAffiliateOrTheOneGiven() throws Exception
  {
    // addConfig returns the id of the stored consumer, and that id is used below as the request's
    // affiliate OID.
    String first = PolicyServer.addConfig(PolicyServer.SAML_CONSUMER, "id", "affiliate-a", "nameIdFormat", "email");
    String second = PolicyServer.addConfig(PolicyServer.SAML_CONSUMER, "id", "affiliate-b", "nameIdFormat", "opaque");
    assertEquals("true email opaque null", run(PolicyServer.handle("affiliateOid", first), context -> {
      // A null name loads the affiliate of the request (affiliate-a), while a given id loads that
      // affiliate instead.
      AffiliatePropertyContext ours = new AffiliatePropertyContext(context, null);
      AffiliatePropertyContext given = new AffiliatePropertyContext(context, second);
      // Reads are made after close, which shows that the loaded properties stay readable once the
      // context is closed.
      ours.close();
      return ours.isValidContext() + " " + ours.getAffiliateProperty("nameIdFormat") + " " + given.getAffiliateProperty("nameIdFormat")
          + " " + given.getAffiliateProperty("missing");
    }));

    Map<String, Object> properties = new HashMap<>(Map.of("nameIdFormat", "unspecified"));
    // A copy of the map is passed, so the check below compares contents rather than identity.
    WSFedAffiliatePropertyContext wsfed = new WSFedAffiliatePropertyContext(new HashMap<>(properties));
    assertEquals("unspecified", wsfed.getAffiliateProperty("nameIdFormat"));
    assertEquals(properties, wsfed.getProperties());
  }

  @Test
  void aFailedAffiliateLoadIsInvalidAndAnEmptyNameThrows() throws Exception
  {
    // Handle 0 makes the load fail. The context then reports invalid and answers null even for an
    // empty name, instead of throwing.
    assertEquals("false null", run(0L, context -> {
      AffiliatePropertyContext failed = new AffiliatePropertyContext(context, null);
      assertTrue(failed.getErrorDetail().startsWith("Could not load the affiliate property context.\n"
          + NativeCallbackError.class.getName() + ": Not a handle: 0"), failed.getErrorDetail());
      return failed.isValidContext() + " " + failed.getAffiliateProperty("");
    }));

    AffiliatePropertyContext loaded = new WSFedAffiliatePropertyContext(new HashMap<>(Map.of("a", "b")));
    // A context that did load throws for an empty or null name, unlike the failed context above.
    assertEquals("The affiliate property name is null or empty.", assertThrows(Exception.class, () -> loaded.getAffiliateProperty("")).getMessage());
    assertThrows(Exception.class, () -> loaded.getAffiliateProperty(null));
  }

  @Test
  void federationNameIdsAreGeneratedFederatedAndLookedUpPerUserAndProvider() throws Exception
  {
    Hosted.Body body = context -> {
      FedNIDContext nids = new FedNIDContext(context);
      // The expected values show the opaque name is built as **NID__, the user name, an
      // underscore, the provider and __NID**.
      String nid = nids.GenerateOpaqueName("sp-2");
      nids.Federate(nid, "sp-2");
      // Federate records the name so that only LookupFederationIDP with the same provider finds
      // it. The other provider and LookupFederationSP answer null.
      return nid + " " + nids.LookupFederationIDP("sp-2") + " " + nids.LookupFederationIDP("sp-other") + " " + nids.LookupFederationSP("sp-2");
    };
    assertEquals("**NID__erin_sp-2__NID** **NID__erin_sp-2__NID** null null",
        Hosted.invoke(0L, PolicyServer.handle("userName", "erin"), 0L, 0L, body));
    assertEquals("**NID__frank_sp-2__NID** **NID__frank_sp-2__NID** null null",
        Hosted.invoke(0L, PolicyServer.handle("userName", "frank"), 0L, 0L, body));
  }

  @Test
  void federationNameIdsAreKeptByUserAndProvider()
  {
    // The String constructor takes the user name directly. A new instance finds the entry, so the
    // store is shared across instances.
    new FedNIDContext("grace").Federate("nid-g", "idp-1");
    assertEquals("nid-g", new FedNIDContext("grace").LookupFederationIDP("idp-1"));
    assertNull(new FedNIDContext("heidi").LookupFederationIDP("idp-1"));
    assertNull(new FedNIDContext("grace").LookupFederationIDP("idp-2"));

    // "ivan_a" with "idp" and "ivan" with "a_idp" would both join to "ivan_a_idp" with an
    // underscore. The check below shows the second entry does not overwrite the first, so the
    // store keeps user and provider apart.
    new FedNIDContext("ivan_a").Federate("nid-i", "idp");
    new FedNIDContext("ivan").Federate("nid-j", "a_idp");
    assertEquals("nid-i", new FedNIDContext("ivan_a").LookupFederationIDP("idp"));
  }

  @Test
  void withoutAnInterfaceTheSessionContextsLogAndFallBack() throws Exception
  {
    // Session 0 gives no interface. The expected fallbacks are -1 for the idle timeout, null for
    // strings and for updateForceAuthnData, and false for set and delete.
    String printed = Hosted.output(() -> assertEquals("-1 null null null false false null", run(0L, context -> {
      SessionInfoContext info = new SessionInfoContext(context);
      SessionVariableContext vars = new SessionVariableContext(context);
      return info.getIdleTimeout() + " " + info.getSessionId() + " " + info.updateForceAuthnData(1, 2, 3, 4, "spec") + " "
          + vars.getSessionVariable("a") + " " + vars.setSessionVariable("a", "1") + " " + vars.deleteSessionVariable("a") + " "
          + new TransactionIdContext(context).getTransactionId();
    })));
    // Each fallback prints an ERROR line that names the class and the method called.
    assertTrue(printed.contains("ERROR SessionInfoContext getIdleTimeout was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR SessionInfoContext updateForceAuthnData was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR SessionVariableContext setSessionVariable was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR TransactionIdContext getTransactionId was called without a native context.\n"), printed);
  }

  @Test
  void withoutAnInterfaceSamlDataLogsAndFallsBack() throws Exception
  {
    // Both handles are 0. The checks below show the fallbacks: null for strings and dates, false
    // for setters and getHolderOfKey, -1 for the max timeout and 0 for the override auth level.
    SamlDataContext saml = new SamlDataContext(0, 0);
    String printed = Hosted.output(() -> {
      assertNull(saml.getSamlData());
      assertFalse(saml.setSamlData("x"));
      assertFalse(saml.setProviderId("x"));
      assertEquals(-1, saml.getMaxTimeout());
      assertEquals(0, saml.getOverrideAuthLevel());
      assertFalse(saml.getHolderOfKey());
      assertNull(saml.getAssertionExpiration());
      assertNull(saml.getAssertionNotOnBefore());
      assertFalse(saml.setAssertionClaims("x"));
    });
    assertTrue(printed.contains("ERROR SamlDataContext setSamlData was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR SamlDataContext setProviderId was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR SamlDataContext getHolderOfKey was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR SamlDataContext setAssertionClaims was called without a native context.\n"), printed);
  }
}
