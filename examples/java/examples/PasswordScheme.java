/*
 * Answers the server's query with either a description or the basic-credentials code, and
 * authenticates by handing the supplied password to the user context. On success it sets a welcome
 * text and accepts; a UserAuthenticationException puts its message in the error text and rejects.
 */
package examples;

import com.talbevel.policyserver.smapi.SmAuthQueryCode;
import com.talbevel.policyserver.smapi.SmAuthQueryResponse;
import com.talbevel.policyserver.smapi.SmAuthScheme;
import com.talbevel.policyserver.smapi.SmAuthStatus;
import com.talbevel.policyserver.smapi.SmAuthenticationContext;
import com.talbevel.policyserver.smapi.SmAuthenticationResult;
import com.talbevel.policyserver.smapi.UserAuthenticationException;
import com.talbevel.policyserver.smapi.UserContext;

/**
 * Example authentication scheme: asks for basic credentials and checks the password against the
 * user's directory entry.
 */
public class PasswordScheme implements SmAuthScheme
{
  public SmAuthStatus query(String param, String secret, SmAuthQueryCode code, SmAuthQueryResponse response)
  {
    // Every query code other than the description request gets the basic-credentials answer.
    if (code == SmAuthQueryCode.SMAUTH_QUERY_DESCRIPTION)
      response.setResponseBuffer("Example password scheme");
    else
      response.setResponseCode(SmAuthQueryResponse.SMAUTH_CRED_BASIC);
    return SmAuthStatus.SMAUTH_SUCCESS;
  }

  public SmAuthStatus init(String param, String secret)
  {
    return SmAuthStatus.SMAUTH_SUCCESS;
  }

  public SmAuthStatus release(String param, String secret)
  {
    return SmAuthStatus.SMAUTH_SUCCESS;
  }

  public SmAuthenticationResult authenticate(String param, String secret, int reason, SmAuthenticationContext context)
  {
    UserContext user = context.getUserContext();
    try
    {
      // A thrown UserAuthenticationException skips the welcome text and the accept below and goes
      // to the reject path.
      user.authenticateUser(context.getUserCredentialsContext().getPassword());
      context.setUserText("Welcome, " + user.getUserName());
      return new SmAuthenticationResult(SmAuthStatus.SMAUTH_ACCEPT, SmAuthenticationResult.REASON_NONE);
    }
    catch (UserAuthenticationException e)
    {
      context.setErrorText(e.getMessage());
      return new SmAuthenticationResult(SmAuthStatus.SMAUTH_REJECT, SmAuthenticationResult.REASON_NONE);
    }
  }
}
