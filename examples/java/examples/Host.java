/*
 * Drives the example plug-ins end to end the way the policy server would. PolicyServer.handle
 * makes handles for the API context, user, credentials, session, request and text buffers, and
 * PolicyServer.call reaches each context class's entry point by its method name. The
 * authentication scheme runs first, then the Greeting active expression, then the ReverseTunnel
 * service. Each of the last two gets a fresh error buffer so one call's text cannot show up in the
 * next. Last it prints the log lines the API handle collected.
 */
package examples;

import com.talbevel.policyserver.smapi.ActiveExpressionContext;
import com.talbevel.policyserver.smapi.PolicyServer;
import com.talbevel.policyserver.smapi.SmAuthenticationContext;
import com.talbevel.policyserver.smapi.TunnelServiceContext;

/**
 * Example host: does the policy server's part through its stand-in (stubs/). It sets up a user
 * and a session, runs the example authentication scheme, active expression and tunnel service
 * through their entry points, and prints what each answered and left in the server's buffers.
 */
public class Host
{
  /**
   * Capacity passed to every entry point next to each buffer handle and used when creating those
   * buffers, so the two sizes always agree.
   */
  private static final int BUFFER_SIZE = 128;

  public static void main(String[] args) throws Exception
  {
    long api = PolicyServer.handle();
    long user = PolicyServer.handle("userName", "alice", "userPath", "uid=alice,ou=people", "password", "s3cret");
    long credentials = PolicyServer.handle("userName", "alice", "password", "s3cret");
    long session = PolicyServer.handle("sessionId", "session-1");
    long request = PolicyServer.handle("server", "www.example.com", "resource", "/index.html", "action", "GET");

    long userText = buffer(), errorText = buffer();
    int result = (Integer) PolicyServer.call(SmAuthenticationContext.class, "authenticate", api, user, credentials, 0,
        "examples.PasswordScheme", "shared-secret", BUFFER_SIZE, userText, BUFFER_SIZE, errorText, 0L, session);
    // The result is read with the status in the low 16 bits and the reason in the high 16; a
    // result of 65537 would print status 1, reason 1.
    System.out.println("authenticate answered " + result + " (status " + (result & 0xFFFF) + ", reason " + (result >>> 16)
        + "), user text: " + text(userText) + ", error text: " + text(errorText));

    errorText = buffer();
    // The last argument names the expression class and, after the first space, its parameter, so
    // Greeting receives "Hello".
    Object answer = PolicyServer.call(ActiveExpressionContext.class, "invoke", api, user, request, BUFFER_SIZE, errorText,
        0L, session, "examples.Greeting Hello");
    System.out.println("invoke answered " + answer + ", error text: " + text(errorText));

    errorText = buffer();
    // The tunnel handle carries the service class in its parameter field and the client address
    // that the service logs.
    long tunnel = PolicyServer.handle("parameter", "examples.ReverseTunnel", "clientIp", "127.0.0.1");
    byte[] out = (byte[]) PolicyServer.call(TunnelServiceContext.class, "tunnel", 0L, api, request, tunnel,
        "stressed".getBytes(), BUFFER_SIZE, errorText);
    System.out.println("tunnel answered " + new String(out) + ", error text: " + text(errorText));

    System.out.println("server log: " + PolicyServer.fields(api).get("log"));
  }

  private static long buffer()
  {
    return PolicyServer.handle("size", BUFFER_SIZE);
  }

  private static Object text(long buffer)
  {
    return PolicyServer.fields(buffer).get("text");
  }
}
