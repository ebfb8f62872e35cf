/*
 * Native code calls the private static tunnel method, passing raw addresses, the input bytes and
 * an error buffer. That method wraps the addresses in context objects and reads the tunnel
 * parameter. It takes the text up to the first space as a class name, gets or creates a cached
 * TunnelService of that class, and returns whatever that service's tunnel method returns. Any
 * Throwable is logged and, when a context exists, reported through the native error buffer, and
 * null is returned. Resource bundles load lazily on first use.
 */
package com.talbevel.policyserver.smapi;

import com.ca.smi18n.Smi18n;
import com.talbevel.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * TunnelServiceContext encapsulates all of the components of a tunnel call.
 * Components include APIContext, RequestContext, TunnelContext and the input data.
 */
public class TunnelServiceContext
{
   
    /**
     * Get the APIContext.
     * @return the APIContext.
     */
    public APIContext getAPIContext()
    {
        return m_APIContext;
    }

    /**
     * Get the RequestContext.
     * @return the RequestContext.
     */
    public RequestContext getRequestContext()
    {
        return m_RequestContext;
    }

    /**
     * Get the TunnelContext.
     * @return the TunnelContext.
     */
    public TunnelContext getTunnelContext()
    {
        return m_TunnelContext;
    }

    /**
     * Retrieve the input data to the tunnel request.
     * @return the input data to the tunnel request
     */
    public byte[] getInputData()
    {
        return m_InBuf;
    }

    /**
     * Copy the error text to the native error buffer.
     * If there is no error buffer, the text is logged instead.
     *
     * @param errorText text to be copied into the buffer of the 
     *        native application as an error.
     */
    public void setErrorText(String errorText)
    {
        // With a zero error-buffer address the text can only be logged.
        if (m_lpErrBuf == 0) {
            Logger.logError(getAdminResourceBundle(), ITunnelServiceMsgs.MSG_E_METHOD_CALLED_NOCTX1,
                            "TunnelServiceContext setErrorText", errorText);
            return;
        }
        setErrorText(m_nBytesErrBuf, m_lpErrBuf, errorText);
    }

    private static final String TUNNEL_SERVICE_RESOURCE_BUNDLE =
        "tunnelService";
   /**
    * Get the resource bundle for this package
    */
    public static ResourceBundle getResourceBundle() {
        // Fast path without locking; the synchronized init method checks the field again, so only
        // the first caller to take the lock loads the bundle.
        if (m_rb != null) {
            return m_rb;
        }

        return initResourceBundle();
    }

    private static synchronized ResourceBundle initResourceBundle() {
        if (m_rb != null) {
            return m_rb;
        }

        m_rb = ResourceBundle.getBundle(TUNNEL_SERVICE_RESOURCE_BUNDLE);
        return m_rb;
    }

    public static ResourceBundle getAdminResourceBundle() {
        if (m_rbAdmin != null) {
            return m_rbAdmin;
        }

        return initAdminResourceBundle();
    }

    private static synchronized ResourceBundle initAdminResourceBundle() {
        if (m_rbAdmin != null) {
            return m_rbAdmin;
        }

        // The admin bundle uses the admin locale from Smi18n, whereas getResourceBundle uses the
        // JVM default locale.
        Locale adminLocale = Smi18n.SmGetAdminLocale();
        m_rbAdmin = ResourceBundle.getBundle(TUNNEL_SERVICE_RESOURCE_BUNDLE,
                                            adminLocale);
        return m_rbAdmin;
    }



    private TunnelServiceContext(long lpServiceHandle, long lpApiContext,
                                 long lpReqContext, long lpTunnelContext,
                                 byte[] inBuf,
                                 int nBytesErrBuf, long lpErrBuf)
    {
        m_lpServiceHandle = lpServiceHandle;

        m_APIContext = new SmAPIContextLogger(lpApiContext);
        m_RequestContext = new RequestContext(lpReqContext);
        m_TunnelContext = new TunnelContext(lpTunnelContext);
        m_InBuf = inBuf;
        m_nBytesErrBuf = nBytesErrBuf;
        m_lpErrBuf = lpErrBuf;
    }

    // Called from native code.
    private static byte[] tunnel(long lpServiceHandle, long lpApiContext,
                                 long lpReqContext, long lpTunnelContext,
                                 byte[] inBuf,
                                 int nBytesErrBuf, long lpErrBuf)
    {
        TunnelServiceContext context = null;
        String parameter = null;

        try {
            context = new TunnelServiceContext(lpServiceHandle, lpApiContext,
                                               lpReqContext, lpTunnelContext,
                                               inBuf,
                                               nBytesErrBuf, lpErrBuf);
            parameter = context.getTunnelContext().getParameter();
            // A null parameter or one that is only whitespace sets error text and returns null
            // before any class lookup is done.
            if (parameter == null || parameter.trim().length()==0) {
                context.setErrorText(Smi18n.getTranslatedMessage(ITunnelServiceMsgs.MSG_E_JTS_NULL_EMPTY_PARAM,
                                     TunnelServiceContext.getAdminResourceBundle()));
                return null;
            }

            // the first token is the classname, followed by SPACE followed by parameter
            //
            int i = parameter.indexOf(' ');
            String className;
            // For "com.x.Svc arg1", i is 9 and className is "com.x.Svc". A leading space gives i
            // of 0, so the whole untrimmed parameter is used as the name. The service can still
            // read the full parameter through its TunnelContext.
            if (i>0) {
                className = parameter.substring(0, i);
            } else {
                className = parameter;
            }

            TunnelService ts = null;
            // The get-then-put must be atomic, so concurrent first calls for one class create and
            // store a single instance. That instance is then reused by every later call, across
            // all threads.
            synchronized (m_tunnelServices) {
                ts = (TunnelService) m_tunnelServices.get(className);
                if (ts == null) {
                    // Needs a public no-argument constructor. A class that is not a TunnelService
                    // throws ClassCastException, which the catch below handles.
                    ts = (TunnelService) Class.forName(className).newInstance();
                    m_tunnelServices.put(className, ts);
                    Logger.logInfo(getAdminResourceBundle(),
                            ITunnelServiceMsgs.MSG_I_CREATED_TS_INST, className);
                }
            }

            // Runs outside the lock, so calls to cached services do not block each other.
            return ts.tunnel(context);

        } catch(Throwable t) {
          StringWriter stackTrace = new StringWriter();
          t.printStackTrace(new PrintWriter(stackTrace));
          Logger.logError(stackTrace.toString());
          // context is null only when the constructor itself threw, in which case there is no
          // error buffer to write to.
          if (context != null) {
              // The error text takes the form "ExceptionClassName: message".
              context.setErrorText(t.getClass().getName() + ": " +
                                   t.getLocalizedMessage());
          }
          return null;
        }
    }

    private native void setErrorText(int nBytesErrBuf, long errBuf,
                                     String errorText)
                              throws NativeCallbackError;

    private long m_lpServiceHandle;
    private APIContext m_APIContext;
    private RequestContext m_RequestContext;
    private TunnelContext m_TunnelContext;
    private byte[] m_InBuf;
    private int m_nBytesErrBuf;
    private long m_lpErrBuf;

    /**
     * Cache keyed by class name and shared by every tunnel call for the lifetime of the class.
     */
    private static Hashtable m_tunnelServices = new Hashtable();
    private static ResourceBundle m_rb;
    private static ResourceBundle m_rbAdmin; // resource bundle for admin

    private static final String libName = "smjavaapi";
    static {
        // Loads the library when the class is initialized, so the native setErrorText can be
        // linked.
        System.loadLibrary(libName);
    }
}
