package com.ca.smi18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Message lookup for the API's resource bundles.
 */
public class Smi18n
{
  /**
   * Returns the bundle's text for msgId, unformatted.
   */
  public static String getTranslatedMessage(String msgId, ResourceBundle rb)
  {
    // A msgId missing from the bundle throws MissingResourceException rather than answering null.
    return rb.getString(msgId);
  }

  /**
   * Returns the locale admin messages are written in: English, whatever the JVM's default.
   */
  public static Locale SmGetAdminLocale()
  {
    return Locale.ENGLISH;
  }
}
