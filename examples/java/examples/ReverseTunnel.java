package examples;

import com.talbevel.policyserver.smapi.TunnelService;
import com.talbevel.policyserver.smapi.TunnelServiceContext;

/**
 * Example tunnel service: logs the caller's address and answers the input bytes in reverse order.
 */
public class ReverseTunnel implements TunnelService
{
  public byte[] tunnel(TunnelServiceContext context)
  {
    context.getAPIContext().log("Tunnel call from " + context.getTunnelContext().getClientIp());
    byte[] in = context.getInputData();
    // Same length as the input: "stressed" comes back as "desserts", and empty input gives an
    // empty array.
    byte[] out = new byte[in.length];
    for (int i = 0; i < in.length; i++)
      out[i] = in[in.length - 1 - i];
    return out;
  }
}
