package com.talbevel.SAML2;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a SAML identity provider, as a configuration lookup answers them.
 */
public class SAMLIdentityProviderInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public SAMLIdentityProviderInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
