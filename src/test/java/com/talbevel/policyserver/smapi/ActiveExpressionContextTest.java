/*
 * Tests ActiveExpressionContext's entry points through Hosted: main runs a test file, invoke loads
 * and runs the class named in the parameter, and release releases the loaded instances. Echo,
 * Counted and Failing are small expressions whose answers show, in turn, the parameter passed, how
 * often init ran, and how failures are reported. Counted's counters are static, so the release
 * test compares against a value read just before the call.
 */
package com.talbevel.policyserver.smapi;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActiveExpressionContextTest
{
  public static class Echo implements ActiveExpression
  {
    public int init(APIContext apiContext) { return 0; }
    public int release(APIContext apiContext) { return 0; }
    public String invoke(ActiveExpressionContext context, String parameter) { return parameter; }
  }

  public static class Counted implements ActiveExpression
  {
    /**
     * Static so counts survive across instances and tests; invoke answers the init count ahead of
     * the parameter.
     */
    static int s_inits, s_releases;

    public int init(APIContext apiContext) { s_inits++; return 0; }
    public int release(APIContext apiContext) { s_releases++; return 0; }
    public String invoke(ActiveExpressionContext context, String parameter) { return s_inits + " " + parameter; }
  }

  public static class Failing implements ActiveExpression
  {
    public int init(APIContext apiContext) { return 0; }
    public int release(APIContext apiContext) { throw new IllegalStateException("release"); }
    public String invoke(ActiveExpressionContext context, String parameter) { throw new IllegalStateException("boom"); }
  }

  private static final String ECHO = Echo.class.getName();
  private static final String COUNTED = Counted.class.getName();

  /**
   * Fresh empty handles for the API, user, request and session; only the parameter and the error
   * buffer vary.
   */
  private static Object invoke(String parameter, long errors) throws Exception
  {
    return Hosted.invoke(PolicyServer.handle(), PolicyServer.handle(), PolicyServer.handle(), PolicyServer.handle(), parameter, errors);
  }

  private static String main(String... args) throws Exception
  {
    return Hosted.output(() -> ActiveExpressionContext.main(args));
  }

  @Test
  void mainRunsEachTestOfTheFileAndCountsTheFailures(@TempDir Path dir) throws Exception
  {
    // Comment and blank lines are skipped; each other line is expression!expected. This gives
    // three tests: "a b" expecting "a b", "a" expecting "b" (the single failure, printing actual
    // "a"), and no parameter expecting the text null.
    Path file = Files.write(dir.resolve("tests.txt"), List.of("// a comment", "", ECHO + " a b!a b", ECHO + " a!b", ECHO + "!null"));

    String printed = main("-testfile", file.toString());
    assertTrue(printed.contains("Test #1\t\"" + ECHO + " a b\""), printed);
    assertTrue(printed.contains("\tActual Result: \t\"a\""), printed);
    assertTrue(printed.contains("Completed 3 tests 1 failed"), printed);
  }

  @Test
  void mainSilentPrintsOnlyTheFailuresAndWithoutAFileTheUsage(@TempDir Path dir) throws Exception
  {
    Path file = Files.write(dir.resolve("tests.txt"), List.of(ECHO + " a!a", ECHO + " a!b"));

    // -silent hides passing tests but keeps failures and the summary; without -testfile main
    // prints the usage.
    String printed = main("-silent", "-testfile", file.toString());
    assertFalse(printed.contains("Test #1"), printed);
    assertTrue(printed.contains("FAILED Test #2\t\"" + ECHO + " a\""), printed);
    assertTrue(printed.contains("Completed 2 tests 1 failed"), printed);
    assertTrue(main("-silent").startsWith("Usage: ActiveExpressionContext"));
  }

  @Test
  void invokeSplitsAtTheFirstSpaceAndInitsOneSharedInstance() throws Exception
  {
    long errors = Hosted.buffer();
    // The first space splits the class name from the parameter, so "a b" keeps its inner space.
    // The init count stays 1 across calls because one instance is shared.
    assertEquals("1 a b", invoke(COUNTED + " a b", errors));
    assertEquals("1 c", invoke(COUNTED + " c", errors));
    // With no space the parameter is null.
    assertEquals("1 null", invoke(COUNTED, errors));
    assertNull(Hosted.text(errors));
  }

  @Test
  void invokePutsTheErrorInTheServersBufferAndAnswersNull() throws Exception
  {
    long errors = Hosted.buffer();
    // A blank parameter is refused with a fixed message.
    assertNull(invoke(" ", errors));
    assertEquals("The active expression parameter is null or empty.", Hosted.text(errors));

    assertNull(invoke(Failing.class.getName() + " x", errors));
    // A throw from the expression, or a class that cannot be loaded, is reported as the
    // exception's toString in the error buffer, and the answer is null.
    assertEquals("java.lang.IllegalStateException: boom", Hosted.text(errors));

    assertNull(invoke("no.such.Expression", errors));
    assertEquals("java.lang.ClassNotFoundException: no.such.Expression", Hosted.text(errors));
  }

  @Test
  void releaseCallsReleaseOnEachInstanceDespiteAFailingOne() throws Exception
  {
    long errors = Hosted.buffer();
    invoke(COUNTED, errors);
    // Loads a Failing instance so that release must carry on past its exception.
    invoke(Failing.class.getName(), errors);
    int released = Counted.s_releases;

    // release answers 0 even though Failing's release throws, and Counted is still released
    // exactly once more.
    assertEquals(0, PolicyServer.call(ActiveExpressionContext.class, "release", PolicyServer.handle()));
    assertEquals(released + 1, Counted.s_releases);
  }
}
