/*
 * Tests SmSessionServer against a handle from PolicyServer.handle. It covers the session
 * lifecycle, session variables, keyed stores for session IDs, name IDs and artifacts, and saved
 * request data. Results come back through one-element arrays or lists passed as out parameters,
 * while the boolean return value tells whether the call succeeded. Keys in the stores are composed
 * from their parts joined by colons, as the static call helpers show.
 */
package com.talbevel.policyserver.smapi;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SmSessionServerTest
{
  /**
   * A field initializer, so each test method gets its own API handle and server, since JUnit by
   * default creates a new instance per test.
   */
  private final long m_api = PolicyServer.handle();
  private final SmSessionServer m_server = new SmSessionServer(new APIContext(m_api));

  @Test
  void sessionsAreCreatedReadUpdatedKeptAliveAndClosed()
  {
    assertTrue(m_server.init());
    int[] version = new int[1];
    assertTrue(m_server.queryVersion(version));
    // queryVersion writes the version into the first element of the array.
    assertEquals(APIContext.SM_API_VERSION_V4_1, version[0]);

    String[] first = new String[1], second = new String[1];
    assertTrue(m_server.generateSessionID(first) && m_server.generateSessionID(second));
    assertNotEquals(first[0], second[0]);
    // Arguments after the id are expires, max idle, last touch and the session definition, as the
    // values read back below show.
    assertTrue(m_server.createSession(first[0], 100, 10, 50, "def-1"));
    assertTrue(m_server.createSession(second[0], 200, 20, 60, "def-2"));
    assertTrue(m_server.updateSession(first[0], 300, 30, 70, "def-3"));

    // reason starts at -1, so the check below shows that getSession resets it to 0 for an open
    // session.
    int[] expires = new int[1], maxIdle = new int[1], lastTouch = new int[1], reason = { -1 }, status = new int[1];
    String[] def = new String[1];
    assertTrue(m_server.getSession(second[0], expires, maxIdle, lastTouch, def, reason));
    assertEquals("200 20 60 def-2 0", expires[0] + " " + maxIdle[0] + " " + lastTouch[0] + " " + def[0] + " " + reason[0]);
    assertTrue(m_server.getSession(first[0], expires, maxIdle, lastTouch, def, reason));
    assertEquals("300 30 70 def-3", expires[0] + " " + maxIdle[0] + " " + lastTouch[0] + " " + def[0]);

    assertTrue(m_server.setStatus(first[0], 5));
    assertTrue(m_server.getStatus(first[0], status));
    assertEquals(5, status[0]);
    assertTrue(m_server.keepAlive(first[0], reason));
    assertTrue(m_server.getSession(first[0], expires, maxIdle, lastTouch, def, reason));
    // keepAlive sets the last touch to the current time in seconds, so it must lie within a few
    // seconds of now.
    assertTrue(System.currentTimeMillis() / 1000 - lastTouch[0] < 5);

    assertTrue(m_server.deleteSession(first[0], SmSessionServer.CLOSED_LOGOUT));
    // Once deleted, getSession and keepAlive answer false and set reason to the close reason given
    // to deleteSession.
    assertFalse(m_server.getSession(first[0], expires, maxIdle, lastTouch, def, reason));
    assertEquals(SmSessionServer.CLOSED_LOGOUT, reason[0]);
    assertFalse(m_server.keepAlive(first[0], reason));
    assertEquals(SmSessionServer.CLOSED_LOGOUT, reason[0]);
    assertTrue(m_server.keepAlive(second[0], reason));
    m_server.release();
  }

  @Test
  void sessionVariablesAreSetReadMatchedAndDeleted()
  {
    // The arrays hold three slots. matchVariables fills only the matches and reports their count
    // in total, leaving the last slot null.
    String[] sid = new String[1], value = new String[1], names = new String[3], values = new String[3];
    int[] reason = new int[1], total = new int[1];
    m_server.generateSessionID(sid);
    m_server.createSession(sid[0], 100, 10, 50, "def");

    assertTrue(m_server.setVariable(sid[0], "attr.mail", "a@example.com", reason));
    assertTrue(m_server.setVariable(sid[0], "attr.phone", "123", reason));
    assertTrue(m_server.setVariable(sid[0], "role", "admin", reason));
    assertTrue(m_server.getVariable(sid[0], "role", value, reason));
    assertEquals("admin", value[0]);
    // "attr.*" matches the two attr variables and not "role", in the order they were set.
    assertTrue(m_server.matchVariables(sid[0], "attr.*", names, values, total, reason));
    assertEquals(2, total[0]);
    assertArrayEquals(new String[] { "attr.mail", "attr.phone", null }, names);
    assertArrayEquals(new String[] { "a@example.com", "123", null }, values);
    assertTrue(m_server.deleteVariable(sid[0], "role", reason));
    assertFalse(m_server.getVariable(sid[0], "role", value, reason));
  }

  @Test
  void theKeyStoresComposeTheirKeysAndHandBackWhatWasStored()
  {
    String[] out = new String[1];
    assertTrue(m_server.persistArtifactNoSession("res-1", "artifact-1", 0));
    assertTrue(m_server.retrieveNoSessionResponse("res-1", out));
    assertEquals("artifact-1", out[0]);
    // The stored artifact is handed back once and removed by the first retrieve.
    assertFalse(m_server.retrieveNoSessionResponse("res-1", out));

    assertTrue(m_server.setSessionID("ivan", "key", "mail", "sid-1", 0));
    assertTrue(m_server.setSessionID("ivan", "key", "phone", "sid-2", 0));
    assertTrue(m_server.setSessionID("ivan", "key2", "mail", "sid-3", 0));
    // The static helper takes the key already composed as user, key and sub-key joined by colons.
    assertTrue(SmSessionServer.callRetrieveSessionID(m_api, "ivan:key:mail", out));
    assertEquals("sid-1", out[0]);
    List<String> ids = new ArrayList<>();
    // Returns both sub-keys under "ivan" and "key" in the order they were set. The entry under
    // key2 is left out.
    assertTrue(m_server.retrieveSessionIDs("ivan", "key", ids));
    assertEquals(List.of("sid-1", "sid-2"), ids);
    assertTrue(m_server.removeSessionID("ivan", "key", "mail"));
    assertFalse(m_server.retrieveSessionID("ivan", "key", "mail", out));

    assertTrue(m_server.setNameIDSession("nid-1", "sp-1", "sid-4", 0));
    // The name ID key is the name ID and the provider joined by a colon.
    assertTrue(SmSessionServer.callGetNameIDSession(m_api, "nid-1:sp-1", out));
    assertTrue(m_server.getNameIDSession("nid-1", "sp-1", out));
    assertEquals("sid-4", out[0]);
    // Delete takes the composed key, while get takes the two parts.
    assertTrue(m_server.deleteNameIDSession("nid-1:sp-1"));
    assertFalse(m_server.getNameIDSession("nid-1", "sp-1", out));
  }

  @Test
  void removeRequestDataAnswersTheDataOnceAndThenFalse()
  {
    String[] blob = new String[1];
    assertTrue(m_server.saveRequestData("guid-1", "blob-1", 0));
    assertTrue(m_server.saveRequestData("guid-2", "blob-2", 0));
    assertTrue(m_server.removeRequestData("guid-1", blob));
    assertEquals("blob-1", blob[0]);
    // The data is removed when it is answered, so a second remove for the same guid fails, while
    // the other guid stays.
    assertFalse(m_server.removeRequestData("guid-1", blob));
    assertTrue(m_server.removeRequestData("guid-2", blob));
    assertEquals("blob-2", blob[0]);
  }
}
