package com.ca.siteminder.ws;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a WS-Fed resource partner, as a configuration lookup answers them.
 */
public class WSFEDResourcePartnerInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public WSFEDResourcePartnerInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
