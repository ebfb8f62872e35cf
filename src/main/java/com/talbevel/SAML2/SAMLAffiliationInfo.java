package com.talbevel.SAML2;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a SAML affiliation, as a configuration lookup answers them.
 */
public class SAMLAffiliationInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public SAMLAffiliationInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
