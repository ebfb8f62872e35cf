/*
 * Writes log lines to standard error behind one static level shared by every caller. Each public
 * method has a fixed level, and write prints only when that level is at most the current one,
 * prefixed with the level's name. Bundle variants look the message up through Smi18n and fill its
 * placeholders with MessageFormat.
 */
package com.talbevel.util;

import com.ca.smi18n.Smi18n;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The API's log on standard error. Level 0 writes nothing, 1 errors, 2 errors and info, 3 traces
 * too; hosted use starts at 2. A bundle message is its text formatted with its arguments.
 */
public class Logger
{
  /**
   * Indexed by level; entry 0 is never printed because write is only called with levels 1 to 3.
   */
  private static final String[] LEVEL_NAMES = { "", "ERROR", "INFO", "TRACE" };

  private static int m_logLevel = 2;

  public static void setLogLevel(int logLevel)
  {
    m_logLevel = logLevel;
  }

  public static boolean isTraceEnabled()
  {
    return m_logLevel >= 3;
  }

  public static void logError(String msg)
  {
    write(1, msg);
  }

  public static void logError(ResourceBundle rb, String msgId, Object... args)
  {
    write(1, format(rb, msgId, args));
  }

  public static void logErrorWithStackTrace(Throwable t)
  {
    StringWriter writer = new StringWriter();
    // The whole stack trace becomes a single error entry.
    t.printStackTrace(new PrintWriter(writer));
    write(1, writer.toString());
  }

  public static void logInfo(String msg)
  {
    write(2, msg);
  }

  public static void logInfo(ResourceBundle rb, String msgId, Object... args)
  {
    write(2, format(rb, msgId, args));
  }

  public static void logTrace(String checkpoint, String msg)
  {
    write(3, checkpoint + ": " + msg);
  }

  public static void logTrace(String checkpoint, ResourceBundle rb, String msgId, Object... args)
  {
    write(3, checkpoint + ": " + format(rb, msgId, args));
  }

  private static String format(ResourceBundle rb, String msgId, Object[] args)
  {
    return MessageFormat.format(Smi18n.getTranslatedMessage(msgId, rb), args);
  }

  private static void write(int level, String msg)
  {
    // At level 0 nothing passes; at level 2 a trace (3) is dropped and an info (2) is printed.
    if (level <= m_logLevel)
      System.err.println(LEVEL_NAMES[level] + " " + msg);
  }
}
