package com.talbevel.policyserver.smapi;

import com.ca.smi18n.Smi18n;
import com.talbevel.jsaml.util.SAMLConsumerInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.ResourceBundle;

/**
  To use this class simply construct it using the ctxt passed into activeExpressionImpl 
  Affiliate Property Context: Allows Affiliate Property implementors to query properties of
                              the SAML consumer configuration of an affiliate.
*/
public class AffiliatePropertyContext
{
  private static final String AFFILIATEPROPERTY_RESOURCE_BUNDLE = "affiliateProperty";
  // Common resource set
  private static ResourceBundle m_rbAdmin;
  // native SM interface handle, released in the constructor
  private long  m_lpSMInterface = 0;
  // loaded consumer configuration, null when loading failed
  protected SAMLConsumerInfo m_info = null;
  // translated error text with stack trace when loading failed
  private String m_errorDetail = null;

  /**
   *  Creates an empty context.
   */
  protected AffiliatePropertyContext() {}

  /**
    Loads the consumer configuration for configOid, or for the affiliate
    of the current request when configOid is null.
  */
  public AffiliatePropertyContext(ActiveExpressionContext ctxt, String configOid)
  {
    // Handle from the SM API factory; it is always destroyed in the finally block below, so it
    // lives only during construction.
    m_lpSMInterface = ctxt.getSMAPIFactory().getSMInterface(SmApiNty.IIDAffiliateProperty);
    SAMLConfig samlConfig = new SAMLConfig();
    String oid = null;
    try
    {
      if (configOid != null)
      {
        oid = configOid;
      }
      else
      {
        // With no explicit oid the affiliate of the current request is asked from native code.
        oid = callGetAffiliateOid(m_lpSMInterface);
      }
      m_info = samlConfig.getSAMLConsumerByOid(oid, null);
    }
    catch(Throwable th)
    {
      StringWriter writer = new StringWriter();
      th.printStackTrace(new PrintWriter(writer));
      writer.flush();
      m_errorDetail = Smi18n.getTranslatedMessage(IAffiliatePropMsgs.MSG_E_FGET_AFFLPROPCONTEXT, AffiliatePropertyContext.getAdminResourceBundle())
                      + System.getProperty("line.separator")
		                  + writer.toString();
      // On failure m_info stays null, so isValidContext is false and getErrorDetail gives the
      // reason.
      return;
    }
    finally
    {
      SMAPIFactory.destroySMInterface(m_lpSMInterface);
      // Reset after destroy so close does not destroy the same handle again.
      m_lpSMInterface = 0;
    }
  }

  /**
   * Returns the named property of the loaded consumer configuration,
   * or null when no configuration was loaded.
   *
   * @param propName is the name of the property to obtain
   * @return the affiliate property value
   * @throws Exception if propName is null or empty
   */
  public String getAffiliateProperty(String propName) throws Exception
  {
    // With no loaded configuration, null is returned even for an empty or null name.
    if (m_info != null)
    {
      if (propName != null && propName.length() > 0)
        return (String) m_info.get(propName);

      throw new Exception (Smi18n.getTranslatedMessage(IAffiliatePropMsgs.MSG_E_PROPNAME_NULL, AffiliatePropertyContext.getAdminResourceBundle()));
    }
    return null;
  }
  /**
     Check for valid context
  */
  public boolean isValidContext()
  {
    return (null != m_info);
  }

  public String getErrorDetail()
  {
    return m_errorDetail;
  }

  public void close()
  {
    if (m_lpSMInterface != 0)
    {
      SMAPIFactory.destroySMInterface(m_lpSMInterface);
    }
    m_lpSMInterface = 0;
  }

  private native String callGetAffiliateOid(long lpSMInterface);

  /**
   * Returns the admin resource bundle for com.talbevel.policyserver.smapi
   */
  public static ResourceBundle getAdminResourceBundle()
  {
    if(m_rbAdmin != null)
      return m_rbAdmin;
    return initAdminResourceBundle();
  }
  /**
   * Initialized the admin resource bundle for com.talbevel.policyserver.smapi
   */
  private static synchronized ResourceBundle initAdminResourceBundle()
  {
    if( m_rbAdmin != null)
      return m_rbAdmin;
    Locale adminLocale = Smi18n.SmGetAdminLocale();
    m_rbAdmin = ResourceBundle.getBundle(AFFILIATEPROPERTY_RESOURCE_BUNDLE, adminLocale);
    return m_rbAdmin;
  }//end initAdminResourceBundle()

}
