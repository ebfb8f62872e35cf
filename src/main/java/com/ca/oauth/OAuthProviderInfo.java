package com.ca.oauth;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of an OAuth authorization server, as a configuration lookup answers them.
 */
public class OAuthProviderInfo extends HashMap<String, Object>
{
  /**
   * Copies the entries once, so later changes to properties are not seen; null throws.
   */
  public OAuthProviderInfo(Map<String, Object> properties)
  {
    super(properties);
  }
}
