/*
 * Stand-in for the policy server's library smjavaapi, which can't be had here: each native method
 * of com.talbevel.policyserver.smapi hands its arguments to the static method of the same name in
 * PolicyServer (stubs/java) and answers what that answers. A Java exception thrown there stays
 * pending and reaches the caller. SamlDataContext's int callGetMaxTimeoutFunc is PolicyServer's
 * callGetSamlMaxTimeoutFunc, as SessionInfoContext's long one keeps the name.
 */
#include <jni.h>

static jclass server(JNIEnv *env)
{
  return (*env)->FindClass(env, "com/talbevel/policyserver/smapi/PolicyServer");
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
  jclass cls = server(env);
  jmethodID id = cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : NULL;
  if (id == NULL)
    (*env)->FatalError(env, name);
  return id;
}

#define CALL(Type, name, sig, ...) \
  (*env)->CallStatic##Type##Method(env, server(env), method(env, name, sig), ##__VA_ARGS__)

/* APIContext */

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_APIContext_getVersion(JNIEnv *env, jobject self, jlong a)
{ return CALL(Int, "getVersion", "(J)I", a); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_APIContext_log(JNIEnv *env, jobject self, jlong a, jstring b)
{ CALL(Void, "log", "(JLjava/lang/String;)V", a, b); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_APIContext_trace(JNIEnv *env, jobject self, jlong a, jstring b, jstring c)
{ CALL(Void, "trace", "(JLjava/lang/String;Ljava/lang/String;)V", a, b, c); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_APIContext_error(JNIEnv *env, jobject self, jlong a, jstring b)
{ CALL(Void, "error", "(JLjava/lang/String;)V", a, b); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_APIContext_getAppSpecificContext(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "getAppSpecificContext", "(J)J", a); }

/* ActiveExpressionContext */

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_ActiveExpressionContext_setErrorText(JNIEnv *env, jobject self, jint a, jlong b, jstring c)
{ CALL(Void, "setErrorText", "(IJLjava/lang/String;)V", a, b, c); }

/* AffiliatePropertyContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_AffiliatePropertyContext_callGetAffiliateOid(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAffiliateOid", "(J)Ljava/lang/String;", a); }

/* AppSpecificContext */

JNIEXPORT jbyteArray JNICALL Java_com_talbevel_policyserver_smapi_AppSpecificContext_getData(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getData", "(J)[B", a); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_AppSpecificContext_setData(JNIEnv *env, jobject self, jlong a, jbyteArray b)
{ CALL(Void, "setData", "(J[B)V", a, b); }

/* AuditLoggingAssertionData */

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_AuditLoggingAssertionData_calllogaudit(JNIEnv *env, jobject self, jobjectArray a, jint b, jint c)
{ return CALL(Int, "calllogaudit", "([Ljava/lang/String;II)I", a, b, c); }

/* OAuthConfig */

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_OAuthConfig_callGetAuthzServerById(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAuthzServerById", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_OAuthConfig_callGetAuthzServerByXId(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAuthzServerByXId", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

/* RequestContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_getServer(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getServer", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_getResource(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getResource", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_getAction(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getAction", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_getVarsToBeResolved(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getVarsToBeResolved", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_getVarsResolved(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getVarsResolved", "(J)Ljava/lang/String;", a); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_setReturnVarsToBeResolved(JNIEnv *env, jobject self, jlong a, jstring b)
{ CALL(Void, "setReturnVarsToBeResolved", "(JLjava/lang/String;)V", a, b); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_RequestContext_setReturnVarsResolved(JNIEnv *env, jobject self, jlong a, jstring b)
{ CALL(Void, "setReturnVarsResolved", "(JLjava/lang/String;)V", a, b); }

/* SAMLConfig */

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetServiceProviderById(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetServiceProviderById", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callLoginGetServiceProviderByName(JNIEnv *env, jobject self, jstring a)
{ return CALL(Object, "callLoginGetServiceProviderByName", "(Ljava/lang/String;)Ljava/util/HashMap;", a); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetIdentityProviderById(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetIdentityProviderById", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callLoginGetIdentityProviderByName(JNIEnv *env, jobject self, jstring a)
{ return CALL(Object, "callLoginGetIdentityProviderByName", "(Ljava/lang/String;)Ljava/util/HashMap;", a); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetIdentityProviderBySourceId(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetIdentityProviderBySourceId", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliationById(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAffiliationById", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetProviderByOid(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetProviderByOid", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliatedServiceProviders(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Int, "callGetAffiliatedServiceProviders", "(Ljava/lang/String;[Ljava/lang/String;)I", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliatedIdentityProviders(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Int, "callGetAffiliatedIdentityProviders", "(Ljava/lang/String;[Ljava/lang/String;)I", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliatedProviders(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Int, "callGetAffiliatedProviders", "(Ljava/lang/String;[Ljava/lang/String;)I", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetSAMLConsumerByIssuer(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetSAMLConsumerByIssuer", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetSAMLConsumerByParamSearchString(JNIEnv *env, jobject self, jstring a, jobjectArray b, jint c)
{ return CALL(Object, "callGetSAMLConsumerByParamSearchString", "(Ljava/lang/String;[Ljava/lang/String;I)Ljava/util/HashMap;", a, b, c); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliateByName(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAffiliateByName", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliateByID(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAffiliateByID", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetAffiliateByProducerSourceID(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAffiliateByProducerSourceID", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetSAMLConsumerByID(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetSAMLConsumerByID", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callGetSAMLConsumerBySrcID(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetSAMLConsumerBySrcID", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_calladdSAMLIdentityProvider(JNIEnv *env, jobject self, jobject a)
{ return CALL(Int, "calladdSAMLIdentityProvider", "(Ljava/util/HashMap;)I", a); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_calladdSAMLServiceProvider(JNIEnv *env, jobject self, jstring a, jobject b)
{ return CALL(Int, "calladdSAMLServiceProvider", "(Ljava/lang/String;Ljava/util/HashMap;)I", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_calladdAssertionConsumerServicetoSP(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Int, "calladdAssertionConsumerServicetoSP", "(Ljava/lang/String;[Ljava/lang/String;)I", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callPolicyAPILogin(JNIEnv *env, jobject self, jstring a, jstring b)
{ return CALL(Int, "callPolicyAPILogin", "(Ljava/lang/String;Ljava/lang/String;)I", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SAMLConfig_callPolicyAPILogout(JNIEnv *env, jobject self)
{ return CALL(Boolean, "callPolicyAPILogout", "()Z"); }

/* SMAPIFactory */

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SMAPIFactory_getSMInterfacePointer(JNIEnv *env, jclass self, jlong a, jlong b, jint c)
{ return CALL(Long, "getSMInterfacePointer", "(JJI)J", a, b, c); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_SMAPIFactory_destroySMInterfacePointer(JNIEnv *env, jclass self, jlong a)
{ CALL(Void, "destroySMInterfacePointer", "(J)V", a); }

/* SamlDataContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetSamlDataFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetSamlDataFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetSamlDataFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetSamlDataFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetProviderIdFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetProviderIdFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetProviderIdFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetProviderIdFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetMaxTimeoutFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Int, "callGetSamlMaxTimeoutFunc", "(J)I", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionIdFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAssertionIdFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionIdFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetAssertionIdFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionExpirationFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetAssertionExpirationFunc", "(J)J", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionExpirationFunc(JNIEnv *env, jobject self, jlong a, jlong b)
{ return CALL(Boolean, "callSetAssertionExpirationFunc", "(JJ)Z", a, b); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetOverrideAuthLevelFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Int, "callGetOverrideAuthLevelFunc", "(J)I", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetOverrideAuthLevelFunc(JNIEnv *env, jobject self, jlong a, jint b)
{ return CALL(Boolean, "callSetOverrideAuthLevelFunc", "(JI)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionDestinationUrlFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAssertionDestinationUrlFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionDestinationUrlFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetAssertionDestinationUrlFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionVersionIdFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAssertionVersionIdFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionVersionIdFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetAssertionVersionIdFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionClaimsFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAssertionClaimsFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionClaimsFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetAssertionClaimsFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionStatusCodeFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAssertionStatusCodeFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionStatusCodeFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetAssertionStatusCodeFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionAuthContextFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetAssertionAuthContextFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionAuthContextFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetAssertionAuthContextFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionNotOnBeforeFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetAssertionNotOnBeforeFunc", "(J)J", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionNotOnBeforeFunc(JNIEnv *env, jobject self, jlong a, jlong b)
{ return CALL(Boolean, "callSetAssertionNotOnBeforeFunc", "(JJ)Z", a, b); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionNotOnAfterFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetAssertionNotOnAfterFunc", "(J)J", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionNotOnAfterFunc(JNIEnv *env, jobject self, jlong a, jlong b)
{ return CALL(Boolean, "callSetAssertionNotOnAfterFunc", "(JJ)Z", a, b); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionSessionNotOnAfterFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetAssertionSessionNotOnAfterFunc", "(J)J", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionSessionNotOnAfterFunc(JNIEnv *env, jobject self, jlong a, jlong b)
{ return CALL(Boolean, "callSetAssertionSessionNotOnAfterFunc", "(JJ)Z", a, b); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetAssertionSessionStartTimeFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetAssertionSessionStartTimeFunc", "(J)J", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetAssertionSessionStartTimeFunc(JNIEnv *env, jobject self, jlong a, jlong b)
{ return CALL(Boolean, "callSetAssertionSessionStartTimeFunc", "(JJ)Z", a, b); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetApplicationNameFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetApplicationNameFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetApplicationNameFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callSetApplicationNameFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callGetHolderOfKeyFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Boolean, "callGetHolderOfKeyFunc", "(J)Z", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SamlDataContext_callSetHolderOfKeyFunc(JNIEnv *env, jobject self, jlong a, jboolean b)
{ return CALL(Boolean, "callSetHolderOfKeyFunc", "(JZ)Z", a, b); }

/* SessionInfoContext */

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SessionInfoContext_callGetIdleTimeoutFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetIdleTimeoutFunc", "(J)J", a); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SessionInfoContext_callGetMaxTimeoutFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetMaxTimeoutFunc", "(J)J", a); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SessionInfoContext_callGetStartTimeFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetStartTimeFunc", "(J)J", a); }

JNIEXPORT jlong JNICALL Java_com_talbevel_policyserver_smapi_SessionInfoContext_callGetLastTimeFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Long, "callGetLastTimeFunc", "(J)J", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SessionInfoContext_callGetSessionIdFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetSessionIdFunc", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SessionInfoContext_callUpdateForceAuthnDataFunc(JNIEnv *env, jobject self, jlong a, jint b, jint c, jint d, jint e, jstring f)
{ return CALL(Object, "callUpdateForceAuthnDataFunc", "(JIIIILjava/lang/String;)Ljava/lang/String;", a, b, c, d, e, f); }

/* SessionVariableContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_SessionVariableContext_callGetSessionVariableFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Object, "callGetSessionVariableFunc", "(JLjava/lang/String;)Ljava/lang/String;", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SessionVariableContext_callSetSessionVariableFunc(JNIEnv *env, jobject self, jlong a, jstring b, jstring c)
{ return CALL(Boolean, "callSetSessionVariableFunc", "(JLjava/lang/String;Ljava/lang/String;)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SessionVariableContext_callDeleteSessionVariableFunc(JNIEnv *env, jobject self, jlong a, jstring b)
{ return CALL(Boolean, "callDeleteSessionVariableFunc", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SessionVariableContext_callSetSessionVariableExFunc(JNIEnv *env, jobject self, jlong a, jstring b, jstring c, jlong d)
{ return CALL(Boolean, "callSetSessionVariableExFunc", "(JLjava/lang/String;Ljava/lang/String;J)Z", a, b, c, d); }

/* SmAuthQueryResponse */

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_SmAuthQueryResponse_setResponseBuffer(JNIEnv *env, jobject self, jint a, jlong b, jstring c)
{ CALL(Void, "setResponseBuffer", "(IJLjava/lang/String;)V", a, b, c); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_SmAuthQueryResponse_setResponseCode(JNIEnv *env, jobject self, jint a, jlong b)
{ CALL(Void, "setResponseCode", "(IJ)V", a, b); }

/* SmAuthenticationContext */

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_SmAuthenticationContext_setUserText(JNIEnv *env, jobject self, jint a, jlong b, jstring c)
{ CALL(Void, "setUserText", "(IJLjava/lang/String;)V", a, b, c); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_SmAuthenticationContext_setErrorText(JNIEnv *env, jobject self, jint a, jlong b, jstring c)
{ CALL(Void, "setErrorText", "(IJLjava/lang/String;)V", a, b, c); }

/* SmSessionServer */

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callInit(JNIEnv *env, jclass self, jlong a)
{ return CALL(Boolean, "callInit", "(J)Z", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callQueryVersion(JNIEnv *env, jclass self, jlong a, jintArray b)
{ return CALL(Boolean, "callQueryVersion", "(J[I)Z", a, b); }

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callRelease(JNIEnv *env, jclass self, jlong a)
{ CALL(Void, "callRelease", "(J)V", a); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callGenerateSessionID(JNIEnv *env, jclass self, jlong a, jobjectArray b)
{ return CALL(Boolean, "callGenerateSessionID", "(J[Ljava/lang/String;)Z", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callCreateSession(JNIEnv *env, jclass self, jlong a, jstring b, jint c, jint d, jint e, jstring f)
{ return CALL(Boolean, "callCreateSession", "(JLjava/lang/String;IIILjava/lang/String;)Z", a, b, c, d, e, f); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callUpdateSession(JNIEnv *env, jclass self, jlong a, jstring b, jint c, jint d, jint e, jstring f)
{ return CALL(Boolean, "callUpdateSession", "(JLjava/lang/String;IIILjava/lang/String;)Z", a, b, c, d, e, f); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callGetSession(JNIEnv *env, jclass self, jlong a, jstring b, jintArray c, jintArray d, jintArray e, jobjectArray f, jintArray g)
{ return CALL(Boolean, "callGetSession", "(JLjava/lang/String;[I[I[I[Ljava/lang/String;[I)Z", a, b, c, d, e, f, g); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callDeleteSession(JNIEnv *env, jclass self, jlong a, jstring b, jint c)
{ return CALL(Boolean, "callDeleteSession", "(JLjava/lang/String;I)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callKeepAlive(JNIEnv *env, jclass self, jlong a, jstring b, jintArray c)
{ return CALL(Boolean, "callKeepAlive", "(JLjava/lang/String;[I)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callGetStatus(JNIEnv *env, jclass self, jlong a, jstring b, jintArray c)
{ return CALL(Boolean, "callGetStatus", "(JLjava/lang/String;[I)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callSetStatus(JNIEnv *env, jclass self, jlong a, jstring b, jint c)
{ return CALL(Boolean, "callSetStatus", "(JLjava/lang/String;I)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callSetVariable(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jstring d, jintArray e)
{ return CALL(Boolean, "callSetVariable", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;[I)Z", a, b, c, d, e); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callGetVariable(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jobjectArray d, jintArray e)
{ return CALL(Boolean, "callGetVariable", "(JLjava/lang/String;Ljava/lang/String;[Ljava/lang/String;[I)Z", a, b, c, d, e); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callMatchVariables(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jobjectArray d, jobjectArray e, jintArray f, jintArray g)
{ return CALL(Boolean, "callMatchVariables", "(JLjava/lang/String;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;[I[I)Z", a, b, c, d, e, f, g); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callDeleteVariable(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jintArray d)
{ return CALL(Boolean, "callDeleteVariable", "(JLjava/lang/String;Ljava/lang/String;[I)Z", a, b, c, d); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callPersistArtifactNoSession(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jlong d)
{ return CALL(Boolean, "callPersistArtifactNoSession", "(JLjava/lang/String;Ljava/lang/String;J)Z", a, b, c, d); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callRetrieveArtifactNoSession(JNIEnv *env, jclass self, jlong a, jstring b, jobjectArray c)
{ return CALL(Boolean, "callRetrieveArtifactNoSession", "(JLjava/lang/String;[Ljava/lang/String;)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callRetrieveSessionID(JNIEnv *env, jclass self, jlong a, jstring b, jobjectArray c)
{ return CALL(Boolean, "callRetrieveSessionID", "(JLjava/lang/String;[Ljava/lang/String;)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callRetrieveSessionIDs(JNIEnv *env, jclass self, jlong a, jstring b, jobject c)
{ return CALL(Boolean, "callRetrieveSessionIDs", "(JLjava/lang/String;Ljava/util/List;)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callRemoveSessionID(JNIEnv *env, jclass self, jlong a, jstring b)
{ return CALL(Boolean, "callRemoveSessionID", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callSetSessionID(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jlong d)
{ return CALL(Boolean, "callSetSessionID", "(JLjava/lang/String;Ljava/lang/String;J)Z", a, b, c, d); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callSetNameIDSession(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jlong d, jstring e)
{ return CALL(Boolean, "callSetNameIDSession", "(JLjava/lang/String;Ljava/lang/String;JLjava/lang/String;)Z", a, b, c, d, e); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callGetNameIDSession(JNIEnv *env, jclass self, jlong a, jstring b, jobjectArray c)
{ return CALL(Boolean, "callGetNameIDSession", "(JLjava/lang/String;[Ljava/lang/String;)Z", a, b, c); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callDeleteNameIDSession(JNIEnv *env, jclass self, jlong a, jstring b)
{ return CALL(Boolean, "callDeleteNameIDSession", "(JLjava/lang/String;)Z", a, b); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callSetRequestData(JNIEnv *env, jclass self, jlong a, jstring b, jstring c, jstring d, jlong e)
{ return CALL(Boolean, "callSetRequestData", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)Z", a, b, c, d, e); }

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_SmSessionServer_callRemoveRequestData(JNIEnv *env, jclass self, jlong a, jstring b, jobjectArray c)
{ return CALL(Boolean, "callRemoveRequestData", "(JLjava/lang/String;[Ljava/lang/String;)Z", a, b, c); }

/* TransactionIdContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_TransactionIdContext_callGetTransactionIdFunc(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "callGetTransactionIdFunc", "(J)Ljava/lang/String;", a); }

/* TunnelContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_TunnelContext_getClientIp(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getClientIp", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_TunnelContext_getTransactionId(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getTransactionId", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_TunnelContext_getParameter(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getParameter", "(J)Ljava/lang/String;", a); }

/* TunnelServiceContext */

JNIEXPORT void JNICALL Java_com_talbevel_policyserver_smapi_TunnelServiceContext_setErrorText(JNIEnv *env, jobject self, jint a, jlong b, jstring c)
{ CALL(Void, "setErrorText", "(IJLjava/lang/String;)V", a, b, c); }

/* UserContext */

JNIEXPORT jboolean JNICALL Java_com_talbevel_policyserver_smapi_UserContext_isUserContext(JNIEnv *env, jobject self, jlong a)
{ return CALL(Boolean, "isUserContext", "(J)Z", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getUserName(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getUserName", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getUserPath(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getUserPath", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getDirPath(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getDirPath", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getDirServer(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getDirServer", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getDirNameSpace(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getDirNameSpace", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getSessionID(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getSessionID", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getDnProp(JNIEnv *env, jobject self, jlong a, jstring b, jstring c, jint d)
{ return CALL(Object, "getDnProp", "(JLjava/lang/String;Ljava/lang/String;I)Ljava/lang/String;", a, b, c, d); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_UserContext_setDnProp(JNIEnv *env, jobject self, jlong a, jstring b, jstring c, jstring d)
{ return CALL(Int, "setDnProp", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", a, b, c, d); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getProp(JNIEnv *env, jobject self, jlong a, jstring b, jint c)
{ return CALL(Object, "getProp", "(JLjava/lang/String;I)Ljava/lang/String;", a, b, c); }

JNIEXPORT jint JNICALL Java_com_talbevel_policyserver_smapi_UserContext_setProp(JNIEnv *env, jobject self, jlong a, jstring b, jstring c)
{ return CALL(Int, "setProp", "(JLjava/lang/String;Ljava/lang/String;)I", a, b, c); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserContext_authenticateUser(JNIEnv *env, jobject self, jlong a, jstring b, jint c, jint d)
{ return CALL(Object, "authenticateUser", "(JLjava/lang/String;II)Ljava/lang/String;", a, b, c, d); }

JNIEXPORT jbyteArray JNICALL Java_com_talbevel_policyserver_smapi_UserContext_getPropBinary(JNIEnv *env, jobject self, jlong a, jstring b, jint c)
{ return CALL(Object, "getPropBinary", "(JLjava/lang/String;I)[B", a, b, c); }

/* UserCredentialsContext */

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getUserName(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getUserName", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getPassword(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getPassword", "(J)Ljava/lang/String;", a); }

JNIEXPORT jbyteArray JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getChapPassword(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getChapPassword", "(J)[B", a); }

JNIEXPORT jbyteArray JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getChapChallenge(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getChapChallenge", "(J)[B", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getCertUserDN(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getCertUserDN", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getCertIssuerDN(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getCertIssuerDN", "(J)Ljava/lang/String;", a); }

JNIEXPORT jbyteArray JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getCertAsBinary(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getCertAsBinary", "(J)[B", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getDirPath(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getDirPath", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getDirServer(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getDirServer", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getDirNameSpace(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getDirNameSpace", "(J)Ljava/lang/String;", a); }

JNIEXPORT jstring JNICALL Java_com_talbevel_policyserver_smapi_UserCredentialsContext_getNewPassword(JNIEnv *env, jobject self, jlong a)
{ return CALL(Object, "getNewPassword", "(J)Ljava/lang/String;", a); }

/* WSFEDConfig */

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_WSFEDConfig_callGetResourcePartnerById(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetResourcePartnerById", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_WSFEDConfig_callGetAccountPartnerById(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetAccountPartnerById", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }

JNIEXPORT jobject JNICALL Java_com_talbevel_policyserver_smapi_WSFEDConfig_callGetPartnerByOid(JNIEnv *env, jobject self, jstring a, jobjectArray b)
{ return CALL(Object, "callGetPartnerByOid", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/util/HashMap;", a, b); }
