package com.ca.siteminder.ws;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a WS-Fed account partner, as a configuration lookup answers them.
 */
public class WSFEDAccountPartnerInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public WSFEDAccountPartnerInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
