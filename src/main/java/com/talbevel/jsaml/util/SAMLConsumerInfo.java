package com.talbevel.jsaml.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a SAML consumer, as a configuration lookup answers them.
 */
public class SAMLConsumerInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public SAMLConsumerInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
