package com.talbevel.smerrlog;

import com.talbevel.util.Logger;

/**
 * Message and trace log of the API context loggers, written through Logger: messages at the info
 * level, traces at the trace level.
 */
public class SmLogger
{
  public SmLogger() throws SmLogException
  {
  }

  public void logMessage(String file, int msgId, String text)
  {
    Logger.logInfo(file + " " + msgId + ": " + text);
  }

  /**
   * The arguments are joined with ", ", so {"a", "b"} logs "a, b"; a null array throws.
   */
  public void logMessage(String file, int msgId, String[] args)
  {
    logMessage(file, msgId, String.join(", ", args));
  }

  /**
   * The component and transaction ids only go into the text; the trace level alone decides output.
   */
  public void traceMessage(String file, String function, int componentId, String transactionId, String text)
  {
    Logger.logTrace(file + " " + function, "component " + componentId + ", transaction " + transactionId + ": " + text);
  }

  /**
   * True while traces are written.
   */
  public boolean shouldTraceComponent(int componentId)
  {
    // The component id does not filter, so every component gets the same answer.
    return Logger.isTraceEnabled();
  }
}
