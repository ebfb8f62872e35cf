package examples;

import com.talbevel.policyserver.smapi.APIContext;
import com.talbevel.policyserver.smapi.ActiveExpression;
import com.talbevel.policyserver.smapi.ActiveExpressionContext;

/**
 * Example active expression: "examples.Greeting [greeting]" answers the greeting ("Hello" when
 * there is none) addressed to the request's user, or to "guest" when there is no user.
 */
public class Greeting implements ActiveExpression
{
  /**
   * Nothing to set up or free, so both init and release answer 0.
   */
  public int init(APIContext apiContext)
  {
    return 0;
  }

  public int release(APIContext apiContext)
  {
    return 0;
  }

  public String invoke(ActiveExpressionContext context, String parameter)
  {
    // The user context is used unchecked; only a missing name falls back to "guest".
    String user = context.getUserContext().getUserName();
    return (parameter == null ? "Hello" : parameter) + ", " + (user == null ? "guest" : user);
  }
}
