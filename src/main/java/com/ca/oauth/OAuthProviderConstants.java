package com.ca.oauth;

/**
 * Holds constants only; its array lists property names, not their values.
 */
public class OAuthProviderConstants
{
  /**
   * The names of an authorization server's password properties.
   */
  public static final String[] passwordAttrs = { "ClientSecret" };
}
