package com.talbevel.jsaml.util;

public class SAMLConstants
{
  /**
   * Password lookups by id read affiliate records for CONSUMER and consumer records for PRODUCER.
   */
  public enum ProviderType { CONSUMER, PRODUCER, SERVICE_PROVIDER, IDENTITY_PROVIDER }

  /**
   * The names of a provider's password properties.
   */
  public static final String[] passwordAttrs = { "Password", "SharedSecret" };
}
