/*
 * Tests the configuration lookups against records stored with PolicyServer.addConfig, which
 * returns each new record's oid. SAMLConfig finds providers, affiliations, consumers and
 * affiliates by id, name, oid, source id or issuer, counts affiliation members, and answers only
 * password properties. It adds providers only after PolicyAPILogin. OAuthConfig and WSFEDConfig
 * cover authorization servers and WS-Fed partners, and AuditLoggingAssertionData writes to the
 * server's audit list.
 */
package com.talbevel.policyserver.smapi;

import com.talbevel.jsaml.util.SAMLConstants.ProviderType;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.talbevel.policyserver.smapi.PolicyServer.addConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigTest
{
  /**
   * JUnit makes a new test instance per test method, so each test gets its own SAMLConfig.
   */
  private final SAMLConfig m_saml = new SAMLConfig();

  @Test
  void samlConfigurationIsLookedUpByEachKey() throws Exception
  {
    // The affiliation's oid goes into the "affiliation" property of both service providers and the
    // identity provider, giving the counts 2, 1 and 3 checked below.
    String affiliation = addConfig(PolicyServer.AFFILIATION, "id", "aff-1", "name", "Partners");
    String spA = addConfig(PolicyServer.SERVICE_PROVIDER, "id", "sp-1a", "name", "SP A", "affiliation", affiliation, "Password", "pa");
    addConfig(PolicyServer.SERVICE_PROVIDER, "id", "sp-1b", "name", "SP B", "affiliation", affiliation);
    String idp = addConfig(PolicyServer.IDENTITY_PROVIDER, "id", "idp-1", "name", "IdP", "sourceId", "src-1", "affiliation", affiliation);
    String consumer = addConfig(PolicyServer.SAML_CONSUMER, "id", "c-1", "sourceId", "csrc-1", "issuer", "iss-1", "schemeType", 5);
    addConfig(PolicyServer.SAML_AFFILIATE, "id", "a-1", "name", "Affiliate 1", "sourceId", "asrc-1");

    assertEquals("SP A", m_saml.getServiceProviderById("sp-1a", null).get("name"));
    assertEquals("sp-1b", m_saml.getServiceProviderByName("SP B").get("id"));
    // A names array limits the answer to those properties; null answers the whole record,
    // including its oid.
    assertEquals(Map.of("name", "SP A"), m_saml.getServiceProviderByOid(spA, new String[] { "name" }));
    assertEquals(idp, m_saml.getIdentityProviderById("idp-1", null).get("oid"));
    assertEquals(idp, m_saml.getIdentityProviderByName("IdP").get("oid"));
    assertEquals(idp, m_saml.getIdentityProviderBySourceId("src-1", null).get("oid"));
    assertEquals("src-1", m_saml.getIdentityProviderByOid(idp, null).get("sourceId"));
    assertEquals(affiliation, m_saml.getAffiliationById("aff-1", null).get("oid"));
    assertEquals("Partners", m_saml.getAffiliationByOid(affiliation, null).get("name"));
    assertEquals("c-1", m_saml.getSAMLConsumerByOid(consumer, null).get("id"));
    assertEquals(consumer, m_saml.getSAMLConsumerByID("c-1", null).get("oid"));
    assertEquals(consumer, m_saml.getSAMLConsumerBySrcID("csrc-1", null).get("oid"));
    assertEquals(consumer, m_saml.getSAMLConsumerByIssuer("iss-1", null).get("oid"));
    // The parameter search also matches the scheme type stored as 5, so asking with 6 finds
    // nothing.
    assertEquals(consumer, m_saml.getSAMLConsumerByParamSearchString("issuer=iss-1", null, 5).get("oid"));
    assertNull(m_saml.getSAMLConsumerByParamSearchString("issuer=iss-1", null, 6));
    assertEquals("a-1", m_saml.getSAMLAffiliateByName("Affiliate 1", null).get("id"));
    assertEquals("Affiliate 1", m_saml.getSAMLAffiliateByID("a-1", null).get("name"));
    assertEquals("a-1", m_saml.getSAMLAffiliateByProducerSourceID("asrc-1", null).get("id"));
    // Lookups are per record kind: an identity provider's id is not found among service providers.
    assertNull(m_saml.getServiceProviderById("idp-1", null));

    assertEquals(2, m_saml.getAffiliatedServiceProviders(affiliation, null));
    assertEquals(1, m_saml.getAffiliatedIdentityProviders(affiliation, null));
    // Affiliated providers counts service and identity providers together: 2 plus 1.
    assertEquals(3, m_saml.getAffiliatedProviders(affiliation, null));
  }

  @Test
  void thePasswordLookupsAnswerOnlyThePasswords() throws Exception
  {
    // Only Password comes back, not Realm, matching the names listed in
    // SAMLConstants.passwordAttrs.
    String consumer = addConfig(PolicyServer.SAML_CONSUMER, "id", "pw-c", "sourceId", "pw-csrc", "issuer", "pw-iss", "Password", "c1", "Realm", "r");
    addConfig(PolicyServer.SAML_AFFILIATE, "id", "pw-a", "name", "PW affiliate", "SharedSecret", "a1");
    assertEquals(Map.of("Password", "c1"), m_saml.getSAMLConsumerPasswordsByID("pw-c"));
    assertEquals(Map.of("Password", "c1"), m_saml.getSAMLConsumerPasswordsBySrcID("pw-csrc"));
    assertEquals(Map.of("Password", "c1"), m_saml.getSAMLConsumerPasswordsByIssuer("pw-iss"));
    assertEquals(Map.of("Password", "c1"), m_saml.getProviderPasswordsByOid(consumer));
    assertEquals(Map.of("SharedSecret", "a1"), m_saml.getSamlAffiliatePasswordsByName("PW affiliate"));
    // An unknown id or oid answers an empty map, not null.
    assertEquals(Map.of(), m_saml.getSAMLConsumerPasswordsByID("no-such-consumer"));
    assertEquals(Map.of(), m_saml.getProviderPasswordsByOid("no-such-oid"));
  }

  @Test
  void providerPasswordsByIdLookUpTheRecordOfEachType() throws Exception
  {
    // All four records share the id pw-1, so the provider type alone decides which record is read.
    addConfig(PolicyServer.SAML_AFFILIATE, "id", "pw-1", "Password", "affiliate");
    addConfig(PolicyServer.SAML_CONSUMER, "id", "pw-1", "Password", "consumer");
    addConfig(PolicyServer.SERVICE_PROVIDER, "id", "pw-1", "Password", "sp", "name", "x");
    addConfig(PolicyServer.IDENTITY_PROVIDER, "id", "pw-1", "SharedSecret", "idp");
    // As the expectations show, CONSUMER finds the affiliate record and PRODUCER finds the
    // consumer record.
    assertEquals(Map.of("Password", "affiliate"), m_saml.getProviderPasswordsByID("pw-1", ProviderType.CONSUMER));
    assertEquals(Map.of("Password", "consumer"), m_saml.getProviderPasswordsByID("pw-1", ProviderType.PRODUCER));
    assertEquals(Map.of("Password", "sp"), m_saml.getProviderPasswordsByID("pw-1", ProviderType.SERVICE_PROVIDER));
    assertEquals(Map.of("SharedSecret", "idp"), m_saml.getProviderPasswordsByID("pw-1", ProviderType.IDENTITY_PROVIDER));
    assertEquals(Map.of(), m_saml.getProviderPasswordsByID("no-such-id", ProviderType.SERVICE_PROVIDER));
  }

  @Test
  void providersAreAddedOnlyByALoggedInAdmin() throws Exception
  {
    // Sets the admin name and password that PolicyAPILogin must match.
    PolicyServer.setAdmin("admin", "admin-pw");
    HashMap<String, Object> idp = new HashMap<>(Map.of("id", "idp-added", "name", "Added IdP"));
    // Before a successful login the add fails with a non-zero result, and so does a login with the
    // wrong password.
    assertNotEquals(0, m_saml.addSAMLIdentityProvider(idp));
    assertNotEquals(0, m_saml.PolicyAPILogin("admin", "wrong"));
    assertEquals(0, m_saml.PolicyAPILogin("admin", "admin-pw"));

    assertEquals(0, m_saml.addSAMLIdentityProvider(idp));
    // The domain argument is stored as the new provider's affiliateDomain property.
    assertEquals(0, m_saml.addSAMLServiceProvider("domain-1", new HashMap<>(Map.of("id", "sp-added"))));
    assertEquals("Added IdP", m_saml.getIdentityProviderById("idp-added", null).get("name"));
    String sp = (String) m_saml.getServiceProviderById("sp-added", null).get("oid");
    assertEquals("domain-1", m_saml.getServiceProviderByOid(sp, null).get("affiliateDomain"));
    // Service URLs are stored as a list in the order given; an unknown oid gets a non-zero result.
    assertEquals(0, m_saml.addAssertionConsumerServicetoSP(sp, new String[] { "https://sp/acs1", "https://sp/acs2" }));
    assertEquals(List.of("https://sp/acs1", "https://sp/acs2"), m_saml.getServiceProviderByOid(sp, null).get("assertionConsumerServices"));
    assertNotEquals(0, m_saml.addAssertionConsumerServicetoSP("no-such-oid", new String[] { "https://sp/acs" }));

    // Logout answers true once and false when no one is logged in. After that, adds fail again and
    // store nothing.
    assertTrue(m_saml.PolicyAPILogout());
    assertFalse(m_saml.PolicyAPILogout());
    assertNotEquals(0, m_saml.addSAMLServiceProvider("domain-1", new HashMap<>(Map.of("id", "sp-late"))));
    assertNull(m_saml.getServiceProviderById("sp-late", null));
  }

  @Test
  void oauthAuthorizationServersAreLookedUpByOidAndName() throws Exception
  {
    // Authorization servers are found by name through getAuthzServerByXID, and by the oid
    // addConfig returned through getAuthzServerById.
    String first = addConfig(PolicyServer.AUTHZ_SERVER, "name", "as-1a", "issuer", "https://a", "ClientSecret", "sa");
    addConfig(PolicyServer.AUTHZ_SERVER, "name", "as-1b", "issuer", "https://b", "ClientSecret", "sb");
    OAuthConfig oauth = new OAuthConfig();
    assertEquals("https://a", oauth.getAuthzServerById(first, null).get("issuer"));
    assertEquals("https://b", oauth.getAuthzServerByXID("as-1b", null).get("issuer"));
    // The password lookup by name answers only ClientSecret, the single entry of
    // OAuthProviderConstants.passwordAttrs.
    assertEquals(Map.of("ClientSecret", "sb"), oauth.getProviderPasswords("as-1b"));
    assertNull(oauth.getAuthzServerByXID("no-such-server", null));
  }

  @Test
  void wsFedPartnersAreLookedUpByIdAndOid() throws Exception
  {
    String resource = addConfig(PolicyServer.RESOURCE_PARTNER, "id", "rp-1", "url", "https://rp");
    String account = addConfig(PolicyServer.ACCOUNT_PARTNER, "id", "ap-1", "url", "https://ap");
    WSFEDConfig wsfed = new WSFEDConfig();
    assertEquals("https://rp", wsfed.getResourcePartnerById("rp-1", null).get("url"));
    assertEquals("https://ap", wsfed.getAccountPartnerById("ap-1", null).get("url"));
    // As in the SAML lookups, a names array narrows the answer.
    assertEquals(Map.of("id", "rp-1"), wsfed.getResourcePartnerByOid(resource, new String[] { "id" }));
    assertEquals("ap-1", wsfed.getAccountPartnerByOid(account, null).get("id"));
    // A resource-partner lookup does not find an account partner with that id.
    assertNull(wsfed.getResourcePartnerById("ap-1", null));
  }

  @Test
  void assertionDataIsAudited() throws Exception
  {
    AuditLoggingAssertionData audit = new AuditLoggingAssertionData();
    // Each call answers 0 and adds one line: the two numbers, then the data items, joined by
    // spaces.
    assertEquals(0, audit.logAudit(new String[] { "assertion-1", "alice" }, 3, 4));
    assertEquals(0, audit.logAudit(new String[] { "assertion-2" }, 5, 6));
    // Only the last two entries are compared, since other tests may also have written to the
    // shared list.
    List<String> logged = PolicyServer.m_audit;
    assertEquals(List.of("3 4 assertion-1 alice", "5 6 assertion-2"), logged.subList(logged.size() - 2, logged.size()));
  }
}
