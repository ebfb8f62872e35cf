package com.talbevel.policyserver.smapi;

import com.ca.smi18n.Smi18n;
import com.talbevel.smerrlog.SmLogException;
import com.talbevel.smerrlog.SmLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Adds SmLogger based logging on top of the native context methods; the three and two argument
 * overloads go to SmLogger, the shorter ones to the native context.
 */
public class APIContextLogger extends APIContext
{
  //Initialization flag
  protected boolean m_isInitialized;
  // SmLogger object
  protected SmLogger m_logger;

  // Varaible arguments of SMLogger functions
  protected int m_componentId     = -1;
  protected String m_transactionId = "";
  protected int m_infoId          = -1;
  protected int m_errorId         = -1;
  
  //Resource constants
  private static final String APICTXLOGGER_RESOURCE_BUNDLE = "apiContextLogger";

  //Common resource set
  private static ResourceBundle m_rb;
  private static ResourceBundle m_rbAdmin;

  protected APIContextLogger (long lpApiContext)
  {
    // The native context is set first so the catch blocks below can report through trace and
    // error.
    super(lpApiContext);
    m_logger = null;
    m_isInitialized = false;
    try
    {
      m_logger = new SmLogger();
      // Set only after SmLogger is built; while false, the SmLogger based log, trace and error do
      // nothing.
      m_isInitialized = true;
    } 
    catch(SmLogException sle)
    {
      String msg = Smi18n.getTranslatedMessage(IApiCtxLoggerMsgs.MSG_E_INIT_PROPNAME1, getResourceBundle());
      // The failure is written twice: traced in the default locale and logged as an error in the
      // admin locale.
      trace("APIContextLogger", MessageFormat.format( msg, sle.getMessage(), getStackTrace(sle) ) );
      msg = Smi18n.getTranslatedMessage(IApiCtxLoggerMsgs.MSG_E_INIT_PROPNAME1, getAdminResourceBundle());
      error(MessageFormat.format( msg, sle.getMessage(), getStackTrace(sle) ));
    } 
    catch(Throwable t)
    {
      String msg = Smi18n.getTranslatedMessage(IApiCtxLoggerMsgs.MSG_E_INIT_PROPNAME2, getResourceBundle());
      trace("APIContextLogger", MessageFormat.format(msg, getStackTrace(t)));
      msg = Smi18n.getTranslatedMessage(IApiCtxLoggerMsgs.MSG_E_INIT_PROPNAME2, getAdminResourceBundle());
      error(MessageFormat.format(msg, getStackTrace(t) ));
    }
  }  

  // optional setter for transaction id
  protected void setTransactionId(String transactionId)
  {
    // Set once: a later non-empty id is ignored once the id is non-empty.
    if (null == m_transactionId || m_transactionId.length() == 0)
      m_transactionId = transactionId;
  }
  // sets the generic error message id once
  protected void setGenericErrorMessageId( int iMsgId)
  {
    // -1 marks the id as unset; only the first call sets it.
    if (-1 == m_errorId)
      m_errorId = iMsgId;
  }
  // sets the generic info message id once
  protected void setGenericInfoMessageId(int iMsgId)
  {
    if (-1 == m_infoId)
      m_infoId = iMsgId;
  }
  // sets the component id used for tracing
  protected void setComponentId(int iComponentId)
  {
    m_componentId = iComponentId;
  }
  
  public void log(String sFName, String sMsg)
  {
    if (m_isInitialized)
      m_logger.logMessage(sFName, m_infoId, sMsg);
  }//end of log()

  public void trace(String sFName, String sFuncName, String sMsg)
  {
    if (m_isInitialized)
      m_logger.traceMessage(sFName, sFuncName, m_componentId, m_transactionId, sMsg);
  }//end of trace()
  
  public void error(String sFName, String sMsg)
  {
    if (m_isInitialized)
      m_logger.logMessage(sFName, m_errorId, sMsg);
  }//end of error()
  
  /**
   * Returns the stack trace of a Throwable as a String.
   * @param t the exception or throwable
   */
  protected static String getStackTrace(Throwable t)
  {
    StringWriter writer = new StringWriter();
    t.printStackTrace(new PrintWriter(writer));
    writer.flush();
    return writer.toString();
  }//end of getStackTrace()
  
  /**
   * Returns the apiContextLogger resource bundle
   */
  public static ResourceBundle getResourceBundle()
  {
    // Unsynchronized fast path; initResourceBundle checks again under the class lock so the bundle
    // is loaded only once.
    if (m_rb != null)
      return m_rb;
   return initResourceBundle();
  }//end of getResourceBundle()
    
  private static synchronized ResourceBundle initResourceBundle()
  {
    if (m_rb != null)
      return m_rb;
    m_rb = ResourceBundle.getBundle(APICTXLOGGER_RESOURCE_BUNDLE);
    return m_rb;
  }//end of initResourceBundle()

  /**
   * Returns the apiContextLogger resource bundle for the admin locale
   */
  public static ResourceBundle getAdminResourceBundle()
  {
    if (m_rbAdmin != null)
      return m_rbAdmin;
    return initAdminResourceBundle();
  }//end of getAdminResourceBundle()
  // Return m_logger
  public SmLogger getSMLogger()
  {
    return m_logger;
  } // end of getSMLogger()
  
  private static synchronized ResourceBundle initAdminResourceBundle()
  {
    if (m_rbAdmin != null)
      return m_rbAdmin;
    // The admin bundle uses the admin locale, not the JVM default locale.
    Locale adminLocale = Smi18n.SmGetAdminLocale();
    m_rbAdmin = ResourceBundle.getBundle(APICTXLOGGER_RESOURCE_BUNDLE, adminLocale);
    return m_rbAdmin;
  }//end initAdminResourceBundle()

}//end of Class APIContextLogger
