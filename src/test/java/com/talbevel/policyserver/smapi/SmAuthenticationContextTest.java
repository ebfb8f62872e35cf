/*
 * Tests the authentication scheme entry points: authenticate, query, init and release, each called
 * through PolicyServer.call. The parameter string names the scheme class first, followed by the
 * scheme's own parameter. Recording logs each call into a shared list and fills the texts from the
 * contexts. Throwing shows that a missing class, a blank parameter or an exception all turn into
 * the failure status. The last test checks how SmAuthenticationResult packs the reason into the
 * upper 16 bits of its int.
 */
package com.talbevel.policyserver.smapi;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SmAuthenticationContextTest
{
  /**
   * Scheme that logs each call with its parameter and secret, so the test can check what reached
   * it after the class name was removed.
   */
  public static class Recording implements SmAuthScheme
  {
    /**
     * Shared across calls and instances, and cleared by the test that reads it.
     */
    static List<String> s_calls = new ArrayList<>();

    public SmAuthStatus query(String param, String secret, SmAuthQueryCode code, SmAuthQueryResponse response)
    {
      s_calls.add("query " + param + "|" + secret);
      if (code == SmAuthQueryCode.SMAUTH_QUERY_DESCRIPTION)
        response.setResponseBuffer("Recording " + param);
      else
        response.setResponseCode(SmAuthQueryResponse.SMAUTH_CRED_BASIC | SmAuthQueryResponse.SMAUTH_CRED_SSL_REQUIRED);
      return SmAuthStatus.SMAUTH_SUCCESS;
    }

    public SmAuthStatus init(String param, String secret)
    {
      s_calls.add("init " + param + "|" + secret);
      return SmAuthStatus.SMAUTH_SUCCESS;
    }

    public SmAuthStatus release(String param, String secret)
    {
      s_calls.add("release " + param + "|" + secret);
      // Answers a status other than success, so the test can see that release passes the scheme's
      // status back to the caller.
      return SmAuthStatus.SMAUTH_ATTEMPT;
    }

    public SmAuthenticationResult authenticate(String param, String secret, int reason, SmAuthenticationContext context)
    {
      // Fills the user text and error text from the user and credentials contexts, which shows
      // that both handles reach the scheme.
      context.setUserText(param + " " + context.getUserContext().getUserName());
      context.setErrorText(secret + " " + context.getUserCredentialsContext().getPassword());
      return new SmAuthenticationResult(SmAuthStatus.SMAUTH_REJECT, SmAuthenticationResult.REASON_PW_MUST_CHANGE);
    }
  }

  /**
   * Scheme whose methods throw, or return null from query, to check that each entry point answers
   * failure.
   */
  public static class Throwing implements SmAuthScheme
  {
    public SmAuthStatus query(String param, String secret, SmAuthQueryCode code, SmAuthQueryResponse response) { return null; }
    public SmAuthStatus init(String param, String secret) { throw new IllegalStateException(); }
    public SmAuthStatus release(String param, String secret) { throw new IllegalStateException(); }
    public SmAuthenticationResult authenticate(String param, String secret, int reason, SmAuthenticationContext context)
    {
      throw new IllegalStateException();
    }
  }

  private static final String RECORDING = Recording.class.getName();
  /**
   * The int form of the failure status, which the entry points are expected to return.
   */
  private static final int FAILURE = SmAuthStatus.SMAUTH_FAILURE.toInt();

  /**
   * Builds a user "bob" and credentials with password "pw1". It passes the parameter, the secret
   * "secret" and the two text buffers with their size, and returns the packed int result.
   */
  private static int authenticate(String parameter, long userText, long errorText) throws Exception
  {
    long user = PolicyServer.handle("userName", "bob");
    long credentials = PolicyServer.handle("password", "pw1");
    return (Integer) PolicyServer.call(SmAuthenticationContext.class, "authenticate", PolicyServer.handle(), user, credentials, 0,
        parameter, "secret", Hosted.SIZE, userText, Hosted.SIZE, errorText, 0L, PolicyServer.handle());
  }

  private static int query(String parameter, int code, long response, long status) throws Exception
  {
    // The status handle receives the response code, and the response buffer receives the
    // description text.
    return (Integer) PolicyServer.call(SmAuthenticationContext.class, "query", parameter, "secret", code, Hosted.SIZE, response, status);
  }

  private static int call(String entryPoint, String parameter) throws Exception
  {
    // Calls init or release, which take only the parameter and the secret.
    return (Integer) PolicyServer.call(SmAuthenticationContext.class, entryPoint, parameter, "secret");
  }

  @Test
  void authenticateAnswersReasonAndStatusAndFillsTheTexts() throws Exception
  {
    long userText = Hosted.buffer(), errorText = Hosted.buffer();
    int result = authenticate(RECORDING + " realm", userText, errorText);

    // The result holds the reason in the upper 16 bits and the status in the lower 16.
    assertEquals((SmAuthenticationResult.REASON_PW_MUST_CHANGE << 16) | SmAuthStatus.SMAUTH_REJECT.toInt(), result);
    assertEquals("realm bob", Hosted.text(userText));
    assertEquals("secret pw1", Hosted.text(errorText));
  }

  @Test
  void initQueryAndReleasePassTheParameterAfterTheClassName() throws Exception
  {
    Recording.s_calls.clear();
    long response = Hosted.buffer(), status = PolicyServer.handle();

    // Surrounding spaces are trimmed and the first token is the class name. The rest, "a b",
    // reaches init with its inner space kept.
    assertEquals(0, call("init", "  " + RECORDING + " a b  "));
    // Code 0 is answered with the description text, so the test uses it as the description query.
    assertEquals(0, query(RECORDING + " a", 0, response, status));
    assertEquals("Recording a", Hosted.text(response));
    // With only the class name, the scheme gets an empty parameter, which is logged as "query
    // |secret".
    assertEquals(0, query(RECORDING, 1, response, status));
    // A code other than description makes Recording set a response code, which is stored on the
    // status handle under "code".
    assertEquals(SmAuthQueryResponse.SMAUTH_CRED_BASIC | SmAuthQueryResponse.SMAUTH_CRED_SSL_REQUIRED, PolicyServer.fields(status).get("code"));
    assertEquals(SmAuthStatus.SMAUTH_ATTEMPT.toInt(), call("release", RECORDING + " c"));
    assertEquals(List.of("init a b|secret", "query a|secret", "query |secret", "release c|secret"), Recording.s_calls);
  }

  @Test
  void aMissingOrThrowingSchemeAnswersFailure() throws Exception
  {
    String throwing = Throwing.class.getName();
    // An unknown class and a blank parameter both answer failure, with no scheme to call.
    assertEquals(FAILURE, call("init", "no.such.Scheme x"));
    assertEquals(FAILURE, call("init", " "));
    assertEquals(FAILURE, call("init", throwing));
    assertEquals(FAILURE, call("release", throwing));
    assertEquals(FAILURE, authenticate(throwing, Hosted.buffer(), Hosted.buffer()));

    long response = Hosted.buffer();
    // A throwing query also writes a fixed message into the response buffer, besides answering
    // failure.
    assertEquals(FAILURE, query(throwing, 0, response, PolicyServer.handle()));
    assertEquals("Exception caught will invoking Java Auth Scheme query method.", Hosted.text(response));
  }

  @Test
  void theResultKeepsTheReasonInSixteenBits()
  {
    // 24 is 0x18, so the reason fills the upper half. The expected value shows the reject status
    // is 3 in the lower half.
    assertEquals(0x00180003, new SmAuthenticationResult(SmAuthStatus.SMAUTH_REJECT, 24).toInt());
    // The constructor maps a reason outside 0 to 65535 to REASON_NONE, while setReason throws for
    // the same values below.
    assertEquals(SmAuthenticationResult.REASON_NONE, new SmAuthenticationResult(SmAuthStatus.SMAUTH_ACCEPT, 65536).getReason());
    assertEquals(SmAuthenticationResult.REASON_NONE, new SmAuthenticationResult(SmAuthStatus.SMAUTH_ACCEPT, -1).getReason());
    // 65535 is the largest reason kept: 0xFFFF in the upper half, with the accept status 2 in the
    // lower half.
    assertEquals(0xFFFF0002, new SmAuthenticationResult(SmAuthStatus.SMAUTH_ACCEPT, 65535).toInt());

    SmAuthenticationResult result = new SmAuthenticationResult();
    assertThrows(IllegalArgumentException.class, () -> result.setReason(65536));
    assertThrows(IllegalArgumentException.class, () -> result.setReason(-1));
    // The rejected setReason calls leave the default result, whose int is 0.
    assertEquals(0, result.toInt());
  }
}
