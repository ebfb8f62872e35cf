/*
 * Holds all server state in static in-memory maps and lists, with no expiry. Handles are
 * sequential longs counting up from 1, each mapped to a field map, and an unknown handle makes map
 * throw NativeCallbackError, so most entry points fail that way when given a bad handle.
 * Configuration lookups scan m_config in insertion order and return a filtered copy of the first
 * match. The session-store entry points keep closed sessions but report them as absent. The three
 * add calls of the policy API succeed only after callPolicyAPILogin has accepted the account set
 * by setAdmin.
 */
package com.talbevel.policyserver.smapi;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stand-in for the policy server, which can't be had here. Its native half, the library
 * smjavaapi (stubs/smjavaapi.c), hands each native method of this package to the static method of
 * the same name below, which reads and writes the server's state: a table from handle to named
 * fields, the configuration objects, the session server's stores and the audit list. The public
 * methods are the host's part: they set up what the server would hold and call the entry points
 * as the server does.
 */
public class PolicyServer
{
  public static final String SERVICE_PROVIDER  = "serviceProvider";
  public static final String IDENTITY_PROVIDER = "identityProvider";
  public static final String AFFILIATION       = "affiliation";
  public static final String SAML_CONSUMER     = "samlConsumer";
  public static final String SAML_AFFILIATE    = "samlAffiliate";
  public static final String AUTHZ_SERVER      = "authzServer";
  public static final String RESOURCE_PARTNER  = "resourcePartner";
  public static final String ACCOUNT_PARTNER   = "accountPartner";

  // handle -> named fields; 0 is never a handle
  private static final Map<Long, Map<String, Object>> m_handles = new HashMap<>();
  private static long m_lastHandle = 0;

  // configuration objects, each with a "type" and an "oid"
  static final List<Map<String, Object>> m_config = new ArrayList<>();
  private static String[] m_admin;
  private static boolean m_loggedIn = false;

  private static class Session
  {
    int m_expires, m_maxIdle, m_lastTouch, m_status, m_closed = SmSessionServer.CLOSED_NO;
    String m_def;
    Map<String, String> m_vars = new LinkedHashMap<>();
  }
  private static final Map<String, Session> m_sessions = new HashMap<>();
  private static final Map<String, String> m_artifacts = new HashMap<>();
  private static final Map<String, String> m_sessionIds = new LinkedHashMap<>();
  // name-id session id -> { search data, value }
  private static final Map<String, String[]> m_nameIdSessions = new HashMap<>();
  private static final Map<String, String> m_requestData = new HashMap<>();

  static final List<String> m_audit = new ArrayList<>();

  static
  {
    // The server's process holds its library, whichever class reaches it first.
    System.loadLibrary("smjavaapi");
  }

  //
  // The host's part
  //

  /**
   * Makes a handle whose fields are the given name, value pairs.
   */
  public static long handle(Object... namesAndValues)
  {
    return add(pairs(namesAndValues));
  }

  /**
   * The live fields of a handle.
   */
  public static Map<String, Object> fields(long handle)
  {
    return map(handle);
  }

  /**
   * Adds a configuration object of the given type and answers its oid, given or assigned.
   */
  public static String addConfig(String type, Object... namesAndValues)
  {
    return addConfig(type, pairs(namesAndValues));
  }

  private static String addConfig(String type, Map<String, Object> object)
  {
    object.put("type", type);
    object.putIfAbsent("oid", UUID.randomUUID().toString());
    m_config.add(object);
    return (String) object.get("oid");
  }

  /**
   * Sets the admin account that PolicyAPILogin accepts.
   */
  public static void setAdmin(String user, String password)
  {
    m_admin = new String[] { user, password };
  }

  /**
   * Calls a private static entry point, as the server does through JNI.
   */
  public static Object call(Class<?> entryClass, String name, Object... args) throws Exception
  {
    for (Method m : entryClass.getDeclaredMethods())
      if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.length)
      {
        m.setAccessible(true);
        return m.invoke(null, args);
      }
    throw new NoSuchMethodException(name);
  }

  private static Map<String, Object> pairs(Object[] namesAndValues)
  {
    Map<String, Object> fields = new HashMap<>();
    for (int i = 0; i < namesAndValues.length; i += 2)
      fields.put((String) namesAndValues[i], namesAndValues[i + 1]);
    return fields;
  }

  private static synchronized long add(Map<String, Object> fields)
  {
    m_handles.put(++m_lastHandle, fields);
    return m_lastHandle;
  }

  private static synchronized Map<String, Object> map(long handle)
  {
    Map<String, Object> fields = m_handles.get(handle);
    if (fields == null)
      throw new NativeCallbackError("Not a handle: " + handle);
    return fields;
  }

  private static Object get(long handle, String name)
  {
    return map(handle).get(name);
  }

  private static String text(long handle, String name)
  {
    return (String) get(handle, name);
  }

  private static long number(long handle, String name)
  {
    Object value = get(handle, name);
    return value == null ? 0 : ((Number) value).longValue();
  }

  private static boolean set(long handle, String name, Object value)
  {
    map(handle).put(name, value);
    return true;
  }

  // what a C buffer of size bytes holds of the text
  private static String cut(String text, int size)
  {
    return text == null || text.length() < size ? text : text.substring(0, Math.max(size - 1, 0));
  }

  //
  // API context and application-specific context
  //

  static int getVersion(long h)
  {
    Object version = get(h, "version");
    return version == null ? APIContext.SM_API_VERSION_V4_1 : (Integer) version;
  }

  static void log(long h, String msg) { line(h, "log: " + msg); }
  static void trace(long h, String checkpoint, String msg) { line(h, "trace: " + checkpoint + ": " + msg); }
  static void error(long h, String msg) { line(h, "error: " + msg); }

  @SuppressWarnings("unchecked")
  private static void line(long h, String line)
  {
    ((List<String>) map(h).computeIfAbsent("log", k -> new ArrayList<String>())).add(line);
    System.err.println(line);
  }

  static long getAppSpecificContext(long h)
  {
    return (Long) map(h).computeIfAbsent("appSpecificContext", k -> handle());
  }

  static byte[] getData(long h) { return (byte[]) get(h, "data"); }
  static void setData(long h, byte[] data) { set(h, "data", data); }

  //
  // Text buffers of the entry points
  //

  static void setErrorText(int size, long h, String text) { set(h, "text", cut(text, size)); }
  static void setUserText(int size, long h, String text) { set(h, "text", cut(text, size)); }
  static void setResponseBuffer(int size, long h, String text) { set(h, "text", cut(text, size)); }
  static void setResponseCode(int code, long h) { set(h, "code", code); }

  //
  // User context
  //

  static boolean isUserContext(long h) { return Boolean.TRUE.equals(get(h, "userContext")); }
  static String getUserName(long h) { return text(h, "userName"); }
  static String getUserPath(long h) { return text(h, "userPath"); }
  static String getDirPath(long h) { return text(h, "dirPath"); }
  static String getDirServer(long h) { return text(h, "dirServer"); }
  static String getDirNameSpace(long h) { return text(h, "dirNameSpace"); }
  static String getSessionID(long h) { return text(h, "sessionID"); }

  static String getDnProp(long h, String dn, String name, int size) { return cut(text(h, "dn." + dn + "." + name), size); }
  static int setDnProp(long h, String dn, String name, String value) { set(h, "dn." + dn + "." + name, value); return 0; }
  static String getProp(long h, String name, int size) { return cut(text(h, "prop." + name), size); }
  static int setProp(long h, String name, String value) { set(h, "prop." + name, value); return 0; }

  static byte[] getPropBinary(long h, String name, int size)
  {
    byte[] value = (byte[]) get(h, "prop." + name);
    return value == null ? null : Arrays.copyOf(value, Math.min(value.length, size));
  }

  static String authenticateUser(long h, String password, int msgSize, int errSize) throws UserAuthenticationException
  {
    if (password != null && password.equals(get(h, "password")))
      return cut(text(h, "userPath"), msgSize);
    throw new UserAuthenticationException(cut("Wrong password for " + text(h, "userName"), errSize));
  }

  //
  // Request, user credentials and tunnel contexts
  //

  static String getServer(long h) { return text(h, "server"); }
  static String getResource(long h) { return text(h, "resource"); }
  static String getAction(long h) { return text(h, "action"); }
  static String getVarsToBeResolved(long h) { return text(h, "varsToBeResolved"); }
  static String getVarsResolved(long h) { return text(h, "varsResolved"); }
  static void setReturnVarsToBeResolved(long h, String vars) { set(h, "returnVarsToBeResolved", vars); }
  static void setReturnVarsResolved(long h, String vars) { set(h, "returnVarsResolved", vars); }

  static String getPassword(long h) { return text(h, "password"); }
  static String getNewPassword(long h) { return text(h, "newPassword"); }
  static byte[] getChapPassword(long h) { return (byte[]) get(h, "chapPassword"); }
  static byte[] getChapChallenge(long h) { return (byte[]) get(h, "chapChallenge"); }
  static String getCertUserDN(long h) { return text(h, "certUserDN"); }
  static String getCertIssuerDN(long h) { return text(h, "certIssuerDN"); }
  static byte[] getCertAsBinary(long h) { return (byte[]) get(h, "certAsBinary"); }

  static String getClientIp(long h) { return text(h, "clientIp"); }
  static String getTransactionId(long h) { return text(h, "transactionId"); }
  static String getParameter(long h) { return text(h, "parameter"); }

  //
  // Factory and its interfaces, all over the request's session
  //

  static long getSMInterfacePointer(long getInterface, long factory, int id)
  {
    return factory == 0 ? 0 : add(map(factory));
  }

  static synchronized void destroySMInterfacePointer(long h)
  {
    m_handles.remove(h);
  }

  static String callGetAffiliateOid(long h) { return text(h, "affiliateOid"); }
  static String callGetTransactionIdFunc(long h) { return text(h, "transactionId"); }

  static long callGetIdleTimeoutFunc(long h) { return number(h, "idleTimeout"); }
  static long callGetMaxTimeoutFunc(long h) { return number(h, "maxTimeout"); }
  static long callGetStartTimeFunc(long h) { return number(h, "startTime"); }
  static long callGetLastTimeFunc(long h) { return number(h, "lastTime"); }
  static String callGetSessionIdFunc(long h) { return text(h, "sessionId"); }

  static String callUpdateForceAuthnDataFunc(long h, int startTime, int lastTime, int maxTimeout, int idleTimeout, String spec)
  {
    set(h, "startTime", startTime);
    set(h, "lastTime", lastTime);
    set(h, "maxTimeout", maxTimeout);
    set(h, "idleTimeout", idleTimeout);
    set(h, "forceAuthnSpec", spec);
    return spec;
  }

  static String callGetSamlDataFunc(long h) { return text(h, "samlData"); }
  static boolean callSetSamlDataFunc(long h, String v) { return set(h, "samlData", v); }
  static String callGetProviderIdFunc(long h) { return text(h, "providerId"); }
  static boolean callSetProviderIdFunc(long h, String v) { return set(h, "providerId", v); }
  static int callGetSamlMaxTimeoutFunc(long h) { return (int) number(h, "maxTimeout"); }
  static String callGetAssertionIdFunc(long h) { return text(h, "assertionId"); }
  static boolean callSetAssertionIdFunc(long h, String v) { return set(h, "assertionId", v); }
  static long callGetAssertionExpirationFunc(long h) { return number(h, "assertionExpiration"); }
  static boolean callSetAssertionExpirationFunc(long h, long v) { return set(h, "assertionExpiration", v); }
  static int callGetOverrideAuthLevelFunc(long h) { return (int) number(h, "overrideAuthLevel"); }
  static boolean callSetOverrideAuthLevelFunc(long h, int v) { return set(h, "overrideAuthLevel", v); }
  static String callGetAssertionDestinationUrlFunc(long h) { return text(h, "assertionDestinationUrl"); }
  static boolean callSetAssertionDestinationUrlFunc(long h, String v) { return set(h, "assertionDestinationUrl", v); }
  static String callGetAssertionVersionIdFunc(long h) { return text(h, "assertionVersionId"); }
  static boolean callSetAssertionVersionIdFunc(long h, String v) { return set(h, "assertionVersionId", v); }
  static String callGetAssertionClaimsFunc(long h) { return text(h, "assertionClaims"); }
  static boolean callSetAssertionClaimsFunc(long h, String v) { return set(h, "assertionClaims", v); }
  static String callGetAssertionStatusCodeFunc(long h) { return text(h, "assertionStatusCode"); }
  static boolean callSetAssertionStatusCodeFunc(long h, String v) { return set(h, "assertionStatusCode", v); }
  static String callGetAssertionAuthContextFunc(long h) { return text(h, "assertionAuthContext"); }
  static boolean callSetAssertionAuthContextFunc(long h, String v) { return set(h, "assertionAuthContext", v); }
  static long callGetAssertionNotOnBeforeFunc(long h) { return number(h, "assertionNotOnBefore"); }
  static boolean callSetAssertionNotOnBeforeFunc(long h, long v) { return set(h, "assertionNotOnBefore", v); }
  static long callGetAssertionNotOnAfterFunc(long h) { return number(h, "assertionNotOnAfter"); }
  static boolean callSetAssertionNotOnAfterFunc(long h, long v) { return set(h, "assertionNotOnAfter", v); }
  static long callGetAssertionSessionNotOnAfterFunc(long h) { return number(h, "assertionSessionNotOnAfter"); }
  static boolean callSetAssertionSessionNotOnAfterFunc(long h, long v) { return set(h, "assertionSessionNotOnAfter", v); }
  static long callGetAssertionSessionStartTimeFunc(long h) { return number(h, "assertionSessionStartTime"); }
  static boolean callSetAssertionSessionStartTimeFunc(long h, long v) { return set(h, "assertionSessionStartTime", v); }
  static String callGetApplicationNameFunc(long h) { return text(h, "applicationName"); }
  static boolean callSetApplicationNameFunc(long h, String v) { return set(h, "applicationName", v); }
  static boolean callGetHolderOfKeyFunc(long h) { return Boolean.TRUE.equals(get(h, "holderOfKey")); }
  static boolean callSetHolderOfKeyFunc(long h, boolean v) { return set(h, "holderOfKey", v); }

  static String callGetSessionVariableFunc(long h, String name) { return text(h, "var." + name); }
  static boolean callSetSessionVariableFunc(long h, String name, String value) { return set(h, "var." + name, value); }
  static boolean callDeleteSessionVariableFunc(long h, String name) { return map(h).keySet().remove("var." + name); }

  static boolean callSetSessionVariableExFunc(long h, String name, String value, long flags)
  {
    set(h, "flags." + name, flags);
    return set(h, "var." + name, value);
  }

  //
  // Configuration: SAML, OAuth and WS-Fed
  //

  private static boolean matches(Map<String, Object> object, String type, String attribute, Object value)
  {
    return (type == null || type.equals(object.get("type"))) && value != null && value.equals(object.get(attribute));
  }

  private static HashMap<String, Object> copy(Map<String, Object> object, String[] filter)
  {
    HashMap<String, Object> attributes = new HashMap<>(object);
    if (filter != null)
      attributes.keySet().retainAll(Arrays.asList(filter));
    return attributes;
  }

  private static HashMap<String, Object> find(String type, String attribute, Object value, String[] filter)
  {
    for (Map<String, Object> object : m_config)
      if (matches(object, type, attribute, value))
        return copy(object, filter);
    return null;
  }

  private static int count(String type, String affiliation)
  {
    int n = 0;
    for (Map<String, Object> object : m_config)
      if (matches(object, type, "affiliation", affiliation))
        n++;
    return n;
  }

  static HashMap<String, Object> callGetServiceProviderById(String id, String[] f) { return find(SERVICE_PROVIDER, "id", id, f); }
  static HashMap<String, Object> callLoginGetServiceProviderByName(String name) { return find(SERVICE_PROVIDER, "name", name, null); }
  static HashMap<String, Object> callGetIdentityProviderById(String id, String[] f) { return find(IDENTITY_PROVIDER, "id", id, f); }
  static HashMap<String, Object> callLoginGetIdentityProviderByName(String name) { return find(IDENTITY_PROVIDER, "name", name, null); }
  static HashMap<String, Object> callGetIdentityProviderBySourceId(String id, String[] f) { return find(IDENTITY_PROVIDER, "sourceId", id, f); }
  static HashMap<String, Object> callGetAffiliationById(String id, String[] f) { return find(AFFILIATION, "id", id, f); }
  static HashMap<String, Object> callGetProviderByOid(String oid, String[] f) { return find(null, "oid", oid, f); }
  static HashMap<String, Object> callGetSAMLConsumerByID(String id, String[] f) { return find(SAML_CONSUMER, "id", id, f); }
  static HashMap<String, Object> callGetSAMLConsumerBySrcID(String id, String[] f) { return find(SAML_CONSUMER, "sourceId", id, f); }
  static HashMap<String, Object> callGetSAMLConsumerByIssuer(String issuer, String[] f) { return find(SAML_CONSUMER, "issuer", issuer, f); }
  static HashMap<String, Object> callGetAffiliateByName(String name, String[] f) { return find(SAML_AFFILIATE, "name", name, f); }
  static HashMap<String, Object> callGetAffiliateByID(String id, String[] f) { return find(SAML_AFFILIATE, "id", id, f); }
  static HashMap<String, Object> callGetAffiliateByProducerSourceID(String id, String[] f) { return find(SAML_AFFILIATE, "sourceId", id, f); }
  static HashMap<String, Object> callGetAuthzServerById(String oid, String[] f) { return find(AUTHZ_SERVER, "oid", oid, f); }
  static HashMap<String, Object> callGetAuthzServerByXId(String name, String[] f) { return find(AUTHZ_SERVER, "name", name, f); }
  static HashMap<String, Object> callGetResourcePartnerById(String id, String[] f) { return find(RESOURCE_PARTNER, "id", id, f); }
  static HashMap<String, Object> callGetAccountPartnerById(String id, String[] f) { return find(ACCOUNT_PARTNER, "id", id, f); }
  static HashMap<String, Object> callGetPartnerByOid(String oid, String[] f) { return find(null, "oid", oid, f); }

  // searchStr is "<attribute>=<value>"
  static HashMap<String, Object> callGetSAMLConsumerByParamSearchString(String searchStr, String[] f, int schemeType)
  {
    int i = searchStr.indexOf('=');
    for (Map<String, Object> object : m_config)
      if (matches(object, SAML_CONSUMER, "schemeType", schemeType)
          && matches(object, null, searchStr.substring(0, i), searchStr.substring(i + 1)))
        return copy(object, f);
    return null;
  }

  static int callGetAffiliatedServiceProviders(String affiliation, String[] f) { return count(SERVICE_PROVIDER, affiliation); }
  static int callGetAffiliatedIdentityProviders(String affiliation, String[] f) { return count(IDENTITY_PROVIDER, affiliation); }

  static int callGetAffiliatedProviders(String affiliation, String[] f)
  {
    return count(SERVICE_PROVIDER, affiliation) + count(IDENTITY_PROVIDER, affiliation);
  }

  static int callPolicyAPILogin(String user, String password)
  {
    if (m_admin == null || !m_admin[0].equals(user) || !m_admin[1].equals(password))
      return 1;
    m_loggedIn = true;
    return 0;
  }

  static boolean callPolicyAPILogout()
  {
    boolean wasLoggedIn = m_loggedIn;
    m_loggedIn = false;
    return wasLoggedIn;
  }

  @SuppressWarnings("unchecked")
  static int calladdSAMLIdentityProvider(HashMap info)
  {
    if (!m_loggedIn)
      return 1;
    addConfig(IDENTITY_PROVIDER, new HashMap<String, Object>(info));
    return 0;
  }

  @SuppressWarnings("unchecked")
  static int calladdSAMLServiceProvider(String affiliateDomain, HashMap info)
  {
    if (!m_loggedIn)
      return 1;
    Map<String, Object> object = new HashMap<String, Object>(info);
    object.put("affiliateDomain", affiliateDomain);
    addConfig(SERVICE_PROVIDER, object);
    return 0;
  }

  @SuppressWarnings("unchecked")
  static int calladdAssertionConsumerServicetoSP(String spOid, String[] services)
  {
    if (!m_loggedIn)
      return 1;
    for (Map<String, Object> object : m_config)
      if (matches(object, SERVICE_PROVIDER, "oid", spOid))
      {
        ((List<String>) object.computeIfAbsent("assertionConsumerServices", k -> new ArrayList<String>())).addAll(Arrays.asList(services));
        return 0;
      }
    return 1;
  }

  //
  // Session server
  //

  // the session when it is open; reason, when given, gets its closed reason
  private static Session open(long api, String sid, int[] reason)
  {
    map(api);
    Session s = m_sessions.get(sid);
    if (s != null && reason != null)
      reason[0] = s.m_closed;
    return s == null || s.m_closed != SmSessionServer.CLOSED_NO ? null : s;
  }

  static boolean callInit(long api) { map(api); return true; }
  static void callRelease(long api) { map(api); }

  static boolean callQueryVersion(long api, int[] version)
  {
    version[0] = getVersion(api);
    return true;
  }

  static boolean callGenerateSessionID(long api, String[] sid)
  {
    map(api);
    sid[0] = UUID.randomUUID().toString();
    return true;
  }

  static boolean callCreateSession(long api, String sid, int expires, int maxIdle, int lastTouch, String def)
  {
    map(api);
    return m_sessions.putIfAbsent(sid, new Session()) == null && callUpdateSession(api, sid, expires, maxIdle, lastTouch, def);
  }

  static boolean callUpdateSession(long api, String sid, int expires, int maxIdle, int lastTouch, String def)
  {
    Session s = open(api, sid, null);
    if (s == null)
      return false;
    s.m_expires = expires;
    s.m_maxIdle = maxIdle;
    s.m_lastTouch = lastTouch;
    s.m_def = def;
    return true;
  }

  static boolean callGetSession(long api, String sid, int[] expires, int[] maxIdle, int[] lastTouch, String[] def, int[] reason)
  {
    Session s = open(api, sid, reason);
    if (s == null)
      return false;
    expires[0] = s.m_expires;
    maxIdle[0] = s.m_maxIdle;
    lastTouch[0] = s.m_lastTouch;
    def[0] = s.m_def;
    return true;
  }

  static boolean callDeleteSession(long api, String sid, int reason)
  {
    Session s = open(api, sid, null);
    if (s == null)
      return false;
    s.m_closed = reason;
    return true;
  }

  static boolean callKeepAlive(long api, String sid, int[] reason)
  {
    Session s = open(api, sid, reason);
    if (s == null)
      return false;
    s.m_lastTouch = (int) (System.currentTimeMillis() / 1000);
    return true;
  }

  static boolean callGetStatus(long api, String sid, int[] status)
  {
    Session s = open(api, sid, null);
    if (s == null)
      return false;
    status[0] = s.m_status;
    return true;
  }

  static boolean callSetStatus(long api, String sid, int status)
  {
    Session s = open(api, sid, null);
    if (s == null)
      return false;
    s.m_status = status;
    return true;
  }

  static boolean callSetVariable(long api, String sid, String name, String value, int[] reason)
  {
    Session s = open(api, sid, reason);
    if (s == null)
      return false;
    s.m_vars.put(name, value);
    return true;
  }

  static boolean callGetVariable(long api, String sid, String name, String[] value, int[] reason)
  {
    Session s = open(api, sid, reason);
    if (s == null || !s.m_vars.containsKey(name))
      return false;
    value[0] = s.m_vars.get(name);
    return true;
  }

  // '*' in the filter matches any run of characters
  static boolean callMatchVariables(long api, String sid, String filter, String[] names, String[] values, int[] totalSize, int[] reason)
  {
    Session s = open(api, sid, reason);
    if (s == null)
      return false;
    Pattern pattern = Pattern.compile("\\Q" + filter.replace("*", "\\E.*\\Q") + "\\E");
    int n = 0;
    for (Map.Entry<String, String> var : s.m_vars.entrySet())
      if (pattern.matcher(var.getKey()).matches())
      {
        if (n < names.length)
        {
          names[n] = var.getKey();
          values[n] = var.getValue();
        }
        n++;
      }
    totalSize[0] = n;
    return true;
  }

  static boolean callDeleteVariable(long api, String sid, String name, int[] reason)
  {
    Session s = open(api, sid, reason);
    return s != null && s.m_vars.keySet().remove(name);
  }

  static boolean callPersistArtifactNoSession(long api, String resId, String artifact, long expiration)
  {
    map(api);
    m_artifacts.put(resId, artifact);
    return true;
  }

  static boolean callRetrieveArtifactNoSession(long api, String resId, String[] artifact)
  {
    map(api);
    artifact[0] = m_artifacts.remove(resId);
    return artifact[0] != null;
  }

  static boolean callSetSessionID(long api, String key, String sid, long expiration)
  {
    map(api);
    m_sessionIds.put(key, sid);
    return true;
  }

  static boolean callRetrieveSessionID(long api, String key, String[] sid)
  {
    map(api);
    sid[0] = m_sessionIds.get(key);
    return sid[0] != null;
  }

  // key is "username:key"; gathers the ids of every "username:key:userattr"
  @SuppressWarnings("unchecked")
  static boolean callRetrieveSessionIDs(long api, String key, List sids)
  {
    map(api);
    for (Map.Entry<String, String> entry : m_sessionIds.entrySet())
      if (entry.getKey().startsWith(key + ":"))
        sids.add(entry.getValue());
    return !sids.isEmpty();
  }

  static boolean callRemoveSessionID(long api, String key)
  {
    map(api);
    return m_sessionIds.remove(key) != null;
  }

  static boolean callSetNameIDSession(long api, String id, String searchData, long expiration, String value)
  {
    map(api);
    m_nameIdSessions.put(id, new String[] { searchData, value });
    return true;
  }

  static boolean callGetNameIDSession(long api, String searchData, String[] value)
  {
    map(api);
    for (String[] row : m_nameIdSessions.values())
      if (row[0].equals(searchData))
      {
        value[0] = row[1];
        return true;
      }
    return false;
  }

  // removes the sessions whose id or search data is the one given
  static boolean callDeleteNameIDSession(long api, String id)
  {
    map(api);
    return m_nameIdSessions.entrySet().removeIf(e -> e.getKey().equals(id) || e.getValue()[0].equals(id));
  }

  static boolean callSetRequestData(long api, String id, String searchData, String value, long expiration)
  {
    map(api);
    m_requestData.put(id, value);
    return true;
  }

  // the store answers; the value is null when nothing was saved under id
  static boolean callRemoveRequestData(long api, String id, String[] value)
  {
    map(api);
    value[0] = m_requestData.remove(id);
    return true;
  }

  //
  // Audit
  //

  static int calllogaudit(String[] assertionData, int categoryId, int eventId)
  {
    m_audit.add(categoryId + " " + eventId + " " + String.join(" ", assertionData));
    return 0;
  }
}
