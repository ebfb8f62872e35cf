/*
 * Wraps the address of a native API context and forwards each call, with that address first, to
 * static native methods in the smjavaapi library. Session records, session variables, status,
 * artifacts, user-to-session mappings, name-ID mappings and request data are all handled this way.
 * Each result comes back as a boolean, and other values come back through arrays that the caller
 * passes in; removeRequestData reads element 0 of such an array. Several wrappers join their
 * arguments with colons into keys before the native call, so code that writes to a store and code
 * that reads from it must build keys the same way.
 */
package com.talbevel.policyserver.smapi;

import java.util.List;

/* 
 * Java wrapper around the native session server calls of the Policy Server.
 */
public class SmSessionServer {
      static {
          // Runs once when the class is initialized, before any native method here can be linked;
          // without it the first native call fails with UnsatisfiedLinkError.
          System.loadLibrary("smjavaapi");
      }

      public static final int RETCODE_OK          = 1;
      public static final int RETCODE_NOT_INITTED = 2;
      public static final int RETCODE_BAD_INPUT   = 3;
      public static final int RETCODE_DB_IO       = 4;
      public static final int RETCODE_UNKNOWN     = 5;

      /**
       * CLOSED_NO is zero, CLOSED_UNKNOWN is 0x10, and the remaining values run consecutively from
       * 0x40 (64) to 0x44 (68).
       */
      public static final int CLOSED_NO           = 0x00;
      public static final int CLOSED_UNKNOWN      = 0x10;
      public static final int CLOSED_LOGOUT       = 0x40;
      public static final int CLOSED_EXPIRED      = 0x41;
      public static final int CLOSED_IDLEOUT      = 0x42;
      public static final int CLOSED_REVOKED      = 0x43;
      public static final int CLOSED_DISABLED     = 0x44;

      /**
       * Native address passed to every call. Only the constructors assign it and it never changes
       * afterwards, so one instance always works against the same context. It is zero when the
       * instance was built from a null APIContext.
       */
      private long m_lpApiContext;

      public SmSessionServer(long lpApiContext) {
          this.m_lpApiContext = lpApiContext;
      }

      public SmSessionServer(APIContext apiContext) {
          // A null APIContext gives address 0, which is still passed unchanged to every native
          // call.
          this.m_lpApiContext = apiContext==null?0:apiContext.getCptr();
      }

      public boolean init() {
          return callInit(m_lpApiContext);
      }

      // version: out
      public boolean queryVersion(int version[]) {
          // The caller's array itself is passed, so the caller reads the version from it after the
          // call returns.
          return callQueryVersion(m_lpApiContext, version);
      }

      public void release() {
          // Forwards the address but does not zero the field, so the instance still holds the same
          // address after release.
          callRelease(m_lpApiContext);
      }

      public boolean generateSessionID(String sid[]) {
          // sid is an out-array: the caller supplies it and reads the new ID from it afterwards.
          return callGenerateSessionID(m_lpApiContext, sid);
      }

      public boolean createSession(String sid, int timeExpires, int timeMaxIdle,
                                   int lastTouch, String sessionDef) {
          // The three int times and the session definition pass through unchanged. Create and
          // update take identical arguments and differ only in which native entry point they
          // reach.
          return callCreateSession(m_lpApiContext, sid, timeExpires,
                                   timeMaxIdle, lastTouch, sessionDef);
      }

      public boolean updateSession(String sid, int timeExpires, int timeMaxIdle,
                                   int lastTouch, String sessionDef) {
          return callUpdateSession(m_lpApiContext, sid, timeExpires,
                                   timeMaxIdle, lastTouch, sessionDef);
      }

      // sessionDef: out
      public boolean getSession(String sid, int timeExpires[], int timeMaxIdle[],
                                int lastTouch[], String sessionDef[],
                                int reasonClosed[]) {
          // Each stored field, plus the closing reason, comes back in its own array argument, so a
          // caller reads results from up to five arrays after the call.
          return callGetSession(m_lpApiContext, sid, timeExpires, timeMaxIdle,
                                lastTouch, sessionDef, reasonClosed);
      }

      public boolean deleteSession(String sid, int reasonClosed) {
          // Unlike in getSession, the closing reason here is an input passed by value.
          return callDeleteSession(m_lpApiContext, sid, reasonClosed);
      }

      public boolean keepAlive(String sid, int reason[]) {
          // reason is an array so that a value can come back alongside the boolean.
          return callKeepAlive(m_lpApiContext, sid, reason);
      }

      public boolean getStatus(String sid, int status[]) {
          // getStatus returns the status through an array, while setStatus below takes it by
          // value.
          return callGetStatus(m_lpApiContext, sid, status);
      }

      public boolean setStatus(String sid, int status) {
          return callSetStatus(m_lpApiContext, sid, status);
      }

      public boolean setVariable(String sid, String varName, String varValue,
                                 int reason[]) {
          // reason is the only out-array; the name and value go in as plain strings.
          return callSetVariable(m_lpApiContext, sid, varName, varValue, reason);
      }

      // varValue: out
      public boolean getVariable(String sid, String varName, String varValue[],
                                 int reason[]) {
          return callGetVariable(m_lpApiContext, sid, varName, varValue, reason);
      }

      public boolean matchVariables(String sid, String varWildcard,
                                    String varNames[], String varData[],
                                    int totalSize[], int reason[]) {
          // varWildcard reaches the native side as the filter; names, data, total size and reason
          // are all passed as arrays for results.
          return callMatchVariables(m_lpApiContext, sid, varWildcard, varNames,
                                    varData, totalSize, reason);
      }

      public boolean deleteVariable(String sid, String varName, int reason[]) {
          return callDeleteVariable(m_lpApiContext, sid, varName, reason);
      }

      /**
       * These natives are static and take the address as an argument rather than reading the
       * field, so the instance holds no other state.
       */
      protected static native boolean callInit(long lpApiContext);
      protected static native boolean callQueryVersion(long lpApiContext,
                                                     int[] version);
      protected static native void callRelease(long lpApiContext);
      protected static native boolean callGenerateSessionID(long lpApiContext,
                                                          String[] sessionID);
      protected static native boolean callCreateSession(long lpApiContext,
                                                      String sessionID,
                                                      int expiration,
                                                      int maxIdle, int lastTouch,
                                                      String sessionDef);
      protected static native boolean callUpdateSession(long lpApiContext,
                                                      String sessionID,
                                                      int expiration,
                                                      int maxIdle, int lastTouch,
                                                      String sessionDef);
      protected static native boolean callGetSession(long lpApiContext,
                                                   String sessionID,
                                                   int[] expiration,
                                                   int[] maxIdle, int[] lastTouch,
                                                   String[] sessionDef,
                                                   int[] reason);
      protected static native boolean callDeleteSession(long lpApiContext,
                                                      String sessionID,
                                                      int reason);
      protected static native boolean callKeepAlive(long lpApiContext,
                                                  String sessionID,
                                                  int[] reason);
      protected static native boolean callGetStatus(long lpApiContext,
                                                  String sessionID,
                                                  int[] status);
      protected static native boolean callSetStatus(long lpApiContext,
                                                  String sessionID, int status);
      protected static native boolean callSetVariable(long lpApiContext,
                                                    String sessionID,
                                                    String varName,
                                                    String varValue,
                                                    int[] reason);
      protected static native boolean callGetVariable(long lpApiContext,
                                                    String sessionID,
                                                    String varName,
                                                    String[] varValue,
                                                    int[] reason);
      protected static native boolean callMatchVariables(long lpApiContext,
                                                       String sessionID,
                                                       String filter,
                                                       String[] names,
                                                       String[] values,
                                                       int[] totalSize,
                                                       int[] reason);
      protected static native boolean callDeleteVariable(long lpApiContext,
                                                       String sessionID,
                                                       String varName,
                                                       int[] reason);

      /**
       * The public wrappers for these natives appear further down, and some of them build
       * composite keys before calling.
       */
      protected static native boolean callPersistArtifactNoSession(long lpApiContext,
                                                                 String res_id,
                                                                 String saml_artifact,
                                                                 long expiration);
      protected static native boolean callRetrieveArtifactNoSession(long lpApiContext,
                                                                  String res_id,
                                                                  String[] res_data);
      protected static native boolean callRetrieveSessionID(long lpApiContext,
                                                          String user_input,
                                                          String[] session_id);
      protected static native boolean callRetrieveSessionIDs(long lpApiContext,
                                                           String user_input,
                                                           List session_id);
      protected static native boolean callRemoveSessionID(long lpApiContext,
                                                        String user_input);
      protected static native boolean callSetSessionID(long lpApiContext,
                                                     String user_input,
                                                     String session_id,
                                                     long expiration);

      protected static native boolean callSetNameIDSession(long lpApiContext,
                                                         String id,
                                                         String search_data,
                                                         long expiration,
                                                         String value);
      protected static native boolean callGetNameIDSession(long lpApiContext,
                                                         String search_data,
                                                         String[] id);
      protected static native boolean callDeleteNameIDSession(long lpApiContext,
                                                            String id);

      protected static native boolean callSetRequestData(long lpApiContext,
                                                         String id,
                                                         String search_data,
                                                         String value,
                                                         long expiration);
      protected static native boolean callRemoveRequestData(long lpApiContext,
                                                           String id,
                                                           String[] blob);


      public boolean persistArtifactNoSession(String res_id,
                                              String saml_artifact,
                                              long expiration) {
          // expiration is a long here, unlike the int times used by createSession and
          // updateSession.
          return callPersistArtifactNoSession(m_lpApiContext, res_id,
                                              saml_artifact, expiration);
      }

      public boolean retrieveNoSessionResponse(String res_id,
                                               String[] saml_artifact) {

          // The caller's saml_artifact array is passed as the native res_data parameter.
          return callRetrieveArtifactNoSession(m_lpApiContext, res_id,
                                               saml_artifact);
      }

      public boolean retrieveSessionID(String username, String key,
                                       String userattr, String[] sessionID) {
          // The key joins username, key and userattr with colons: for u1, k1 and mail it is
          // "u1:k1:mail".
          return callRetrieveSessionID(m_lpApiContext,
                                       username + ":" + key + ":" + userattr, sessionID);
      }

      public boolean retrieveSessionIDs(String username, String key,
                                        List sessionIDs) {
          // Uses only the two-part key "u1:k1", which is the prefix of the three-part keys that
          // setSessionID writes. The caller's List is passed through as it is.
          return callRetrieveSessionIDs(m_lpApiContext, username + ":" + key, sessionIDs);
      }

      public boolean removeSessionID(String username, String key,
                                     String userattr) {
          // Builds the same three-part key as setSessionID and retrieveSessionID, so the same
          // three arguments address the same entry.
          return callRemoveSessionID(m_lpApiContext, username + ":" + key + ":" + userattr);
      }

      public boolean setSessionID(String username, String key, String userattr,
                                  String sessionID, long expire) {
          return callSetSessionID(m_lpApiContext, username + ":" + key + ":" + userattr,
                                  sessionID, expire);
      }


      public boolean setNameIDSession(String nameID, String pKey,
                                      String sessionID, long expire) {

          String sep = ":";

          // For n1, p1 and s1, id becomes "n1:p1:s1" and searchData becomes "n1:p1". The sessionID
          // is also passed separately as the stored value.
          String id          = nameID   + sep + pKey + sep + sessionID;
          String searchData  = nameID   + sep + pKey;

          return callSetNameIDSession(m_lpApiContext, id, searchData,
                                      expire, sessionID);
      }

      public boolean getNameIDSession(String nameID, String pKey,
                                      String[] sessionID) {

          String sep = ":";

          // Rebuilds the same two-part searchData that setNameIDSession stores, so a lookup with
          // the same nameID and pKey matches that entry.
          String searchData  = nameID   + sep + pKey;

          return callGetNameIDSession(m_lpApiContext, searchData, sessionID);
      }

      public boolean deleteNameIDSession(String search) {
          // search is forwarded as the native id with no key building, so the caller must supply
          // the full string.
          return callDeleteNameIDSession(m_lpApiContext, search);
      }

    /**
     * Saves data in the request data store.
     * @param guid - unique ID for data
     * @param blobData - data to be stored
     * @param expire - timeout for data
     * @return true if data is saved successfully; false otherwise
     */
    public boolean saveRequestData(String guid, String blobData, long expire) {
        // guid is passed as both the id and the search data, so a single string identifies the
        // entry.
        return callSetRequestData(m_lpApiContext, guid, guid, blobData, expire); 
    }
    
    /**
     * Retrieves and removes saved data in the request data store.
     * @param guid - unique ID for a previously saved object
     * @param blobData - data to be retrieved
     * @return true if retrieve succeeded AND retrieved data is not null; false otherwise
     */
    public boolean removeRequestData(String guid, String[] blobData) {
        // blobData needs at least one element, because element 0 is read after a successful native
        // call.
        boolean ret = callRemoveRequestData(m_lpApiContext, guid, blobData);
        if(!ret) {
            return ret;
        } else if(blobData[0] == null) {
            // A successful call that leaves element 0 null is reported as failure, so a true
            // result always means blobData[0] is non-null.
            return false;
        }
        
        return true;
    }
}
