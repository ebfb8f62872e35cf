/*
 * Dispatches a parameter string of the form "<class name> [<argument>]" to an ActiveExpression,
 * keeping one instance per class name in a static map that every call shares. invoke wraps the raw
 * handles in context objects, creates and initializes the expression under the map's lock the
 * first time its class is seen, runs it, logs the elapsed time, and on any Throwable logs it and
 * writes the error text into the native error buffer. release passes every cached instance to its
 * release method. main runs invoke with all-zero handles over lines read from a test file.
 */
package com.talbevel.policyserver.smapi;

import com.ca.smi18n.Smi18n;
import com.talbevel.util.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class ActiveExpressionContext
{

  private static final String ACTIVE_EXPRESSION_RESOURCE_BUNDLE = "activeExpression";
    
  private static final String ACTIVE_EXPRESSION_CHECKPOINT = "Active Expression Context";
  
  private APIContext     m_APIContext;
  private UserContext    m_UserContext;
  private RequestContext m_RequestContext;
  private int            m_nBytesErrBuf;
  private long           m_lpErrBuf;
  private SMAPIFactory   m_factory = null;

  private static HashMap m_activeExpressions = new HashMap();

  private static ResourceBundle m_rb;
  private static ResourceBundle m_rbAdmin;

  private static final String libName = "smjavaapi";
  
  private ActiveExpressionContext(long lpApiContext,
				  long lpUserContext,
				  long lpReqContext,
				  int nBytesErrBuf,
				  long lpErrBuf,
				  long lpGetInterface,
				  long lpFactory)
  {
    // The API context is built as an SmAPIContextLogger, so expressions receive that subclass
    // through getAPIContext and through init.
    m_APIContext     = new SmAPIContextLogger(lpApiContext); 
    m_UserContext    = new UserContext(lpUserContext);
    m_RequestContext = new RequestContext(lpReqContext);
    m_nBytesErrBuf   = nBytesErrBuf;
    m_lpErrBuf       = lpErrBuf;
    m_factory        = new SMAPIFactory(lpGetInterface, lpFactory);
  }

  public APIContext getAPIContext() { return m_APIContext; }
  public UserContext    getUserContext()    { return m_UserContext;    }
  public RequestContext getRequestContext() { return m_RequestContext; }
  public SMAPIFactory   getSMAPIFactory()   { return m_factory; }
  
  public void setErrorText(String errorText)
  {
    // A zero buffer handle, as when main passes zeros, means there is nowhere to write, so the
    // text goes to Logger instead.
    if (m_lpErrBuf == 0)
      Logger.logError(getAdminResourceBundle(), IActiveExpMsgs.MSG_E_METHOD_CALLED_NOCTX1, "ActiveExpressionContext setErrorText", errorText);
    else
      setErrorText(m_nBytesErrBuf, m_lpErrBuf, errorText);
  }

  private native void setErrorText(int nBytesErrBuf, long lpErrBuf, String errorText) throws NativeCallbackError;

  /**
   * Returns the resource bundle for com.talbevel.policyserver.smapi.
   */
  public static ResourceBundle getResourceBundle()
  {
    // Unlocked fast path; initResourceBundle re-checks under the class lock, so concurrent first
    // callers load the bundle once.
    if (m_rb != null)
      return m_rb;
    return initResourceBundle();
  }
  
  private static synchronized ResourceBundle initResourceBundle()
  {
    if (m_rb != null)
      return m_rb;
    m_rb = ResourceBundle.getBundle(ACTIVE_EXPRESSION_RESOURCE_BUNDLE);
    return m_rb;
  }
  
  /**
   * Returns the admin resource bundle for com.talbevel.policyserver.smapi.
   */
  public static ResourceBundle getAdminResourceBundle()
  {
    if (m_rbAdmin != null)
      return m_rbAdmin;
    return initAdminResourceBundle();
  }

  private static synchronized ResourceBundle initAdminResourceBundle()
  {
    if (m_rbAdmin != null)
      return m_rbAdmin;
    Locale adminLocale = Smi18n.SmGetAdminLocale();
    m_rbAdmin = ResourceBundle.getBundle(ACTIVE_EXPRESSION_RESOURCE_BUNDLE, adminLocale);
    return m_rbAdmin;
  }

  /**
   * Returns the expression's result, or null when the parameter is empty or anything throws.
   */
  private static String invoke(long lpApiContext,
			       long lpUserContext,
			       long lpReqContext,
			       int nBytesErrBuf,
			       long lpErrBuf,
			       long lpGetInterface, 
			       long lpFactory, 
			       String parameter)
  {
    
    ActiveExpressionContext context = null;
    try 
    {
      context = new ActiveExpressionContext(lpApiContext,
                                            lpUserContext,
                                            lpReqContext,
                                            nBytesErrBuf, 
                                            lpErrBuf,
                                            lpGetInterface,
                                            lpFactory);

      // A blank or whitespace-only parameter is rejected before parsing, with translated text in
      // the error buffer.
      if (parameter == null || parameter.trim().length() == 0) 
      {
	context.setErrorText(Smi18n.getTranslatedMessage(IActiveExpMsgs.MSG_E_JAE_NULL_EMPTY_PARAM, getAdminResourceBundle()));
	return null;
      }

      // parameter is "<class name> [<argument>]"
      int i = parameter.indexOf(' ');
      String className;
      String jparameter = null;
      // Splits at the first space: "a.b.Foo x y" gives class "a.b.Foo" and argument "x y". With no
      // space the argument stays null, and a leading space (i == 0) makes the whole string the
      // class name.
      if (i > 0)
      {
        className = parameter.substring(0, i);
	jparameter = parameter.substring(i+1);
      }
      else
	className = parameter;

      ActiveExpression ae = null;
            
      // The lock makes sure each class gets only one instance, and init runs once with the context
      // of the first call that uses it.
      synchronized (m_activeExpressions)
      {
        ae = (ActiveExpression)m_activeExpressions.get(className);
        if (ae == null)
        {
          // Needs a public no-argument constructor. If creation or init throws, nothing is cached,
          // so the next call tries again.
          ae = (ActiveExpression)Class.forName(className).newInstance();
	        ae.init(context.getAPIContext());
          m_activeExpressions.put(className, ae);

          Logger.logInfo(getAdminResourceBundle(), IActiveExpMsgs.MSG_I_CREATED_AE_INST, className);
        }
      }
      
      Date dtBegin = new Date(); 
      // Runs outside the lock, so concurrent requests may call the same cached instance at the
      // same time.
      String ret = ae.invoke(context, jparameter);
      Date dtEnd = new Date();
      // Milliseconds between the two timestamps, passed to the trace message as a Double.
      double elapsed = dtEnd.getTime() - dtBegin.getTime();
      Logger.logTrace(ACTIVE_EXPRESSION_CHECKPOINT, getResourceBundle(), IActiveExpMsgs.MSG_T_INVOKE_TIME, className, new Double(elapsed));
      return ret;
    }
    catch (Throwable t)
    {
      Logger.logErrorWithStackTrace(t);
      // context is null only if constructing the wrappers failed; then the error is only logged.
      if (context != null)
	    	context.setErrorText(t.getClass().getName() + ": " + t.getLocalizedMessage());
    }
    return null;
  }
  
  /**
   * Holds the map lock for the whole pass, so no new instance is added during it. A throwing
   * release is logged and the loop goes on, and the map is not cleared.
   */
  private static int release(long lpApiContext)
  {
    synchronized (m_activeExpressions)
    {
      APIContext theContext = new SmAPIContextLogger(lpApiContext);
      Enumeration enumClasses = Collections.enumeration(m_activeExpressions.values());
      while (enumClasses.hasMoreElements())
      {
        ActiveExpression ae = (ActiveExpression)enumClasses.nextElement();
        if (ae != null)
        {
          try { ae.release(theContext); }
          catch (Throwable t) {Logger.logErrorWithStackTrace(t);}
        }
      }
    }
    
    return 0; 
  }

  static { System.loadLibrary(libName); }
  
  public static void main(String[] args) throws Exception
  {
    boolean silent = false;
    String testFileName = "";
    int numTests = 0;
    int failedTests = 0;
    
    for (int i = 0; i < args.length; i++)
    {
      if (args[i].compareToIgnoreCase("-silent") == 0)
        silent = true;
      // -testfile takes the next argument as the file name.
      if (args[i].compareToIgnoreCase("-testfile") == 0)
        testFileName = args[++i];
    }
    
    if (testFileName.length() == 0)
    {
      System.out.println("Usage: ActiveExpressionContext [-silent] -testfile <filename>");
      System.out.println("Where:");
      System.out.println("\t-silent - limit output to only report failed tests");
      System.out.println("\t-testfile <filename> - read tests from <filename> which contains lines of the form");
      System.out.println("\t\t<classname and parameters> ! <expected output>");
      return;
    }
    
    // Level 0 keeps logging quiet so that only failed tests are printed.
    if (silent)
      Logger.setLogLevel(0);
    else
      Logger.setLogLevel(3);

    System.out.println();
    String strTest;
    BufferedReader brTests = null;
    try
    {
      brTests = new BufferedReader(new FileReader(testFileName));
      strTest = brTests.readLine();
      while (strTest != null)
      {
        if (strTest.length() == 0 || strTest.startsWith("//"))
        {
          strTest = brTests.readLine();
          continue;
        }

        // Splits at the first '!' with no trimming: "Foo a ! ok" gives parameter "Foo a " and
        // expected " ok", and both are used exactly as written.
        int i = strTest.indexOf('!');
        String parameter = strTest.substring(0, i);
	String expectedResult = strTest.substring(i + 1);
        
        strTest = brTests.readLine();
        numTests++;
        
        String result = null;
        if (!silent)
        {
  	  System.out.println("Test #" + numTests + "\t\"" + parameter + "\"");
	  // All handles are zero, so each wrapper logs instead of calling native code, and
	  // setErrorText goes to Logger.
	  result = invoke(0, 0, 0, 0, 0, 0, 0, parameter);
          // A null result becomes the string "null", so an expected value of null in the file
          // matches a failed or rejected call.
          if (result == null)
            result = "null";
	  System.out.println("\tExpected Result: \t\"" + expectedResult + "\"");
	  System.out.println("\tActual Result: \t\"" + result + "\"");
	  System.out.println();
        }
        else
	{
	  result = invoke(0, 0, 0, 0, 0, 0, 0, parameter);
          if (result == null)
            result = "null";
          
          if (expectedResult.compareTo(result) != 0)
          {
    	    System.out.println("FAILED Test #" + numTests + "\t\"" + parameter + "\"");
    	    System.out.println("\tExpected Result: \t\"" + expectedResult + "\"");
	    System.out.println("\tActual Result: \t\"" + result + "\"");
	    System.out.println();
          }
	}
        
        // Failures are counted in both modes, although only silent mode prints them as FAILED.
        if (expectedResult.compareTo(result) != 0)
          failedTests++;
      }
    }
    catch (IOException e)
    {
      // Rethrown so that main fails, after the finally block has closed the reader.
      throw e;
    }
    finally
    {
      if(brTests != null)
      {
	try
	{
	  brTests.close();
	}
	catch (IOException e)
	{
	  Logger.logErrorWithStackTrace(e);
	}
      }
    }
    System.out.println("Completed " + numTests + " tests " + failedTests + " failed");
  }
}
