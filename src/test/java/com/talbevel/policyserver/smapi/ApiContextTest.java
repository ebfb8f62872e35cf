/*
 * Tests APIContext and its loggers as seen from inside an active expression; run uses Hosted to
 * execute a lambda within invoke over a given API handle. The checks cover messages reaching that
 * handle's log, and the attribute map and application data kept per handle. They also cover the
 * ids SmAPIContextLogger writes through SmLogger, which ids can be set only once, and the
 * fallbacks when the native context is 0.
 */
package com.talbevel.policyserver.smapi;

import com.talbevel.util.Logger;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiContextTest
{
  private static String run(long api, Hosted.Body body) throws Exception
  {
    // User, request and session handles are 0 because these tests only use the API context.
    return Hosted.invoke(api, 0L, 0L, 0L, body);
  }

  @Test
  void anExpressionsApiContextReachesTheServer() throws Exception
  {
    // SM_API_VERSION_V3 shows up as 768 in the answer below, while the handle given no version
    // answers 1025.
    long first = PolicyServer.handle("version", APIContext.SM_API_VERSION_V3), second = PolicyServer.handle();

    assertEquals("768 red", run(first, context -> {
      APIContext api = context.getAPIContext();
      api.log("one");
      api.trace("checkpoint", "two");
      api.error("three");
      api.getAttrMap().put("color", "red");
      // The data is stored on the first handle, so the second run reads its three bytes back
      // through a new APIContext over that handle, while its own handle's data is null.
      api.getAppSpecificContext().setData(new byte[] { 1, 2, 3 });
      return api.getVersion() + " " + context.getAPIContext().getAttrMap().get("color");
    }));
    assertEquals("1025 3 null", run(second, context -> {
      context.getAPIContext().log("four");
      return context.getAPIContext().getVersion() + " " + new APIContext(first).getAppSpecificContext().getData().length
          + " " + context.getAPIContext().getAppSpecificContext().getData();
    }));
    // Each handle keeps its own log, each entry prefixed by its kind: log, trace with its
    // checkpoint, or error.
    assertEquals(List.of("log: one", "trace: checkpoint: two", "error: three"), PolicyServer.fields(first).get("log"));
    assertEquals(List.of("log: four"), PolicyServer.fields(second).get("log"));
  }

  @Test
  void theLoggersWriteWithTheirIdsThroughSmLogger() throws Exception
  {
    String printed = Hosted.output(() -> run(PolicyServer.handle(), context -> {
      SmAPIContextLogger logger = (SmAPIContextLogger) context.getAPIContext();
      // The generic info and error ids number the plain log and error lines, giving 10 and 20 in
      // the output checked below.
      logger.setGenericInfoMessageId(10);
      logger.setGenericErrorMessageId(20);
      logger.setComponentId(7);
      logger.setTransactionId("tx-1");
      logger.log("Plugin.java", "started");
      logger.error("Plugin.java", "failed");
      logger.trace("Plugin.java", "run", "step");
      // An explicit component id (8) replaces the set one for this trace only; the transaction id
      // still applies.
      logger.trace("Plugin.java", "run", 8, "other step");
      logger.log("Plugin.java", 30, new String[] { "a", "b" });
      // With no arguments the message text is empty, so the line ends right after "31: ".
      logger.log("Plugin.java", 31);
      return String.valueOf(logger.shouldTraceComponent(7));
    }));
    assertTrue(printed.contains("INFO Plugin.java 10: started\n"), printed);
    assertTrue(printed.contains("INFO Plugin.java 20: failed\n"), printed);
    assertTrue(printed.contains("TRACE Plugin.java run: component 7, transaction tx-1: step\n"), printed);
    assertTrue(printed.contains("TRACE Plugin.java run: component 8, transaction tx-1: other step\n"), printed);
    assertTrue(printed.contains("INFO Plugin.java 30: a, b\n"), printed);
    assertTrue(printed.contains("INFO Plugin.java 31: \n"), printed);

    // shouldTraceComponent follows Logger's level, not the component id: level 2 answers false and
    // level 3 true. The level is put back to 2 for later tests.
    Logger.setLogLevel(2);
    assertFalse(new SmAPIContextLogger(0).shouldTraceComponent(7));
    Logger.setLogLevel(3);
    assertTrue(new SmAPIContextLogger(0).shouldTraceComponent(7));
    Logger.setLogLevel(2);
  }

  @Test
  void theBaseLoggerSetsItsIdsOnceAndSmApiContextLoggerTheTransactionIdAnyTime()
  {
    APIContextLogger base = new APIContextLogger(PolicyServer.handle());
    SmAPIContextLogger sm = new SmAPIContextLogger(PolicyServer.handle());
    for (APIContextLogger logger : List.of(base, sm))
    {
      // Each setter is called twice to show which value is kept.
      logger.setTransactionId("tx-1");
      logger.setTransactionId("tx-2");
      logger.setGenericInfoMessageId(1);
      logger.setGenericInfoMessageId(2);
      logger.setGenericErrorMessageId(3);
      logger.setGenericErrorMessageId(4);
      logger.setComponentId(5);
      logger.setComponentId(6);
      // The info and error ids keep the first value, while the component id takes the last.
      assertEquals(1, logger.m_infoId);
      assertEquals(3, logger.m_errorId);
      assertEquals(6, logger.m_componentId);
    }
    // Only SmAPIContextLogger lets a later transaction id replace the first one.
    assertEquals("tx-1", base.m_transactionId);
    assertEquals("tx-2", sm.getTransactionId());
  }

  @Test
  void withoutANativeContextTheApiContextLogsAndFallsBack() throws Exception
  {
    // With handle 0 each call logs an ERROR line naming itself and getVersion answers -1. The
    // application data calls throw SmJavaApiException, while getAppSpecificContext still returns
    // the same wrapper each time.
    APIContext api = new APIContext(0);
    String printed = Hosted.output(() -> {
      assertEquals(-1, api.getVersion());
      api.log("one");
      api.trace("checkpoint", "two");
      api.error("three");
      AppSpecificContext data = api.getAppSpecificContext();
      assertSame(data, api.getAppSpecificContext());
      assertThrows(SmJavaApiException.class, data::getData);
      assertThrows(SmJavaApiException.class, () -> data.setData(new byte[0]));
    });
    assertTrue(printed.contains("ERROR APIContext getVersion was called without a native context.\n"), printed);
    assertTrue(printed.contains("ERROR APIContext log was called without a native context: one\n"), printed);
    assertTrue(printed.contains("ERROR APIContext trace was called without a native context at checkpoint checkpoint: two\n"), printed);
    assertTrue(printed.contains("ERROR APIContext error was called without a native context: three\n"), printed);
    assertTrue(printed.contains("ERROR APIContext getAppSpecificContext was called without a native context.\n"), printed);
  }

  @Test
  void theApplicationSpecificContextIsMadeOnce()
  {
    APIContext api = new APIContext(PolicyServer.handle());
    assertSame(api.getAppSpecificContext(), api.getAppSpecificContext());
  }
}
