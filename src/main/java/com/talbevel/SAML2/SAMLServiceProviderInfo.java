package com.talbevel.SAML2;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a SAML service provider, as a configuration lookup answers them.
 */
public class SAMLServiceProviderInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public SAMLServiceProviderInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
