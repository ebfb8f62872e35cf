/*
 * Tests the user, request, credentials and tunnel contexts. Some are built directly on handles,
 * and some are read from inside a scheme or body run by the entry points. Probe is a scheme whose
 * authenticate applies a body held in a static field and writes the answer into the user text
 * buffer. That way the credentials context can be read as the server passes it. Handle 0 checks
 * the logged fallbacks, where the credentials context answers empty values instead of null.
 */
package com.talbevel.policyserver.smapi;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserContextsTest
{
  /**
   * Authentication scheme that answers, in the user text, what the test's body reads.
   */
  public static class Probe implements SmAuthScheme
  {
    /**
     * Set by the helper before each call and read by authenticate, so calls must not overlap.
     */
    static Function<SmAuthenticationContext, String> s_body;

    public SmAuthStatus query(String param, String secret, SmAuthQueryCode code, SmAuthQueryResponse response) { return null; }
    public SmAuthStatus init(String param, String secret) { return null; }
    public SmAuthStatus release(String param, String secret) { return null; }

    public SmAuthenticationResult authenticate(String param, String secret, int reason, SmAuthenticationContext context)
    {
      context.setUserText(s_body.apply(context));
      // The default result, since these tests read only the user text.
      return new SmAuthenticationResult();
    }
  }

  private static Object authenticate(long credentials, Function<SmAuthenticationContext, String> body) throws Exception
  {
    // Stores the body before the call, because the entry point creates the scheme and calls
    // authenticate inside it.
    Probe.s_body = body;
    long userText = Hosted.buffer();
    // The credentials handle goes third. The parameter is only Probe's class name and the secret
    // is empty.
    PolicyServer.call(SmAuthenticationContext.class, "authenticate", PolicyServer.handle(), PolicyServer.handle(), credentials, 0,
        Probe.class.getName(), "", Hosted.SIZE, userText, Hosted.SIZE, Hosted.buffer(), 0L, 0L);
    return Hosted.text(userText);
  }

  @Test
  void theUserContextReadsAndWritesEachUsersEntry() throws Exception
  {
    // The "userContext" flag is what isUserContext reports. Fields prefixed "prop." become user
    // properties.
    UserContext alice = new UserContext(PolicyServer.handle("userContext", true, "userName", "alice", "userPath", "uid=alice",
        "dirPath", "ldap://dir/ou=people", "dirServer", "dir.example.com", "dirNameSpace", "LDAP:", "sessionID", "s-alice",
        "password", "pw-alice", "prop.photo", new byte[] { 1, 2, 3 }));
    // Wraps another UserContext and reads the same entry.
    UserContext bob = new UserContext(new UserContext(PolicyServer.handle("userName", "bob", "userPath", "uid=bob", "password", "pw-bob")));

    assertTrue(alice.isUserContext());
    assertEquals("alice uid=alice ldap://dir/ou=people dir.example.com LDAP: s-alice", alice.getUserName() + " " + alice.getUserPath()
        + " " + alice.getDirPath() + " " + alice.getDirServer() + " " + alice.getDirNameSpace() + " " + alice.getSessionID());
    assertEquals("bob", bob.getUserName());

    assertEquals(0, alice.setProp("mail", "alice@example.com"));
    assertEquals(0, bob.setProp("mail", "bob@example.com"));
    assertEquals("alice@example.com", alice.getProp("mail"));
    // With a maximum of 5, the read gives the first four characters, "bob@".
    assertEquals("bob@", bob.getProp("mail", 5));
    assertEquals(0, alice.setDnProp("cn=admins", "role", "owner"));
    assertEquals("owner", alice.getDnProp("cn=admins", "role"));
    // A DN property set for alice is not seen by bob, so properties are kept per user.
    assertNull(bob.getDnProp("cn=admins", "role"));
    assertArrayEquals(new byte[] { 1, 2, 3 }, alice.getPropBinary("photo"));
    // With a maximum of 2, only the first two bytes are returned.
    assertArrayEquals(new byte[] { 1, 2 }, alice.getPropBinary("photo", 2));

    // A matching password answers the user path, and a wrong one throws
    // UserAuthenticationException.
    assertEquals("uid=alice", alice.authenticateUser("pw-alice"));
    assertEquals("uid=bob", bob.authenticateUser("pw-bob", 100, 100));
    assertThrows(UserAuthenticationException.class, () -> bob.authenticateUser("pw-alice"));
  }

  @Test
  void theRequestContextReadsTheRequestAndSetsTheReturnVariables() throws Exception
  {
    // Two requests with different servers show that each body reads the request it was run with.
    for (String server : new String[] { "www.a.example", "www.b.example" })
    {
      long request = PolicyServer.handle("server", server, "resource", "/index.html", "action", "GET",
          "varsToBeResolved", "$mail$", "varsResolved", "$uid$=" + server);
      assertEquals(server + " /index.html GET $mail$ $uid$=" + server, Hosted.invoke(0L, 0L, request, 0L, context -> {
        RequestContext r = context.getRequestContext();
        r.setReturnVarsToBeResolved("$phone$");
        r.setReturnVarsResolved("$mail$=" + server);
        return r.getServer() + " " + r.getResource() + " " + r.getAction() + " " + r.getVarsToBeResolved() + " " + r.getVarsResolved();
      }));
      // The return variables are stored on the request handle, where the test reads them after the
      // body returns.
      assertEquals("$phone$", PolicyServer.fields(request).get("returnVarsToBeResolved"));
      assertEquals("$mail$=" + server, PolicyServer.fields(request).get("returnVarsResolved"));
    }
  }

  @Test
  void theCredentialsContextReadsTheClientsCredentials() throws Exception
  {
    long credentials = PolicyServer.handle("userName", "carol", "password", "pw1", "newPassword", "pw2",
        "chapPassword", new byte[] { 1 }, "chapChallenge", new byte[] { 2, 3 }, "certUserDN", "cn=carol", "certIssuerDN", "cn=ca",
        "certAsBinary", new byte[] { 4, 5, 6 }, "dirPath", "ldap://dir", "dirServer", "dir.example.com", "dirNameSpace", "LDAP:");
    assertEquals("carol pw1 pw2 [1] [2, 3] cn=carol cn=ca [4, 5, 6] ldap://dir dir.example.com LDAP:", authenticate(credentials, context -> {
      UserCredentialsContext c = context.getUserCredentialsContext();
      return c.getUserName() + " " + c.getPassword() + " " + c.getNewPassword() + " " + Arrays.toString(c.getChapPassword()) + " "
          + Arrays.toString(c.getChapChallenge()) + " " + c.getCertUserDN() + " " + c.getCertIssuerDN() + " "
          + Arrays.toString(c.getCertAsBinary()) + " " + c.getDirPath() + " " + c.getDirServer() + " " + c.getDirNameSpace();
    }));
    // Only the user name is set here, and only that value is read.
    assertEquals("dave", authenticate(PolicyServer.handle("userName", "dave"), context -> context.getUserCredentialsContext().getUserName()));
  }

  @Test
  void withoutANativeContextTheUserRequestAndTunnelContextsLogAndFallBack() throws Exception
  {
    UserContext user = new UserContext(0);
    RequestContext request = new RequestContext(0);
    TunnelContext tunnel = new TunnelContext(0);
    String printed = Hosted.output(() -> {
      assertFalse(user.isUserContext());
      assertNull(user.getUserName());
      assertNull(user.getProp("mail"));
      // Setters fall back to -1 and getters to null or false, and each logs an ERROR line.
      assertEquals(-1, user.setProp("mail", "x"));
      assertEquals(-1, user.setDnProp("cn=x", "mail", "x"));
      assertNull(user.authenticateUser("pw"));
      assertNull(request.getServer());
      request.setReturnVarsResolved("$a$=1");
      assertNull(tunnel.getParameter());
      assertNull(tunnel.getClientIp());
    });
    assertTrue(printed.contains("ERROR UserContext getUserName was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR UserContext authenticateUser was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR RequestContext setReturnVarsResolved was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR TunnelContext getParameter was called without a native context.\n"), printed);
  }

  @Test
  void aFailingCredentialsCallAnswersEmpty() throws Exception
  {
    // Unlike the other contexts, a failing credentials call answers an empty string or empty
    // array, and the printed line carries the exception text.
    UserCredentialsContext credentials = new UserCredentialsContext(0);
    String printed = Hosted.output(() -> {
      assertEquals("", credentials.getUserName());
      assertEquals("", credentials.getPassword());
      assertArrayEquals(new byte[0], credentials.getChapPassword());
      assertArrayEquals(new byte[0], credentials.getCertAsBinary());
    });
    assertTrue(printed.contains("ERROR com.talbevel.policyserver.smapi.NativeCallbackError: Not a handle: 0\n"), printed);
  }
}
