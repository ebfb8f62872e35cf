package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Test helper: runs plug-ins as the server does, through the stand-in and the entry points, and
 * captures what is printed.
 */
final class Hosted
{
  /**
   * The same size is passed beside every buffer made here.
   */
  static final int SIZE = 256;

  interface Body
  {
    String run(ActiveExpressionContext context) throws Exception;
  }

  interface Action
  {
    void run() throws Exception;
  }

  /**
   * Active expression that answers what the test's body computes from its context.
   */
  public static class Probe implements ActiveExpression
  {
    /**
     * Static, so only one body is active at a time; it is set before each invoke.
     */
    static Body s_body;

    public int init(APIContext apiContext) { return 0; }
    public int release(APIContext apiContext) { return 0; }

    public String invoke(ActiveExpressionContext context, String parameter) throws Exception
    {
      return s_body.run(context);
    }
  }

  static long buffer()
  {
    return PolicyServer.handle("size", SIZE);
  }

  static Object text(long buffer)
  {
    return PolicyServer.fields(buffer).get("text");
  }

  static Object invoke(long api, long user, long request, long session, String parameter, long errors) throws Exception
  {
    return PolicyServer.call(ActiveExpressionContext.class, "invoke", api, user, request, SIZE, errors, 0L, session, parameter);
  }

  /**
   * Runs body inside invoke over the API, user, request and session (factory) handles given; a
   * throw fails.
   */
  static String invoke(long api, long user, long request, long session, Body body) throws Exception
  {
    // The body must be in place before invoke, because the server makes the Probe itself from its
    // class name.
    Probe.s_body = body;
    long errors = buffer();
    Object answer = invoke(api, user, request, session, Probe.class.getName(), errors);
    // Any error text fails the test, since a throwing body would otherwise only answer null.
    assertNull(text(errors));
    return (String) answer;
  }

  /**
   * What the action prints on standard output and error, with traces logged.
   */
  static String output(Action action) throws Exception
  {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush so each println reaches printed before it is read.
    PrintStream capture = new PrintStream(printed, true);
    System.setOut(capture);
    // Both streams share one capture, so Logger's standard error lines appear among standard
    // output in order.
    System.setErr(capture);
    // Level 3 lets traces through; the finally block sets it back to 2 even when the action
    // throws.
    Logger.setLogLevel(3);
    try
    {
      action.run();
    }
    finally
    {
      System.setOut(out);
      System.setErr(err);
      Logger.setLogLevel(2);
    }
    return printed.toString();
  }
}
